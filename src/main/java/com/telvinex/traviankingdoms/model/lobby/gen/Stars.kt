/*
 * Holds lobby star and badge counts in an immutable data class that is also a Serializable
 * LobbyCacheModel. Each count maps to its JSON key and is WRITE_ONLY, so Jackson fills it when
 * reading JSON but leaves it out when writing the object back to JSON.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import java.io.Serializable

data class Stars @JvmOverloads constructor(
        @JsonProperty(value = "bronze", access = JsonProperty.Access.WRITE_ONLY)
        val bronze: Int? = null,
        @JsonProperty(value = "silver", access = JsonProperty.Access.WRITE_ONLY)
        val silver: Int? = null,
        @JsonProperty(value = "gold", access = JsonProperty.Access.WRITE_ONLY)
        val gold: Int? = null,
        @JsonProperty(value = "bronzeBadge", access = JsonProperty.Access.WRITE_ONLY)
        val bronzeBadge: Int? = null,
        @JsonProperty(value = "silverBadge", access = JsonProperty.Access.WRITE_ONLY)
        val silverBadge: Int? = null,
        @JsonProperty(value = "goldBadge", access = JsonProperty.Access.WRITE_ONLY)
        val goldBadge: Int? = null,
        @JsonProperty(value = "diamondBadge", access = JsonProperty.Access.WRITE_ONLY)
        val diamondBadge: Int? = null
) : LobbyCacheModel(), Serializable
