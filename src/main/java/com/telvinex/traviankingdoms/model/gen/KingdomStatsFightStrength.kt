/*
 * Holds a kingdom's fight strength as read from JSON: strength and fighting points, each split
 * into attack and defense integer lists. WRITE_ONLY lets Jackson fill these properties when
 * reading but leaves them out when writing.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Details about the fight strength.
 *
 * This class contains the attack and defense values of strength and fighting points.
 */
data class KingdomStatsFightStrength(
    
    @JsonProperty(value = "strength", access = JsonProperty.Access.WRITE_ONLY)
    val strength: Strength,
      
    @JsonProperty(value = "fightingPoints", access = JsonProperty.Access.WRITE_ONLY)
    val fightingPoints: FightingPoints
    
) : CacheModel(), Serializable {
    
    /**
     * Shaped like Strength but a distinct type, so the two cannot be swapped; it must be
     * Serializable itself for the outer object to serialize.
     */
    data class FightingPoints( 
                
        @JsonProperty(value = "attack", access = JsonProperty.Access.WRITE_ONLY)
        val attack: List<Int>,
              
        @JsonProperty(value = "defense", access = JsonProperty.Access.WRITE_ONLY)
        val defense: List<Int>
        
        ) : Serializable
    
    /**
     * Lists keep JSON order and may differ in length; nothing pairs attack entries with defense
     * entries.
     */
    data class Strength( 
                
        @JsonProperty(value = "attack", access = JsonProperty.Access.WRITE_ONLY)
        val attack: List<Int>,
              
        @JsonProperty(value = "defense", access = JsonProperty.Access.WRITE_ONLY)
        val defense: List<Int>
        
        ) : Serializable
    
}
