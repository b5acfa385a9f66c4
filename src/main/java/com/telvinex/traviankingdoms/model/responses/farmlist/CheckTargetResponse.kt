/*
 * Holds a village name, village id and target player id read from JSON, with only data-class
 * members.
 */
package com.telvinex.traviankingdoms.model.responses.farmlist

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * WRITE_ONLY lets Jackson fill each property from JSON but leaves it out when writing JSON.
 */
data class CheckTargetResponse
(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageName")
    val villageName: String,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId")
    val villageId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetPlayerId")
    val targetPlayerId: Int

): Serializable
