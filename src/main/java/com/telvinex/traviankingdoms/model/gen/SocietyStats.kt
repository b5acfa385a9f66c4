/*
 * Holds twelve Int fields of ids and counters that Jackson fills from JSON input, matching each
 * property to the name given in its annotation. Because every property is marked WRITE_ONLY,
 * Jackson reads them but leaves them all out when the object is serialized back to JSON. As a data
 * class it compares, hashes and copies by all twelve values, and it also extends CacheModel and
 * implements Serializable.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * No field is nullable or has a default, so Kotlin callers must supply all twelve values when
 * constructing an instance.
 */
data class SocietyStats(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
    val id: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
    val playerId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destVillageId")
    val destVillageId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId")
    val destPlayerId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId")
    val destKingdomId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destSocietyId")
    val destSocietyId: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resourcesSent")
    val resourcesSent: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resourcesStolen")
    val resourcesStolen: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopsKilled")
    val troopsKilled: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopsLost")
    val troopsLost: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasuresStolen")
    val treasuresStolen: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopsDeployed")
    val troopsDeployed: Int) : CacheModel(), Serializable{


}
