/*
 * Describes one celebration option as Jackson reads it from JSON: its type, resource costs,
 * duration, culture points and the highest count allowed. All properties are WRITE_ONLY, so they
 * are set on deserialization and skipped on serialization.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.enums.CelebrationType
import com.telvinex.traviankingdoms.model.gen.Resources
import java.io.Serializable

data class GetCelebrationListResponse
    (
        @JsonProperty(value = "costs", access = JsonProperty.Access.WRITE_ONLY)
        val costs: Resources,

        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        val type: CelebrationType,

        @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY)
        val duration: Int,

        @JsonProperty(value = "culturePoints", access = JsonProperty.Access.WRITE_ONLY)
        val culturePoints: Float,

        @JsonProperty(value = "maxCount", access = JsonProperty.Access.WRITE_ONLY)
        val maxCount: Int

) : Serializable
