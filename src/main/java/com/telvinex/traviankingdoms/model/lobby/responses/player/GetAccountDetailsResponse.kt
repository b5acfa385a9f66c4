/*
 * Carries account details read from JSON: newsletter strings plus an error string; WRITE_ONLY lets
 * Jackson fill them but never write them out.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.player

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class GetAccountDetailsResponse(
    @param:JsonProperty(value = "newsletter", access = JsonProperty.Access.WRITE_ONLY)
    val newsletter:List<String>,
    @param:JsonProperty(value = "error", access = JsonProperty.Access.WRITE_ONLY)
    val error:String
):Serializable
