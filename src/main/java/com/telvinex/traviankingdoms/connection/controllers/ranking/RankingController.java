/*
 * Exposes the server's ranking calls, one method per action. Each method creates a RankingRequest
 * tagged with an ActionMethod, copies its arguments into the request through its setters, calls
 * execute with the caller's typed listener and returns the request. The nested enums hold the
 * exact strings used on the wire. Each enum overrides toString to return its string, and
 * RankingRequest.buildParameters reads those strings when it builds the JSON parameters.
 * getControllerName returns "ranking", the name this controller gives its base class.
 */
package com.telvinex.traviankingdoms.connection.controllers.ranking;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.RankingKingdomStats;
import com.telvinex.traviankingdoms.model.responses.RankingPlayerRank;
import com.telvinex.traviankingdoms.model.responses.RankingRankAndCount;
import com.telvinex.traviankingdoms.model.responses.RankingRanking;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndSummary;

public class RankingController extends BaseController{

    @Override
    public String getControllerName() {
        return "ranking";
    }

    /**
     * Sends start, end, type and subtype under GET_RANKING. rankingType and rankingSubtype must
     * not be null, because buildParameters calls toString on both for this action.
     */
    public RankingRequest getRanking(
        Integer start,
        Integer end,
        RankingType rankingType,
        RankingSubtype rankingSubtype,
        RequestListenerBase<RankingRanking> requestListener
    )
    {
        RankingRequest request = new RankingRequest(this, ActionMethod.GET_RANKING);
        request.setStart(start);
        request.setEnd(end);
        request.setRankingType(rankingType);
        request.setRankingSubtype(rankingSubtype);
        // All setters run before execute, so the request's fields are filled by the time it
        // starts.
        request.execute(requestListener);
        return request;
    }

    /**
     * Sends id, type, subtype and ignoreCount under GET_RANK_AND_COUNT. As in getRanking, type and
     * subType must not be null, since their toString values are written into the parameters.
     */
    public RankingRequest getRankAndCount(
        Long id,
        RankingType type,
        RankingSubtype subType,
        Boolean ignoreCount,
        RequestListenerBase<RankingRankAndCount> requestListener
    )
    {
        RankingRequest request = new RankingRequest(this, ActionMethod.GET_RANK_AND_COUNT);
        request.setId(id);
        request.setRankingType(type);
        request.setRankingSubtype(subType);
        request.setIgnoreCount(ignoreCount);
        request.execute(requestListener);
        return request;
    }

    /**
     * Only the id is set, because the GET_PLAYER_RANK branch of buildParameters reads no type or
     * subtype.
     */
    public RankingRequest getPlayerRank(
        Long id,
        RequestListenerBase<RankingPlayerRank> requestListener
    )
    {
        RankingRequest request = new RankingRequest(this, ActionMethod.GET_PLAYER_RANK);
        request.setId(id);
        request.execute(requestListener);
        return request;
    }

    /**
     * Takes no arguments because buildParameters writes no keys for GET_WORLD_END_SUMMARY, so the
     * parameter object stays empty.
     */
    public RankingRequest getWorldEndSummary(RequestListenerBase<RankingWorldEndSummary> requestListener)
    {
        RankingRequest request = new RankingRequest(this, ActionMethod.GET_WORLD_END_SUMMARY);
        request.execute(requestListener);
        return request;
    }

    /**
     * Like getWorldEndSummary, this sets no fields; GET_WORLD_END_STATS shares the empty branch in
     * buildParameters.
     */
    public RankingRequest getWorldEndStats(RequestListenerBase<RankingWorldEndStats> requestListener)
    {
        RankingRequest request = new RankingRequest(this, ActionMethod.GET_WORLD_END_STATS);
        request.execute(requestListener);
        return request;
    }

    /**
     * Only kingdomId is set, and buildParameters writes it under the key kingdomId for
     * GET_KINGDOM_STATS.
     */
    public RankingRequest getKingdomStatsForKingdom(Long kingdomId, RequestListenerBase<RankingKingdomStats> requestListener)
    {
        RankingRequest request = new RankingRequest(this, ActionMethod.GET_KINGDOM_STATS);
        request.setKingdomId(kingdomId);
        request.execute(requestListener);
        return request;
    }

    /**
     * Values for the ranking table. toString returns the prefixed wire string; for example,
     * KINGDOM yields ranking_Kingdom, and buildParameters puts that string under rankingType.
     */
    public enum RankingType implements IRequestType {
        PLAYER("ranking_Player"),
        ALLIANCE("ranking_Alliance"),
        VILLAGE("ranking_Village"),
        KINGDOM("ranking_Kingdom"),
        HERO("ranking_Hero");

        private final String type;

        RankingType(String type)
        {
            this.type = type;
        }

        @Override
        public String toString()
        {
            return type;
        }
    };

    /**
     * Criteria within a ranking. Constant names and wire strings differ in places: DEF_POINTS is
     * sent as deffPoints and TOP10_ATTACKERS as top10Attacker. The value on the wire therefore
     * comes from toString, not name().
     */
    public enum RankingSubtype {
        POPUPLATION("population"),
        OFF_POINTS("offPoints"),
        DEF_POINTS("deffPoints"),
        SIZE("size"),
        HEROES("heroes"),
        TREASURES("treasures"),
        TOP10_ATTACKERS("top10Attacker"),
        TOP10_CLIMBER("top10Climber"),
        TOP10_CLIMBER_REFERENCE("top10ClimberRef"),
        TOP10_DEFENDER("top10Defender"),
        TOP10_ROBBER("top10Robber"),
        VICTORY_POINTS("victoryPoints");

        private final String subtype;

        RankingSubtype(String subtype)
        {
            this.subtype = subtype;
        }

        @Override
        public String toString()
        {
            return subtype;
        }
    };

    /**
     * Server action names. Each constant's toString gives the camel-case action string, and
     * RankingRequest.buildParameters compares against the constant to choose which fields it
     * writes.
     */
    public enum ActionMethod implements IRequestType {
        GET_RANKING("getRanking"),
        GET_RANK_AND_COUNT("getRankAndCount"),
        GET_PLAYER_RANK("getPlayerRank"),
        GET_RANK_BY_NAME("getRankByName"),
        GET_ALLIANCE_INTERNAL_RANKING("getAllianceInternalRanking"),
        GET_WORLD_STATS("getWorldStats"),
        GET_ALLIANCE_STATS("getAllianceStats"),
        GET_WORLD_END_SUMMARY("getWorldEndSummary"),
        GET_WORLD_END_STATS("getWorldEndStats"),
        GET_KINGDOM_STATS("getKingdomStats");

        private final String action;

        ActionMethod(String action)
        {
            this.action = action;
        }

        @Override
        public String toString()
        {
            return action;
        }
    }

    /**
     * Type values for the rank-by-name action. RankingRequest writes the toString value under the
     * key type.
     */
    public enum RankByNameType {
        PLAYER("player");

        private final String type;

        RankByNameType(String type)
        {
            this.type = type;
        }

        @Override
        public String toString()
        {
            return type;
        }
    }

    /**
     * Subtype values for the rank-by-name action. RankingRequest writes the toString value under
     * the key subType.
     */
    public enum RankByNameSubtype {
        POPUPLATION("population"),
        ATTACKER("attacker"),
        DEFENDER("defender");

        private final String subtype;

        RankByNameSubtype(String subtype)
        {
            this.subtype = subtype;
        }

        @Override
        public String toString()
        {
            return subtype;
        }
    }
}
