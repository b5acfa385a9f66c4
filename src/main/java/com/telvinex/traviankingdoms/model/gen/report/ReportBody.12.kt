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

// Report body read from its JSON properties.
class ReportBody @JvmOverloads constructor(

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") val sourceId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") val sourceName: String? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") val sourcePlayerId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") val sourcePlayerName: String? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") val sourceKingdomId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") val sourceKingdomTag: String? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") val won: Boolean? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") val loot: List<Loot>? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") val originalTroops: Map<Int, Int>? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") val tribeId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") val xp: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") val hp: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") val sourceTribeId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") val destName: String? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") val destId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") val targetsTotal: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") val targetsFinished: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") val outcome: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") val targets: List<Targets>? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") val destType: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") val destPlayerId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") val destPlayerName: String? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") val destKingdomId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") val destKingdomTag: String? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") val destTribeId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") val destX: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") val destY: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") val attackType: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") val troopId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") val capacity: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") val bounty: Resources? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") val ownRole: IntegerOrString? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") val otherKingdomId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") val farmlistHeader: String? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") val treasures: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") val victoryPoints: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") val victoryPointsCap: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration") val duration: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply") val supply: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") val tributeBounty: Resources? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods") val stolenGoods: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") val peaceType: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") val currentWeekPrestige: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") val stars: LevelAndStars? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") val globalPrestige: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") val displayType: DisplayType? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") val weekStartDate: TravianDate? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") val weekEndDate: TravianDate? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rankingConditions") val rankingConditions: List<PrestigeCondition>? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "conditions") val conditions: List<PrestigeCondition>? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "totalFulfilled") val totalFulfilled: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "medals") val medals: List<Medals>? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "successType") val successType: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "task") val task: RobberCamp.RobberCampTask? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "target") val target: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops") val troops: Map<Int, Troops>? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "minContribution") val minContribution: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxContribution") val maxContribution: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") val time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") val id: ReportId

) : CacheModel(), Serializable
