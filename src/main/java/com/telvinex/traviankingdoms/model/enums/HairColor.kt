/*
 * Maps hair colors to integer codes 0 to 15, and looks a color up from its code through the
 * companion's fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

/**
 * Represents the different hair colors in this game.
 */
enum class HairColor(val color: Int) {
    BLACK(0),
    BROWN(1),
    GREY(2),
    RED(3),
    YELLOW(4),
    WHITEBLONDE(5),
    BRIGHTBROWN(6),
    BLUEBLACK(7),
    LIGHTGREY(8),
    PINK(9),
    OMBRE_PINK(10),
    BLUE(11),
    OMBRE_BLUE(12),
    OMBRE_WINE(13),
    PURPLE(14),
    OMBRE_PURPLE(15);

    companion object {
        /**
         * fromValue scans entries in declaration order and returns the first whose code matches,
         * so fromValue(3) gives RED, while any code outside 0..15, such as 16, throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun fromValue(color: Int): HairColor {
            return entries.firstOrNull { it.color == color }
                ?: throw IllegalArgumentException("$color is not a valid value of HairColor")
        }
    }
}
