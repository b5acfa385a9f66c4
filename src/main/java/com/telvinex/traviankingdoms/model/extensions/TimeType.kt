/*
 * Maps time-type codes 0 to 2 to enum values; fromValue throws IllegalArgumentException for any
 * other code.
 */
package com.telvinex.traviankingdoms.model.extensions

enum class TimeType(val type: Int){
    UTC(0), LOCAL(1), GAME_WORLD(2);

    companion object {

        fun fromValue(timeType: Int): TimeType {
            return values().firstOrNull { it.type == timeType } ?: throw IllegalArgumentException(timeType.toString()+"is not a valid time type")
        }
    }
}
