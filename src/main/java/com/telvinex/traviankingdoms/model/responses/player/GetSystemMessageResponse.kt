/*
 * Carries one system message read from JSON: an optional id, a title, a text and a TravianDate
 * time. All properties are WRITE_ONLY, so Jackson fills them on reading only. @JvmOverloads lets
 * Java callers leave out the id, which defaults to null.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class GetSystemMessageResponse @JvmOverloads constructor(
    @JsonProperty(value = "systemMessageId", access = JsonProperty.Access.WRITE_ONLY)
    val systemMessageId : Int? = null,
    @JsonProperty(value = "title", access = JsonProperty.Access.WRITE_ONLY)
    val title : String,
    @JsonProperty(value = "text", access = JsonProperty.Access.WRITE_ONLY)
    val text : String,
    @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
    val time : TravianDate
    ): Serializable
