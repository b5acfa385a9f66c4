/*
 * Holds one robber camp as a village record that Jackson decodes from JSON, together with two
 * nested enums for the camp's rally task and phase. Every constructor property is marked
 * WRITE_ONLY. Jackson therefore fills each one when reading JSON but leaves it out when writing a
 * RobberCamp back to JSON. The class extends CacheModel and implements java.io.Serializable. The
 * enums, unlike the properties, both read and write their numbers through @JsonValue.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class RobberCamp @JvmOverloads constructor(
        @JsonProperty(value = "villageId",              access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,

        @JsonProperty(value = "playerId",               access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,

        @JsonProperty(value = "name",                   access = JsonProperty.Access.WRITE_ONLY) val name: String,

        @JsonProperty(value = "tribeId",                access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int,

        @JsonProperty(value = "belongsToKing",          access = JsonProperty.Access.WRITE_ONLY) val belongsToKing: Int,
        @JsonProperty(value = "belongsToKingdom",       access = JsonProperty.Access.WRITE_ONLY) val belongsToKingdom: Int,
        @JsonProperty(value = "type",                   access = JsonProperty.Access.WRITE_ONLY) val type: Int,
        @JsonProperty(value = "population",             access = JsonProperty.Access.WRITE_ONLY) val population: Int,
        @JsonProperty(value = "coordinates",            access = JsonProperty.Access.WRITE_ONLY) val coordinates: Coordinates,

        @JsonProperty(value = "isMainVillage",          access = JsonProperty.Access.WRITE_ONLY) val isMainVillage: Boolean,

        @JsonProperty(value = "isTown",                 access = JsonProperty.Access.WRITE_ONLY) val isTown: Boolean,

        @JsonProperty(value = "treasures",              access = JsonProperty.Access.WRITE_ONLY) val treasures: Int,
        @JsonProperty(value = "treasuresUsable",        access = JsonProperty.Access.WRITE_ONLY) val treasuresUsable: Int,

        @JsonProperty(value = "protectionGranted",      access = JsonProperty.Access.WRITE_ONLY) val protectionGranted: Int,

        @JsonProperty(value = "tributeCollectorPlayerId",       access = JsonProperty.Access.WRITE_ONLY) val tributeCollectorPlayerId: Int,
        @JsonProperty(value = "realTributePercent",             access = JsonProperty.Access.WRITE_ONLY) val realTributePercent: Float,

        @JsonProperty(value = "position",               access = JsonProperty.Access.WRITE_ONLY) val position: Int? = null,
        @JsonProperty(value = "supplyBuildings",        access = JsonProperty.Access.WRITE_ONLY) val supplyBuildings: Int? = null,
        @JsonProperty(value = "supplyTroops",           access = JsonProperty.Access.WRITE_ONLY) val supplyTroops: Int? = null,
        @JsonProperty(value = "production",             access = JsonProperty.Access.WRITE_ONLY) val production: Resources? = null,
        @JsonProperty(value = "storage",                access = JsonProperty.Access.WRITE_ONLY) val storage: Resources? = null,
        @JsonProperty(value = "treasury",               access = JsonProperty.Access.WRITE_ONLY) val treasury: Resources? = null,
        @JsonProperty(value = "storageCapacity",        access = JsonProperty.Access.WRITE_ONLY) val storageCapacity: Resources? = null,
        @JsonProperty(value = "usedControlPoints",      access = JsonProperty.Access.WRITE_ONLY) val usedControlPoints: Int? = null,
        @JsonProperty(value = "availableControlPoints", access = JsonProperty.Access.WRITE_ONLY) val availableControlPoints: Int? = null,
        @JsonProperty(value = "culturePoints",          access = JsonProperty.Access.WRITE_ONLY) val culturePoints: Float? = null,
        @JsonProperty(value = "celebrationType",        access = JsonProperty.Access.WRITE_ONLY) val celebrationType: Int? = null,
        @JsonProperty(value = "celebrationEnd",         access = JsonProperty.Access.WRITE_ONLY) val celebrationEnd: Int? = null,
        @JsonProperty(value = "culturePointProduction", access = JsonProperty.Access.WRITE_ONLY) val culturePointProduction: Int? = null,
        @JsonProperty(value = "treasureResourceBonus",  access = JsonProperty.Access.WRITE_ONLY) val treasureResourceBonus: Int? = null,
        @JsonProperty(value = "acceptance",             access = JsonProperty.Access.WRITE_ONLY) val acceptance: Float? = null,
        @JsonProperty(value = "acceptanceProduction",   access = JsonProperty.Access.WRITE_ONLY) val acceptanceProduction: Float? = null,
        @JsonProperty(value = "tributes",               access = JsonProperty.Access.WRITE_ONLY) val tributes: Resources? = null,
        @JsonProperty(value = "tributesCapacity",       access = JsonProperty.Access.WRITE_ONLY) val tributesCapacity: Int? = null,
        @JsonProperty(value = "tributeTreasures",       access = JsonProperty.Access.WRITE_ONLY) val tributeTreasures: Int? = null,
        @JsonProperty(value = "tributeProduction",      access = JsonProperty.Access.WRITE_ONLY) val tributeProduction: Int? = null,
        @JsonProperty(value = "tributeProductionWithCrop", access = JsonProperty.Access.WRITE_ONLY) val tributeProductionWithCrop: Int? = null,
        @JsonProperty(value = "tributeProductionDetail",access = JsonProperty.Access.WRITE_ONLY) val tributeProductionDetail: Resources? = null,
        @JsonProperty(value = "tributeTime",            access = JsonProperty.Access.WRITE_ONLY) val tributeTime: Int? = null,
        @JsonProperty(value = "tributesRequiredToFetch",access = JsonProperty.Access.WRITE_ONLY) val tributesRequiredToFetch: Int? = null,
        @JsonProperty(value = "estimatedWarehouseLevel",access = JsonProperty.Access.WRITE_ONLY) val estimatedWarehouseLevel: Int? = null,
        @JsonProperty(value = "allowTributeCollection", access = JsonProperty.Access.WRITE_ONLY) val allowTributeCollection: Int? = null

): CacheModel(), Serializable {

    // The task a camp's rally asks the players to contribute to; Jackson reads and writes it as its
    // number.
    enum class RobberCampTask(@JsonValue val task: Int) {
        ATTACK(1),
        DEFEND_INFANTRY(2),
        DEFEND_CAVALRY(3),
        RESOURCE(4)
    }

    // The phase a camp is in: the rally, its last chance, the burning ground after it and the
    // regrowth before the next rally.
    enum class RobberCampPhase(@JsonValue val phase: Int) {
        /**
         * As with the tasks, the JSON carries phase rather than the name: LAST_CHANCE reads and
         * writes as 2 and REGROWTH as 4. The constants are declared in numeric order, so comparing
         * them by ordinal gives the same order as comparing their phase numbers. For example,
         * BURNING_GROUND (ordinal 2, phase 3) sorts after LAST_CHANCE (ordinal 1, phase 2).
         */
        RALLY(1),
        LAST_CHANCE(2),
        BURNING_GROUND(3),
        /**
         * REGROWTH has the highest phase number. The enum holds only the numbers and no rule for
         * moving from one phase to the next, such as from REGROWTH back to RALLY.
         */
        REGROWTH(4)
    }
}
