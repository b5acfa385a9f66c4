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

// Report header model; every property is only read from JSON (write-only access).
class ReportHeader @JvmOverloads constructor(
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
    val _id: ReportId?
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
