/*
 * Holds one trade route from a village to a destination village as read from JSON. Jackson fills
 * every property through the constructor by its JSON key, and WRITE_ONLY access leaves them out of
 * serialized output. All values are fixed once built, and only lastExecuted may be null.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Being a data class, two routes with the same constructor values are equal, and copy() can derive
 * a route with some fields changed.
 */
data class TradeRoute(
        @param:JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY) val id: Int,
        @param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
        @param:JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY) val destVillageId: Int,
        @param:JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY) val destVillageName: String,
        @param:JsonProperty(value = "times", access = JsonProperty.Access.WRITE_ONLY) val times: Int,
        @param:JsonProperty(value = "minutesOffset", access = JsonProperty.Access.WRITE_ONLY) val minutesOffset: Int,
        @param:JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY) val resources: Resources,
        @param:JsonProperty(value = "lastExecuted", access = JsonProperty.Access.WRITE_ONLY) val lastExecuted: TravianDate?,
        @param:JsonProperty(value = "merchants", access = JsonProperty.Access.WRITE_ONLY) val merchants: Int,
        @param:JsonProperty(value = "recurrences", access = JsonProperty.Access.WRITE_ONLY) val recurrences: Int,
        @param:JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) val status: Int
) : CacheModel(), Serializable
