/*
 * Holds a level paired with a Stars value as a cacheable, Java-serializable data class whose
 * properties Jackson only ever fills from JSON.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class LevelAndStars(
        @JsonProperty(access = WRITE_ONLY, value = "level")
        val level: Int,
        @JsonProperty(access = WRITE_ONLY, value = "stars")
        val stars: Stars) : CacheModel(), Serializable
