/*
 * Holds the header of one report as an immutable value that Jackson fills from JSON and that can
 * be cached through CacheModel and Java serialization. Every property is marked WRITE_ONLY, so
 * Jackson sets it while reading JSON but leaves it out when writing an instance back to JSON. Most
 * fields are nullable with a null default, because each report kind carries only the subset that
 * applies to it. The secondary constructor builds the same object when resources, troop sums,
 * share data, original time and security code are absent, leaving all of them null.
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
 * displayType, time, notificationType, collection, neededRights, dontDelete and bodyId are
 * non-null and have no default. _id is nullable but also has no default, so every caller must pass
 * all eight, with _id possibly given as null. The JSON key of each field matches its Kotlin name,
 * and _id is read from the key "_id". Since this is a data class, equals, hashCode and copy cover
 * every primary-constructor field, and loot is compared by list contents. In the secondary
 * constructor, resources = null is passed explicitly while the other omitted fields fall back to
 * their null defaults, so the result is the same either way.
 */
data class ReportHeader(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId")
    val sourceId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName")
    val sourceName: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId")
    val sourcePlayerId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName")
    val sourcePlayerName: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId")
    val sourceKingdomId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag")
    val sourceKingdomTag: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won")
    val won: Boolean? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot")
    val loot: List<Loot>? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId")
    val sourceTribeId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName")
    val destName: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId")
    val destId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal")
    val targetsTotal: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished")
    val targetsFinished: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome")
    val outcome: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType")
    val destType: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId")
    val destPlayerId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName")
    val destPlayerName: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId")
    val destKingdomId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag")
    val destKingdomTag: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId")
    val destTribeId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX")
    val destX: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY")
    val destY: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType")
    val attackType: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId")
    val troopId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity")
    val capacity: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty")
    val bounty: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole")
    val ownRole: IntegerOrString? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId")
    val otherKingdomId: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader")
    val farmlistHeader: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType")
    val peaceType: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige")
    val currentWeekPrestige: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars")
    val stars: LevelAndStars? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige")
    val globalPrestige: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType")
    val displayType: DisplayType,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate")
    val weekStartDate: TravianDate? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate")
    val weekEndDate: TravianDate? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resources")
    val resources: Resources? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defenderTroopSum")
    val defenderTroopSum: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defenderTroopLossSum")
    val defenderTroopLossSum: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackerTroopSum")
    val attackerTroopSum: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackerTroopLossSum")
    val attackerTroopLossSum: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time")
    val time: TravianDate,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "notificationType")
    val notificationType: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "collection")
    val collection: CollectionType,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "neededRights")
    val neededRights: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sharedBy")
    val sharedBy: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sharedByName")
    val sharedByName: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "shareMessage")
    val shareMessage: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTime")
    val originalTime: TravianDate? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "dontDelete")
    val dontDelete: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "securityCode")
    val securityCode: String? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bodyId")
    val bodyId: ReportId,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id")
    val _id: ReportId?,
) : CacheModel(), Serializable {

    /**
     * Header without resources, troop sums, share data, original time and security code.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "notificationType") notificationType: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "collection") collection: CollectionType,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "neededRights") neededRights: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "dontDelete") dontDelete: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bodyId") bodyId: ReportId,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") _id: ReportId?
    ) : this(
        sourceId = sourceId,
        sourceName = sourceName,
        sourcePlayerId = sourcePlayerId,
        sourcePlayerName = sourcePlayerName,
        sourceKingdomId = sourceKingdomId,
        sourceKingdomTag = sourceKingdomTag,
        won = won,
        loot = loot,
        sourceTribeId = sourceTribeId,
        destName = destName,
        destId = destId,
        targetsTotal = targetsTotal,
        targetsFinished = targetsFinished,
        outcome = outcome,
        destType = destType,
        destPlayerId = destPlayerId,
        destPlayerName = destPlayerName,
        destKingdomId = destKingdomId,
        destKingdomTag = destKingdomTag,
        destTribeId = destTribeId,
        destX = destX,
        destY = destY,
        attackType = attackType,
        troopId = troopId,
        capacity = capacity,
        bounty = bounty,
        ownRole = ownRole,
        otherKingdomId = otherKingdomId,
        farmlistHeader = farmlistHeader,
        peaceType = peaceType,
        currentWeekPrestige = currentWeekPrestige,
        stars = stars,
        globalPrestige = globalPrestige,
        displayType = displayType,
        weekStartDate = weekStartDate,
        weekEndDate = weekEndDate,
        resources = null,
        time = time,
        notificationType = notificationType,
        collection = collection,
        neededRights = neededRights,
        dontDelete = dontDelete,
        bodyId = bodyId,
        _id = _id
    )
}
