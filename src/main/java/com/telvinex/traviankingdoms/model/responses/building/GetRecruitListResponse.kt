/*
 * Models a recruit list reply that Jackson reads from JSON, splitting entries into two maps,
 * buildable and notResearched, each keyed by an integer that Jackson parses from the JSON object's
 * string keys. Both entry types carry costs as Resources, time, crop, a nested strength triple and
 * an optional carry value. Every property is WRITE_ONLY, so Jackson fills it when reading but
 * leaves it out when writing JSON.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Resources
import java.io.Serializable

/**
 * Serializable allows Java serialization, which succeeds only if every nested value, Resources
 * included, is serializable too.
 */
data class GetRecruitListResponse(
        @JsonProperty(value = "buildable", access = JsonProperty.Access.WRITE_ONLY) val buildable: Map<Int, Buildable>,
        @JsonProperty(value = "notResearched", access = JsonProperty.Access.WRITE_ONLY) val notResearched: Map<Int, NotResearched>
): Serializable {

    data class Buildable @JvmOverloads constructor(
            @JsonProperty(value = "costs", access = JsonProperty.Access.WRITE_ONLY) val costs: Resources,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) val time: Int,
            @JsonProperty(value = "crop", access = JsonProperty.Access.WRITE_ONLY) val crop: Int,
            @JsonProperty(value = "currentStrength", access = JsonProperty.Access.WRITE_ONLY) val currentStrength: CurrentStrength,
            @JsonProperty(value = "currentCarry", access = JsonProperty.Access.WRITE_ONLY) val currentCarry: Float? = null
    ): Serializable {

        data class CurrentStrength(
                @JsonProperty(value = "attack", access = JsonProperty.Access.WRITE_ONLY) val attack: Int,
                @JsonProperty(value = "defence", access = JsonProperty.Access.WRITE_ONLY) val defence: Int,
                @JsonProperty(value = "defenceCavalry", access = JsonProperty.Access.WRITE_ONLY) val defenceCavalry: Int

        ): Serializable

    }

    /**
     * Same shape as Buildable but with its own nested CurrentStrength type, so a strength object
     * from one cannot be passed to the other.
     */
    data class NotResearched @JvmOverloads constructor(
            @JsonProperty(value = "costs", access = JsonProperty.Access.WRITE_ONLY) val costs: Resources,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) val time: Int,
            @JsonProperty(value = "crop", access = JsonProperty.Access.WRITE_ONLY) val crop: Int,
            @JsonProperty(value = "currentStrength", access = JsonProperty.Access.WRITE_ONLY) val currentStrength: CurrentStrength,
            @JsonProperty(value = "currentCarry", access = JsonProperty.Access.WRITE_ONLY) val currentCarry: Float? = null
    ): Serializable {

        /**
         * Each field is filled from the JSON key of the same name inside currentStrength.
         */
        data class CurrentStrength(
                @JsonProperty(value = "attack", access = JsonProperty.Access.WRITE_ONLY) val attack: Int,
                @JsonProperty(value = "defence", access = JsonProperty.Access.WRITE_ONLY) val defence: Int,
                @JsonProperty(value = "defenceCavalry", access = JsonProperty.Access.WRITE_ONLY) val defenceCavalry: Int

        ): Serializable
    }
}
