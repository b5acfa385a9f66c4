/*
 * Builds map coordinates from a model object, from two ints or from text, and checks every result
 * against the map.
 */
package com.telvinex.traviankingdoms.chat

import com.telvinex.traviankingdoms.util.isOnMap
import com.telvinex.traviankingdoms.model.gen.Coordinates as ModelCoordinates

data class Coordinates(
    val x: Int,
    val y: Int
) {
    companion object {
        fun fromModel(coordinate: ModelCoordinates): Coordinates {
            try {
                return createOnMap(coordinate.x, coordinate.y)
            } catch (e: NumberFormatException) {
                throw InvalidFormatException()
            }
        }

        /**
         * A point failing isOnMap raises InvalidFormatException, so every Coordinates built
         * through the companion lies on the map.
         */
        fun createOnMap(x: Int, y: Int): Coordinates {
            try {
                if (!isOnMap(x, y)) throw InvalidFormatException()
                return Coordinates(x, y)
            } catch (e: NumberFormatException) {
                throw InvalidFormatException()
            }
        }

        /**
         * Uses the text after the first ( and before the next ), split on |. For example, (12|-5)
         * gives x 12 and y -5, while a non-numeric part turns the NumberFormatException into
         * InvalidFormatException.
         */
        fun parse(coordinateText: String): Coordinates {
            try {
                val xyToParse = coordinateText.substringAfter("(").substringBefore(")").split("|")
                return createOnMap(xyToParse[0].toInt(), xyToParse.getOrElse(1) { "" }.toInt())
            } catch (e: NumberFormatException) {
                throw InvalidFormatException()
            }
        }
    }
}
