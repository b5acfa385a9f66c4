/*
 * Lets callers pass RankingType enums to the ranking controller. Each function converts the type
 * with withRankingSuffix and then delegates to the controller's overload of the same name. The
 * defaults fill in the common case.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

import com.telvinex.traviankingdoms.connection.controllers.RankingController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.model.enums.extensions.withRankingSuffix
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankAndCountResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetTop10Response

/**
 * Subtype defaults to POPULATION and ignoreCount to false, so getRankAndCount(id, type) asks for a
 * population rank together with the count.
 */
fun RankingController.getRankAndCount(id: Int, rankingType: RankingType, rankingSubtype: RankingSubType = RankingSubType.POPULATION, ignoreCount: Boolean = false) : Request<GetRankAndCountResponse> {
    return getRankAndCount(id, rankingType.withRankingSuffix(), rankingSubtype, ignoreCount)
}

/**
 * With no arguments, this requests player population rankings with start and end both 0.
 */
fun RankingController.getRanking(start: Int = 0, end: Int = 0, rankingType: RankingType = RankingType.PLAYER, rankingSubType: RankingSubType = RankingSubType.POPULATION) : Request<GetRankingResponse> {
    return getRanking(start, end, rankingType.withRankingSuffix(), rankingSubType)
}

fun RankingController.getTop10(rankingType: RankingType, rankingSubtype: RankingSubType) : Request<GetTop10Response> {
    return getTop10(rankingType.withRankingSuffix(), rankingSubtype)
}

/**
 * Like the overload above, but it also passes a gameWorld string through unchanged.
 */
fun RankingController.getTop10(rankingType: RankingType, rankingSubtype: RankingSubType, gameWorld: String) : Request<GetTop10Response> {
    return getTop10(rankingType.withRankingSuffix(), rankingSubtype, gameWorld)
}
