/*
 * Holds one row of an oasis troop ranking as received in JSON: ranking id, oasis id and type,
 * player, rank, amount, maximum usable troops, troops used by village, village influence, a
 * Resources bonus and troop production. Every property is write-only, so Jackson sets it from
 * input but omits it on output. The class adds no logic beyond the members Kotlin generates for a
 * data class.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * The class implements Serializable, so the nested Resources value must itself be serializable for
 * Java serialization of this object to succeed.
 */
data class OasisTroopRanking(
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "id")
        val id: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "oasisId")
        val oasisId: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "oasisType")
        val oasisType: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "playerId")
        val playerId: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "rank")
        val rank: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "amount")
        val amount: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "maxUsableTroops")
        val maxUsableTroops: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "usedByVillage")
        val usedByVillage: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "villageInfluence")
        val villageInfluence: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "bonus")
        val bonus: Resources,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "troopProduction")
        val troopProduction: Int
)
:
        CacheModel(), Serializable {


}
