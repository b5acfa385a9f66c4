/*
 * Holds one player's record as read from JSON through Jackson, with each constructor parameter
 * bound to the JSON key of the same name. Every property is marked WRITE_ONLY, so Jackson fills it
 * when deserializing but leaves it out when the object is written back to JSON. The twenty
 * required properties come first, and the nine nullable ones, each defaulting to null, come last.
 * The class extends CacheModel and implements Serializable, so Java serialization of an instance
 * also needs every object held in its fields, such as the villages list and each TravianDate, to
 * be serializable.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

class Player @JvmOverloads constructor(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
    val playerId: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name")
    val name: String,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId")
    val tribeId: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId")
    val kingdomId: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag")
    val kingdomTag: String,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRole")
    val kingdomRole: Kingdom.KingdomRole,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isKing")
    val isKing: Boolean,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingId")
    val kingId: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingstatus")
    val kingstatus: TravianDate,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages")
    val villages: List<Village>,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population")
    val population: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "active")
    val active: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige")
    val prestige: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level")
    val level: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars")
    val stars: Stars,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevelPrestige")
    val nextLevelPrestige: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hasNoobProtection")
    val hasNoobProtection: Boolean,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filterInformation")
    val filterInformation: Boolean,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "signupTime")
    val signupTime: TravianDate,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vacationState")
    val vacationState: VacationState,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiLimitations")
    val uiLimitations: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gold")
    val gold: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver")
    val silver: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime")
    val deletionTime: TravianDate? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coronationDuration")
    val coronationDuration: Float? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "brewCelebration")
    val brewCelebration: TravianDate? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiStatus")
    val uiStatus: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hintStatus")
    val hintStatus: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap")
    val spawnedOnMap: TravianDate? = null
) : CacheModel(), Serializable
