/*
 * Holds the weekly top-ten rankings for attackers, climbers, defenders and robbers, and is filled
 * from JSON by Jackson and kept as a cache model. The four general lists are required. Eight
 * optional lists split each category into player and kingdom rankings.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class StatsWeeklyTop @JvmOverloads constructor(
        @JsonProperty(value = "top10Attacker", access = JsonProperty.Access.WRITE_ONLY) val top10Attacker: List<Ranking>,
        @JsonProperty(value = "top10Climber", access = JsonProperty.Access.WRITE_ONLY) val top10Climber: List<Ranking>,
        @JsonProperty(value = "top10Defender", access = JsonProperty.Access.WRITE_ONLY) val top10Defender: List<Ranking>,
        @JsonProperty(value = "top10Robber", access = JsonProperty.Access.WRITE_ONLY) val top10Robber: List<Ranking>,
        @JsonProperty(value = "top10Attacker_ranking_Player", access = JsonProperty.Access.WRITE_ONLY) val top10Attacker_ranking_Player: List<Ranking>? = null,
        @JsonProperty(value = "top10Climber_ranking_Player", access = JsonProperty.Access.WRITE_ONLY) val top10Climber_ranking_Player: List<Ranking>? = null,
        @JsonProperty(value = "top10Defender_ranking_Player", access = JsonProperty.Access.WRITE_ONLY) val top10Defender_ranking_Player: List<Ranking>? = null,
        @JsonProperty(value = "top10Robber_ranking_Player", access = JsonProperty.Access.WRITE_ONLY) val top10Robber_ranking_Player: List<Ranking>? = null,
        @JsonProperty(value = "top10Attacker_ranking_Kingdom", access = JsonProperty.Access.WRITE_ONLY) val top10Attacker_ranking_Kingdom: List<Ranking>? = null,
        @JsonProperty(value = "top10Climber_ranking_Kingdom", access = JsonProperty.Access.WRITE_ONLY) val top10Climber_ranking_Kingdom: List<Ranking>? = null,
        @JsonProperty(value = "top10Defender_ranking_Kingdom", access = JsonProperty.Access.WRITE_ONLY) val top10Defender_ranking_Kingdom: List<Ranking>? = null,
        @JsonProperty(value = "top10Robber_ranking_Kingdom", access = JsonProperty.Access.WRITE_ONLY) val top10Robber_ranking_Kingdom: List<Ranking>? = null): CacheModel(), Serializable
