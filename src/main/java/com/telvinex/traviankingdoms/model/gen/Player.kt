/*
 * Holds one player's account, kingdom, prestige, premium and vacation data as read from JSON
 * through Jackson. Every property is marked WRITE_ONLY, so Jackson fills it when deserializing but
 * leaves it out when a Player is serialized back to JSON. The first twenty constructor parameters
 * have no default and must be supplied. All later ones are nullable and default to null, so a JSON
 * key that is absent leaves that property null. VacationState turns the integer in the
 * "vacationState" key into an enum constant on input and writes the integer back on output.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * JvmOverloads makes Kotlin emit extra Java constructors that drop trailing defaulted parameters.
 * A Java caller can therefore pass the twenty required values (playerId through vacationState)
 * plus any leading run of the optional ones, and the rest become null. Being a data class, equals,
 * hashCode, copy and toString cover every constructor property, including each element of
 * villages, but not state declared in CacheModel. The boolean flags arrive in three forms: plain
 * Boolean, nullable Boolean, and BooleanOrInteger for isActivated and isInstant.
 */
data class Player @JvmOverloads constructor(
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    val playerId: Int,

    @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
    val name: String,

    @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY)
    val tribeId: Int,

    @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomId: Int,

    @JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomTag: String,

    @JsonProperty(value = "kingdomRole", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomRole: Kingdom.KingdomRole,
    @JsonProperty(value = "isKing", access = JsonProperty.Access.WRITE_ONLY)
    val isKing: Boolean,

    @JsonProperty(value = "kingId", access = JsonProperty.Access.WRITE_ONLY)
    val kingId: Int,

    @JsonProperty(value = "kingstatus", access = JsonProperty.Access.WRITE_ONLY)
    val kingstatus: TravianDate,

    @JsonProperty(value = "villages", access = JsonProperty.Access.WRITE_ONLY)
    val villages: List<Village>,

    @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY)
    val population: Int,

    @JsonProperty(value = "active", access = JsonProperty.Access.WRITE_ONLY)
    val active: Int,

    @JsonProperty(value = "prestige", access = JsonProperty.Access.WRITE_ONLY)
    val prestige: Int,

    @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY)
    val level: Int,

    @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY)
    val stars: Stars,

    @JsonProperty(value = "nextLevelPrestige", access = JsonProperty.Access.WRITE_ONLY)
    val nextLevelPrestige: Int,

    @JsonProperty(value = "hasNoobProtection", access = JsonProperty.Access.WRITE_ONLY)
    val hasNoobProtection: Boolean,

    @JsonProperty(value = "filterInformation", access = JsonProperty.Access.WRITE_ONLY)
    val filterInformation: Boolean,

    @JsonProperty(value = "signupTime", access = JsonProperty.Access.WRITE_ONLY)
    val signupTime: TravianDate,

    @JsonProperty(value = "vacationState", access = JsonProperty.Access.WRITE_ONLY)
    val vacationState: VacationState,

    @JsonProperty(value = "uiLimitations", access = JsonProperty.Access.WRITE_ONLY)
    val uiLimitations: Int? = null,

    @JsonProperty(value = "gold", access = JsonProperty.Access.WRITE_ONLY)
    val gold: Int? = null,

    @JsonProperty(value = "silver", access = JsonProperty.Access.WRITE_ONLY)
    val silver: Int? = null,

    @JsonProperty(value = "deletionTime", access = JsonProperty.Access.WRITE_ONLY)
    val deletionTime: TravianDate? = null,

    @JsonProperty(value = "coronationDuration", access = JsonProperty.Access.WRITE_ONLY)
    val coronationDuration: Float? = null,

    @JsonProperty(value = "brewCelebration", access = JsonProperty.Access.WRITE_ONLY)
    val brewCelebration: TravianDate? = null,

    @JsonProperty(value = "uiStatus", access = JsonProperty.Access.WRITE_ONLY)
    val uiStatus: Int? = null,

    @JsonProperty(value = "hintStatus", access = JsonProperty.Access.WRITE_ONLY)
    val hintStatus: Int? = null,

    @JsonProperty(value = "spawnedOnMap", access = JsonProperty.Access.WRITE_ONLY)
    val spawnedOnMap: TravianDate? = null,

    @JsonProperty(value = "isActivated", access = JsonProperty.Access.WRITE_ONLY)
    val isActivated: BooleanOrInteger? = null,

    @JsonProperty(value = "isInstant", access = JsonProperty.Access.WRITE_ONLY)
    val isInstant: BooleanOrInteger? = null,

    @JsonProperty(value = "productionBonusTime", access = JsonProperty.Access.WRITE_ONLY)
    val productionBonusTime: TravianDate? = null,

    @JsonProperty(value = "cropProductionBonusTime", access = JsonProperty.Access.WRITE_ONLY)
    val cropProductionBonusTime: TravianDate? = null,

    @JsonProperty(value = "premiumFeatureAutoExtendFlags", access = JsonProperty.Access.WRITE_ONLY)
    val premiumFeatureAutoExtendFlags: Int? = null,

    @JsonProperty(value = "plusAccountTime", access = JsonProperty.Access.WRITE_ONLY)
    val plusAccountTime: TravianDate? = null,

    @JsonProperty(value = "limitedPremiumFeatureFlags", access = JsonProperty.Access.WRITE_ONLY)
    val limitedPremiumFeatureFlags: Int? = null,

    @JsonProperty(value = "lastPaymentTime", access = JsonProperty.Access.WRITE_ONLY)
    val lastPaymentTime: TravianDate? = null,

    @JsonProperty(value = "isPunished", access = JsonProperty.Access.WRITE_ONLY)
    val isPunished: Boolean? = null,

    @JsonProperty(value = "limitationFlags", access = JsonProperty.Access.WRITE_ONLY)
    val limitationFlags: Int? = null,

    @JsonProperty(value = "limitation", access = JsonProperty.Access.WRITE_ONLY)
    val limitation: Int? = null,

    @JsonProperty(value = "isBannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY)
    val isBannedFromMessaging: Boolean? = null,

    @JsonProperty(value = "bannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY)
    val bannedFromMessaging: Long? = null,

    @JsonProperty(value = "questVersion", access = JsonProperty.Access.WRITE_ONLY)
    val questVersion: Int? = null,

    @JsonProperty(value = "nextDailyQuestTime", access = JsonProperty.Access.WRITE_ONLY)
    val nextDailyQuestTime: TravianDate? = null,

    @JsonProperty(value = "dailyQuestsExchanged", access = JsonProperty.Access.WRITE_ONLY)
    val dailyQuestsExchanged: Int? = null,

    @JsonProperty(value = "avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY)
    val avatarIdentifier: Int? = null,

    @JsonProperty(value = "vacationStateStart", access = JsonProperty.Access.WRITE_ONLY)
    val vacationStateStart: TravianDate? = null,

    @JsonProperty(value = "vacationStateEnd", access = JsonProperty.Access.WRITE_ONLY)
    val vacationStateEnd: TravianDate? = null,

    @JsonProperty(value = "usedVacationDays", access = JsonProperty.Access.WRITE_ONLY)
    val usedVacationDays: Int? = null,

    @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY)
    val userAccountIdentifier: Int? = null,

    @JsonProperty(value = "halloweenBoostTime", access = JsonProperty.Access.WRITE_ONLY)
    val halloweenBoostTime: TravianDate? = null,

    @JsonProperty(value = "mayhemBoostTime", access = JsonProperty.Access.WRITE_ONLY)
    val mayhemBoostTime: TravianDate? = null,

    @JsonProperty(value = "fealtyPoints", access = JsonProperty.Access.WRITE_ONLY)
    val fealtyPoints: Float? = null,

    @JsonProperty(value = "lastFealtyProduction", access = JsonProperty.Access.WRITE_ONLY)
    val lastFealtyProduction: TravianDate? = null,

    @JsonProperty(value = "fealtyProductionBonusTime", access = JsonProperty.Access.WRITE_ONLY)
    val fealtyProductionBonusTime: TravianDate? = null
): CacheModel(), Serializable {

    /**
     * Players vacation state
     *
     * 0: inactive
     * 1: activating
     * 2: active
     * 3: boost
     */
    @Suppress("unused")
    enum class VacationState(@field:JsonValue val state: Int) {
        INACTIVE(0),
        /**
         * Deserializing the number 1 selects this constant through fromValue.
         */
        ACTIVATING(1),
        /**
         * A vacationState of 2 in the JSON is found by the search in fromValue and yields ACTIVE.
         */
        ACTIVE(2),
        /**
         * This is the highest accepted value; any number above 3 or below 0 is rejected by
         * fromValue.
         */
        BOOST(3);

        /**
         * The factory is kept in the companion so Jackson can call it without first having a
         * VacationState instance.
         */
        companion object {
            /**
             * JvmStatic adds a real static fromValue method on VacationState itself, which Jackson
             * needs to find a static creator. Without it the method would exist only on the
             * Companion object. The DELEGATING mode hands the whole JSON value, here a single int,
             * to the method.
             */
            @JvmStatic
            @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
            fun fromValue(state: Int): VacationState {
                // Searches values() in order for a matching state, and values() returns a fresh
                // array on each call. For example, 3 returns BOOST. A value with no match, such as
                // 4, throws IllegalArgumentException with the value in the message, and that
                // failure ends the deserialization of the Player. There is no fallback constant,
                // so unknown numbers never silently map to INACTIVE.
                return values().find { it.state == state } ?: throw IllegalArgumentException("$state is not a valid value of VacationState")
            }
        }
    }

}
