/*
 * Holds the treasures and victory-point loss reported for dismissing a duke.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * No defaults: both values are non-null Ints required at construction.
 */
data class GetDukeDismissalInformationResponse(
        @JsonProperty(value = "dukeTreasures", access = JsonProperty.Access.WRITE_ONLY)
        val dukeTreasures: Int,
        @JsonProperty(value = "victoryPointsLoss", access = JsonProperty.Access.WRITE_ONLY)
        val victoryPointsLoss: Int)
    : Serializable
