/*
 * Builds typed requests for the "ranking" controller: kingdom stats and victory points, player
 * ranks, ranking pages, averages, top 10 lists and world statistics. Every method copies its
 * arguments into a JSONObject under exact key names, turning enum values into their getType()
 * strings and lists into JSONArray through the shared Jackson mapper. It then returns what the
 * inherited createRequest makes of the action name, the parameters and the result class. Methods
 * that take no arguments pass null parameters. Defaults marked @JvmOverloads also give Java
 * callers shorter overloads. The class holds no state, so calls are independent.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomInternalRankingResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomVictoryPointsWithTreasuresResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetPlayerRankResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankAndCountResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingAveragePointsResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetTop10Response
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndSummaryResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldStatsResponse
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerList
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject
import java.io.IOException

/**
 * Class RankingController
 *
 * All functions of the RankingController
 */
open class RankingController : BaseController {

    /**
     * Initialize the controller instance
     */
    constructor() : super("ranking") {
    }

    /**
     * Request: getKingdomInternalRanking
     *
     * @return Request of type GetKingdomInternalRankingResponse
     */
    open fun getKingdomInternalRanking(): Request<GetKingdomInternalRankingResponse> {
        // No parameters are needed, so null is passed instead of a JSONObject.
        return createRequest("getKingdomInternalRanking", null, GetKingdomInternalRankingResponse::class.java)
    }

    /**
     * Request: getKingdomStats
     *
     * @param kingdomId Kingdom ID or list of kingdom IDs
     * @return Request of type GetKingdomStatsResponse
     */
    open fun getKingdomStats(kingdomId: IntegerOrIntegerList): Request<GetKingdomStatsResponse> {
        val jParams: JSONObject = JSONObject()
        // The same "kingdomId" key carries either form. A single id 5 gives {"kingdomId":5}. A
        // list [5, 7] is written to "[5,7]" and parsed into a JSONArray, giving
        // {"kingdomId":[5,7]}.
        if (kingdomId.isInteger) {
            jParams.put("kingdomId", kingdomId.asInteger)
        } else if (kingdomId.isIntegerList) {
            jParams.put("kingdomId", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<List<Int>>() {

            }).writeValueAsString(kingdomId.asIntegerList)))
        } else throw IOException("Couldn't serialize ${kingdomId}")
        return createRequest("getKingdomStats", jParams, GetKingdomStatsResponse::class.java)
    }

    /**
     * Request: getKingdomVictoryPointsWithTreasures
     *
     * @param start Range start DEFAULT_VALUE(0)
     * @param end   Range end DEFAULT_VALUE(0)
     * @return Request of type GetKingdomVictoryPointsWithTreasuresResponse
     */
    @JvmOverloads
    open fun getKingdomVictoryPointsWithTreasures(start: Int = 0, end: Int = 0): Request<GetKingdomVictoryPointsWithTreasuresResponse> {
        val jParams: JSONObject = JSONObject()
        // start and end are always put, even at their 0 defaults, so both keys are always present
        // in the parameters.
        jParams.put("start", start)
        jParams.put("end", end)
        return createRequest("getKingdomVictoryPointsWithTreasures", jParams, GetKingdomVictoryPointsWithTreasuresResponse::class.java)
    }

    /**
     * Request: getPlayerRank
     *
     * @param id Player ID
     * @return Request of type GetPlayerRankResponse
     */
    open fun getPlayerRank(id: Int): Request<GetPlayerRankResponse> {
        val jParams: JSONObject = JSONObject()
        jParams.put("id", id)
        return createRequest("getPlayerRank", jParams, GetPlayerRankResponse::class.java)
    }

    /**
     * Request: getRankAndCount
     *
     * @param id               Ranking relative object id
     * @param rankingType      Ranking type, e.g. player, alliances, etc.
     * @param rankingSubtype   Ranking subtype DEFAULT_VALUE("population")
     * @param ignoreCount      Ignore counts DEFAULT_VALUE(false)
     * @return Request of type GetRankAndCountResponse
     */
    @JvmOverloads
    open fun getRankAndCount(id: Int, rankingType: String, rankingSubtype: RankingSubType = RankingSubType.fromValue("population"), ignoreCount: Boolean = false): Request<GetRankAndCountResponse> {
        val jParams: JSONObject = JSONObject()
        jParams.put("id", id)
        jParams.put("rankingType", rankingType)
        // When a caller omits the subtype, the default is looked up with
        // RankingSubType.fromValue("population") on that call. The enum is put as its getType()
        // string rather than as an object.
        jParams.put("rankingSubtype", rankingSubtype.type)
        jParams.put("ignoreCount", ignoreCount)
        return createRequest("getRankAndCount", jParams, GetRankAndCountResponse::class.java)
    }

    /**
     * Request: getRankByName
     *
     * Gets rank based on name
     * Defaults to the "population" ranking
     *
     * @param name    Name that should be searched
     * @param type    Ranking types, like Player, Village, ... DEFAULT_VALUE("Player")
     * @param subType Ranking subtypes, like [population] DEFAULT_VALUE("population")
     * @return Request of type Int
     */
    @JvmOverloads
    open fun getRankByName(name: String, type: String = "Player", subType: String = "population"): Request<Int> {
        // type and subType are plain strings, not enums, so their defaults "Player" and
        // "population" are put as given with no lookup or check.
        val jParams: JSONObject = JSONObject()
        jParams.put("name", name)
        jParams.put("type", type)
        jParams.put("subType", subType)
        // Int::class.java is Java's primitive int class, so the result is declared as a bare
        // number rather than a response object.
        return createRequest("getRankByName", jParams, Int::class.java)
    }

    /**
     * Request: getRanking
     *
     * @param start            Ranking range start Index DEFAULT_VALUE(0)
     * @param end              Ranking range end Index DEFAULT_VALUE(0)
     * @param rankingType      Type = Page type, e.g. player, alliances, etc. DEFAULT_VALUE("ranking_Player")
     * @param rankingSubtype   Ranks by, population DEFAULT_VALUE("population")
     * @return Request of type GetRankingResponse
     */
    @JvmOverloads
    open fun getRanking(start: Int = 0, end: Int = 0, rankingType: String = "ranking_Player", rankingSubtype: RankingSubType = RankingSubType.fromValue("population")): Request<GetRankingResponse> {
        val jParams: JSONObject = JSONObject()
        // With both defaults the range is start 0 and end 0. rankingType here is a free string
        // defaulting to "ranking_Player", unlike getRankingAveragePoints, which takes a
        // RankingType enum.
        jParams.put("start", start)
        jParams.put("end", end)
        jParams.put("rankingType", rankingType)
        jParams.put("rankingSubtype", rankingSubtype.type)
        return createRequest("getRanking", jParams, GetRankingResponse::class.java)
    }

    /**
     * Request: getRankingAveragePoints
     *
     * @param rankingType    Ranking type
     * @param rankingSubType Ranking subtype
     * @return Request of type GetRankingAveragePointsResponse
     */
    open fun getRankingAveragePoints(rankingType: RankingType, rankingSubType: RankingSubType): Request<GetRankingAveragePointsResponse> {
        val jParams: JSONObject = JSONObject()
        jParams.put("rankingType", rankingType.type)
        // Both enums are put as their getType() strings. This key is spelled "rankingSubType" with
        // a capital T, unlike "rankingSubtype" in the other methods, and keys are passed verbatim.
        jParams.put("rankingSubType", rankingSubType.type)
        return createRequest("getRankingAveragePoints", jParams, GetRankingAveragePointsResponse::class.java)
    }

    /**
     * Request: getTop10
     *
     * Gets the top 10 entries
     *
     * @param rankingType    Type = Page type, e.g. player, alliances, etc.
     * @param rankingSubtype Rank by, population
     * @param gameWorld      Related game world identifier DEFAULT_VALUE("")
     * @return Request of type GetTop10Response
     */
    @JvmOverloads
    open fun getTop10(rankingType: String, rankingSubtype: RankingSubType, gameWorld: String = ""): Request<GetTop10Response> {
        val jParams: JSONObject = JSONObject()
        jParams.put("rankingType", rankingType)
        jParams.put("rankingSubtype", rankingSubtype.type)
        // gameWorld is put even when left at its default, so the key is always present.
        jParams.put("gameWorld", gameWorld)
        return createRequest("getTop10", jParams, GetTop10Response::class.java)
    }

    /**
     * Request: getWorldEndStats
     *
     * @return Request of type GetWorldEndStatsResponse
     */
    open fun getWorldEndStats(): Request<GetWorldEndStatsResponse> {
        // This and the two world requests below follow the same no-argument pattern and differ
        // only in action name and result class.
        return createRequest("getWorldEndStats", null, GetWorldEndStatsResponse::class.java)
    }

    /**
     * Request: getWorldEndSummary
     *
     * @return Request of type GetWorldEndSummaryResponse
     */
    open fun getWorldEndSummary(): Request<GetWorldEndSummaryResponse> {
        return createRequest("getWorldEndSummary", null, GetWorldEndSummaryResponse::class.java)
    }

    /**
     * Request: getWorldStats
     *
     * @return Request of type GetWorldStatsResponse
     */
    open fun getWorldStats(): Request<GetWorldStatsResponse> {
        return createRequest("getWorldStats", null, GetWorldStatsResponse::class.java)
    }
}
