/*
 * Holds the trapper figures parsed from a JSON response: four integer counts and a nested record
 * of costs, time and crop. Every property is WRITE_ONLY, so Jackson sets it when reading JSON but
 * omits it when writing JSON.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

data class GetTrapperInfosResponse(
        @param:JsonProperty(value = "total", access = JsonProperty.Access.WRITE_ONLY) val total: Int,
        @param:JsonProperty(value = "used", access = JsonProperty.Access.WRITE_ONLY) val used: Int,
        @param:JsonProperty(value = "queue", access = JsonProperty.Access.WRITE_ONLY) val queue: Int,
        @param:JsonProperty(value = "max", access = JsonProperty.Access.WRITE_ONLY) val max: Int,
        @param:JsonProperty(value = "unit", access = JsonProperty.Access.WRITE_ONLY) val unit:Unit

) : Serializable  {

    /**
     * Inside this class, the name Unit means this nested type rather than Kotlin's Unit, so the
     * unit property above has this type.
     */
    data class Unit(
            @param:JsonProperty(value = "costs", access = JsonProperty.Access.WRITE_ONLY) val costs: Resources,
            @param:JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) val time: TravianDate,
            @param:JsonProperty(value = "crop", access = JsonProperty.Access.WRITE_ONLY) val crop:Int
    ) : Serializable
}
