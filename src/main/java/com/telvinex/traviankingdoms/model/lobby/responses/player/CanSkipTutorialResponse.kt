/*
 * Holds the lobby's yes/no answer on whether the tutorial may be skipped, read from JSON.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.player

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class CanSkipTutorialResponse(
    @param:JsonProperty(value = "isTutorialSkippable", access = JsonProperty.Access.WRITE_ONLY)
    val isTutorialSkippable:Boolean
):Serializable
