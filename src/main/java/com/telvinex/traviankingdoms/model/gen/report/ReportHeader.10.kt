package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrResources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Header data of a report, with the nested Loot type.
 */
data class ReportHeader
(
    val sourceId: Int?,                                 // Id of the sender
    val sourceName: String?,                            // Name of the sender
    val sourcePlayerId: Int?,                           // Id of the sender player
    val sourcePlayerName: String?,                      // Name of sender player
    val sourceKingdomId: Int?,                          // Kingdom id of sender
    val sourceKingdomTag: String?,                      // Tag of source kingdom

    val won: Boolean?,                                  // Attack won
    val loot: List<Loot>?,

    val sourceTribeId: Int?,                        // Tribe of the sender

    val destName: String?,                                  // Name of the destination
    val destId: Int?,                                // Id of the destination
    val targetsTotal: Int?,                         // Total number of targets
    val targetsFinished: Int?,                      // How many targets have been finished
    val outcome: Int?,
    val destType: Int?,                             // Type of destination
    val destPlayerId: Int?,                          // Id of the dest player
    val destPlayerName: String?,                        // Name of dest player
    val destKingdomId: Int?,                            // Kingdom id of dest
    val destKingdomTag: String?,                        // Tag of dest kingdom
    val destTribeId: Int?,                          // Tribe of the recipient
    val destX: Int?,                                      // X coord of destination
    val destY: Int?,                                      // Y coord of destination

    val attackType: Int?,
    val troopId: Int?,
    val capacity: Int?,

    val bounty: Int?,

    val ownRole: IntegerOrString?,                      // Own role in the report
    val otherKingdomId: Int?,                        // Other kingdom id in the report
    val farmlistHeader: String?,
    val peaceType: Int?,

    val currentWeekPrestige: Int?,
    val stars: LevelAndStars?,

    val globalPrestige: Int?,
    val displayType: DisplayType,

    val weekStartDate: TravianDate?,
    val weekEndDate: TravianDate?,
    val resources: Resources?,

    val defenderTroopSum: Int?,
    val defenderTroopLossSum: Int?,
    val attackerTroopSum: Int?,
    val attackerTroopLossSum: Int?,

    val time: TravianDate,                                // Time stamp
    val notificationType: Int,
    val collection: CollectionType,                     // Collection type
    val neededRights: Int,                          // Access rights for the report
    val sharedBy: Int?,                              // Id of the player who shared the report
    val sharedByName: String?,                          // Name of the player who shared the report
    val shareMessage: String?,                          // Message
    val originalTime: TravianDate?,
    val dontDelete: Int,                            // [0,1] flag for report not to be deleted automatically
    val securityCode: String?,

    val bodyId: ReportId,                           // LocalId to the body
    val _id: ReportId?                      // Id in the database
) : CacheModel(), Serializable {

// Each entry of the header's loot list. Java serialization of ReportHeader writes this list too,
// so Loot has to be Serializable as well, or writing a header that has loot fails with
// NotSerializableException. Being a nested class without the inner modifier, it holds no reference
// to an enclosing ReportHeader and can be built on its own. The WRITE_ONLY access on every
// property means Jackson fills these fields when reading JSON but leaves them out when writing an
// object back to JSON, so a serialized Loot comes out with none of these three keys. The explicit
// names keep the JSON keys fixed to type, amount and subType. Only subType is nullable, so it is
// the one field that may be absent.
data class Loot(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type")
    val type: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "amount")
    val amount: IntegerOrResources,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "subType")
    val subType: Int?
) : Serializable
}
