/*
 * Models the details of one map tile, built from JSON by Jackson. Seven values are required:
 * isOasis, oasisType, hasVillage, hasNPC, resType, isHabitable and landscape. Twenty more are
 * nullable and default to null, covering the owning player and kingdom, troops, oasis data,
 * npcInfo and the wonder fields. Every property is marked WRITE_ONLY, so Jackson fills it when
 * reading JSON but leaves it out when the object is written back as JSON. The class is typed both
 * as a CacheModel and as java.io.Serializable, and each nested value keeps its own class rather
 * than a raw map.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Because this is a data class, equals, hashCode, toString, copy and the componentN functions are
 * generated from all 27 constructor properties in the order given here. Moving a parameter
 * therefore changes which componentN returns it and how positional calls bind, including the
 * positional this(...) delegations in the secondary constructors below. The names hasNPC and
 * isHabitable read like flags, but both are Int, while isOasis and hasVillage are real Booleans;
 * code that tests them must compare numbers. A caller who builds an instance positionally and
 * stops before oasisBonus gets null for every optional field after that point. For example,
 * passing only the seven required values leaves playerName, troops and menhir all null.
 */
data class MapDetails (@JsonProperty(access = Access.WRITE_ONLY, value = "isOasis")
                       val isOasis: Boolean, @JsonProperty(access = Access.WRITE_ONLY, value = "oasisType")
                       val oasisType: Int, @JsonProperty(access = Access.WRITE_ONLY, value = "hasVillage")
                       val hasVillage: Boolean, @JsonProperty(access = Access.WRITE_ONLY, value = "hasNPC")
                       val hasNPC: Int, @JsonProperty(access = Access.WRITE_ONLY, value = "resType")
                       val resType: Int, @JsonProperty(access = Access.WRITE_ONLY, value = "isHabitable")
                       val isHabitable: Int, @JsonProperty(access = Access.WRITE_ONLY, value = "landscape")
                       val landscape: Int, @JsonProperty(access = Access.WRITE_ONLY, value = "oasisBonus")
                       val oasisBonus: Resources? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "playerId")
                       val playerId: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "playerName")
                       val playerName: String? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "kingdomId")
                       val kingdomId: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "kingdomTag")
                       val kingdomTag: String? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "population")
                       val population: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "tribe")
                       val tribe: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "treasures")
                       val treasures: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "troops")
                       val troops: com.telvinex.traviankingdoms.model.gen.Troops? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "ownKingdomInfluence")
                       val ownKingdomInfluence: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "defBonus")
                       val defBonus: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "ownRank")
                       val ownRank: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "playersWithTroops")
                       val playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "oasisStatus")
                       val oasisStatus: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "ownTroops")
                       val ownTroops: OasisTroopRanking? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "npcInfo")
                       val npcInfo: NpcInfo? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "isWonder")
                       val isWonder: Boolean? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "wwValues")
                       val wwValues: WwValues? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "wwZone")
                       val wwZone: Int? = null, @JsonProperty(access = Access.WRITE_ONLY, value = "menhir")
                       val menhir: Int? = null) : CacheModel(), Serializable {

    // Leaves wwZone and menhir at their defaults
    constructor(@JsonProperty(access = Access.WRITE_ONLY, value = "isOasis") isOasis: Boolean,
                @JsonProperty(access = Access.WRITE_ONLY, value = "oasisType") oasisType: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "hasVillage") hasVillage: Boolean,
                @JsonProperty(access = Access.WRITE_ONLY, value = "hasNPC") hasNPC: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "resType") resType: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "isHabitable") isHabitable: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "landscape") landscape: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "oasisBonus") oasisBonus: Resources?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "playerId") playerId: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "playerName") playerName: String?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "kingdomId") kingdomId: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "kingdomTag") kingdomTag: String?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "population") population: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "tribe") tribe: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "treasures") treasures: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "troops") troops: com.telvinex.traviankingdoms.model.gen.Troops?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "ownKingdomInfluence") ownKingdomInfluence: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "defBonus") defBonus: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "ownRank") ownRank: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "playersWithTroops") playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "oasisStatus") oasisStatus: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "ownTroops") ownTroops: OasisTroopRanking?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "npcInfo") npcInfo: NpcInfo?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "isWonder") isWonder: Boolean?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "wwValues") wwValues: WwValues?) :
            this(isOasis, oasisType, hasVillage, hasNPC, resType, isHabitable, landscape, oasisBonus, playerId,
                playerName, kingdomId, kingdomTag, population, tribe, treasures, troops, ownKingdomInfluence,
                defBonus, ownRank, playersWithTroops, oasisStatus, ownTroops, npcInfo, isWonder, wwValues, menhir = null)

    // Leaves menhir at its default
    constructor(@JsonProperty(access = Access.WRITE_ONLY, value = "isOasis") isOasis: Boolean,
                @JsonProperty(access = Access.WRITE_ONLY, value = "oasisType") oasisType: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "hasVillage") hasVillage: Boolean,
                @JsonProperty(access = Access.WRITE_ONLY, value = "hasNPC") hasNPC: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "resType") resType: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "isHabitable") isHabitable: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "landscape") landscape: Int,
                @JsonProperty(access = Access.WRITE_ONLY, value = "oasisBonus") oasisBonus: Resources?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "playerId") playerId: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "playerName") playerName: String?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "kingdomId") kingdomId: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "kingdomTag") kingdomTag: String?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "population") population: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "tribe") tribe: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "treasures") treasures: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "troops") troops: com.telvinex.traviankingdoms.model.gen.Troops?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "ownKingdomInfluence") ownKingdomInfluence: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "defBonus") defBonus: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "ownRank") ownRank: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "playersWithTroops") playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "oasisStatus") oasisStatus: Int?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "ownTroops") ownTroops: OasisTroopRanking?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "npcInfo") npcInfo: NpcInfo?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "isWonder") isWonder: Boolean?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "wwValues") wwValues: WwValues?,
                @JsonProperty(access = Access.WRITE_ONLY, value = "wwZone") wwZone: Int?) :
            this(isOasis, oasisType, hasVillage, hasNPC, resType, isHabitable, landscape, oasisBonus, playerId,
                playerName, kingdomId, kingdomTag, population, tribe, treasures, troops, ownKingdomInfluence,
                defBonus, ownRank, playersWithTroops, oasisStatus, ownTroops, npcInfo, isWonder, wwValues, wwZone, menhir = null)
}
