/*
 * Holds the decoded body of one game report as a single immutable value whose fields are mostly
 * optional, so each kind of report fills only the fields it uses and leaves the rest null. Only
 * time and playerId must always be given. The class extends CacheModel and is Serializable, and it
 * defines value equality and a matching hash over every field, including the optional _id. These
 * two methods must cover the same set of fields so that equal reports always land in the same hash
 * bucket. A field added to the constructor must therefore be added to both methods.
 */
package com.telvinex.traviankingdoms.model.gen.report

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
 * Every parameter except time and playerId defaults to null, so callers can use named arguments
 * and pass only the fields a given report carries. The _id parameter is a plain constructor
 * argument, not a property, and it becomes a property in the class body.
 */
class ReportBody(
        val sourceId: Int? = null,
        val sourceName: String? = null,
        val sourcePlayerId: Int? = null,
        val sourcePlayerName: String? = null,
        val sourceKingdomId: Int? = null,
        val sourceKingdomTag: String? = null,
        val won: Boolean? = null,
        val loot: List<Loot>? = null,
        val originalTroops: Map<Int, Int>? = null,
        val tribeId: Int? = null,
        val xp: Int? = null,
        val hp: Int? = null,
        val sourceTribeId: Int? = null,
        val destName: String? = null,
        val destId: Int? = null,
        val targetsTotal: Int? = null,
        val targetsFinished: Int? = null,
        val outcome: Int? = null,
        val targets: List<Targets>? = null,
        val destType: Int? = null,
        val destPlayerId: Int? = null,
        val destPlayerName: String? = null,
        val destKingdomId: Int? = null,
        val destKingdomTag: String? = null,
        val destTribeId: Int? = null,
        val destX: Int? = null,
        val destY: Int? = null,
        val attackType: Int? = null,
        val troopId: Int? = null,
        val capacity: Int? = null,
        val bounty: Resources? = null,
        val ownRole: IntegerOrString? = null,
        val otherKingdomId: Int? = null,
        val farmlistHeader: String? = null,
        val treasures: Int? = null,
        val victoryPoints: Int? = null,
        val victoryPointsCap: Int? = null,
        val duration: Int? = null,
        val supply: Int? = null,
        val tributeBounty: Resources? = null,
        val stolenGoods: Int? = null,
        val peaceType: Int? = null,
        val currentWeekPrestige: Int? = null,
        val stars: LevelAndStars? = null,
        val globalPrestige: Int? = null,
        val displayType: DisplayType? = null,
        val weekStartDate: TravianDate? = null,
        val weekEndDate: TravianDate? = null,
        val rankingConditions: List<PrestigeCondition>? = null,
        val conditions: List<PrestigeCondition>? = null,
        val totalFulfilled: Int? = null,
        val medals: List<Medals>? = null,
        val successType: Int? = null,
        val task: RobberCamp.RobberCampTask? = null,
        val target: Int? = null,
        val troops: Map<Int, Troops>? = null,
        val minContribution: Int? = null,
        val maxContribution: Int? = null,
        val contributions: Map<Int, Contributions>? = null,
        val rewards: Map<Int, Rewards>? = null,
        val resources: Resources? = null,
        val time: TravianDate,
        val playerId: Int,
        val modules: List<ReportModule>? = null,
        _id: ReportId? = null) : CacheModel(), Serializable {

    // This stores the optional _id argument as a read-only property, so _id is set once at
    // construction, like every other field. equals and hashCode both include it, so two reports
    // with identical content but different ids are not equal.
    val _id: ReportId? = _id

    // Two reports are equal only when every field matches. Each comparison uses Kotlin's null-safe
    // ==, so two nulls count as equal, and a null never equals a non-null value. The method
    // returns false at the first field that differs, and it never calls super.equals, so any state
    // held by CacheModel plays no part.
    override fun equals(other: Any?): Boolean {
        // Comparing an object with itself returns true at once, without walking the field list.
        if (this === other) return true

        // Any object that is not a ReportBody, including null, is unequal. The smart cast that
        // follows lets every later line read other's fields directly.
        if (other !is ReportBody) return false

        if (sourceId != other.sourceId) return false
        if (sourceName != other.sourceName) return false
        if (sourcePlayerId != other.sourcePlayerId) return false
        if (sourcePlayerName != other.sourcePlayerName) return false
        if (sourceKingdomId != other.sourceKingdomId) return false
        if (sourceKingdomTag != other.sourceKingdomTag) return false
        if (won != other.won) return false
        // The list and map fields such as loot and originalTroops compare with their own equals.
        // For standard Kotlin collections that is element by element and order-sensitive for
        // lists, so the result depends on how the element types define equality.
        if (loot != other.loot) return false
        if (originalTroops != other.originalTroops) return false
        if (tribeId != other.tribeId) return false
        if (xp != other.xp) return false
        if (hp != other.hp) return false
        if (sourceTribeId != other.sourceTribeId) return false
        if (destName != other.destName) return false
        if (destId != other.destId) return false
        if (targetsTotal != other.targetsTotal) return false
        if (targetsFinished != other.targetsFinished) return false
        if (outcome != other.outcome) return false
        if (targets != other.targets) return false
        if (destType != other.destType) return false
        if (destPlayerId != other.destPlayerId) return false
        if (destPlayerName != other.destPlayerName) return false
        if (destKingdomId != other.destKingdomId) return false
        if (destKingdomTag != other.destKingdomTag) return false
        if (destTribeId != other.destTribeId) return false
        if (destX != other.destX) return false
        if (destY != other.destY) return false
        if (attackType != other.attackType) return false
        if (troopId != other.troopId) return false
        if (capacity != other.capacity) return false
        if (bounty != other.bounty) return false
        // ownRole is an IntegerOrString, so this check relies on that type's own equals to decide
        // whether two roles match.
        if (ownRole != other.ownRole) return false
        if (otherKingdomId != other.otherKingdomId) return false
        if (farmlistHeader != other.farmlistHeader) return false
        if (treasures != other.treasures) return false
        if (victoryPoints != other.victoryPoints) return false
        if (victoryPointsCap != other.victoryPointsCap) return false
        if (duration != other.duration) return false
        if (supply != other.supply) return false
        if (tributeBounty != other.tributeBounty) return false
        if (stolenGoods != other.stolenGoods) return false
        if (peaceType != other.peaceType) return false
        if (currentWeekPrestige != other.currentWeekPrestige) return false
        if (stars != other.stars) return false
        if (globalPrestige != other.globalPrestige) return false
        if (displayType != other.displayType) return false
        if (weekStartDate != other.weekStartDate) return false
        if (weekEndDate != other.weekEndDate) return false
        if (rankingConditions != other.rankingConditions) return false
        if (conditions != other.conditions) return false
        if (totalFulfilled != other.totalFulfilled) return false
        if (medals != other.medals) return false
        if (successType != other.successType) return false
        if (task != other.task) return false
        if (target != other.target) return false
        if (troops != other.troops) return false
        if (minContribution != other.minContribution) return false
        if (maxContribution != other.maxContribution) return false
        if (contributions != other.contributions) return false
        if (rewards != other.rewards) return false
        if (resources != other.resources) return false
        // time is non-nullable, so this check never sees a null, while the nullable fields on
        // either side of it do.
        if (time != other.time) return false
        // playerId is a non-null Int, so this comparison is by numeric value.
        if (playerId != other.playerId) return false
        if (modules != other.modules) return false
        // The id is checked last, so two reports differ here only when all their content matches
        // but their ids do not.
        if (_id != other._id) return false

        // All the fields matched, so the two reports are equal.
        return true
    }

    // The hash is built by the usual fold: start from the first field's hash, then repeat result =
    // 31 * result + next field's hash. A null field adds 0. For example, sourceId = 5 and
    // sourceName = null give 5, then 31 * 5 + 0 = 155, and the fold continues from there. Int
    // arithmetic wraps silently on overflow, which is harmless because only consistency with
    // equals matters.
    override fun hashCode(): Int {
        // The fold is seeded with sourceId's hash, or with 0 when it is null, rather than with a
        // constant.
        var result = sourceId?.hashCode() ?: 0
        result = 31 * result + (sourceName?.hashCode() ?: 0)
        result = 31 * result + (sourcePlayerId?.hashCode() ?: 0)
        result = 31 * result + (sourcePlayerName?.hashCode() ?: 0)
        result = 31 * result + (sourceKingdomId?.hashCode() ?: 0)
        result = 31 * result + (sourceKingdomTag?.hashCode() ?: 0)
        result = 31 * result + (won?.hashCode() ?: 0)
        result = 31 * result + (loot?.hashCode() ?: 0)
        result = 31 * result + (originalTroops?.hashCode() ?: 0)
        result = 31 * result + (tribeId?.hashCode() ?: 0)
        result = 31 * result + (xp?.hashCode() ?: 0)
        result = 31 * result + (hp?.hashCode() ?: 0)
        result = 31 * result + (sourceTribeId?.hashCode() ?: 0)
        result = 31 * result + (destName?.hashCode() ?: 0)
        result = 31 * result + (destId?.hashCode() ?: 0)
        result = 31 * result + (targetsTotal?.hashCode() ?: 0)
        result = 31 * result + (targetsFinished?.hashCode() ?: 0)
        result = 31 * result + (outcome?.hashCode() ?: 0)
        result = 31 * result + (targets?.hashCode() ?: 0)
        result = 31 * result + (destType?.hashCode() ?: 0)
        result = 31 * result + (destPlayerId?.hashCode() ?: 0)
        result = 31 * result + (destPlayerName?.hashCode() ?: 0)
        result = 31 * result + (destKingdomId?.hashCode() ?: 0)
        result = 31 * result + (destKingdomTag?.hashCode() ?: 0)
        result = 31 * result + (destTribeId?.hashCode() ?: 0)
        result = 31 * result + (destX?.hashCode() ?: 0)
        result = 31 * result + (destY?.hashCode() ?: 0)
        result = 31 * result + (attackType?.hashCode() ?: 0)
        result = 31 * result + (troopId?.hashCode() ?: 0)
        result = 31 * result + (capacity?.hashCode() ?: 0)
        result = 31 * result + (bounty?.hashCode() ?: 0)
        result = 31 * result + (ownRole?.hashCode() ?: 0)
        result = 31 * result + (otherKingdomId?.hashCode() ?: 0)
        result = 31 * result + (farmlistHeader?.hashCode() ?: 0)
        result = 31 * result + (treasures?.hashCode() ?: 0)
        result = 31 * result + (victoryPoints?.hashCode() ?: 0)
        result = 31 * result + (victoryPointsCap?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (supply?.hashCode() ?: 0)
        result = 31 * result + (tributeBounty?.hashCode() ?: 0)
        result = 31 * result + (stolenGoods?.hashCode() ?: 0)
        result = 31 * result + (peaceType?.hashCode() ?: 0)
        result = 31 * result + (currentWeekPrestige?.hashCode() ?: 0)
        result = 31 * result + (stars?.hashCode() ?: 0)
        result = 31 * result + (globalPrestige?.hashCode() ?: 0)
        result = 31 * result + (displayType?.hashCode() ?: 0)
        result = 31 * result + (weekStartDate?.hashCode() ?: 0)
        result = 31 * result + (weekEndDate?.hashCode() ?: 0)
        result = 31 * result + (rankingConditions?.hashCode() ?: 0)
        result = 31 * result + (conditions?.hashCode() ?: 0)
        result = 31 * result + (totalFulfilled?.hashCode() ?: 0)
        result = 31 * result + (medals?.hashCode() ?: 0)
        result = 31 * result + (successType?.hashCode() ?: 0)
        result = 31 * result + (task?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (troops?.hashCode() ?: 0)
        result = 31 * result + (minContribution?.hashCode() ?: 0)
        result = 31 * result + (maxContribution?.hashCode() ?: 0)
        result = 31 * result + (contributions?.hashCode() ?: 0)
        result = 31 * result + (rewards?.hashCode() ?: 0)
        result = 31 * result + (resources?.hashCode() ?: 0)
        // time cannot be null, so its hashCode is called directly with no null fallback.
        result = 31 * result + time.hashCode()
        // An Int's hash is its own value, so playerId is added as it is. For example, with result
        // 155 and playerId 7, this step gives 31 * 155 + 7 = 4812.
        result = 31 * result + playerId
        result = 31 * result + (modules?.hashCode() ?: 0)
        // Mixing in _id keeps the hash aligned with equals, which also compares ids.
        result = 31 * result + (_id?.hashCode() ?: 0)
        // The order of the fields changes the value, so reordering these lines changes the hashes
        // but still keeps them consistent with equals.
        return result
    }}
