/*
 * Maps a flat JSON object of five integers onto one data class; every property is WRITE_ONLY, so
 * Jackson reads it but leaves it out when serializing.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Only productionHero is nullable, so a JSON null is accepted there but not in the four Int
 * fields.
 */
data class GetCulturePointBalanceResponse(
        @JsonProperty(value = "productionThisVillage", access = JsonProperty.Access.WRITE_ONLY ) val productionThisVillage: Int,
        @JsonProperty(value = "productionAllVillages", access = JsonProperty.Access.WRITE_ONLY ) val productionAllVillages: Int,
        @JsonProperty(value = "productionHero", access = JsonProperty.Access.WRITE_ONLY ) val productionHero: Int?,
        @JsonProperty(value = "currentCP", access = JsonProperty.Access.WRITE_ONLY ) val currentCP: Int,
        @JsonProperty(value = "neededCP", access = JsonProperty.Access.WRITE_ONLY ) val neededCP: Int) : Serializable
