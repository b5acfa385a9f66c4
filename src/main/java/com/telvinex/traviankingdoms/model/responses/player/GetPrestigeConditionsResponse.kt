/*
 * Holds prestige data that Jackson reads from a JSON response: condition and ranking lists,
 * several prestige totals, a LevelAndStars value and a day count. Every property is marked
 * WRITE_ONLY, so Jackson fills it when reading JSON but leaves it out when writing the object back
 * to JSON. The nested Top10rankings class applies the same rule to each top10rankings entry.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.PrestigeCondition

import java.io.Serializable

/**
 * The conditions and rankings properties have the same type, a list of PrestigeCondition, so only
 * their JSON keys tell them apart.
 */
data class GetPrestigeConditionsResponse(
    @JsonProperty(value = "conditions", access = JsonProperty.Access.WRITE_ONLY)
    val conditions: List<PrestigeCondition>,
    @JsonProperty(value = "top10rankings", access = JsonProperty.Access.WRITE_ONLY)
    val top10rankings: List<Top10rankings>,
    @JsonProperty(value = "rankings", access = JsonProperty.Access.WRITE_ONLY)
    val rankings: List<PrestigeCondition>,
    @JsonProperty(value = "globalPrestige", access = JsonProperty.Access.WRITE_ONLY)
    val globalPrestige: Int,
    @JsonProperty(value = "weekPrestigeAmount", access = JsonProperty.Access.WRITE_ONLY)
    val weekPrestigeAmount: Int,
    @JsonProperty(value = "gameworldPrestige", access = JsonProperty.Access.WRITE_ONLY)
    val gameworldPrestige: Int,
    @JsonProperty(value = "nextLevelGlobalPrestige", access = JsonProperty.Access.WRITE_ONLY)
    val nextLevelGlobalPrestige: Int,
    @JsonProperty(value = "prestigeStars", access = JsonProperty.Access.WRITE_ONLY)
    val prestigeStars: LevelAndStars,
    @JsonProperty(value = "remainingDays", access = JsonProperty.Access.WRITE_ONLY)
    val remainingDays: Int
) : Serializable {
    /**
     * One object per element of the top10rankings array, with type, rank and prestige as plain
     * ints.
     */
    data class Top10rankings(
        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        val type: Int,
        @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY)
        val rank: Int,
        @JsonProperty(value = "prestige", access = JsonProperty.Access.WRITE_ONLY)
        val prestige: Int
    ) : Serializable
}
