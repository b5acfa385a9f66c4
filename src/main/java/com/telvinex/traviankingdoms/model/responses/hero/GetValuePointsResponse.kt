/*
 * Carries hero value-point figures parsed from a server JSON reply in immutable fields, with
 * nothing computed or checked locally.
 */
package com.telvinex.traviankingdoms.model.responses.hero

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Every property is WRITE_ONLY, so Jackson fills it from JSON through the constructor but leaves
 * it out when the object is serialized. The attack and defence bonuses are the only Float fields,
 * and the rest are Int. Any missing field must still satisfy a non-null Kotlin parameter.
 */
data class GetValuePointsResponse(
        @JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY)
        val fightStrength: Int,
        @JsonProperty(value = "fightStrengthBaseLevel", access = JsonProperty.Access.WRITE_ONLY)
        val fightStrengthBaseLevel: Int,
        @JsonProperty(value = "attBonus", access = JsonProperty.Access.WRITE_ONLY)
        val attBonus: Float,
        @JsonProperty(value = "defBonus", access = JsonProperty.Access.WRITE_ONLY)
        val defBonus: Float,
        @JsonProperty(value = "resBonusSingle", access = JsonProperty.Access.WRITE_ONLY)
        val resBonusSingle: Int,
        @JsonProperty(value = "resBonusAll", access = JsonProperty.Access.WRITE_ONLY)
        val resBonusAll: Int,
        @JsonProperty(value = "resBonusBaseSingle", access = JsonProperty.Access.WRITE_ONLY)
        val resBonusBaseSingle: Int,
        @JsonProperty(value = "resBonusBaseAll", access = JsonProperty.Access.WRITE_ONLY)
        val resBonusBaseAll: Int,
        @JsonProperty(value = "maxPerSkill", access = JsonProperty.Access.WRITE_ONLY)
        val maxPerSkill: Int
) : Serializable
