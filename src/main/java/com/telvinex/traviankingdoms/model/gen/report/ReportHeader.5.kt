/*
 * Reads a report header from JSON into one object through three secondary constructors. Each
 * constructor gives every parameter a Jackson JSON name with WRITE_ONLY access, so those names are
 * used when reading JSON and not when writing it. The three overloads differ only in whether they
 * take defenderTroopSum, defenderTroopLossSum, or neither. Each one forwards its values to the
 * same delegated-to constructor, positionally through the sums and by name from time to _id. The
 * JSON key "_id" arrives as parameter id and is forwarded as _id, so that one name differs between
 * the two sides.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * The overloads have 44, 45 and 46 parameters, and a caller picks one by argument count alone. For
 * example, a positional call with 45 arguments resolves to the overload whose 38th parameter is
 * defenderTroopSum. Four parameters are non-null object types: displayType, time, collection and
 * bodyId. Kotlin's parameter null checks reject a null for any of them before delegation.
 * notificationType, neededRights and dontDelete are non-null Int, so they can never be null. Every
 * other parameter accepts null. The class is Serializable, so Java serialization of an instance
 * succeeds only if the values it holds are serializable too. Those values include Loot,
 * LevelAndStars, Resources, TravianDate, IntegerOrString and ReportId.
 */
class ReportHeader : CacheModel, Serializable {

    // Overloads for payloads without the defender troop sums; fields not passed keep their defaults.
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") peaceType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: LevelAndStars?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") displayType: DisplayType,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") weekEndDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resources") resources: Resources?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "notificationType") notificationType: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "collection") collection: CollectionType,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "neededRights") neededRights: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "dontDelete") dontDelete: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bodyId") bodyId: ReportId,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId,
        destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity,
        bounty, ownRole, otherKingdomId, farmlistHeader, peaceType, currentWeekPrestige, stars, globalPrestige,
        displayType, weekStartDate, weekEndDate, resources,
        time = time, notificationType = notificationType, collection = collection, neededRights = neededRights,
        dontDelete = dontDelete, bodyId = bodyId, _id = id
    )

    /**
     * This overload adds only defenderTroopSum to the one above. The sum is the 38th of 45
     * parameters, placed between resources and time, and the constructor forwards it positionally
     * right after resources. It is the overload for a payload that has "defenderTroopSum" but no
     * "defenderTroopLossSum". For example, a call with 120 as its 38th argument gives a header
     * whose troop sum is 120 and whose loss sum is left to the delegated-to constructor. A null in
     * that position is forwarded as null, not turned into zero.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") peaceType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: LevelAndStars?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") displayType: DisplayType,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") weekEndDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resources") resources: Resources?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defenderTroopSum") defenderTroopSum: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "notificationType") notificationType: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "collection") collection: CollectionType,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "neededRights") neededRights: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "dontDelete") dontDelete: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bodyId") bodyId: ReportId,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId,
        destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity,
        bounty, ownRole, otherKingdomId, farmlistHeader, peaceType, currentWeekPrestige, stars, globalPrestige,
        displayType, weekStartDate, weekEndDate, resources, defenderTroopSum,
        time = time, notificationType = notificationType, collection = collection, neededRights = neededRights,
        dontDelete = dontDelete, bodyId = bodyId, _id = id
    )

    /**
     * Overload with both defender troop sums, and the only one that sets `defenderTroopLossSum`. A
     * caller that has a loss sum but no troop sum must pass null for `defenderTroopSum` here; no
     * overload accepts the loss sum alone. Both sums are Int?, so null means "not sent" and is
     * kept distinct from zero losses. Here every optional field is passed, yet `time` through `_id`
     * are still named. That keeps all three delegations in the same shape, so adding a field
     * before `time` only changes the positional part of each call. The order of the positional
     * arguments must match the order of the fields in the delegated-to constructor. Two adjacent
     * fields of the same type, such as `destX` and `destY` or `destKingdomId` and `destTribeId`,
     * would compile even if swapped and would silently store the values in the wrong fields.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") peaceType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: LevelAndStars?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType") displayType: DisplayType,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate") weekEndDate: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resources") resources: Resources?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defenderTroopSum") defenderTroopSum: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defenderTroopLossSum") defenderTroopLossSum: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "notificationType") notificationType: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "collection") collection: CollectionType,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "neededRights") neededRights: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "dontDelete") dontDelete: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bodyId") bodyId: ReportId,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId,
        destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity,
        bounty, ownRole, otherKingdomId, farmlistHeader, peaceType, currentWeekPrestige, stars, globalPrestige,
        displayType, weekStartDate, weekEndDate, resources, defenderTroopSum, defenderTroopLossSum,
        time = time, notificationType = notificationType, collection = collection, neededRights = neededRights,
        dontDelete = dontDelete, bodyId = bodyId, _id = id
    )
}
