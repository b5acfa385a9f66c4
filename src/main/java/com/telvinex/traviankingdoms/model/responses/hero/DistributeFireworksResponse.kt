/*
 * Carries the result of distributing fireworks: a status, the firework and super firework counts,
 * the target village's id and name, and a max value.
 */
package com.telvinex.traviankingdoms.model.responses.hero

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * WRITE_ONLY means Jackson fills these fields from the JSON keys when reading but leaves them out
 * when serializing.
 */
data class DistributeFireworksResponse(
    @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) val status: String,
    @JsonProperty(value = "fireworks", access = JsonProperty.Access.WRITE_ONLY) val fireworks: Int,
    @JsonProperty(value = "superFireworks", access = JsonProperty.Access.WRITE_ONLY) val superFireworks: Int,
    @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
    @JsonProperty(value = "villageName", access = JsonProperty.Access.WRITE_ONLY) val villageName: String,
    @JsonProperty(value = "max", access = JsonProperty.Access.WRITE_ONLY) val max: Int
) : Serializable
