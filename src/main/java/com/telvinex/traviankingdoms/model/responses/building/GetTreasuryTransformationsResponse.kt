/*
 * Carries a treasury transformation's finish time and village id, read from JSON through
 * WRITE_ONLY properties that Jackson fills on reading but never writes out.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

data class GetTreasuryTransformationsResponse(
        @param:JsonProperty(value = "finished", access = JsonProperty.Access.WRITE_ONLY) val finished: TravianDate,
        @param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId:Int
) : Serializable
