/*
 * Holds a lobby session's id, type and country, read from JSON, as a lobby cache model that is
 * also Java-serializable.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.model.lobby.enums.SessionType
import java.io.Serializable

/**
 * The constructor takes all three values with no defaults. WRITE_ONLY keeps them out of any JSON
 * that Jackson writes from this object.
 */
data class Session(
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sessionId") val sessionId: String,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type") val type: SessionType,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "country") val country: String
) : LobbyCacheModel(), Serializable
