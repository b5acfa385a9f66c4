package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Information about the kingdom statistics.
 *
 * This class contains relevant information about the kingdom statistics.
 */
data class KingdomStats(
    
    @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomId: Int,
      
    @JsonProperty(value = "treasuresLatestWeek", access = JsonProperty.Access.WRITE_ONLY)
    val treasuresLatestWeek: Int,
      
    @JsonProperty(value = "treasuresCurrent", access = JsonProperty.Access.WRITE_ONLY)
    val treasuresCurrent: Int,
      
    @JsonProperty(value = "victoryPointsLastWeek", access = JsonProperty.Access.WRITE_ONLY)
    val victoryPointsLastWeek: Int,
      
    @JsonProperty(value = "victoryPointsCurrent", access = JsonProperty.Access.WRITE_ONLY)
    val victoryPointsCurrent: Int
    
) : CacheModel(), Serializable {
    
}
