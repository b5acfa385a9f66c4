/*
 * Holds one player's state as a set of read-only properties that are filled once at construction
 * and never reassigned, typed as a CacheModel and as Java Serializable. The primary constructor
 * takes twenty required values and then thirty-five nullable ones that default to null. Its init
 * block copies each argument into the matching val, in declaration order. Two secondary
 * constructors carry Jackson @JsonProperty annotations that bind each parameter to a JSON key of
 * the same name, and both delegate to the primary constructor with null for the trailing values
 * they do not take. As a result, additionalTime is non-null only when the primary constructor is
 * called directly.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * The primary constructor's parameters have no val or var, so they are plain arguments read only
 * by the init block, and the properties below are separate declarations. A Kotlin caller may pass
 * only the twenty required values and name any optional ones. A positional call with exactly 53 or
 * 54 arguments resolves to a secondary constructor instead of this one, because Kotlin prefers the
 * candidate that needs no default values. Java serialization of a Player writes every
 * non-transient field, so each referenced object, such as the villages' elements, stars and the
 * dates, must be serializable at runtime or writing throws NotSerializableException.
 */
class Player(playerId: Int, name: String, tribeId: Int, kingdomId: Int,
             kingdomTag: String, kingdomRole: Kingdom.KingdomRole, isKing: Boolean,
             kingId: Int, kingstatus: TravianDate, villages: List<Village>, population: Int, active: Int, prestige: Int, level: Int, stars: Stars, nextLevelPrestige: Int, hasNoobProtection: Boolean, filterInformation: Boolean, signupTime: TravianDate, vacationState: VacationState,
             uiLimitations:
             Int? = null, gold: Int? = null, silver: Int? = null,
             deletionTime: TravianDate? = null, coronationDuration: Float? = null,
             brewCelebration: TravianDate? = null, uiStatus: Int? = null,
             hintStatus: Int? = null, spawnedOnMap: TravianDate? = null,
             isActivated: BooleanOrInteger? = null,
             isInstant: BooleanOrInteger? = null, productionBonusTime: TravianDate? = null,
             cropProductionBonusTime: TravianDate? = null,
             premiumFeatureAutoExtendFlags: Int? = null,
             plusAccountTime: TravianDate? = null, limitedPremiumFeatureFlags: Int? = null,
             lastPaymentTime: TravianDate? = null, isPunished: Boolean? = null,
             limitationFlags: Int? = null, limitation: Int? = null, isBannedFromMessaging: Boolean? = null,
             bannedFromMessaging: Long? = null,
             questVersion:
             Int? = null, nextDailyQuestTime: TravianDate? = null,
             dailyQuestsExchanged: Int? = null, avatarIdentifier: Int? = null,
             vacationStateStart: TravianDate? = null, vacationStateEnd: TravianDate? = null,
             usedVacationDays: Int? = null,
             userAccountIdentifier: Int? = null, halloweenBoostTime: TravianDate? = null,
             mayhemBoostTime: TravianDate? = null,
             fealtyPoints: Float? = null, lastFealtyProduction: TravianDate? = null,
             additionalTime: TravianDate? = null): CacheModel(), Serializable {
    // These properties have no initializers, so the init block below is their single assignment,
    // and Kotlin rejects the class if any val is left unassigned or assigned twice there. The
    // properties from playerId through vacationState are the non-null values that all three
    // constructors require.
    val playerId: Int
    // Kotlin by default inserts a runtime null check on non-null reference parameters of public
    // constructors. A null name passed from Java or from a reflective creator therefore throws at
    // construction instead of being stored.
    val name: String
    val tribeId: Int
    val kingdomId: Int
    // This tag is non-null like name and has the same runtime check, so a player without a kingdom
    // still needs a non-null tag value from the caller or the JSON.
    val kingdomTag: String
    // This is stored exactly as supplied, and no code in this class compares it with isKing or
    // kingId.
    val kingdomRole: Kingdom.KingdomRole
    // isKing and kingId are stored independently, and nothing here checks that they agree with
    // each other or with kingdomRole.
    val isKing: Boolean
    val kingId: Int
    // Unlike the optional dates further down, this one is required and can never be null.
    val kingstatus: TravianDate
    // The init block stores the given list reference without copying it. If a mutable list is
    // passed in, later changes to it show through this property even though the property itself is
    // a val.
    val villages: List<Village>
    // Population and the other Int counters are plain JVM ints with no range check here, so
    // negative or zero values are kept as given.
    val population: Int
    val active: Int
    // The class keeps prestige and nextLevelPrestige side by side but never compares them. For
    // example, prestige 120 with nextLevelPrestige 100 is accepted unchanged.
    val prestige: Int
    val level: Int
    // This is required and non-null, and it is only stored here, never read or validated inside
    // this class.
    val stars: Stars
    val nextLevelPrestige: Int
    // This is a primitive boolean, unlike isPunished and isBannedFromMessaging below, which are
    // nullable and can be absent.
    val hasNoobProtection: Boolean
    val filterInformation: Boolean
    // This is a required date, while deletionTime, spawnedOnMap and the other timestamps after
    // vacationState may be null.
    val signupTime: TravianDate
    // vacationState is required, but vacationStateStart and vacationStateEnd are nullable, so a
    // player can carry a state with no start or end dates.
    val vacationState: VacationState
    // From this property onward every value is nullable and boxed on the JVM. In these fields,
    // null means the value was not supplied: the primary constructor's defaults produce it, and so
    // does delegation from the secondary constructors.
    val uiLimitations:
            Int?
    val gold: Int?
    val silver: Int?
    val deletionTime: TravianDate?
    val coronationDuration: Float?
    val brewCelebration: TravianDate?
    val uiStatus: Int?
    val hintStatus: Int?
    val spawnedOnMap: TravianDate?
    val isActivated: BooleanOrInteger?
    val isInstant: BooleanOrInteger?
    val productionBonusTime: TravianDate?
    val cropProductionBonusTime: TravianDate?
    val premiumFeatureAutoExtendFlags: Int?
    val plusAccountTime: TravianDate?
    val limitedPremiumFeatureFlags: Int?
    val lastPaymentTime: TravianDate?
    val isPunished: Boolean?
    val limitationFlags: Int?
    val limitation: Int?
    val isBannedFromMessaging: Boolean?
    val bannedFromMessaging: Long?
    val questVersion: Int?
    val nextDailyQuestTime: TravianDate?
    val dailyQuestsExchanged: Int?
    val avatarIdentifier: Int?
    val vacationStateStart: TravianDate?
    val vacationStateEnd: TravianDate?
    val usedVacationDays: Int?
    val userAccountIdentifier: Int?
    val halloweenBoostTime: TravianDate?
    val mayhemBoostTime: TravianDate?
    val fealtyPoints: Float?
    val lastFealtyProduction: TravianDate?
    val additionalTime: TravianDate?

    init {
        // The no-argument CacheModel constructor runs before this block, so during it every
        // property here is still unassigned. The assignments then run top to bottom, and none of
        // them reads another property, so their order does not change the result.
        this.playerId = playerId
        this.name = name
        this.tribeId = tribeId
        this.kingdomId = kingdomId
        this.kingdomTag = kingdomTag
        this.kingdomRole = kingdomRole
        this.isKing = isKing
        this.kingId = kingId
        this.kingstatus = kingstatus
        // The same list instance the caller passed is kept; see the note on the villages property.
        this.villages = villages
        this.population = population
        this.active = active
        this.prestige = prestige
        this.level = level
        this.stars = stars
        this.nextLevelPrestige = nextLevelPrestige
        this.hasNoobProtection = hasNoobProtection
        this.filterInformation = filterInformation
        // This is the last of the required values; every assignment after it may store null.
        this.signupTime = signupTime
        this.vacationState = vacationState
        // Optional values are copied as they are, with no fallback or conversion, so an omitted
        // uiLimitations stays null and is not turned into zero.
        this.uiLimitations = uiLimitations
        this.gold = gold
        this.silver = silver
        this.deletionTime = deletionTime
        this.coronationDuration = coronationDuration
        this.brewCelebration = brewCelebration
        this.uiStatus = uiStatus
        this.hintStatus = hintStatus
        this.spawnedOnMap = spawnedOnMap
        // BooleanOrInteger values for isActivated and isInstant are stored without being
        // interpreted here.
        this.isActivated = isActivated
        this.isInstant = isInstant
        this.productionBonusTime = productionBonusTime
        this.cropProductionBonusTime = cropProductionBonusTime
        this.premiumFeatureAutoExtendFlags = premiumFeatureAutoExtendFlags
        this.plusAccountTime = plusAccountTime
        this.limitedPremiumFeatureFlags = limitedPremiumFeatureFlags
        this.lastPaymentTime = lastPaymentTime
        this.isPunished = isPunished
        this.limitationFlags = limitationFlags
        this.limitation = limitation
        // isBannedFromMessaging and the Long bannedFromMessaging are assigned separately from
        // separate arguments, and nothing ties one to the other.
        this.isBannedFromMessaging = isBannedFromMessaging
        this.bannedFromMessaging = bannedFromMessaging
        this.questVersion = questVersion
        this.nextDailyQuestTime = nextDailyQuestTime
        this.dailyQuestsExchanged = dailyQuestsExchanged
        this.avatarIdentifier = avatarIdentifier
        this.vacationStateStart = vacationStateStart
        this.vacationStateEnd = vacationStateEnd
        this.usedVacationDays = usedVacationDays
        this.userAccountIdentifier = userAccountIdentifier
        this.halloweenBoostTime = halloweenBoostTime
        this.mayhemBoostTime = mayhemBoostTime
        // fealtyPoints is the last value that both annotated secondary constructors supply, so it
        // can be non-null on every construction path.
        this.fealtyPoints = fealtyPoints
        // Only the primary constructor and the 54-parameter secondary constructor can set a
        // non-null value here. The 53-parameter constructor always passes null.
        this.lastFealtyProduction = lastFealtyProduction
        // Neither secondary constructor has a parameter for additionalTime and both pass null, so
        // it holds a value only when Kotlin code calls the primary constructor and supplies it.
        this.additionalTime = additionalTime
    }

    // Deserialization entry point; the trailing fields it lacks are left null.
    constructor(
        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) name: String,
        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int,
        @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY) kingdomId: Int,
        @JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY) kingdomTag: String,
        @JsonProperty(value = "kingdomRole", access = JsonProperty.Access.WRITE_ONLY) kingdomRole: Kingdom.KingdomRole,
        @JsonProperty(value = "isKing", access = JsonProperty.Access.WRITE_ONLY) isKing: Boolean,
        @JsonProperty(value = "kingId", access = JsonProperty.Access.WRITE_ONLY) kingId: Int,
        @JsonProperty(value = "kingstatus", access = JsonProperty.Access.WRITE_ONLY) kingstatus: TravianDate,
        @JsonProperty(value = "villages", access = JsonProperty.Access.WRITE_ONLY) villages: List<Village>,
        @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY) population: Int,
        @JsonProperty(value = "active", access = JsonProperty.Access.WRITE_ONLY) active: Int,
        @JsonProperty(value = "prestige", access = JsonProperty.Access.WRITE_ONLY) prestige: Int,
        @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) level: Int,
        @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: Stars,
        @JsonProperty(value = "nextLevelPrestige", access = JsonProperty.Access.WRITE_ONLY) nextLevelPrestige: Int,
        @JsonProperty(value = "hasNoobProtection", access = JsonProperty.Access.WRITE_ONLY) hasNoobProtection: Boolean,
        @JsonProperty(value = "filterInformation", access = JsonProperty.Access.WRITE_ONLY) filterInformation: Boolean,
        @JsonProperty(value = "signupTime", access = JsonProperty.Access.WRITE_ONLY) signupTime: TravianDate,
        @JsonProperty(value = "vacationState", access = JsonProperty.Access.WRITE_ONLY) vacationState: VacationState,
        @JsonProperty(value = "uiLimitations", access = JsonProperty.Access.WRITE_ONLY) uiLimitations: Int?,
        @JsonProperty(value = "gold", access = JsonProperty.Access.WRITE_ONLY) gold: Int?,
        @JsonProperty(value = "silver", access = JsonProperty.Access.WRITE_ONLY) silver: Int?,
        @JsonProperty(value = "deletionTime", access = JsonProperty.Access.WRITE_ONLY) deletionTime: TravianDate?,
        @JsonProperty(value = "coronationDuration", access = JsonProperty.Access.WRITE_ONLY) coronationDuration: Float?,
        @JsonProperty(value = "brewCelebration", access = JsonProperty.Access.WRITE_ONLY) brewCelebration: TravianDate?,
        @JsonProperty(value = "uiStatus", access = JsonProperty.Access.WRITE_ONLY) uiStatus: Int?,
        @JsonProperty(value = "hintStatus", access = JsonProperty.Access.WRITE_ONLY) hintStatus: Int?,
        @JsonProperty(value = "spawnedOnMap", access = JsonProperty.Access.WRITE_ONLY) spawnedOnMap: TravianDate?,
        @JsonProperty(value = "isActivated", access = JsonProperty.Access.WRITE_ONLY) isActivated: BooleanOrInteger?,
        @JsonProperty(value = "isInstant", access = JsonProperty.Access.WRITE_ONLY) isInstant: BooleanOrInteger?,
        @JsonProperty(value = "productionBonusTime", access = JsonProperty.Access.WRITE_ONLY) productionBonusTime: TravianDate?,
        @JsonProperty(value = "cropProductionBonusTime", access = JsonProperty.Access.WRITE_ONLY) cropProductionBonusTime: TravianDate?,
        @JsonProperty(value = "premiumFeatureAutoExtendFlags", access = JsonProperty.Access.WRITE_ONLY) premiumFeatureAutoExtendFlags: Int?,
        @JsonProperty(value = "plusAccountTime", access = JsonProperty.Access.WRITE_ONLY) plusAccountTime: TravianDate?,
        @JsonProperty(value = "limitedPremiumFeatureFlags", access = JsonProperty.Access.WRITE_ONLY) limitedPremiumFeatureFlags: Int?,
        @JsonProperty(value = "lastPaymentTime", access = JsonProperty.Access.WRITE_ONLY) lastPaymentTime: TravianDate?,
        @JsonProperty(value = "isPunished", access = JsonProperty.Access.WRITE_ONLY) isPunished: Boolean?,
        @JsonProperty(value = "limitationFlags", access = JsonProperty.Access.WRITE_ONLY) limitationFlags: Int?,
        @JsonProperty(value = "limitation", access = JsonProperty.Access.WRITE_ONLY) limitation: Int?,
        @JsonProperty(value = "isBannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) isBannedFromMessaging: Boolean?,
        @JsonProperty(value = "bannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) bannedFromMessaging: Long?,
        @JsonProperty(value = "questVersion", access = JsonProperty.Access.WRITE_ONLY) questVersion: Int?,
        @JsonProperty(value = "nextDailyQuestTime", access = JsonProperty.Access.WRITE_ONLY) nextDailyQuestTime: TravianDate?,
        @JsonProperty(value = "dailyQuestsExchanged", access = JsonProperty.Access.WRITE_ONLY) dailyQuestsExchanged: Int?,
        @JsonProperty(value = "avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY) avatarIdentifier: Int?,
        @JsonProperty(value = "vacationStateStart", access = JsonProperty.Access.WRITE_ONLY) vacationStateStart: TravianDate?,
        @JsonProperty(value = "vacationStateEnd", access = JsonProperty.Access.WRITE_ONLY) vacationStateEnd: TravianDate?,
        @JsonProperty(value = "usedVacationDays", access = JsonProperty.Access.WRITE_ONLY) usedVacationDays: Int?,
        @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY) userAccountIdentifier: Int?,
        @JsonProperty(value = "halloweenBoostTime", access = JsonProperty.Access.WRITE_ONLY) halloweenBoostTime: TravianDate?,
        @JsonProperty(value = "mayhemBoostTime", access = JsonProperty.Access.WRITE_ONLY) mayhemBoostTime: TravianDate?,
        @JsonProperty(value = "fealtyPoints", access = JsonProperty.Access.WRITE_ONLY) fealtyPoints: Float?) : this(playerId, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished, limitationFlags, limitation, isBannedFromMessaging, bannedFromMessaging, questVersion, nextDailyQuestTime, dailyQuestsExchanged, avatarIdentifier, vacationStateStart, vacationStateEnd, usedVacationDays, userAccountIdentifier, halloweenBoostTime, mayhemBoostTime, fealtyPoints, null, null)

    // This constructor matches the 53-parameter one but adds lastFealtyProduction, and it passes
    // null only for additionalTime. The two overloads differ in arity, so their JVM signatures do
    // not clash with each other or with the 55-parameter primary constructor. WRITE_ONLY tells
    // Jackson that each annotated property may be set during deserialization but is not read when
    // serializing.
    constructor(
        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) name: String,
        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int,
        @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY) kingdomId: Int,
        @JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY) kingdomTag: String,
        @JsonProperty(value = "kingdomRole", access = JsonProperty.Access.WRITE_ONLY) kingdomRole: Kingdom.KingdomRole,
        @JsonProperty(value = "isKing", access = JsonProperty.Access.WRITE_ONLY) isKing: Boolean,
        @JsonProperty(value = "kingId", access = JsonProperty.Access.WRITE_ONLY) kingId: Int,
        @JsonProperty(value = "kingstatus", access = JsonProperty.Access.WRITE_ONLY) kingstatus: TravianDate,
        @JsonProperty(value = "villages", access = JsonProperty.Access.WRITE_ONLY) villages: List<Village>,
        @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY) population: Int,
        @JsonProperty(value = "active", access = JsonProperty.Access.WRITE_ONLY) active: Int,
        @JsonProperty(value = "prestige", access = JsonProperty.Access.WRITE_ONLY) prestige: Int,
        @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) level: Int,
        @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: Stars,
        @JsonProperty(value = "nextLevelPrestige", access = JsonProperty.Access.WRITE_ONLY) nextLevelPrestige: Int,
        @JsonProperty(value = "hasNoobProtection", access = JsonProperty.Access.WRITE_ONLY) hasNoobProtection: Boolean,
        @JsonProperty(value = "filterInformation", access = JsonProperty.Access.WRITE_ONLY) filterInformation: Boolean,
        @JsonProperty(value = "signupTime", access = JsonProperty.Access.WRITE_ONLY) signupTime: TravianDate,
        @JsonProperty(value = "vacationState", access = JsonProperty.Access.WRITE_ONLY) vacationState: VacationState,
        @JsonProperty(value = "uiLimitations", access = JsonProperty.Access.WRITE_ONLY) uiLimitations: Int?,
        @JsonProperty(value = "gold", access = JsonProperty.Access.WRITE_ONLY) gold: Int?,
        @JsonProperty(value = "silver", access = JsonProperty.Access.WRITE_ONLY) silver: Int?,
        @JsonProperty(value = "deletionTime", access = JsonProperty.Access.WRITE_ONLY) deletionTime: TravianDate?,
        @JsonProperty(value = "coronationDuration", access = JsonProperty.Access.WRITE_ONLY) coronationDuration: Float?,
        @JsonProperty(value = "brewCelebration", access = JsonProperty.Access.WRITE_ONLY) brewCelebration: TravianDate?,
        @JsonProperty(value = "uiStatus", access = JsonProperty.Access.WRITE_ONLY) uiStatus: Int?,
        @JsonProperty(value = "hintStatus", access = JsonProperty.Access.WRITE_ONLY) hintStatus: Int?,
        @JsonProperty(value = "spawnedOnMap", access = JsonProperty.Access.WRITE_ONLY) spawnedOnMap: TravianDate?,
        @JsonProperty(value = "isActivated", access = JsonProperty.Access.WRITE_ONLY) isActivated: BooleanOrInteger?,
        @JsonProperty(value = "isInstant", access = JsonProperty.Access.WRITE_ONLY) isInstant: BooleanOrInteger?,
        @JsonProperty(value = "productionBonusTime", access = JsonProperty.Access.WRITE_ONLY) productionBonusTime: TravianDate?,
        @JsonProperty(value = "cropProductionBonusTime", access = JsonProperty.Access.WRITE_ONLY) cropProductionBonusTime: TravianDate?,
        @JsonProperty(value = "premiumFeatureAutoExtendFlags", access = JsonProperty.Access.WRITE_ONLY) premiumFeatureAutoExtendFlags: Int?,
        @JsonProperty(value = "plusAccountTime", access = JsonProperty.Access.WRITE_ONLY) plusAccountTime: TravianDate?,
        @JsonProperty(value = "limitedPremiumFeatureFlags", access = JsonProperty.Access.WRITE_ONLY) limitedPremiumFeatureFlags: Int?,
        @JsonProperty(value = "lastPaymentTime", access = JsonProperty.Access.WRITE_ONLY) lastPaymentTime: TravianDate?,
        @JsonProperty(value = "isPunished", access = JsonProperty.Access.WRITE_ONLY) isPunished: Boolean?,
        @JsonProperty(value = "limitationFlags", access = JsonProperty.Access.WRITE_ONLY) limitationFlags: Int?,
        @JsonProperty(value = "limitation", access = JsonProperty.Access.WRITE_ONLY) limitation: Int?,
        @JsonProperty(value = "isBannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) isBannedFromMessaging: Boolean?,
        @JsonProperty(value = "bannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) bannedFromMessaging: Long?,
        @JsonProperty(value = "questVersion", access = JsonProperty.Access.WRITE_ONLY) questVersion: Int?,
        @JsonProperty(value = "nextDailyQuestTime", access = JsonProperty.Access.WRITE_ONLY) nextDailyQuestTime: TravianDate?,
        @JsonProperty(value = "dailyQuestsExchanged", access = JsonProperty.Access.WRITE_ONLY) dailyQuestsExchanged: Int?,
        @JsonProperty(value = "avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY) avatarIdentifier: Int?,
        @JsonProperty(value = "vacationStateStart", access = JsonProperty.Access.WRITE_ONLY) vacationStateStart: TravianDate?,
        @JsonProperty(value = "vacationStateEnd", access = JsonProperty.Access.WRITE_ONLY) vacationStateEnd: TravianDate?,
        @JsonProperty(value = "usedVacationDays", access = JsonProperty.Access.WRITE_ONLY) usedVacationDays: Int?,
        @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY) userAccountIdentifier: Int?,
        @JsonProperty(value = "halloweenBoostTime", access = JsonProperty.Access.WRITE_ONLY) halloweenBoostTime: TravianDate?,
        @JsonProperty(value = "mayhemBoostTime", access = JsonProperty.Access.WRITE_ONLY) mayhemBoostTime: TravianDate?,
        @JsonProperty(value = "fealtyPoints", access = JsonProperty.Access.WRITE_ONLY) fealtyPoints: Float?,
        @JsonProperty(value = "lastFealtyProduction", access = JsonProperty.Access.WRITE_ONLY) lastFealtyProduction: TravianDate?) : this(playerId, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages, population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation, signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration, uiStatus, hintStatus, spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished, limitationFlags, limitation, isBannedFromMessaging, bannedFromMessaging, questVersion, nextDailyQuestTime, dailyQuestsExchanged, avatarIdentifier, vacationStateStart, vacationStateEnd, usedVacationDays, userAccountIdentifier, halloweenBoostTime, mayhemBoostTime, fealtyPoints, lastFealtyProduction, null)
}
