/*
 * Pairs each auction filter option with an integer code, and turns a code back into its option by
 * a linear search over the constants.
 */
package com.telvinex.traviankingdoms.model.enums;

public enum AuctionFilterOption {
    FILTER_NONE(-1),
    FILTER_HEAD(0),
    FILTER_BODY(1),
    FILTER_LEFTHAND(2),
    FILTER_RIGHTHAND(3),
    FILTER_SHOES(4),
    FILTER_HORSE(5),
    FILTER_OINTMENT(6),
    FILTER_SCROLLS(7),
    FILTER_WATERBUCKET(8),
    FILTER_BOOK(9),
    FILTER_ARTWORK(10),
    FILTER_SMALLBANDAGE(11),
    FILTER_BANDAGE(12),
    FILTER_CAGE(13);

    /**
     * An unmatched code returns FILTER_NONE, so 42 gives FILTER_NONE. num is unboxed for the
     * comparison, so it must not be null.
     */
    public static AuctionFilterOption fromInt(Integer num) {
        for (AuctionFilterOption r : values()) {
            if (r.type == num)
                return r;
        }

        return FILTER_NONE;
    }

    public final int type;

    AuctionFilterOption(int i) {
        type = i;
    }
}
