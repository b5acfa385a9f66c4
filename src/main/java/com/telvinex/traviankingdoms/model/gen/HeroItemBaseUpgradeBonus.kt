/*
 * Carries a hero item's base upgrade bonus read from JSON, where strength and the nullable
 * modifier are each one integer or an integer list.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerList

data class HeroItemBaseUpgradeBonus (

    @JsonProperty(value = "strength", access = JsonProperty.Access.WRITE_ONLY) val strength: IntegerOrIntegerList,
    @JsonProperty(value = "modifier", access = JsonProperty.Access.WRITE_ONLY) val modifier: IntegerOrIntegerList?
)
