/*
 * Wraps the single troopId read from JSON, which Jackson never writes back out.
 */
package com.telvinex.traviankingdoms.model.responses.trade

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class SendResourcesResponse (
    @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) val troopId: Int
) : Serializable
