/*
 * Holds the body of a game report as one flat, immutable record that Jackson fills from JSON, with
 * every key mapped to a constructor parameter of the same name. Each report carries only a subset
 * of these keys. Any key missing from the payload leaves its nullable field null, so readers must
 * null-check before use. Nested report parts such as loot, targets, medals, contributions, rewards
 * and modules come in as their own types. The record extends CacheModel and is Serializable, so it
 * can be kept in the cache and handed across Java serialization without being turned back into
 * JSON.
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
 * WRITE_ONLY on every property lets Jackson set the value while reading JSON but leaves it out
 * when the object is written back out, so serializing a ReportBody with Jackson does not reproduce
 * these keys. Only time and playerId are non-null, so a payload that lacks them or gives them as
 * null cannot be built into this class. Map keys typed Int, as in originalTroops, troops,
 * contributions and rewards, arrive as JSON object keys and must parse as integers; a key of 3
 * maps to entry 3. Java serialization also needs each nested value type to be Serializable when
 * the object is written.
 */
data class ReportBody(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") val sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") val sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") val sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") val sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") val sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") val sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") val won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") val loot: List<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") val originalTroops: Map<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") val tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") val xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") val hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") val sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") val destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") val destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") val targetsTotal: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") val targetsFinished: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") val outcome: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") val targets: List<Targets>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") val destType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") val destPlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") val destPlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") val destKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") val destKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") val destTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") val destX: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") val destY: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") val attackType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") val troopId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") val capacity: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") val bounty: Resources?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") val ownRole: IntegerOrString?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") val otherKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") val farmlistHeader: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") val treasures: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") val victoryPoints: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") val victoryPointsCap: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration") val duration: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply") val supply: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") val tributeBounty: Resources?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods") val stolenGoods: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") val peaceType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") val currentWeekPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") val stars: LevelAndStars?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") val globalPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") val displayType: DisplayType?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") val weekStartDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") val weekEndDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rankingConditions") val rankingConditions: List<PrestigeCondition>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "conditions") val conditions: List<PrestigeCondition>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "totalFulfilled") val totalFulfilled: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "medals") val medals: List<Medals>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "successType") val successType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "task") val task: RobberCamp.RobberCampTask?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "target") val target: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops") val troops: Map<Int, Troops>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "minContribution") val minContribution: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxContribution") val maxContribution: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "contributions") val contributions: Map<Int, Contributions>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rewards") val rewards: Map<Int, Rewards>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resources") val resources: Resources?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") val time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "modules") val modules: List<ReportModule>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") val _id: ReportId?
) : CacheModel(), Serializable
