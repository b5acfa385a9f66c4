/*
 * Holds one village's state as read from JSON, and defines a numeric village type code that
 * Jackson reads and writes as a plain integer. Every constructor property is marked WRITE_ONLY, so
 * Jackson fills it when reading JSON but leaves it out when writing a Village back out. The body
 * property lastUpdate is not a constructor parameter, so Jackson never fills it from JSON; it
 * takes the time at which each instance is built.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class Village @JvmOverloads constructor(
    @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY)
    val villageId: Int,
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    val playerId: Int,
    @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
    val name: String,
    @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY)
    val tribeId: Int,
    @JsonProperty(value = "belongsToKing", access = JsonProperty.Access.WRITE_ONLY)
    val belongsToKing: Int,
    @JsonProperty(value = "belongsToKingdom", access = JsonProperty.Access.WRITE_ONLY)
    val belongsToKingdom: Int,
    @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
    val type: Int,
    @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY)
    val population: Int,
    @JsonProperty(value = "coordinates", access = JsonProperty.Access.WRITE_ONLY)
    val coordinates: Coordinates,
    @JsonProperty(value = "isMainVillage", access = JsonProperty.Access.WRITE_ONLY)
    val isMainVillage: Boolean,
    @JsonProperty(value = "isTown", access = JsonProperty.Access.WRITE_ONLY)
    val isTown: Boolean,
    @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
    val treasures: Int,
    @JsonProperty(value = "treasuresUsable", access = JsonProperty.Access.WRITE_ONLY)
    val treasuresUsable: Int,
    @JsonProperty(value = "protectionGranted", access = JsonProperty.Access.WRITE_ONLY)
    val protectionGranted: Int,
    @JsonProperty(value = "tributeCollectorPlayerId", access = JsonProperty.Access.WRITE_ONLY)
    val tributeCollectorPlayerId: Int,

    @JsonProperty(value = "realTributePercent", access = JsonProperty.Access.WRITE_ONLY)
    val realTributePercent: Float,

    @JsonProperty(value = "position", access = JsonProperty.Access.WRITE_ONLY)
    val position: Int? = null,
    @JsonProperty(value = "supplyBuildings", access = JsonProperty.Access.WRITE_ONLY)
    val supplyBuildings: Int? = null,
    @JsonProperty(value = "supplyTroops", access = JsonProperty.Access.WRITE_ONLY)
    val supplyTroops: Int? = null,
    @JsonProperty(value = "production", access = JsonProperty.Access.WRITE_ONLY)
    val production: Resources? = null,
    @JsonProperty(value = "storage", access = JsonProperty.Access.WRITE_ONLY)
    val storage: Resources? = null,
    @JsonProperty(value = "treasury", access = JsonProperty.Access.WRITE_ONLY)
    val treasury: Resources? = null,
    @JsonProperty(value = "storageCapacity", access = JsonProperty.Access.WRITE_ONLY)
    val storageCapacity: Resources? = null,
    @JsonProperty(value = "usedControlPoints", access = JsonProperty.Access.WRITE_ONLY)
    val usedControlPoints: Int? = null,
    @JsonProperty(value = "availableControlPoints", access = JsonProperty.Access.WRITE_ONLY)
    val availableControlPoints: Int? = null,
    @JsonProperty(value = "culturePoints", access = JsonProperty.Access.WRITE_ONLY)
    val culturePoints: Float? = null,
    @JsonProperty(value = "celebrationType", access = JsonProperty.Access.WRITE_ONLY)
    val celebrationType: Int? = null,
    @JsonProperty(value = "celebrationEnd", access = JsonProperty.Access.WRITE_ONLY)
    val celebrationEnd: Int? = null,
    @JsonProperty(value = "culturePointProduction", access = JsonProperty.Access.WRITE_ONLY)
    val culturePointProduction: Int? = null,
    @JsonProperty(value = "treasureResourceBonus", access = JsonProperty.Access.WRITE_ONLY)
    val treasureResourceBonus: Int? = null,
    @JsonProperty(value = "acceptance", access = JsonProperty.Access.WRITE_ONLY)
    val acceptance: Float? = null,
    @JsonProperty(value = "acceptanceProduction", access = JsonProperty.Access.WRITE_ONLY)
    val acceptanceProduction: Float? = null,
    @JsonProperty(value = "tributes", access = JsonProperty.Access.WRITE_ONLY)
    val tributes: Resources? = null,
    @JsonProperty(value = "tributesCapacity", access = JsonProperty.Access.WRITE_ONLY)
    val tributesCapacity: Int? = null,
    @JsonProperty(value = "tributeTreasures", access = JsonProperty.Access.WRITE_ONLY)
    val tributeTreasures: Int? = null,
    @JsonProperty(value = "tributeProduction", access = JsonProperty.Access.WRITE_ONLY)
    val tributeProduction: Int? = null,
    @JsonProperty(value = "tributeProductionWithCrop", access = JsonProperty.Access.WRITE_ONLY)
    val tributeProductionWithCrop: Int? = null,
    @JsonProperty(value = "tributeProductionDetail", access = JsonProperty.Access.WRITE_ONLY)
    val tributeProductionDetail: Resources? = null,
    @JsonProperty(value = "tributeTime", access = JsonProperty.Access.WRITE_ONLY)
    val tributeTime: Int? = null,
    @JsonProperty(value = "tributesRequiredToFetch", access = JsonProperty.Access.WRITE_ONLY)
    val tributesRequiredToFetch: Int? = null,
    @JsonProperty(value = "estimatedWarehouseLevel", access = JsonProperty.Access.WRITE_ONLY)
    val estimatedWarehouseLevel: Int? = null,
    @JsonProperty(value = "allowTributeCollection", access = JsonProperty.Access.WRITE_ONLY)
    val allowTributeCollection: Int? = null,
    @JsonProperty(value = "isActive", access = JsonProperty.Access.WRITE_ONLY)
    val isActive: Boolean? = null

) : CacheModel(), Serializable {

    // This is set from System.currentTimeMillis each time an instance is built, and that includes
    // copy(). So a copied village gets a new timestamp instead of the original one, unless the
    // caller assigns it again afterwards. The value is mutable and is not part of data-class
    // equality.
    var lastUpdate: TravianDate = TravianDate(System.currentTimeMillis())

    // @field:JsonValue puts the JsonValue annotation on the backing field. Jackson then writes
    // each constant as its integer code, for example 2, rather than its name, for example "TOWN".
    enum class VillageType private constructor(@field:JsonValue val type: Int) {
        // The codes are not a continuous range: 9 is not assigned, and OASIS is 10. Anything that
        // maps these codes in order, or by index, must account for that gap.
        NORMAL(0), MAIN(1), TOWN(2), MAIN_TOWN(3), WORLD_WONDER_VILLAGE(4), ROBBER_HIDEOUT(5), GOVERNOR_NPC_VILLAGE(6), WORLD_WONDER_TOWN(7), ROBBER_CAMP(8), OASIS(
            10);

        // The DELEGATING creator lets Jackson build a VillageType straight from a bare JSON
        // integer. @JvmStatic makes the method reachable as a static method from Java.
        companion object {
            /**
             * This does a linear search over values() for a constant whose code matches. For
             * example, 10 gives OASIS and 0 gives NORMAL. A code with no match, such as 9 or -1,
             * throws IllegalArgumentException, and when reading JSON that makes deserialization
             * fail instead of yielding null.
             */
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(type: Int): VillageType = values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of VillageType")
        }
    }

}
