/*
 * Models one player record read from JSON: identity, kingdom membership and role, progress
 * counters, the village list and many optional account and premium status fields. Jackson builds
 * each instance through the constructor, matching every parameter to the JSON key in its
 * annotation. Every property is marked WRITE_ONLY, so Jackson uses it only when reading JSON and
 * leaves it out when serializing a Player back to JSON. The class also extends CacheModel and
 * implements Java Serializable, so a deserialized player can be kept or copied as a cached object.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

class Player @JvmOverloads constructor(
    @JsonProperty("playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
    @JsonProperty("name", access = JsonProperty.Access.WRITE_ONLY) val name: String,
    @JsonProperty("tribeId", access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int,
    @JsonProperty("kingdomId", access = JsonProperty.Access.WRITE_ONLY) val kingdomId: Int,
    @JsonProperty("kingdomTag", access = JsonProperty.Access.WRITE_ONLY) val kingdomTag: String,
    @JsonProperty("kingdomRole", access = JsonProperty.Access.WRITE_ONLY) val kingdomRole: Kingdom.KingdomRole,
    @JsonProperty("isKing", access = JsonProperty.Access.WRITE_ONLY) val isKing: Boolean,
    @JsonProperty("kingId", access = JsonProperty.Access.WRITE_ONLY) val kingId: Int,
    @JsonProperty("kingstatus", access = JsonProperty.Access.WRITE_ONLY) val kingstatus: TravianDate,
    @JsonProperty("villages", access = JsonProperty.Access.WRITE_ONLY) private val villages: MutableList<Village>,
    @JsonProperty("population", access = JsonProperty.Access.WRITE_ONLY) val population: Int,
    @JsonProperty("active", access = JsonProperty.Access.WRITE_ONLY) val active: Int,
    @JsonProperty("prestige", access = JsonProperty.Access.WRITE_ONLY) val prestige: Int,
    @JsonProperty("level", access = JsonProperty.Access.WRITE_ONLY) val level: Int,
    @JsonProperty("stars", access = JsonProperty.Access.WRITE_ONLY) val stars: Stars,
    @JsonProperty("nextLevelPrestige", access = JsonProperty.Access.WRITE_ONLY) val nextLevelPrestige: Int,
    @JsonProperty("hasNoobProtection", access = JsonProperty.Access.WRITE_ONLY) val hasNoobProtection: Boolean,
    @JsonProperty("filterInformation", access = JsonProperty.Access.WRITE_ONLY) val filterInformation: Boolean,
    @JsonProperty("signupTime", access = JsonProperty.Access.WRITE_ONLY) val signupTime: TravianDate,
    @JsonProperty("vacationState", access = JsonProperty.Access.WRITE_ONLY) val vacationState: VacationState,
    @JsonProperty("uiLimitations", access = JsonProperty.Access.WRITE_ONLY) val uiLimitations: Int?,
    @JsonProperty("gold", access = JsonProperty.Access.WRITE_ONLY) val gold: Int?,
    @JsonProperty("silver", access = JsonProperty.Access.WRITE_ONLY) val silver: Int?,
    @JsonProperty("deletionTime", access = JsonProperty.Access.WRITE_ONLY) val deletionTime: TravianDate?,
    @JsonProperty("coronationDuration", access = JsonProperty.Access.WRITE_ONLY) val coronationDuration: Float?,
    @JsonProperty("brewCelebration", access = JsonProperty.Access.WRITE_ONLY) val brewCelebration: TravianDate?,
    @JsonProperty("uiStatus", access = JsonProperty.Access.WRITE_ONLY) val uiStatus: Int?,
    @JsonProperty("hintStatus", access = JsonProperty.Access.WRITE_ONLY) val hintStatus: Int?,
    @JsonProperty("spawnedOnMap", access = JsonProperty.Access.WRITE_ONLY) val spawnedOnMap: TravianDate?,
    @JsonProperty("isActivated", access = JsonProperty.Access.WRITE_ONLY) val isActivated: BooleanOrInteger?,
    @JsonProperty("isInstant", access = JsonProperty.Access.WRITE_ONLY) val isInstant: BooleanOrInteger?,
    @JsonProperty("productionBonusTime", access = JsonProperty.Access.WRITE_ONLY) val productionBonusTime: TravianDate?,
    @JsonProperty("cropProductionBonusTime", access = JsonProperty.Access.WRITE_ONLY) val cropProductionBonusTime: TravianDate?,
    @JsonProperty("premiumFeatureAutoExtendFlags", access = JsonProperty.Access.WRITE_ONLY) val premiumFeatureAutoExtendFlags: Int?,
    @JsonProperty("plusAccountTime", access = JsonProperty.Access.WRITE_ONLY) val plusAccountTime: TravianDate?,
    @JsonProperty("limitedPremiumFeatureFlags", access = JsonProperty.Access.WRITE_ONLY) val limitedPremiumFeatureFlags: Int?,
    @JsonProperty("lastPaymentTime", access = JsonProperty.Access.WRITE_ONLY) val lastPaymentTime: TravianDate?,
    @JsonProperty("isPunished", access = JsonProperty.Access.WRITE_ONLY) val isPunished: Boolean?,
    @JsonProperty("limitationFlags", access = JsonProperty.Access.WRITE_ONLY) val limitationFlags: Int?,
    @JsonProperty("limitation", access = JsonProperty.Access.WRITE_ONLY) val limitation: Int?,
    @JsonProperty("isBannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) val isBannedFromMessaging: Boolean?,
    @JsonProperty("bannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) val bannedFromMessaging: Long?,
    @JsonProperty("questVersion", access = JsonProperty.Access.WRITE_ONLY) val questVersion: Int?,
    @JsonProperty("nextDailyQuestTime", access = JsonProperty.Access.WRITE_ONLY) val nextDailyQuestTime: TravianDate?,
    @JsonProperty("dailyQuestsExchanged", access = JsonProperty.Access.WRITE_ONLY) val dailyQuestsExchanged: Int? = null,
    @JsonProperty("avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY) val avatarIdentifier: Int? = null
) : CacheModel(), Serializable
