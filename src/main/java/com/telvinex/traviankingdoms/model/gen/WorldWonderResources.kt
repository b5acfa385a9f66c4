/*
 * Holds one village's wonder resource totals, overall and for today, as read from JSON. Every
 * property is WRITE_ONLY, so Jackson fills it when reading but leaves it out when writing.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class WorldWonderResources(
    @JsonProperty("villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
    @JsonProperty("playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
    @JsonProperty("resources", access = JsonProperty.Access.WRITE_ONLY) val resources: Resources,
    @JsonProperty("resourcesToday", access = JsonProperty.Access.WRITE_ONLY) val resourcesToday: Resources) : CacheModel(), Serializable
