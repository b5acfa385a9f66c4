/*
 * Holds one module of a report as read from JSON: a name paired with a Body whose many optional
 * fields carry whatever values that module supplies. Jackson fills ReportModule, then Body, then
 * any Defence entries in the nested list during deserialization. Every property is marked
 * WRITE_ONLY, so Jackson accepts it on input but leaves it out when serializing these objects back
 * to JSON. All three classes also implement java.io.Serializable, so instances can be written with
 * Java serialization, which does include every field.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources
import java.io.Serializable

/**
 * name and body are non-null with no defaults, so a ReportModule can only be built with both
 * supplied. As a data class, its equals, hashCode and copy cover just these two constructor
 * properties, not anything it inherits from CacheModel.
 */
data class ReportModule(
        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
        val name: String,
        @JsonProperty(value = "body", access = JsonProperty.Access.WRITE_ONLY)
        val body: Body
        ): CacheModel(), Serializable {

    data class Body @JvmOverloads constructor(
            @JsonProperty(value = "originalValue", access = JsonProperty.Access.WRITE_ONLY)
            val originalValue: Int? = null,
            @JsonProperty(value = "finalValue", access = JsonProperty.Access.WRITE_ONLY)
            val finalValue: Int? = null,
            @JsonProperty(value = "statusCode", access = JsonProperty.Access.WRITE_ONLY)
            val statusCode: Int? = null,
            @JsonProperty(value = "villageName", access = JsonProperty.Access.WRITE_ONLY)
            val villageName: String? = null,
            @JsonProperty(value = "unitNr", access = JsonProperty.Access.WRITE_ONLY)
            val unitNr: Int? = null,
            @JsonProperty(value = "buildingType", access = JsonProperty.Access.WRITE_ONLY)
            val buildingType: Int? = null,
            @JsonProperty(value = "buildingOriginalLevel", access = JsonProperty.Access.WRITE_ONLY)
            val buildingOriginalLevel: Int? = null,
            @JsonProperty(value = "buildingFinalLevel", access = JsonProperty.Access.WRITE_ONLY)
            val buildingFinalLevel: Int? = null,
            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY)
            val originalTroops: Map<Int, Int>? = null,
            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY)
            val tribeId: Int? = null,
            @JsonProperty(value = "chickenAmount", access = JsonProperty.Access.WRITE_ONLY)
            val chickenAmount: Int? = null,
            @JsonProperty(value = "championAmount", access = JsonProperty.Access.WRITE_ONLY)
            val championAmount: Int? = null,
            @JsonProperty(value = "championNotActive", access = JsonProperty.Access.WRITE_ONLY)
            val championNotActive: Boolean? = null,
            @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
            val amount: Int? = null,
            @JsonProperty(value = "ownTroopsFreed", access = JsonProperty.Access.WRITE_ONLY)
            val ownTroopsFreed: Int? = null,
            @JsonProperty(value = "ownTroopsSurvived", access = JsonProperty.Access.WRITE_ONLY)
            val ownTroopsSurvived: Int? = null,
            @JsonProperty(value = "otherTroopsFreed", access = JsonProperty.Access.WRITE_ONLY)
            val otherTroopsFreed: Int? = null,
            @JsonProperty(value = "otherTroopsSurvived", access = JsonProperty.Access.WRITE_ONLY)
            val otherTroopsSurvived: Int? = null,
            @JsonProperty(value = "noSurvivors", access = JsonProperty.Access.WRITE_ONLY)
            val noSurvivors: Boolean? = null,
            @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY)
            val resources: Resources? = null,
            @JsonProperty(value = "tributes", access = JsonProperty.Access.WRITE_ONLY)
            val tributes: Resources? = null,
            @JsonProperty(value = "hiddenByAllCrannies", access = JsonProperty.Access.WRITE_ONLY)
            val hiddenByAllCrannies: Int? = null,
            @JsonProperty(value = "hiddenByTreasury", access = JsonProperty.Access.WRITE_ONLY)
            val hiddenByTreasury: Int? = null,
            @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
            val treasures: Int? = null,
            @JsonProperty(value = "defence", access = JsonProperty.Access.WRITE_ONLY)
            val defence: List<Defence>? = null,
            @JsonProperty(value = "languageKey", access = JsonProperty.Access.WRITE_ONLY)
            val languageKey: String? = null,
            @JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY)
            val data: String? = null,
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            val playerId: Int? = null,
            @JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY)
            val playerName: String? = null,
            @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY)
            val villageId: Int? = null,
            @JsonProperty(value = "lostTroops", access = JsonProperty.Access.WRITE_ONLY)
            val lostTroops: Map<Int, Int>? = null,
            @JsonProperty(value = "trappedTroops", access = JsonProperty.Access.WRITE_ONLY)
            val trappedTroops: Map<Int, Int>? = null,
            @JsonProperty(value = "troopsAmount", access = JsonProperty.Access.WRITE_ONLY)
            val troopsAmount: Int? = null
    ): Serializable {
        // Unlike Body's fields, buildingType and buildingLevel are non-null and have no defaults,
        // so each entry in the defence list always pairs a building type with a level.
        // Serializable is needed here too because Body holds these entries in a list, and Java
        // serialization writes them along with it.
        data class Defence(
                @JsonProperty(value = "buildingType", access = JsonProperty.Access.WRITE_ONLY)
                val buildingType: Building.BuildingType,
                @JsonProperty(value = "buildingLevel", access = JsonProperty.Access.WRITE_ONLY)
                val buildingLevel: Int
                ): Serializable
    }
}
