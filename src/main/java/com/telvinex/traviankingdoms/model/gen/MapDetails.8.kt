/*
 * Holds a map cell's details as read from JSON by Jackson: owner, troops and resource tiles, plus
 * nested value types for NPC info, charged troops, players with a bonus, and WwValues. Every
 * constructor parameter is bound to a JSON key of the same name through @JsonProperty with
 * WRITE_ONLY access. Jackson therefore fills these properties when reading JSON but leaves them
 * out when writing it. The outer properties are private, and only troops can be read back, through
 * getTroops. Every type also implements Serializable, so instances can go through Java
 * serialization as well.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * All five properties are nullable, so a JSON object missing any of these keys still builds, with
 * that property null.
 */
class MapDetails(
    @param:JsonProperty(
        access = JsonProperty.Access.WRITE_ONLY,
        value = "npcInfo"
    ) private val npcInfo: NpcInfo?,
    @param:JsonProperty(
        access = JsonProperty.Access.WRITE_ONLY,
        value = "playerId"
    ) private val playerId: Int?,
    @param:JsonProperty(
        access = JsonProperty.Access.WRITE_ONLY,
        value = "playerName"
    ) private val playerName: String?,

    @param:JsonProperty(
        access = JsonProperty.Access.WRITE_ONLY,
        value = "troops"
    ) private val troops: Troops?,

    @param:JsonProperty(
        access = JsonProperty.Access.WRITE_ONLY,
        value = "resourceTiles"
    ) private val resourceTiles: Map<Int, Int>?
) : CacheModel(), Serializable {

    /**
     * Delegates to the primary constructor with every argument null, giving an instance whose
     * getTroops returns null.
     */
    constructor() : this(
        null,
        null,
        null,
        null,
        null
    )

    /**
     * This is the only accessor, so npcInfo, playerName, playerId and resourceTiles are held but
     * cannot be read from outside this class.
     */
    fun getTroops(): Troops? = troops

    /**
     * Unlike the outer class, these three ids are non-nullable Ints and are exposed as public
     * properties.
     */
    class NpcInfo(
        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "villageId"
        ) val villageId: Int,
        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "playerId"
        ) val playerId: Int,
        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "tribeId"
        ) val tribeId: Int
    ) : Serializable {

        /**
         * Declares no state of its own and only scopes the nested Troops type, so it is referenced
         * as MapDetails.NpcInfo.Charges.Troops.
         */
        class Charges : Serializable {

            // Inside this class "Troops" means this nested type, so the top-level Troops is fully qualified
            data class Troops(
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "troopId"
                ) val troopId: Int,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "tribeId"
                ) val tribeId: Int,

                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "playerId"
                ) val playerId: Int?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "playerName"
                ) val playerName: String?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "villageId"
                ) val villageId: Int?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "villageName"
                ) val villageName: String?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "villageIdLocation"
                ) val villageIdLocation: Int?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "villageNameLocation"

                ) val villageNameLocation: String,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "playerIdLocation"

                ) val playerIdLocation: Int?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "playerNameLocation"
                ) val playerNameLocation: String,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "filter"
                ) val filter: com.telvinex.traviankingdoms.model.gen.Troops.TroopFilter?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "villageIdSupply"
                ) val villageIdSupply: Int?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "status"

                ) val status: com.telvinex.traviankingdoms.model.gen.Troops.TroopStatus?,               // Troop Status
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "units"
                ) val units: Map<Int, Int>,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "supplyTroops"
                ) val supplyTroops: Int,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "capacity"
                ) val capacity: Int,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "movement"
                ) val movement: TroopsMovementInfo?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "originalTroops"
                ) val originalTroops: Map<Int, Int>?,
                @param:JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "lostTroops"
                ) val lostTroops: Map<Int, Int>?

            ) : Serializable
        }
    }

    /**
     * Its bonus is an Int, while WwValues keeps its bonus as a Float; the two types are not
     * interchangeable. Being a data class, two instances are equal when playerId and bonus both
     * match.
     */
    data class PlayersWithTroops(
        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "playerId"
        ) val playerId: Int,

        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "bonus"
        ) val bonus: Int

    ) : Serializable


    /**
     * JvmOverloads makes the compiler emit a second constructor without level, so Java callers can
     * pass only rank and bonus and get a null level, as Kotlin callers do through the default. The
     * generated equals compares bonus as a Float, so values that differ only by rounding count as
     * different.
     */
    data class WwValues @JvmOverloads constructor(
        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "rank"
        ) val rank: Int,

        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "bonus"
        ) val bonus: Float,

        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "level"
        ) val level: Int? = null

    ) : Serializable
}
