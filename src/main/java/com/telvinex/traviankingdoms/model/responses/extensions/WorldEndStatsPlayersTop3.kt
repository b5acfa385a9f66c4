package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.gen.Ranking
import java.io.Serializable

/***********
 * Object to hold list of top3 rankings per subtype in one object, each subtype separately
 */
class WorldEndStatsPlayersTop3 private constructor(
    val population: List<Ranking>,
    val offPoints: List<Ranking>,
    val deffPoints: List<Ranking>,
    val heroes: List<Ranking>
) : Serializable{

    /**
     * A missing subtype becomes an empty list. Heroes are looked up by the literal key "heroes"
     * rather than through RankingSubType.
     */
    constructor(map: Map<String, List<Ranking>>) : this(
        map[RankingSubType.POPULATION.type] ?: listOf(),
        map[RankingSubType.OFF_POINTS.type] ?: listOf(),
        map[RankingSubType.DEF_POINTS.type] ?: listOf(),
        map["heroes"] ?: listOf()
    )
}
