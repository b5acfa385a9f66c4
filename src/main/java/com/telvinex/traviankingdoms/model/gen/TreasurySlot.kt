/*
 * Holds one treasury slot record linking a slot to a kingdom, player, village and kingdom role;
 * Jackson builds it from JSON, and it serves as a cache model.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * WRITE_ONLY access lets Jackson read each field from JSON input but leaves it out of serialized
 * output.
 */
data class TreasurySlot(@param:JsonProperty(value = "slotId", access = JsonProperty.Access.WRITE_ONLY) val slotId: Int, @param:JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY) val kingdomId: Int, @param:JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int, @param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int, @param:JsonProperty(value = "kingdomRole", access = JsonProperty.Access.WRITE_ONLY) val kingdomRole: Kingdom.KingdomRole) : CacheModel(), Serializable
