/*
 * Holds the body of one game report as a single flat, immutable value that Jackson fills from JSON
 * through the constructor parameters. Each report kind uses only some of the fields, and any field
 * missing from the JSON stays null through its default. Every property is marked WRITE_ONLY, so
 * Jackson reads it when deserializing but leaves it out when the object is serialized back to
 * JSON. Because all fields are vals, an instance never changes after construction, and it can be
 * handled as a CacheModel or through Java serialization.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access as ACCESS
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.PrestigeCondition
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.types.IntegerOrResources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class ReportBody @JvmOverloads constructor(
    @param:JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) val sourceId: Int? = null,
    @param:JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) val sourceName: String? = null,
    @param:JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) val sourcePlayerId: Int? = null,
    @param:JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) val sourcePlayerName: String? = null,
    @param:JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) val sourceKingdomId: Int? = null,
    @param:JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) val sourceKingdomTag: String? = null,
    @param:JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) val won: Boolean? = null,
    @param:JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) val loot: List<Loot>? = null,
    @param:JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) val originalTroops: Map<Int, Int>? = null,
    @param:JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int? = null,
    @param:JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) val xp: Int? = null,
    @param:JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) val hp: Int? = null,
    @param:JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) val sourceTribeId: Int? = null,
    @param:JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) val destName: String? = null,
    @param:JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) val destId: Int? = null,
    @param:JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) val targetsTotal: Int? = null,
    @param:JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) val targetsFinished: Int? = null,
    @param:JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) val outcome: Int? = null,
    @param:JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) val targets: List<Targets>? = null,
    @param:JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) val destType: Int? = null,
    @param:JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) val destPlayerId: Int? = null,
    @param:JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) val destPlayerName: String? = null,
    @param:JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) val destKingdomId: Int? = null,
    @param:JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) val destKingdomTag: String? = null,
    @param:JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) val destTribeId: Int? = null,
    @param:JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) val destX: Int? = null,
    @param:JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) val destY: Int? = null,
    @param:JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) val attackType: Int? = null,
    @param:JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) val troopId: Int? = null,
    @param:JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) val capacity: Int? = null,
    @param:JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY) val bounty: Resources? = null,
    @param:JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) val ownRole: IntegerOrString? = null,
    @param:JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) val otherKingdomId: Int? = null,
    @param:JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) val farmlistHeader: String? = null,
    @param:JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) val treasures: Int? = null,
    @param:JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY) val victoryPoints: Int? = null,
    @param:JsonProperty(value = "victoryPointsCap", access = JsonProperty.Access.WRITE_ONLY) val victoryPointsCap: Int? = null,
    @param:JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) val duration: Int? = null,
    @param:JsonProperty(value = "supply", access = JsonProperty.Access.WRITE_ONLY) val supply: Int? = null,
    @param:JsonProperty(value = "tributeBounty", access = JsonProperty.Access.WRITE_ONLY) val tributeBounty: Resources? = null,
    @param:JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY) val stolenGoods: Int? = null,
    @param:JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) val peaceType: Int? = null,
    @param:JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) val currentWeekPrestige: Int? = null,
    @param:JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) val stars: LevelAndStars? = null,
    @param:JsonProperty(value = "globalPrestige", access = JsonProperty.Access.WRITE_ONLY) val globalPrestige: Int? = null,
    @param:JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) val displayType: DisplayType? = null,
    @param:JsonProperty(value = "weekStartDate", access = JsonProperty.Access.WRITE_ONLY) val weekStartDate: TravianDate? = null,
    @param:JsonProperty(value = "weekEndDate", access = JsonProperty.Access.WRITE_ONLY) val weekEndDate: TravianDate? = null,
    @param:JsonProperty(value = "rankingConditions", access = JsonProperty.Access.WRITE_ONLY) val rankingConditions: List<PrestigeCondition>? = null,
    @param:JsonProperty(value = "conditions", access = JsonProperty.Access.WRITE_ONLY) val conditions: List<PrestigeCondition>? = null,
    @param:JsonProperty(value = "totalFulfilled", access = JsonProperty.Access.WRITE_ONLY) val totalFulfilled: Int? = null,
    @param:JsonProperty(value = "medals", access = JsonProperty.Access.WRITE_ONLY) val medals: List<Medals>? = null,
    @param:JsonProperty(value = "successType", access = JsonProperty.Access.WRITE_ONLY) val successType: Int? = null,
    @param:JsonProperty(value = "task", access = JsonProperty.Access.WRITE_ONLY) val task: RobberCamp.RobberCampTask? = null,
    @param:JsonProperty(value = "target", access = JsonProperty.Access.WRITE_ONLY) val target: Int? = null,
    @param:JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) val troops: Map<Int, Troops>? = null,
    @param:JsonProperty(value = "minContribution", access = JsonProperty.Access.WRITE_ONLY) val minContribution: Int? = null,
    @param:JsonProperty(value = "maxContribution", access = JsonProperty.Access.WRITE_ONLY) val maxContribution: Int? = null,
    @param:JsonProperty(value = "contributions", access = JsonProperty.Access.WRITE_ONLY) val contributions: Map<Int, Contributions>? = null,
    @param:JsonProperty(value = "rewards", access = JsonProperty.Access.WRITE_ONLY) val rewards: Map<Int, Rewards>? = null,
    @param:JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY) val resources: Resources? = null,
    @param:JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) val time: TravianDate,
    @param:JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
    @param:JsonProperty(value = "modules", access = JsonProperty.Access.WRITE_ONLY) val modules: List<ReportModule>? = null,
    @param:JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) val _id: ReportId?
) : CacheModel(), Serializable {
    data class Loot @JvmOverloads constructor(
        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        val type: Int? = null,
        @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
        val amount: IntegerOrResources? = null,
        @JsonProperty(value = "subType", access = JsonProperty.Access.WRITE_ONLY)
        val subType: Int? = null,
        @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY)
        val resources: Resources? = null,
        @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
        val treasures: Int? = null,
        @JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY)
        val stolenGoods: Int? = null
    ) : Serializable
    /**
     * Medals has no defaults, so prestige, type and rank must all be supplied whenever it is
     * constructed. As with Loot, WRITE_ONLY means the three values are accepted from JSON but
     * dropped when the object is serialized. Being a data class, two medals with equal prestige,
     * type and rank are equal and hash alike.
     */
    data class Medals (
        @JsonProperty(value = "prestige", access = JsonProperty.Access.WRITE_ONLY)
        val prestige: Int,
        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        val type: Int,
        @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY)
        val rank: Int
    ) : Serializable
    /**
     * Contributions is the value type of the contributions map and pairs a value with its arrival
     * time. Both parameters are non-null Kotlin types with no defaults, so each must be given a
     * real value at construction. Like the other nested types, it is read from JSON but its fields
     * are omitted on output.
     */
    data class Contributions (
        @JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY)
        val value: Int,
        @JsonProperty(value = "arrival", access = JsonProperty.Access.WRITE_ONLY)
        val arrival: TravianDate
    ) : Serializable

    /**
     * Only stolenGoods is optional here and defaults to null when absent; resources and treasures
     * are required constructor arguments.
     */
    data class Rewards(

         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "resources")    val    resources: Resources,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "treasures")    val    treasures: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "stolenGoods")    val    stolenGoods: Int? = null,
                    ): Serializable

    /**
     * capturedTroops, enemyTroops and diedEnemyTroops may be null, and the enemy maps nest one
     * Int-keyed map inside another.
     */
    data class Targets(

         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "destVillageId")    val    destVillageId: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "sentTroops")    val    sentTroops: Map<Int, Int>,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "diedTroops")    val    diedTroops: Map<Int, Int>,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "capturedTroops")    val    capturedTroops: Map<Int, Int>?,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "enemyTroops")    val    enemyTroops: Map<Int, Map<Int, Int>>?,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "diedEnemyTroops")    val    diedEnemyTroops: Map<Int, Map<Int, Int>>?,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "arrivalTime")    val    arrivalTime: TravianDate,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "lootedRes")    val    lootedRes: Resources,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "lootedResSum")    val    lootedResSum: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "carryCapacity")    val    carryCapacity: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "farmListEntryId")    val    farmListEntryId: Int,
                    ): Serializable
}
