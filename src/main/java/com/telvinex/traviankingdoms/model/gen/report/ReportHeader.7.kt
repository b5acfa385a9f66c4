/*
 * Holds the header of a game report, which is filled from JSON by Jackson and also kept as a
 * Java-serializable cache entry through CacheModel. Every JSON-mapped constructor parameter is
 * WRITE_ONLY, so Jackson reads it from incoming JSON but leaves it out when the object is written
 * back to JSON. The class body then adds state that is not read from JSON: transient enrichment
 * fields, the linked body, and read and favorite flags. Each loot entry is a nested Loot object
 * with four resource amounts.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

class ReportHeader @JvmOverloads constructor(
    @JsonProperty(value="sourceId", access=JsonProperty.Access.WRITE_ONLY) val sourceId: Int?,
    @JsonProperty(value="sourceName", access=JsonProperty.Access.WRITE_ONLY) val sourceName: String?,
    @JsonProperty(value="sourcePlayerId", access=JsonProperty.Access.WRITE_ONLY) val sourcePlayerId: Int?,
    @JsonProperty(value="sourcePlayerName", access=JsonProperty.Access.WRITE_ONLY) val sourcePlayerName: String?,
    @JsonProperty(value="sourceKingdomId", access=JsonProperty.Access.WRITE_ONLY) val sourceKingdomId: Int?,
    @JsonProperty(value="sourceKingdomTag", access=JsonProperty.Access.WRITE_ONLY) val sourceKingdomTag: String?,
    @JsonProperty(value="won", access=JsonProperty.Access.WRITE_ONLY) val won: Boolean?,
    @JsonProperty(value="loot", access=JsonProperty.Access.WRITE_ONLY) val loot: List<Loot>?,
    @JsonProperty(value="sourceTribeId", access=JsonProperty.Access.WRITE_ONLY) val sourceTribeId: Int?,
    @JsonProperty(value="destName", access=JsonProperty.Access.WRITE_ONLY) val destName: String?,
    @JsonProperty(value="destId", access=JsonProperty.Access.WRITE_ONLY) val destId: Int?,
    @JsonProperty(value="targetsTotal", access=JsonProperty.Access.WRITE_ONLY) val targetsTotal: Int?,
    @JsonProperty(value="targetsFinished", access=JsonProperty.Access.WRITE_ONLY) val targetsFinished: Int?,
    @JsonProperty(value="outcome", access=JsonProperty.Access.WRITE_ONLY) val outcome: Int?,
    @JsonProperty(value="destType", access=JsonProperty.Access.WRITE_ONLY) val destType: Int?,
    @JsonProperty(value="destPlayerId", access=JsonProperty.Access.WRITE_ONLY) val destPlayerId: Int?,
    @JsonProperty(value="destPlayerName", access=JsonProperty.Access.WRITE_ONLY) val destPlayerName: String?,
    @JsonProperty(value="destKingdomId", access=JsonProperty.Access.WRITE_ONLY) val destKingdomId: Int?,
    @JsonProperty(value="destKingdomTag", access=JsonProperty.Access.WRITE_ONLY) val destKingdomTag: String?,
    @JsonProperty(value="destTribeId", access=JsonProperty.Access.WRITE_ONLY) val destTribeId: Int?,
    @JsonProperty(value="destX", access=JsonProperty.Access.WRITE_ONLY) val destX: Int?,
    @JsonProperty(value="destY", access=JsonProperty.Access.WRITE_ONLY) val destY: Int?,
    @JsonProperty(value="attackType", access=JsonProperty.Access.WRITE_ONLY) val attackType: Int?,
    @JsonProperty(value="troopId", access=JsonProperty.Access.WRITE_ONLY) val troopId: Int?,
    @JsonProperty(value="capacity", access=JsonProperty.Access.WRITE_ONLY) val capacity: Int?,
    @JsonProperty(value="bounty", access=JsonProperty.Access.WRITE_ONLY) val bounty: Int?,
    @JsonProperty(value="ownRole", access=JsonProperty.Access.WRITE_ONLY) val ownRole: IntegerOrString?,
    @JsonProperty(value="otherKingdomId", access=JsonProperty.Access.WRITE_ONLY) val otherKingdomId: Int?,
    @JsonProperty(value="farmlistHeader", access=JsonProperty.Access.WRITE_ONLY) val farmlistHeader: String?,
    @JsonProperty(value="peaceType", access=JsonProperty.Access.WRITE_ONLY) val peaceType: Int?,
    @JsonProperty(value="currentWeekPrestige", access=JsonProperty.Access.WRITE_ONLY) val currentWeekPrestige: Int?,
    @JsonProperty(value="stars", access=JsonProperty.Access.WRITE_ONLY) val stars: LevelAndStars?,
    @JsonProperty(value="globalPrestige", access=JsonProperty.Access.WRITE_ONLY) val globalPrestige: Int?,
    @JsonProperty(value="displayType", access=JsonProperty.Access.WRITE_ONLY) val displayType: DisplayType,
    @JsonProperty(value="weekStartDate", access=JsonProperty.Access.WRITE_ONLY) val weekStartDate: TravianDate?,
    @JsonProperty(value="weekEndDate", access=JsonProperty.Access.WRITE_ONLY) val weekEndDate: TravianDate?,
    @JsonProperty(value="resources", access=JsonProperty.Access.WRITE_ONLY) val resources: Resources?,
    @JsonProperty(value="defenderTroopSum", access=JsonProperty.Access.WRITE_ONLY) val defenderTroopSum: Int?,
    @JsonProperty(value="defenderTroopLossSum", access=JsonProperty.Access.WRITE_ONLY) val defenderTroopLossSum: Int?,
    @JsonProperty(value="attackerTroopSum", access=JsonProperty.Access.WRITE_ONLY) val attackerTroopSum: Int?,
    @JsonProperty(value="attackerTroopLossSum", access=JsonProperty.Access.WRITE_ONLY) val attackerTroopLossSum: Int?,
    @JsonProperty(value="time", access=JsonProperty.Access.WRITE_ONLY) val time: TravianDate,
    @JsonProperty(value="notificationType", access=JsonProperty.Access.WRITE_ONLY) val notificationType: Int,
    @JsonProperty(value="collection", access=JsonProperty.Access.WRITE_ONLY) val collection: CollectionType,
    @JsonProperty(value="neededRights", access=JsonProperty.Access.WRITE_ONLY) val neededRights: Int,
    @JsonProperty(value="sharedBy", access=JsonProperty.Access.WRITE_ONLY) val sharedBy: Int?,
    @JsonProperty(value="sharedByName", access=JsonProperty.Access.WRITE_ONLY) val sharedByName: String?,
    @JsonProperty(value="shareMessage", access=JsonProperty.Access.WRITE_ONLY)  val shareMessage: String? = null,
    @JsonProperty(value="originalTime", access=JsonProperty.Access.WRITE_ONLY) val originalTime: TravianDate? = null,
    @JsonProperty(value="dontDelete", access=JsonProperty.Access.WRITE_ONLY) val dontDelete: Int,
    var readHeaderError: TravianServerError? = null,
    @JsonProperty(value="bodyId", access=JsonProperty.Access.WRITE_ONLY) val bodyId: ReportId,
    @JsonProperty(value="_id", access=JsonProperty.Access.WRITE_ONLY) val id: ReportId?
) : CacheModel(), Serializable
{
    // region Properties

    @Transient var pvpData: PlayerAndKingdomInfo? = null
    // A Kotlin @Transient property's backing field is skipped by Java serialization. After a
    // cached header is restored, sourceStars reads as null and has to be set again. This is
    // separate from the JSON-mapped stars parameter.
    @Transient var sourceStars: LevelAndStars? = null
    // destinationStars follows the same rule as sourceStars. It does not survive Java
    // serialization, and reads null after restore until it is reassigned.
    @Transient var destinationStars: LevelAndStars? = null
    // Reading extra before any assignment throws UninitializedPropertyAccessException. A header
    // restored through Java serialization also comes back with this transient field unset. So
    // extra must be reassigned after every restore before it is read.
    @Transient lateinit var extra: Serializable

    // region Foreign properties
    @JsonIgnore
    var body: ReportBody? = null

    // endregion

    var isReadHeader: Boolean = false

    // endregion

    var isFavorite: Boolean = false


//region Inner classes
    class Loot : Serializable
    {
        // region Properties

        @JsonProperty(value="wood", access=JsonProperty.Access.WRITE_ONLY) val wood: Int = -1
        // Each amount starts at -1. That value therefore marks a resource that deserialization
        // never set, since a real loot count would not be negative.
        @JsonProperty(value="clay", access=JsonProperty.Access.WRITE_ONLY) val clay: Int = -1
        @JsonProperty(value="iron", access=JsonProperty.Access.WRITE_ONLY) val iron: Int = -1
        // Loot implements Serializable because the header stores a List of Loot, and Java
        // serialization of the header fails if any object it reaches is not serializable.
        @JsonProperty(value="wheat", access=JsonProperty.Access.WRITE_ONLY) val wheat: Int = -1

        // endregion
    }
//endregion
}
