/*
 * Models a player record read from JSON. Jackson annotations map each incoming key to a
 * constructor parameter, and the type takes part in the CacheModel and Java Serializable
 * contracts. Four constructors share one long parameter list. Each later constructor repeats every
 * parameter of the one before, in the same order, and appends a single nullable value: first
 * plusAccountTime, then limitedPremiumFeatureFlags, then lastPaymentTime. The first twenty
 * parameters, from playerId through vacationState, are non-null, and every parameter from
 * uiLimitations onward is nullable, so a caller chooses a constructor purely by how many arguments
 * it supplies.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Of all the constructor inputs, only villages is declared as a property in this body. Kotlin
 * constructor parameters are not properties unless marked val or var, so values such as gold or
 * signupTime are visible here only inside the constructor calls. Java serialization writes
 * non-transient instance fields, so villages takes part in it. If the list or any Village in it is
 * not Serializable, writing a Player with ObjectOutputStream throws NotSerializableException.
 */
public class Player : CacheModel, Serializable {

    /**
     * The villages of this player.
     */
    val villages: List<Village>

    // Each of these constructors passes the given values on and leaves all later fields at their defaults.
    constructor(

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") id: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId") kingdomId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag") kingdomTag: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRole") kingdomRole: Kingdom.KingdomRole,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isKing") isKing: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingId") kingId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingstatus") kingstatus: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages") villages: List<Village>,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population") population: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "active") active: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige") prestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: Stars,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevelPrestige") nextLevelPrestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hasNoobProtection") hasNoobProtection: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filterInformation") filterInformation: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "signupTime") signupTime: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vacationState") vacationState: VacationState,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiLimitations") uiLimitations: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gold") gold: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver") silver: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime") deletionTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coronationDuration") coronationDuration: Float?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "brewCelebration") brewCelebration: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiStatus") uiStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hintStatus") hintStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap") spawnedOnMap: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isActivated") isActivated: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isInstant") isInstant: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "productionBonusTime") productionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropProductionBonusTime") cropProductionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "premiumFeatureAutoExtendFlags") premiumFeatureAutoExtendFlags: Int?

    ): this ( id, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags ) {
    }

    /**
     * Adds plusAccountTime as the 35th parameter, after the same 34 that the first constructor
     * takes, with identical names, JSON keys and order. For example, a Kotlin call with 34
     * arguments resolves to the first constructor, and adding a 35th TravianDate? argument, or
     * null, resolves here instead. Every annotation uses WRITE_ONLY, so Jackson reads these keys
     * from JSON into the constructor but leaves them out when writing a Player back to JSON. The
     * key "playerId" feeds parameter id, and every other key matches its parameter name exactly,
     * including the lowercase "kingstatus".
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") id: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId") kingdomId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag") kingdomTag: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRole") kingdomRole: Kingdom.KingdomRole,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isKing") isKing: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingId") kingId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingstatus") kingstatus: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages") villages: List<Village>,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population") population: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "active") active: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige") prestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: Stars,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevelPrestige") nextLevelPrestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hasNoobProtection") hasNoobProtection: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filterInformation") filterInformation: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "signupTime") signupTime: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vacationState") vacationState: VacationState,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiLimitations") uiLimitations: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gold") gold: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver") silver: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime") deletionTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coronationDuration") coronationDuration: Float?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "brewCelebration") brewCelebration: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiStatus") uiStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hintStatus") hintStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap") spawnedOnMap: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isActivated") isActivated: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isInstant") isInstant: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "productionBonusTime") productionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropProductionBonusTime") cropProductionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "premiumFeatureAutoExtendFlags") premiumFeatureAutoExtendFlags: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "plusAccountTime") plusAccountTime: TravianDate?

    ): this ( id, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime ) {
    }

    /**
     * Adds limitedPremiumFeatureFlags as the 36th parameter, an Int? placed after plusAccountTime.
     * Kotlin matches unnamed arguments by position, so a caller that only has flags to pass must
     * still fill plusAccountTime, for example with null, and supply exactly 36 arguments. Putting
     * the Int flags in the 35th slot instead fails to compile, because that slot expects
     * TravianDate?. The same holds for any longer list: every earlier nullable slot must be
     * filled, since no parameter here has a default value.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") id: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId") kingdomId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag") kingdomTag: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRole") kingdomRole: Kingdom.KingdomRole,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isKing") isKing: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingId") kingId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingstatus") kingstatus: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages") villages: List<Village>,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population") population: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "active") active: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige") prestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: Stars,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevelPrestige") nextLevelPrestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hasNoobProtection") hasNoobProtection: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filterInformation") filterInformation: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "signupTime") signupTime: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vacationState") vacationState: VacationState,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiLimitations") uiLimitations: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gold") gold: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver") silver: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime") deletionTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coronationDuration") coronationDuration: Float?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "brewCelebration") brewCelebration: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiStatus") uiStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hintStatus") hintStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap") spawnedOnMap: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isActivated") isActivated: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isInstant") isInstant: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "productionBonusTime") productionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropProductionBonusTime") cropProductionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "premiumFeatureAutoExtendFlags") premiumFeatureAutoExtendFlags: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "plusAccountTime") plusAccountTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "limitedPremiumFeatureFlags") limitedPremiumFeatureFlags: Int?

    ): this ( id, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags ) {
    }

    /**
     * Adds lastPaymentTime as the 37th and final parameter, making this the longest list. The
     * argument list in the this(...) call is positional, and several neighbouring parameters share
     * a type. Gold and silver are both Int?, uiStatus and hintStatus are both Int?, and
     * productionBonusTime and cropProductionBonusTime are both TravianDate?. Reordering either the
     * parameters or the arguments would therefore still compile yet route each value into the
     * wrong slot. New parameters belong only at the end of both lists, which keeps each
     * constructor a strict prefix of the next.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") id: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId") kingdomId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag") kingdomTag: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRole") kingdomRole: Kingdom.KingdomRole,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isKing") isKing: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingId") kingId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingstatus") kingstatus: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages") villages: List<Village>,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population") population: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "active") active: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige") prestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: Stars,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevelPrestige") nextLevelPrestige: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hasNoobProtection") hasNoobProtection: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filterInformation") filterInformation: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "signupTime") signupTime: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vacationState") vacationState: VacationState,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiLimitations") uiLimitations: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gold") gold: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver") silver: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime") deletionTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coronationDuration") coronationDuration: Float?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "brewCelebration") brewCelebration: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiStatus") uiStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hintStatus") hintStatus: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap") spawnedOnMap: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isActivated") isActivated: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isInstant") isInstant: BooleanOrInteger?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "productionBonusTime") productionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropProductionBonusTime") cropProductionBonusTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "premiumFeatureAutoExtendFlags") premiumFeatureAutoExtendFlags: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "plusAccountTime") plusAccountTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "limitedPremiumFeatureFlags") limitedPremiumFeatureFlags: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastPaymentTime") lastPaymentTime: TravianDate?

    ): this ( id, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime ) {
    }
}
