package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

// Map tile data (oasis, village, NPC and resource values) and the getters for it.
data class MapDetails @JvmOverloads constructor(
    @JsonProperty(value = "isOasis", access = JsonProperty.Access.WRITE_ONLY)
    val isOasis: Boolean,

    @JsonProperty(value = "oasisType", access = JsonProperty.Access.WRITE_ONLY)
    val oasisType: Int,

    @JsonProperty(value = "hasVillage", access = JsonProperty.Access.WRITE_ONLY)
    val hasVillage: Boolean,

    @JsonProperty(value = "hasNPC", access = JsonProperty.Access.WRITE_ONLY)
    val hasNPC: Int,

    @JsonProperty(value = "resType", access = JsonProperty.Access.WRITE_ONLY)
    val resType: Int,

    @JsonProperty(value = "isHabitable", access = JsonProperty.Access.WRITE_ONLY)
    val isHabitable: Int,

    @JsonProperty(value = "landscape", access = JsonProperty.Access.WRITE_ONLY)
    val landscape: Int,

    @JsonProperty(value = "oasisBonus", access = JsonProperty.Access.WRITE_ONLY)
    val oasisBonus: Resources? = null,

    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    val playerId: Int? = null,

    @JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY)
    val playerName: String? = null,

    @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomId: Int? = null,

    @JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomTag: String? = null,

    @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY)
    val population: Int? = null,

    @JsonProperty(value = "tribe", access = JsonProperty.Access.WRITE_ONLY)
    val tribe: Int? = null,

    @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
    val treasures: Int? = null,

    @JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY)
    val troops: com.telvinex.traviankingdoms.model.gen.Troops? = null,

    @JsonProperty(value = "ownKingdomInfluence", access = JsonProperty.Access.WRITE_ONLY)
    val ownKingdomInfluence: Int? = null,

    @JsonProperty(value = "defBonus", access = JsonProperty.Access.WRITE_ONLY)
    val defBonus: Int? = null,

    @JsonProperty(value = "ownRank", access = JsonProperty.Access.WRITE_ONLY)
    val ownRank: Int? = null,

    @JsonProperty(value = "playersWithTroops", access = JsonProperty.Access.WRITE_ONLY)
    val playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList? = null,

    @JsonProperty(value = "oasisStatus", access = JsonProperty.Access.WRITE_ONLY)
    val oasisStatus: Int? = null,

    @JsonProperty(value = "ownTroops", access = JsonProperty.Access.WRITE_ONLY)
    val ownTroops: OasisTroopRanking? = null,

    @JsonProperty(value = "npcInfo", access = JsonProperty.Access.WRITE_ONLY)
    val npcInfo: NpcInfo? = null,

    @JsonProperty(value = "isWonder", access = JsonProperty.Access.WRITE_ONLY)
    val isWonder: Boolean? = null,

    @JsonProperty(value = "wwValues", access = JsonProperty.Access.WRITE_ONLY)
    val wwValues: WwValues? = null,

    @JsonProperty(value = "wwZone", access = JsonProperty.Access.WRITE_ONLY)
    val wwZone: Int? = null,

    @JsonProperty(value = "menhir", access = JsonProperty.Access.WRITE_ONLY)
    val menhir: Int? = null
) : CacheModel(), Serializable {
}
