/*
 * Holds the channel names returned when registering for mobile push, read from JSON key channels.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.player

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class RegisterForMobilePushResponse(
    @param:JsonProperty(value = "channels", access = JsonProperty.Access.WRITE_ONLY)
    val channels:List<String>
):Serializable
