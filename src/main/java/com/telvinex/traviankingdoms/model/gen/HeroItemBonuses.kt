/*
 * Carries a hero item's bonuses read from JSON, where strength and the nullable modifier may each
 * be an integer, an integer-to-integer map or an integer list.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerIntegerMapOrIntegerList

data class HeroItemBonuses (

    @JsonProperty(value = "strength", access = JsonProperty.Access.WRITE_ONLY) val strength: IntegerOrIntegerIntegerMapOrIntegerList,
    @JsonProperty(value = "modifier", access = JsonProperty.Access.WRITE_ONLY) val modifier: IntegerOrIntegerIntegerMapOrIntegerList?
)
