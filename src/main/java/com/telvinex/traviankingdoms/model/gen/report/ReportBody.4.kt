package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

// The optional destination and attack fields get shorter Java constructors through @JvmOverloads.
class ReportBody @JvmOverloads constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") val sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") val sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") val sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") val sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") val sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") val sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") val won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") val loot: List<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") val originalTroops: Map<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") val tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") val xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") val hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") val sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") val destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") val destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") val targetsTotal: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") val targetsFinished: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") val outcome: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") val targets: List<Targets>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") val destType: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") val destPlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") val destPlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") val destKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") val destKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") val destTribeId: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") val destX: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") val destY: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") val attackType: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") val time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") val id: ReportId?
) : CacheModel(), Serializable
