/*
 * Models the recommended world reply: a country string, a selectedServer that may be null, and
 * other GameWorld lists grouped under string keys, all input-only for Jackson.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import java.io.Serializable

data class GetRecommendedWorldResponse(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "country") val country: String,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "selectedServer") val selectedServer: GameWorld?,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "others") val others: Map<String, List<GameWorld>>,
) : Serializable
