/*
 * Holds the JSON payload of a map tile's details as Jackson-bound classes: MapDetails carries
 * optional owner and troop data, NpcInfo another block of ids, loot and troops, and
 * NpcInfo.Charges with its nested Troops the state of each charge. Every property is WRITE_ONLY,
 * so Jackson fills it when reading JSON but leaves it out when writing the object back to JSON.
 * All classes are Serializable, so the whole tree, nested values included, can pass through Java
 * serialization along with the CacheModel base.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

class MapDetails : CacheModel(), Serializable {

    /**
     * Each top-level property starts as null and stays null when its key is missing from the JSON,
     * so callers must null-check all five before use.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "npcInfo") val npcInfo: NpcInfo? = null
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int? = null
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerName") val playerName: String? = null
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") val treasures: Int? = null
    /**
     * Troops here is the package-level model.gen.Troops, because Charges.Troops is nested too deep
     * to be visible at this level.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops") val troops: Troops? = null

    /**
     * Unlike the outer class, the ids, loot and treasures are non-null constructor parameters, so
     * Kotlin's parameter null checks reject a null for them when the object is built; only troops
     * may be absent.
     */
    class NpcInfo(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") val villageId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") val tribeId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") val loot: Resources,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") val treasures: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops") val troops: Troops?
    ) : Serializable {

        /**
         * As a data class, equals, hashCode and copy use all nine fields; loot and treasures are
         * the only nullable ones, and treasures is typed IntegerOrString rather than Int.
         */
        data class Charges(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "number") val number: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cleared") val cleared: Boolean,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "clearedBy") val clearedBy: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "clearedAt") val clearedAt: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "locked") val locked: Boolean,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops") val troops: Troops,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "percentCleared") val percentCleared: Double,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") val loot: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") val treasures: IntegerOrString?
        ) : Serializable {

            data class Troops @JvmOverloads constructor(
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") val troopId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") val tribeId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerName") val playerName: String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") val villageId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageName") val villageName: String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageIdLocation") val villageIdLocation: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageNameLocation") val villageNameLocation: String,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerIdLocation") val playerIdLocation: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerNameLocation") val playerNameLocation: String,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filter") val filter: com.telvinex.traviankingdoms.model.gen.Troops.TroopFilter?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageIdSupply") val villageIdSupply: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status") val status: com.telvinex.traviankingdoms.model.gen.Troops.TroopStatus?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "units") val units: Map<Int, Int>,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supplyTroops") val supplyTroops: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") val capacity: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "movement") val movement: TroopsMovementInfo? = null,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") val originalTroops: Map<Int, Int>? = null,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lostTroops") val lostTroops: Map<Int, Int>? = null
            ) : Serializable
        }
    }
}
