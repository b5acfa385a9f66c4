/*
 * Wraps the single integer id read from the JSON key id.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.player

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class GetAvatarDataResponse(
    @param:JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
    val id:Int
):Serializable
