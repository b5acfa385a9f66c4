/*
 * Holds one group member as read from JSON: player id and name, founder and king flags, kingdom
 * id, and population and village counts.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Every property is WRITE_ONLY, so Jackson fills it when reading JSON but leaves it out when
 * writing; Serializable also allows Java serialization.
 */
data class GroupMember (

    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
    @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) val name: String,
    @JsonProperty(value = "isFounder", access = JsonProperty.Access.WRITE_ONLY) val isFounder: Boolean,
    @JsonProperty(value = "isKing", access = JsonProperty.Access.WRITE_ONLY) val isKing: Boolean,
    @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY) val kingdomId: Int,
    @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY) val population: Int,
    @JsonProperty(value = "villages", access = JsonProperty.Access.WRITE_ONLY) val villages: Int
) : CacheModel(), Serializable
