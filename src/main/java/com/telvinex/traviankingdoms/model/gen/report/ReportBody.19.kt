/*
 * Models the body of a game report as one flat object that every report kind shares, so almost all
 * fields are nullable and only those matching the report's kind carry values. Three nested value
 * types describe list and map entries (loot items, medals, contributions). Their fields are marked
 * write-only for Jackson, so they are filled from incoming JSON but left out when the object is
 * written back to JSON. The outer and nested classes all implement Serializable, and the outer
 * class also extends CacheModel, whose playerId it overrides.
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
import com.telvinex.traviankingdoms.model.types.IntegerOrResources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * ReportBody is not a data class, so no content-based equals or hashCode is generated here, and
 * two bodies with identical fields compare by whatever CacheModel or Object defines. Because it is
 * Serializable, every value held in its fields must be serializable too, which is why the nested
 * classes implement Serializable. A non-serializable field value would make Java serialization
 * fail with NotSerializableException.
 */
class ReportBody : CacheModel(), Serializable {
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
     * Source village/player ID
     */
    val sourceId: Int?
    /**
     * Source village/player name (if player lookup was skipped)
     */
    val sourceName: String?
    /**
     * Source player's ID
     */
    val sourcePlayerId: Int?
    /**
     * Source player's name
     */
    val sourcePlayerName: String?
    /**
     * Source player's kingdom ID
     */
    val sourceKingdomId: Int?
    /**
     * Source player's kingdom TAG
     */
    val sourceKingdomTag: String?
    /**
     * Does the source player has won or lost the battle
     */
    val won: Boolean?
    /**
     * Loot object
     */
    val loot: List<Loot>?
    /**
     * Original troops count by type IDs.
     * This gives initial counts in order to be able to show the "losses/survivors" list.
     */
    val originalTroops: Map<Int?, Int?>?
    /**
     * Source player's tribe
     */
    val tribeId: Int?
    /**
     * Source player's hero's XP
     */
    val xp: Int?
    /**
     * Source player's hero's HP
     */
    val hp: Int?
    /**
     * Source player's tribe.
     */
    val sourceTribeId: Int?
    /**
     * Destination village name (if lookup is skipped)
     */
    val destName: String?
    /**
     * Destination village ID (if lookup is skipped)
     */
    val destId: Int?
    /**
     * Number of total targets. Only when destType is set and sent troops have mixed targets
     */
    val targetsTotal: Int?
    /**
     * Number of finished targets. Only when destType is set and sent troops have mixed targets
     */
    val targetsFinished: Int?
    val outcome: Int?
    val targets: List<Targets>?
    /**
     * Destination village type. In case whole attack gone to one target
     */
    val destType: Int?
    /**
     * Destination player's ID
     */
    val destPlayerId: Int?
    /**
     * Destination player's name
     */
    val destPlayerName: String?
    /**
     * Destination player's kingdom ID
     */
    val destKingdomId: Int?
    /**
     * Destination player's kingdom TAG
     */
    val destKingdomTag: String?
    /**
     * Destination player's tribe.
     */
    val destTribeId: Int?
    /**
     * X coordinate of the destination village
     */
    val destX: Int?
    /**
     * Y coordinate of the destination village
     */
    val destY: Int?
    val attackType: Int?
    /**
     * Troop ID used to get bounty.
     */
    val troopId: Int?
    /**
     * Troops capacity to get bounty
     */
    val capacity: Int?
    val bounty: Resources?
    /**
     * String when gaining troops from outside of kingdoms
     */
    val ownRole: IntegerOrString?
    /**
     * Other side's kingdom ID
     */
    val otherKingdomId: Int?
    /**
     * String to display when commands moved under farmlist action
     */
    val farmlistHeader: String?
    /**
     * Number of treasures seized
     */
    val treasures: Int?
    /**
     * Amount of victory points the attack will allow that player to attain.
     */
    val victoryPoints: Int?
    /**
     * If a player has hit the cap, this value has a non-zero value
     */
    val victoryPointsCap: Int?
    val duration: Int?
    val supply: Int?
    /**
     * Amount of bounty that will be given as tribute
     */
    val tributeBounty: Resources?
    /**
     * Total resources stolen from a specific target count
     *
     */
    val stolenGoods: Int?
    /**
     * PEACE_TYPE_ALLY | PEACE_TYPE_NAP | PEACE_TYPE_WAR | PEACE_TYPE_MAX
     */
    val peaceType: Int?
    /**
     * Prestige points for use in the current week
     */
    val currentWeekPrestige: Int?
    /**
     * Num stars for this token that player got (or 0 if not gained)
     */
    val stars: LevelAndStars?
    /**
     * Global prestige points for use in players global rank
     */
    val globalPrestige: Int?
    val displayType: DisplayType?
    /**
     * Start date of current week prestige [currently of PRESTIGE_WEEK_PANEL_ID]
     */
    val weekStartDate: TravianDate?
    /**
     * End date of current week prestige [currently of PRESTIGE_WEEK_PANEL_ID]
     */
    val weekEndDate: TravianDate?
    /**
     * Ranking conditions
     */
    val rankingConditions: List<PrestigeCondition>?
    /**
     * Prestige points condition achieved
     *
     */
    val conditions: List<PrestigeCondition>?
    /**
     * total conditions achieved within a week (only shown for PRESTIGE_WEEK_PANEL_ID)
     */
    val totalFulfilled: Int?
    /**
     * for featured competition report list of medals achieved
     */
    val medals: List<Medals>?
    /**
     * 0 = goal successful, 1 = reject, 2 = approve
     */
    val successType: Int?
    val task: RobberCamp.RobberCampTask?
    /**
     * Target level of the camp
     */
    val target: Int?
    val troops: Map<Int?, Troops?>?
    val minContribution: Int?
    val maxContribution: Int?
    val contributions: Map<Int?, Contributions?>?
    val rewards: Map<Int?, Rewards?>?
    val resources: Resources?
    /**
     * Report's timestamp
     */
    val time: TravianDate
    /**
     * playerId overrides the CacheModel property and, unlike most fields here, is a non-null Int,
     * as is time above. Code reading a ReportBody can rely on both being present, while every
     * other field may be null and must be checked before use.
     */
    override val playerId: Int
    /**
     * Report's body parts
     */
    open val modules: List<ReportModule>?
    val _id: ReportId?





    override fun toString(): String {
        // Builds the text by hand from every property in declaration order, since a plain class
        // gets no generated toString. A property added to the class does not appear here unless
        // this template is updated too. Null fields print as the word null. Nested values use
        // their own toString, so Loot, Medals and Contributions entries print in data-class form,
        // for example Medals(prestige=5, type=1, rank=2).
        return "ReportBody(sourceId=$sourceId, sourceName=$sourceName, sourcePlayerId=$sourcePlayerId, sourcePlayerName=$sourcePlayerName, sourceKingdomId=$sourceKingdomId, sourceKingdomTag=$sourceKingdomTag, won=$won, loot=$loot, originalTroops=$originalTroops, tribeId=$tribeId, xp=$xp, hp=$hp, sourceTribeId=$sourceTribeId, destName=$destName, destId=$destId, targetsTotal=$targetsTotal, targetsFinished=$targetsFinished, outcome=$outcome, targets=$targets, destType=$destType, destPlayerId=$destPlayerId, destPlayerName=$destPlayerName, destKingdomId=$destKingdomId, destKingdomTag=$destKingdomTag, destTribeId=$destTribeId, destX=$destX, destY=$destY, attackType=$attackType, troopId=$troopId, capacity=$capacity, bounty=$bounty, ownRole=$ownRole, otherKingdomId=$otherKingdomId, farmlistHeader=$farmlistHeader, treasures=$treasures, victoryPoints=$victoryPoints, victoryPointsCap=$victoryPointsCap, duration=$duration, supply=$supply, tributeBounty=$tributeBounty, stolenGoods=$stolenGoods, peaceType=$peaceType, currentWeekPrestige=$currentWeekPrestige, stars=$stars, globalPrestige=$globalPrestige, displayType=$displayType, weekStartDate=$weekStartDate, weekEndDate=$weekEndDate, rankingConditions=$rankingConditions, conditions=$conditions, totalFulfilled=$totalFulfilled, medals=$medals, successType=$successType, task=$task, target=$target, troops=$troops, minContribution=$minContribution, maxContribution=$maxContribution, contributions=$contributions, rewards=$rewards, resources=$resources, time=$time, playerId=$playerId, modules=$modules, _id=$_id)"
    }


}
