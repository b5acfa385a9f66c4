/*
 * Holds the body of one game report as read from JSON: a single immutable object whose many
 * nullable fields cover every report layout, with each kind of report filling only the fields it
 * carries. There are four constructors: the primary one takes every field, and three shorter ones
 * pass their arguments straight through to it, leaving the trailing fields they lack null. Only
 * time and playerId are non-nullable; every other value may be absent. Almost every property is
 * write-only for Jackson, so it is read in from JSON but left out when the object is written back.
 * isRead is the one exception.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Every property except isRead uses Access.WRITE_ONLY, so Jackson sets it when reading JSON but
 * skips it when serializing. Of these properties, a serialized ReportBody therefore carries only
 * isRead. The JSON key _id maps to id, the only property whose Kotlin name differs from its key.
 * originalTroops arrives as a JSON object whose text keys are read as Int keys. globalPrestige,
 * displayType, weekStartDate and isRead default to null. id is nullable but has no default, so
 * every call must pass it. Because the class is Serializable, Java serialization succeeds only if
 * every field value is itself serializable.
 */
class ReportBody(
        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) open val sourceId: Int?,
        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) open val sourceName: String?,
        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) open val sourcePlayerId: Int?,
        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) open val sourcePlayerName: String?,
        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) open val sourceKingdomId: Int?,
        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) open val sourceKingdomTag: String?,
        @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) open val won: Boolean?,
        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) open val loot: List<Loot>?,
        @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) open val originalTroops: Map<Int, Int>?,
        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) open val tribeId: Int?,
        @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) open val xp: Int?,
        @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) open val hp: Int?,
        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) open val sourceTribeId: Int?,
        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) open val destName: String?,
        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) open val destId: Int?,
        @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) open val targetsTotal: Int?,
        @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) open val targetsFinished: Int?,
        @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) open val outcome: Int?,
        @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) open val targets: List<Targets>?,
        @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) open val destType: Int?,
        @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) open val destPlayerId: Int?,
        @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) open val destPlayerName: String?,
        @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) open val destKingdomId: Int?,
        @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) open val destKingdomTag: String?,
        @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) open val destTribeId: Int?,
        @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) open val destX: Int?,
        @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) open val destY: Int?,
        @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) open val attackType: Int?,
        @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) open val troopId: Int?,
        @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) open val capacity: Int?,
        @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY) open val bounty: Resources?,
        @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) open val ownRole: IntegerOrString?,
        @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) open val otherKingdomId: Int?,
        @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) open val farmlistHeader: String?,
        @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) open val treasures: Int?,
        @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY) open val victoryPoints: Int?,
        @JsonProperty(value = "victoryPointsCap", access = JsonProperty.Access.WRITE_ONLY) open val victoryPointsCap: Int?,
        @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) open val duration: Int?,
        @JsonProperty(value = "supply", access = JsonProperty.Access.WRITE_ONLY) open val supply: Int?,
        @JsonProperty(value = "tributeBounty", access = JsonProperty.Access.WRITE_ONLY) open val tributeBounty: Resources?,
        @JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY) open val stolenGoods: Int?,
        @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) open val peaceType: Int?,
        @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) open val currentWeekPrestige: Int?,
        @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) open val stars: LevelAndStars?,
        @JsonProperty(value = "globalPrestige", access = JsonProperty.Access.WRITE_ONLY) open val globalPrestige: Int? = null,
        @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) open val displayType: DisplayType? = null,
        @JsonProperty(value = "weekStartDate", access = JsonProperty.Access.WRITE_ONLY) open val weekStartDate: TravianDate? = null,
        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) open val time: TravianDate,
        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) open val playerId: Int,
        @JsonProperty(value = "isRead", access = JsonProperty.Access.AUTO_DETECT) open val isRead: Boolean? = null,
        @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) open val id: ReportId?
) : CacheModel(), Serializable {

    // Shorter report layouts; the fields they lack keep their defaults.
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: Map<Int, Int>?,
            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,
            @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,
            @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: List<Targets>?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) attackType: Int?,
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) troopId: Int?,
            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) capacity: Int?,
            @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY) bounty: Resources?,
            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) ownRole: IntegerOrString?,
            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) otherKingdomId: Int?,
            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) farmlistHeader: String?,
            @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) treasures: Int?,
            @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY) victoryPoints: Int?,
            @JsonProperty(value = "victoryPointsCap", access = JsonProperty.Access.WRITE_ONLY) victoryPointsCap: Int?,
            @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) duration: Int?,
            @JsonProperty(value = "supply", access = JsonProperty.Access.WRITE_ONLY) supply: Int?,
            @JsonProperty(value = "tributeBounty", access = JsonProperty.Access.WRITE_ONLY) tributeBounty: Resources?,
            @JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY) stolenGoods: Int?,
            @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) peaceType: Int?,
            @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) currentWeekPrestige: Int?,
            @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: LevelAndStars?,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints, victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars, time = time, playerId = playerId, isRead = null, id = id)

    // Takes the 44 leading fields, from sourceId to stars, plus globalPrestige and displayType,
    // and forwards them to the primary constructor, where weekStartDate and isRead fall back to
    // null. The first 46 arguments are passed by position, so they must stay in exactly the
    // primary constructor's order. time, playerId, isRead (as null) and id are passed by name so
    // that the defaulted weekStartDate can be skipped. For example, passing globalPrestige = 120 yields a
    // body whose globalPrestige is 120, whose displayType is whatever was given, and whose
    // weekStartDate and isRead are null.
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: Map<Int, Int>?,
            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,
            @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,
            @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: List<Targets>?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) attackType: Int?,
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) troopId: Int?,
            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) capacity: Int?,
            @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY) bounty: Resources?,
            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) ownRole: IntegerOrString?,
            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) otherKingdomId: Int?,
            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) farmlistHeader: String?,
            @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) treasures: Int?,
            @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY) victoryPoints: Int?,
            @JsonProperty(value = "victoryPointsCap", access = JsonProperty.Access.WRITE_ONLY) victoryPointsCap: Int?,
            @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) duration: Int?,
            @JsonProperty(value = "supply", access = JsonProperty.Access.WRITE_ONLY) supply: Int?,
            @JsonProperty(value = "tributeBounty", access = JsonProperty.Access.WRITE_ONLY) tributeBounty: Resources?,
            @JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY) stolenGoods: Int?,
            @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) peaceType: Int?,
            @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) currentWeekPrestige: Int?,
            @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: LevelAndStars?,
            @JsonProperty(value = "globalPrestige", access = JsonProperty.Access.WRITE_ONLY) globalPrestige: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType?,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints, victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars, globalPrestige, displayType, time = time, playerId = playerId, isRead = null, id = id)

    // Differs from the primary constructor only by leaving out isRead, which therefore starts as
    // null. The 47 leading values, through weekStartDate, go by position. time, playerId, isRead and
    // id go by name, because isRead sits between playerId and id and is passed as null. Many neighbouring
    // parameters share the type Int?, so two swapped positional arguments would still compile and
    // silently land in the wrong fields. Any reordering or insertion of parameters must therefore
    // be made in all four constructors together. For example, a call with weekStartDate set gives
    // a body that has that week start and an isRead of null.
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: Map<Int, Int>?,
            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,
            @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,
            @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: List<Targets>?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) attackType: Int?,
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) troopId: Int?,
            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) capacity: Int?,
            @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY) bounty: Resources?,
            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) ownRole: IntegerOrString?,
            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) otherKingdomId: Int?,
            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) farmlistHeader: String?,
            @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) treasures: Int?,
            @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY) victoryPoints: Int?,
            @JsonProperty(value = "victoryPointsCap", access = JsonProperty.Access.WRITE_ONLY) victoryPointsCap: Int?,
            @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) duration: Int?,
            @JsonProperty(value = "supply", access = JsonProperty.Access.WRITE_ONLY) supply: Int?,
            @JsonProperty(value = "tributeBounty", access = JsonProperty.Access.WRITE_ONLY) tributeBounty: Resources?,
            @JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY) stolenGoods: Int?,
            @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) peaceType: Int?,
            @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) currentWeekPrestige: Int?,
            @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: LevelAndStars?,
            @JsonProperty(value = "globalPrestige", access = JsonProperty.Access.WRITE_ONLY) globalPrestige: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType?,
            @JsonProperty(value = "weekStartDate", access = JsonProperty.Access.WRITE_ONLY) weekStartDate: TravianDate?,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints, victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars, globalPrestige, displayType, weekStartDate, time = time, playerId = playerId, isRead = null, id = id)

}
