package com.telvinex.traviankingdoms.event;

/**
 * Playground Events
 *
 * Events that effect something within the playground or related to the playground stuff.
 *
 */
public class PlaygroundEvent extends AbstractEvent {

    /**
     * This is the only constructor and it takes no extra, so getExtra on a PlaygroundEvent always
     * returns null.
     */
    public PlaygroundEvent(Enum type, Object data){

        super(type, data);
    }

    public enum types {
        SHOW_VILLAGE,
        SHOW_RESOURCES,
        SHOW_MAP,
        REFRESH,
        FORCE_BG_REFRESH,
        SINGLE_TAP_BUILDING,
        LONG_CLICK_BUILDING
    }
}
