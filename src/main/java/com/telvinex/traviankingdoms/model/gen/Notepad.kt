/*
 * Describes a note with a position, a size and text, filled from JSON by Jackson. As WRITE_ONLY
 * properties, they are read in but never emitted when Jackson serializes an instance.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Position is stored as Float while size is Int, and text must be non-null.
 */
data class Notepad(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
    val id: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "positionX")
    val positionX: Float,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "positionY")
    val positionY: Float,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sizeX")
    val sizeX: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sizeY")
    val sizeY: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "text")
    val text: String
) : CacheModel(), Serializable
