/*
 * Holds a marker number and its expiry time; WRITE_ONLY lets Jackson fill both fields from JSON
 * but omits them when serializing.
 */
package com.telvinex.traviankingdoms.model.responses.troops

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

data class GetMarkersResponse(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "marker")
    val marker: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "expires")
    val expires: TravianDate
) : Serializable
