/*
 * Holds research data read from JSON: two queue-full flags plus a list of units, each with costs,
 * timing, building prerequisites, current strength and per-level strength values. Every
 * constructor parameter is bound by name through JsonProperty with WRITE_ONLY access, so Jackson
 * fills these fields when reading JSON but leaves them out when writing these objects as JSON.
 * Every class here implements Serializable, which Java serialization of a Research needs from each
 * nested type it holds; Research also extends CacheModel.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Top-level object: the two flags report whether the research and upgrade queues are full, and
 * units holds the per-unit entries.
 */
data class Research(
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "researchQueueFull") val researchQueueFull: Boolean,
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "upgradeQueueFull") val upgradeQueueFull: Boolean,
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "units") val units: List<Units>
) : CacheModel(), Serializable {

    data class Units @JvmOverloads constructor(
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "unitType") val unitType: Int,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "unitLevel") val unitLevel: Int,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "costs") val costs: Resources?,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") val time: Int?,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "canResearch") val canResearch: Boolean,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "canUpgrade") val canUpgrade: Boolean,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "unitsInUpgrade") val unitsInUpgrade: Int,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "required") val required: List<Required>,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxLevel") val maxLevel: Int,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentStrength") val currentStrength: CurrentStrength,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentCarry") val currentCarry: Float? = null,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "researchStrength") val researchStrength: List<ResearchStrength>
    ) : Serializable {

        /**
         * Attack and defence values currently in effect for the unit, kept apart from the
         * per-level list in researchStrength.
         */
        data class CurrentStrength(
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attack") val attack: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defence") val defence: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defenceCavalry") val defenceCavalry: Int
        ) : Serializable

        data class Required @JvmOverloads constructor(
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "buildingType") val buildingType: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "requiredLevel") val requiredLevel: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentLevel") val currentLevel: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "valid") val valid: Boolean? = null
        ) : Serializable

        /**
         * Attack and defence values tied to the given level, as opposed to the current values in
         * CurrentStrength.
         */
        data class ResearchStrength(
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") val level: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attack") val attack: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defence") val defence: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defenceCavalry") val defenceCavalry: Int
        ) : Serializable

    }
}
