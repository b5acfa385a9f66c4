/*
 * Jackson-bound response listing game worlds grouped as recommended, other and coming soon, plus
 * cluster names as strings.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.gameworld

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import java.io.Serializable

/**
 * WRITE_ONLY makes Jackson read these fields from incoming JSON but leave them out when
 * serializing; the JSON key is spelled commingSoon.
 */
data class GetPossibleNewGameworldsResponse(
    @JsonProperty(value = "recommended", access = JsonProperty.Access.WRITE_ONLY) val recommended: List<GameWorld>,
    @JsonProperty(value = "other", access = JsonProperty.Access.WRITE_ONLY) val other: List<GameWorld>,
    @JsonProperty(value = "cluster", access = JsonProperty.Access.WRITE_ONLY) val cluster: List<String>,
    @JsonProperty(value = "commingSoon", access = JsonProperty.Access.WRITE_ONLY) val commingSoon: List<GameWorld>
) : Serializable
