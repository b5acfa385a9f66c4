/*
 * Holds end-of-world statistics read from a JSON response: a victory point ranking list, player
 * and kingdom rankings, and a prestige breakdown. Jackson fills each property from the JSON key
 * named in its annotation. WRITE_ONLY access means these keys are read when parsing but left out
 * when the object is written back to JSON. The nested classes are plain value holders filled in
 * the same parsing pass, and every class declared here implements Serializable.
 */
package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Ranking
import java.io.Serializable

/**
 * As a data class, equality, hashCode and copy are based on all four constructor properties, and
 * each nested holder compares by value in the same way.
 */
data class GetWorldEndStatsResponse(
        @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY)
        val victoryPoints: List<Ranking>,

        @JsonProperty(value = "players", access = JsonProperty.Access.WRITE_ONLY)
        val players: Players,

        @JsonProperty(value = "kingdoms", access = JsonProperty.Access.WRITE_ONLY)
        val kingdoms: Kingdoms,

        @JsonProperty(value = "prestige", access = JsonProperty.Access.WRITE_ONLY)
        val prestige: Prestige) : Serializable {

    // ====================================== Inner Classes ====================================== //

    data class Players(
            @JsonProperty(value = "top3", access = JsonProperty.Access.WRITE_ONLY)
            val top3: Map<String,List<Ranking>>,

            @JsonProperty(value = "own", access = JsonProperty.Access.WRITE_ONLY)
            val own: Map<String,Ranking>) : Serializable

    /**
     * Has the same shape as Players: top3 maps each string key to a list of Ranking entries, while
     * own maps each key to one Ranking.
     */
    data class Kingdoms(
            @JsonProperty(value = "top3", access = JsonProperty.Access.WRITE_ONLY)
            val top3: Map<String,List<Ranking>>,

            @JsonProperty(value = "own", access = JsonProperty.Access.WRITE_ONLY)
            val own: Map<String,Ranking>) : Serializable

    /**
     * Apart from serverName and weeklyPrestige, the fields come in groups. Attacker, defender,
     * population and kingdom each have a prestige, a Float bonus and a rank. The ww group has only
     * prestige and rank, with no bonus.
     */
    data class Prestige(
            @JsonProperty(value = "serverName", access = JsonProperty.Access.WRITE_ONLY)
            val serverName: String,

            @JsonProperty(value = "weeklyPrestige", access = JsonProperty.Access.WRITE_ONLY)
            val weeklyPrestige: Int,

            @JsonProperty(value = "wwPrestige", access = JsonProperty.Access.WRITE_ONLY)
            val wwPrestige: Int,

            @JsonProperty(value = "wwRank", access = JsonProperty.Access.WRITE_ONLY)
            val wwRank: Int,

            @JsonProperty(value = "attackerPrestige", access = JsonProperty.Access.WRITE_ONLY)
            val attackerPrestige: Int,

            @JsonProperty(value = "attackerBonus", access = JsonProperty.Access.WRITE_ONLY)
            val attackerBonus: Float,

            @JsonProperty(value = "attackerRank", access = JsonProperty.Access.WRITE_ONLY)
            val attackerRank: Int,

            @JsonProperty(value = "defenderPrestige", access = JsonProperty.Access.WRITE_ONLY)
            val defenderPrestige: Int,

            @JsonProperty(value = "defenderBonus", access = JsonProperty.Access.WRITE_ONLY)
            val defenderBonus: Float,

            @JsonProperty(value = "defenderRank", access = JsonProperty.Access.WRITE_ONLY)
            val defenderRank: Int,

            @JsonProperty(value = "populationPrestige", access = JsonProperty.Access.WRITE_ONLY)
            val populationPrestige: Int,

            @JsonProperty(value = "populationBonus", access = JsonProperty.Access.WRITE_ONLY)
            val populationBonus: Float,

            @JsonProperty(value = "populationRank", access = JsonProperty.Access.WRITE_ONLY)
            val populationRank: Int,

            @JsonProperty(value = "kingdomPrestige", access = JsonProperty.Access.WRITE_ONLY)
            val kingdomPrestige: Int,

            @JsonProperty(value = "kingdomBonus", access = JsonProperty.Access.WRITE_ONLY)
            val kingdomBonus: Float,

            @JsonProperty(value = "kingdomRank", access = JsonProperty.Access.WRITE_ONLY)
            val kingdomRank: Int) : Serializable

}
