/*
 * Describes a weekly medal record that is read from JSON and kept as a cacheable,
 * Java-serializable value. All properties are WRITE_ONLY, so Jackson sets them while reading and
 * omits them when writing. The medal kind arrives as an integer, which MedalType decodes through
 * its delegating creator and writes back through @JsonValue.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class Medal(
        @JsonProperty(access = WRITE_ONLY, value = "medalId")
        val medalId: Int,
        @JsonProperty(access = WRITE_ONLY, value = "type")
        val type: MedalType,
        @JsonProperty(access = WRITE_ONLY, value = "week")
        val week: Int,
        @JsonProperty(access = WRITE_ONLY, value = "playerId")
        val playerId: Int,
        @JsonProperty(access = WRITE_ONLY, value = "rank")
        val rank: Int,
        @JsonProperty(access = WRITE_ONLY, value = "time")
        val time: Int,
        @JsonProperty(access = WRITE_ONLY, value = "prestige")
        val prestige: Int,
        @JsonProperty(access = WRITE_ONLY, value = "prestigeCollected")
        val prestigeCollected: Int) : CacheModel(), Serializable {


    /**
     * The codes run from 1 to 5 without gaps. For example, 3 decodes to DEFENDER_OF_WEEK, while 0
     * or 6 makes fromValue throw, so the whole Medal fails to deserialize.
     */
    enum class MedalType(@JsonValue
                         val type: Int) {

        CLIMBER_OF_WEEK(1),
        ATTACKER_OF_WEEK(2),
        DEFENDER_OF_WEEK(3),
        ROBBER_OF_WEEK(4),
        DIVISION_OF_WEEK(5);

        companion object {

            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): MedalType {
                return values().find { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of MedalType")
            }
        }
    }
}
