/*
 * Holds one village's prepared fireworks and super fireworks counts, with its id and name, a
 * status string and a max value. Every field has WRITE_ONLY access, so Jackson fills it from JSON
 * but leaves it out of serialized output.
 */
package com.telvinex.traviankingdoms.model.responses.village

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class GetPreparedFireworksResponse(

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status")
    val status: String,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fireworks")
    val fireworks: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "superFireworks")
    val superFireworks: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId")
    val villageId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageName")
    val villageName: String,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "max")
    val max: Int
) : Serializable
