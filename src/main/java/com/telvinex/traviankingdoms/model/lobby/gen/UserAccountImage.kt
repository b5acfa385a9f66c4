/*
 * Holds a lobby user account's avatar settings as a Serializable LobbyCacheModel whose WRITE_ONLY
 * properties are read from JSON but not written back.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import java.io.Serializable

/**
 * Every parameter is non-null with no default, so all four values must be supplied; face maps
 * String keys to Int values.
 */
data class UserAccountImage constructor(
        @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY)
        val userAccountIdentifier: Int,
        @JsonProperty(value = "gender", access = JsonProperty.Access.WRITE_ONLY)
        val gender: Int,
        @JsonProperty(value = "hairColor", access = JsonProperty.Access.WRITE_ONLY)
        val hairColor: Int,
        @JsonProperty(value = "face", access = JsonProperty.Access.WRITE_ONLY)
        val face: MutableMap<String, Int>
) : LobbyCacheModel(), Serializable
