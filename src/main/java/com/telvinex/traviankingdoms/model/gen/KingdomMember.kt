/*
 * Holds one kingdom member's figures as read from JSON. Every property is WRITE_ONLY, so Jackson
 * fills it when deserializing but leaves it out when this object is serialized.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class KingdomMember @JvmOverloads constructor(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
    val playerId: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name")
    val name: String,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRole")
    val kingdomRole: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId")
    val kingdomId: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population")
    val population: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints")
    val victoryPoints: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages")
    val villages: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vicekingConnection")
    val vicekingConnection: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fealtyLevel")
    val fealtyLevel: Int? = null
) : CacheModel(), Serializable
