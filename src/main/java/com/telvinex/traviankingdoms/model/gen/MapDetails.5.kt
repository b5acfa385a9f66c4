/*
 * Holds map details as a cached, serializable model, with a nested NPC village record that Jackson
 * builds through its annotated constructor. Every JSON property is marked write-only, so its value
 * is read when deserializing but left out when the object is serialized back.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Extends CacheModel and also implements Serializable, so instances can go through Java
 * serialization.
 */
class MapDetails : CacheModel(), Serializable {
    /**
     * These nullable vals start as null, so code reading them must handle the absent case.
     */
    private val playerId: Int? = null
    private val treasures: Int? = null
    /**
     * Uses the fully qualified Troops type, the same one NpcInfo's troops parameter takes.
     */
    private val troops: com.telvinex.traviankingdoms.model.gen.Troops? = null


    // Details of an NPC village; optional trailing fields default to null.
    data class NpcInfo @JvmOverloads constructor(

        @param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
        @param:JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) val name: String,
        @param:JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type: Village.VillageType,
        @param:JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
        @param:JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int,
        @param:JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) val loot: Resources,
        @param:JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) val treasures: Int,
        @param:JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) val troops: com.telvinex.traviankingdoms.model.gen.Troops? = null,
        @param:JsonProperty(value = "camp", access = JsonProperty.Access.WRITE_ONLY) val camp: Camp? = null,
        @param:JsonProperty(value = "nextAttack", access = JsonProperty.Access.WRITE_ONLY) val nextAttack: TravianDate? = null,
        @param:JsonProperty(value = "attacks", access = JsonProperty.Access.WRITE_ONLY) val attacks: Attacks? = null,
        @param:JsonProperty(value = "charges", access = JsonProperty.Access.WRITE_ONLY) val charges: List<Charges>? = null
    ) : Serializable {
        /**
         * Attack summary built from the JSON keys cnt and first; both are declared as non-null
         * Int, unlike the nullable trailing NpcInfo fields.
         */
        data class Attacks(
                @param:JsonProperty(value = "cnt", access = JsonProperty.Access.WRITE_ONLY) val cnt: Int,
                @param:JsonProperty(value = "first", access = JsonProperty.Access.WRITE_ONLY) val first: Int
        ) : Serializable
    }

}
