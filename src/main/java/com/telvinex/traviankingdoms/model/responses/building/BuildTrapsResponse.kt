/*
 * Holds the server's reply about trap building as an immutable, Serializable value that Jackson
 * fills from JSON: four counts (total, used, queue, max) plus one nested Unit with costs, time and
 * crop. Every property is WRITE_ONLY, so Jackson sets it during deserialization but leaves it out
 * when serializing.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class BuildTrapsResponse
    (
    @JsonProperty(value= "total" , access = JsonProperty.Access.WRITE_ONLY)
    val total: Int,
    @JsonProperty(value= "used" , access = JsonProperty.Access.WRITE_ONLY)
    val used: Int,
    @JsonProperty(value= "queue" , access = JsonProperty.Access.WRITE_ONLY)
    val queue: Int,
    @JsonProperty(value = "max" , access = JsonProperty.Access.WRITE_ONLY)
    val max: Int,
    @JsonProperty(value = "unit" , access = JsonProperty.Access.WRITE_ONLY)
    val unit: Unit,
    ) : Serializable
{

    // Inside BuildTrapsResponse the name Unit resolves to this nested type, not kotlin.Unit, so
    // the unit property above is typed by it.
    data class Unit

        (
        @JsonProperty(value= "costs" , access = JsonProperty.Access.WRITE_ONLY)
        val costs: Map<Int, Int>,
        @JsonProperty(value = "time" , access = JsonProperty.Access.WRITE_ONLY)
        val time: TravianDate,
        @JsonProperty(value= "crop" , access = JsonProperty.Access.WRITE_ONLY)
        val crop: Int,

        ) : Serializable
}
