package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.gen.Ranking
import java.io.Serializable

/***********
 * Object to hold list of top3 rankings per subtype in one object, each subtype separately
 */
class WorldEndStatsKingdomTop3 private constructor(
    val treasures: List<Ranking>,
    val population: List<Ranking>,
    val size: List<Ranking>
): Serializable{

    /**
     * A subtype missing from the map becomes an empty list, so no property is ever null. Keys
     * other than these three are ignored.
     */
    constructor(map: Map<String, List<Ranking>>) : this(
        map[RankingSubType.TREASURES.type] ?: listOf(),
        map[RankingSubType.POPULATION.type] ?: listOf(),
        map[RankingSubType.SIZE.type] ?: listOf()
    )
}
