/*
 * Holds a player's profile description read from JSON, as a cacheable, Serializable model.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Jackson sets description when reading JSON but omits it when writing.
 */
data class PlayerProfile(
        @param:JsonProperty(value = "description", access = JsonProperty.Access.WRITE_ONLY)
        val description: String
) :CacheModel(), Serializable
