/*
 * Maps a JSON report body onto a cacheable, Java-serializable model through three Jackson creator
 * constructors. All three read the same 48 report properties plus time, playerId and _id, and hand
 * them on through one this(...) delegation. The second constructor also takes rankingConditions,
 * and the third takes both rankingConditions and conditions. playerId and _id go to the full
 * constructor's parameters of the same names. Every parameter is marked WRITE_ONLY, so these JSON
 * names apply to deserialization only; time and playerId are the only non-nullable inputs.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.PrestigeCondition
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * The class itself declares no properties or logic; all of its state comes from the delegated
 * constructor call that each constructor ends with. In that call, the first 48 arguments are
 * positional and run from sourceId to weekEndDate in a fixed order. Most of them are Int?, so
 * moving or dropping one would shift values into the wrong fields without a compile error. Any
 * change to the delegate's parameter order must be copied into all three argument lists. Because
 * time is a non-null Kotlin parameter, a null time is rejected when the object is constructed
 * rather than stored.
 */
class ReportBody : CacheModel, Serializable {

    // Deserialization constructors: each passes the report fields through unchanged,
    // all fields it does not take keep their default values.
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration") duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply") supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") tributeBounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods") stolenGoods: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") peaceType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: LevelAndStars?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") displayType: DisplayType?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") weekEndDate: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?)
    : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
            victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars,
            globalPrestige, displayType, weekStartDate, weekEndDate,
            time = time,
            playerId = playerId,
            _id = id)

    /**
     * Same as the constructor above but with 52 parameters, the extra one being rankingConditions,
     * which is passed by name after weekEndDate rather than by position. The three constructors
     * take 51, 52 and 53 parameters, so their JVM signatures never clash. A new optional property
     * therefore fits as a further named argument. For example, an input carrying playerId 7 and a
     * rankingConditions list arrives here with playerId = 7 and that list as rankingConditions.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration") duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply") supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") tributeBounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods") stolenGoods: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") peaceType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: LevelAndStars?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") displayType: DisplayType?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") weekEndDate: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rankingConditions") rankingConditions: List<PrestigeCondition>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?)
    : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
            victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars,
            globalPrestige, displayType, weekStartDate, weekEndDate,
            rankingConditions = rankingConditions,
            time = time,
            playerId = playerId,
            _id = id)

    /**
     * Takes 53 parameters and is the only constructor that forwards conditions. Both
     * rankingConditions and conditions have the type List<PrestigeCondition>?, and they are passed
     * by name, so they cannot be swapped by argument order the way two positional lists could. As
     * in the other two, playerId and _id reach the full constructor's parameters of the same
     * names.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration") duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply") supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") tributeBounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods") stolenGoods: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") peaceType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: LevelAndStars?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") displayType: DisplayType?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") weekEndDate: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rankingConditions") rankingConditions: List<PrestigeCondition>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "conditions") conditions: List<PrestigeCondition>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?)
    : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
            victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars,
            globalPrestige, displayType, weekStartDate, weekEndDate,
            rankingConditions = rankingConditions,
            conditions = conditions,
            time = time,
            playerId = playerId,
            _id = id)
}
