/*
 * Holds the decoded body of a report as one flat object that Jackson builds through the annotated
 * constructor, mapping each JSON key to a mutable property with a Val suffix. Every property is
 * marked WRITE_ONLY, so Jackson fills it when reading JSON but leaves it out when the object is
 * written back to JSON. Nearly all properties default to null, so one class serves bodies of
 * different shapes: keys absent from a given payload stay null, and callers must null-check each
 * one before use. Only time, playerId and _id have no default and must always be supplied. The
 * class adds no behaviour of its own; it extends CacheModel, implements Serializable, and code
 * reads or replaces the public properties directly.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY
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
 * The body is empty, so all state lives in the constructor properties. They are var, so a holder
 * can be changed after decoding, for example by setting a field that the payload left null.
 * Several JSON keys map to property names that differ from them: task becomes robberCampTaskVal,
 * target becomes targetIdVal, troops becomes originalRobberCampTroopsVal and _id becomes idVal, so
 * trace a field by its JSON key string. Map fields such as originalTroops, contributions and
 * rewards are keyed by Int, so JSON object keys, which are always text, are converted to integers
 * during decoding.
 */
class ReportBody
/**
 * JsonCreator makes Jackson call this constructor with the values it reads, matched by the
 * JsonProperty names, rather than setting fields after construction. JvmOverloads adds Java
 * overloads that omit defaulted parameters from the last one backwards, yet time, playerId and _id
 * stay in every overload because they have no default. time is a non-null TravianDate, so a null
 * value for it fails the constructor's parameter check instead of producing a half-built report.
 * _id is nullable and may be passed as null even though it has no default.
 */
@JsonCreator
@JvmOverloads
constructor(
		@JsonProperty(value = "sourceId", access = WRITE_ONLY) var sourceIdVal: Int? = null,
		@JsonProperty(value = "sourceName", access = WRITE_ONLY) var sourceNameVal: String? = null,
		@JsonProperty(value = "sourcePlayerId", access = WRITE_ONLY) var sourcePlayerIdVal: Int? = null,
		@JsonProperty(value = "sourcePlayerName", access = WRITE_ONLY) var sourcePlayerNameVal: String? = null,
		@JsonProperty(value = "sourceKingdomId", access = WRITE_ONLY) var sourceKingdomIdVal: Int? = null,
		@JsonProperty(value = "sourceKingdomTag", access = WRITE_ONLY) var sourceKingdomTagVal: String? = null,
		@JsonProperty(value = "won", access = WRITE_ONLY) var wonVal: Boolean? = null,
		@JsonProperty(value = "loot", access = WRITE_ONLY) var lootVal: List<Loot>? = null,
		@JsonProperty(value = "originalTroops", access = WRITE_ONLY) var originalTroopsVal: Map<Int, Int>? = null,
		@JsonProperty(value = "tribeId", access = WRITE_ONLY) var tribeIdVal: Int? = null,
		@JsonProperty(value = "xp", access = WRITE_ONLY) var xpVal: Int? = null,
		@JsonProperty(value = "hp", access = WRITE_ONLY) var hpVal: Int? = null,
		@JsonProperty(value = "sourceTribeId", access = WRITE_ONLY) var sourceTribeIdVal: Int? = null,
		@JsonProperty(value = "destName", access = WRITE_ONLY) var destNameVal: String? = null,
		@JsonProperty(value = "destId", access = WRITE_ONLY) var destIdVal: Int? = null,
		@JsonProperty(value = "targetsTotal", access = WRITE_ONLY) var targetsTotalVal: Int? = null,
		@JsonProperty(value = "targetsFinished", access = WRITE_ONLY) var targetsFinishedVal: Int? = null,
		@JsonProperty(value = "outcome", access = WRITE_ONLY) var outcomeVal: Int? = null,
		@JsonProperty(value = "targets", access = WRITE_ONLY) var targetsVal: List<Targets>? = null,
		@JsonProperty(value = "destType", access = WRITE_ONLY) var destTypeVal: Int? = null,
		@JsonProperty(value = "destPlayerId", access = WRITE_ONLY) var destPlayerIdVal: Int? = null,
		@JsonProperty(value = "destPlayerName", access = WRITE_ONLY) var destPlayerNameVal: String? = null,
		@JsonProperty(value = "destKingdomId", access = WRITE_ONLY) var destKingdomIdVal: Int? = null,
		@JsonProperty(value = "destKingdomTag", access = WRITE_ONLY) var destKingdomTagVal: String? = null,
		@JsonProperty(value = "destTribeId", access = WRITE_ONLY) var destTribeIdVal: Int? = null,
		@JsonProperty(value = "destX", access = WRITE_ONLY) var destXVal: Int? = null,
		@JsonProperty(value = "destY", access = WRITE_ONLY) var destYVal: Int? = null,
		@JsonProperty(value = "attackType", access = WRITE_ONLY) var attackTypeVal: Int? = null,
		@JsonProperty(value = "troopId", access = WRITE_ONLY) var troopIdVal: Int? = null,
		@JsonProperty(value = "capacity", access = WRITE_ONLY) var capacityVal: Int? = null,
		@JsonProperty(value = "bounty", access = WRITE_ONLY) var bountyVal: Resources? = null,
		@JsonProperty(value = "ownRole", access = WRITE_ONLY) var ownRoleVal: IntegerOrString? = null,
		@JsonProperty(value = "otherKingdomId", access = WRITE_ONLY) var otherKingdomIdVal: Int? = null,
		@JsonProperty(value = "farmlistHeader", access = WRITE_ONLY) var farmlistHeaderVal: String? = null,
		@JsonProperty(value = "treasures", access = WRITE_ONLY) var treasuresVal: Int? = null,
		@JsonProperty(value = "victoryPoints", access = WRITE_ONLY) var victoryPointsVal: Int? = null,
		@JsonProperty(value = "victoryPointsCap", access = WRITE_ONLY) var victoryPointsCapVal: Int? = null,
		@JsonProperty(value = "duration", access = WRITE_ONLY) var durationVal: Int? = null,
		@JsonProperty(value = "supply", access = WRITE_ONLY) var supplyVal: Int? = null,
		@JsonProperty(value = "tributeBounty", access = WRITE_ONLY) var tributeBountyVal: Resources? = null,
		@JsonProperty(value = "stolenGoods", access = WRITE_ONLY) var stolenGoodsVal: Int? = null,
		@JsonProperty(value = "peaceType", access = WRITE_ONLY) var peaceTypeVal: Int? = null,
		@JsonProperty(value = "currentWeekPrestige", access = WRITE_ONLY) var currentWeekPrestigeVal: Int? = null,
		@JsonProperty(value = "stars", access = WRITE_ONLY) var starsVal: LevelAndStars? = null,
		@JsonProperty(value = "globalPrestige", access = WRITE_ONLY) var globalPrestigeVal: Int? = null,
		@JsonProperty(value = "displayType", access = WRITE_ONLY) var displayTypeVal: DisplayType? = null,
		@JsonProperty(value = "weekStartDate", access = WRITE_ONLY) var weekStartDateVal: TravianDate? = null,
		@JsonProperty(value = "weekEndDate", access = WRITE_ONLY) var weekEndDateVal: TravianDate? = null,
		@JsonProperty(value = "rankingConditions", access = WRITE_ONLY) var rankingConditionsVal: List<PrestigeCondition>? = null,
		@JsonProperty(value = "conditions", access = WRITE_ONLY) var conditionsVal: List<PrestigeCondition>? = null,
		@JsonProperty(value = "totalFulfilled", access = WRITE_ONLY) var totalFulfilledVal: Int? = null,
		@JsonProperty(value = "medals", access = WRITE_ONLY) var medalsVal: List<Medals>? = null,
		@JsonProperty(value = "successType", access = WRITE_ONLY) var successTypeVal: Int? = null,
		@JsonProperty(value = "task", access = WRITE_ONLY) var robberCampTaskVal: RobberCamp.RobberCampTask? = null,
		@JsonProperty(value = "target", access = WRITE_ONLY) var targetIdVal: Int? = null,
		@JsonProperty(value = "troops", access = WRITE_ONLY) var originalRobberCampTroopsVal: Map<Int, Troops>? = null,
		@JsonProperty(value = "minContribution", access = WRITE_ONLY) var minContributionVal: Int? = null,
		@JsonProperty(value = "maxContribution", access = WRITE_ONLY) var maxContributionVal: Int? = null,
		@JsonProperty(value = "contributions", access = WRITE_ONLY) var contributionsVal: Map<Int, Contributions>? = null,
		@JsonProperty(value = "rewards", access = WRITE_ONLY) var rewardsVal: Map<Int, Rewards>? = null,
		@JsonProperty(value = "time", access = WRITE_ONLY) var timeVal: TravianDate,
		@JsonProperty(value = "playerId", access = WRITE_ONLY) var playerIdVal: Int,
		@JsonProperty(value = "_id", access = WRITE_ONLY) var idVal: ReportId?
) : CacheModel(), Serializable {
	

	

}
