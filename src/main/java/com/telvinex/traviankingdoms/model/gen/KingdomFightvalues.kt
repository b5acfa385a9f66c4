/*
 * Holds one stats record read from JSON. Jackson builds it through the constructor, and the nested
 * enum maps the integer "type" field to a constant and back.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class KingdomFightvalues @JvmOverloads constructor(
        @param:JsonProperty(value = "statsId", access = JsonProperty.Access.WRITE_ONLY)
        val statsId: Int,
        @param:JsonProperty(value = "groupId", access = JsonProperty.Access.WRITE_ONLY)
        val groupId: Int,

        @param:JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        val type: FightvalueType,

        @param:JsonProperty(value = "d1", access = JsonProperty.Access.WRITE_ONLY)
        val d1: Int? = null,
        @param:JsonProperty(value = "d2", access = JsonProperty.Access.WRITE_ONLY)
        val d2: Int? = null,
        @param:JsonProperty(value = "d3", access = JsonProperty.Access.WRITE_ONLY)
        val d3: Int? = null,
        @param:JsonProperty(value = "d4", access = JsonProperty.Access.WRITE_ONLY)
        val d4: Int? = null,
        @param:JsonProperty(value = "d5", access = JsonProperty.Access.WRITE_ONLY)
        val d5: Int? = null,
        @param:JsonProperty(value = "d6", access = JsonProperty.Access.WRITE_ONLY)
        val d6: Int? = null,
        @param:JsonProperty(value = "d7", access = JsonProperty.Access.WRITE_ONLY)
        val d7: Int? = null
) : CacheModel(), Serializable {

    enum class FightvalueType(@JsonValue val type: Int) {
        OFF_STRENGTH(1),
        DEF_STRENGTH(2),
        OFF_POINTS(3),
        DEF_POINTS(4);

        companion object {
            /**
             * DELEGATING mode passes the raw JSON integer to fromValue. It searches the four
             * constants for a match, and any other number, such as 0 or 5, fails with
             * IllegalArgumentException.
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int) = FightvalueType.values().find { it.type == type }
                    ?: throw IllegalArgumentException("$type is not a valid value of FightvalueType")
        }
    }
}
