/*
 * Models a player record read from JSON. Jackson @JsonProperty annotations map named JSON keys
 * onto the parameters of three constructors. The three parameter lists share the same 38 leading
 * entries, and the second and third each add one trailing nullable Int ("limitationFlags", then
 * "limitation"), giving signatures of 38, 39 and 40 parameters. Each constructor passes its
 * arguments by position to another constructor of the class through this(...). In every list the
 * first 20 parameters have non-null types and all later ones are nullable, which decides which
 * inputs may be null. The only field declared here is the private villages list.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Because the class implements Serializable, every non-transient instance field becomes part of
 * its Java-serialized form. A field added here whose runtime value is not serializable makes
 * writing the object throw NotSerializableException. No primary constructor is declared, so every
 * instance is created through one of the secondary constructors below, each of which delegates
 * with this(...).
 */
class Player : CacheModel, Serializable {

    /**
     * It is a private val with no initializer, so it must be assigned during construction and
     * cannot be reassigned afterwards. The Kotlin List type exposes no mutators, but the object
     * behind it may still be a mutable list, so its contents are not guaranteed to stay fixed.
     */
    private val villages: List<Village>

    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") id: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribe: Int,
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastPaymentTime") lastPaymentTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isPunished") isPunished: Boolean?
    ) : this(id, name, tribe, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished)

    /**
     * This is the 39-parameter form. It is identical to the one above plus a trailing nullable Int
     * read from "limitationFlags", which is also appended as the last forwarded argument. The
     * forwarding call binds purely by position, so its order must match the parameter order
     * exactly. Many neighbouring parameters share a type: kingdomId and kingId are both Int, gold
     * and silver are both Int?, and deletionTime and brewCelebration are both TravianDate?.
     * Swapping two such arguments still compiles and silently stores each value in the other's
     * slot, so any reordering must be done in the parameter list and the argument list together.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") id: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribe: Int,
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastPaymentTime") lastPaymentTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isPunished") isPunished: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "limitationFlags") limitationFlags: Int?
    ) : this(id, name, tribe, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished, limitationFlags)

    /**
     * This is the 40-parameter form, adding "limitation" after "limitationFlags". Both trailing
     * parameters are Int? and sit next to each other, so the annotation value, the parameter
     * position and the forwarded argument position must agree for each; otherwise a payload such
     * as {"limitationFlags": 4, "limitation": 1} would have its two numbers exchanged without any
     * error. The three constructors repeat the same 38 shared parameters by hand. A change to any
     * shared JSON key, type or nullability must therefore be made identically in all three lists
     * and their forwarding calls, or the forms stop matching each other.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") id: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribe: Int,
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastPaymentTime") lastPaymentTime: TravianDate?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isPunished") isPunished: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "limitationFlags") limitationFlags: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "limitation") limitation: Int?
    ) : this(id, name, tribe, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished, limitationFlags, limitation)

}
