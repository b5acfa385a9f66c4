/*
 * Builds a report body from JSON that Jackson reads, with one constructor for payloads that carry
 * a troops map and one for payloads without it. Each constructor parameter is bound to a JSON key
 * through @JsonProperty with WRITE_ONLY access. Jackson therefore accepts that key when reading
 * JSON but does not write it back out when serializing. Both constructors hand their values
 * straight on through this(...), adding nothing and checking nothing. All parameters except time
 * and playerId are nullable, so a key that is missing or null in the payload arrives as null. The
 * class also implements CacheModel and Serializable, which lets instances pass through that
 * interface and Java serialization.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.PrestigeCondition
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * Both constructors list the same 55 leading parameters in the same order, and the second inserts
 * troops, a map keyed by Int, right after target. Each passes those leading values to this(...) by
 * position and only time, playerId and _id by name. Positional arguments bind by place, so adding,
 * removing or reordering a leading parameter must be matched in both argument lists. Otherwise
 * values of the same type, such as the many Int? fields, would land in the wrong slot without a
 * compile error. time and playerId are non-null types, so Kotlin rejects a null for either at the
 * call.
 */
class ReportBody : CacheModel, Serializable {

    // Creator without "troops": the omitted fields keep their default values.
    constructor(@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceId") sourceId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceName") sourceName:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourcePlayerId") sourcePlayerId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourcePlayerName") sourcePlayerName:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceKingdomId") sourceKingdomId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceKingdomTag") sourceKingdomTag:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="won") won:Boolean?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="loot") loot:List<Loot>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="originalTroops") originalTroops:Map<Int,Int>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="tribeId") tribeId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="xp") xp:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="hp") hp:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceTribeId") sourceTribeId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destName") destName:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destId") destId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="targetsTotal") targetsTotal:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="targetsFinished") targetsFinished:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="outcome") outcome:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="targets") targets:List<Targets>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destType") destType:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destPlayerId") destPlayerId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destPlayerName") destPlayerName:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destKingdomId") destKingdomId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destKingdomTag") destKingdomTag:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destTribeId") destTribeId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destX") destX:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destY") destY:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="attackType") attackType:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="troopId") troopId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="capacity") capacity:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="bounty") bounty:Resources?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="ownRole") ownRole:IntegerOrString?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="otherKingdomId") otherKingdomId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="farmlistHeader") farmlistHeader:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="treasures") treasures:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="victoryPoints") victoryPoints:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="victoryPointsCap") victoryPointsCap:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="duration") duration:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="supply") supply:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="tributeBounty") tributeBounty:Resources?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="stolenGoods") stolenGoods: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="peaceType") peaceType:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="currentWeekPrestige") currentWeekPrestige:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="stars") stars:LevelAndStars?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="globalPrestige") globalPrestige:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="displayType") displayType:DisplayType?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="weekStartDate") weekStartDate:TravianDate?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="weekEndDate") weekEndDate:TravianDate?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="rankingConditions") rankingConditions:List<PrestigeCondition>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="conditions") conditions:List<PrestigeCondition>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="totalFulfilled") totalFulfilled:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="medals") medals:List<Medals>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="successType") successType:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="task") task:RobberCamp.RobberCampTask?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="target") target:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="time") time: TravianDate,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="playerId") playerId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints, victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars, globalPrestige, displayType, weekStartDate, weekEndDate, rankingConditions, conditions, totalFulfilled, medals, successType, task, target, time = time, playerId = playerId, _id = id)

    // Creator with "troops": the other omitted fields keep their default values.
    constructor(@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceId") sourceId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceName") sourceName:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourcePlayerId") sourcePlayerId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourcePlayerName") sourcePlayerName:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceKingdomId") sourceKingdomId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceKingdomTag") sourceKingdomTag:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="won") won:Boolean?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="loot") loot:List<Loot>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="originalTroops") originalTroops:Map<Int, Int>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="tribeId") tribeId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="xp") xp:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="hp") hp: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="sourceTribeId") sourceTribeId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destName") destName: String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destId") destId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="targetsTotal") targetsTotal:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="targetsFinished") targetsFinished:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="outcome") outcome:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="targets") targets:List<Targets>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destType") destType:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destPlayerId") destPlayerId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destPlayerName") destPlayerName:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destKingdomId") destKingdomId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destKingdomTag") destKingdomTag:String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destTribeId") destTribeId:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destX") destX:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="destY") destY:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="attackType") attackType:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="troopId") troopId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="capacity") capacity:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="bounty") bounty: Resources?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="ownRole") ownRole: IntegerOrString?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="otherKingdomId") otherKingdomId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="farmlistHeader") farmlistHeader: String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="treasures") treasures:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="victoryPoints") victoryPoints:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="victoryPointsCap") victoryPointsCap:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="duration") duration:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="supply") supply:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="tributeBounty") tributeBounty:Resources?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="stolenGoods") stolenGoods: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="peaceType") peaceType: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="currentWeekPrestige") currentWeekPrestige: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="stars") stars: LevelAndStars?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="globalPrestige") globalPrestige: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="displayType") displayType: DisplayType?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="weekStartDate") weekStartDate: TravianDate?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="weekEndDate") weekEndDate: TravianDate?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="rankingConditions") rankingConditions:List<PrestigeCondition>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="conditions") conditions:List<PrestigeCondition>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="totalFulfilled") totalFulfilled:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="medals") medals:List<Medals>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="successType") successType:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="task") task: RobberCamp.RobberCampTask?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="target") target:Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="troops") troops: Map<Int, Troops>?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="time") time: TravianDate,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="playerId") playerId:Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value="_id")  id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints, victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige, stars, globalPrestige, displayType, weekStartDate, weekEndDate, rankingConditions, conditions, totalFulfilled, medals, successType, task, target, troops, time = time, playerId = playerId, _id = id)

}
