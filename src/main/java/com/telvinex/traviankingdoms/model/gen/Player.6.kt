/*
 * Holds one player's account, kingdom, progress and premium state, read from JSON and kept as a
 * CacheModel. None of the properties has an initializer, so every object comes from one of the
 * secondary constructors, and each of them hands its values to another constructor through
 * this(...). The three JSON-bound constructors form a chain in which each adds one trailing
 * argument. The 41-parameter form passes null for bannedFromMessaging, the 42-parameter form
 * passes null for questVersion, and the 43-parameter form adds one more trailing null. Nullable
 * properties are the optional fields, and kingdom is never read from or written to JSON.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Is both a CacheModel and java.io.Serializable. For Java serialization to succeed, every
 * non-transient value stored here, including the villages list, the Stars and TravianDate objects
 * and any Kingdom set into kingdom, must be serializable too, or writing the object will throw
 * NotSerializableException.
 */
class Player : CacheModel, Serializable {

    /**
     * The test-only constructor sets id and playerId to the same number, while the JSON
     * constructors accept only playerId as a parameter. Code that keys on one of the two cannot
     * assume it was filled from a separate JSON field.
     */
    var id:Int
    /**
     * This is the identifier that the kingId comparison refers to, because a king's kingId equals
     * his own playerId.
     */
    var playerId:Int

    /** The name of the player */
    var name:String

    /**
     * The test-only constructor fills this with Tribe.gauls.id, so the value is one of the Tribe
     * ids rather than an index of its own.
     */
    var tribeId:Int

    /**
     * The test-only constructor uses 0 here, together with an empty kingdomTag, KingdomRole.None,
     * isKing false and kingId 0, to build a player who belongs to no kingdom. These five values
     * should be changed together so that they stay consistent.
     */
    var kingdomId:Int

    /**
     * Arrives as the required JSON field kingdomTag. Because the parameter is a non-null String, a
     * null value cannot be stored here.
     */
    var kingdomTag:String

    @JsonIgnore
    var kingdom:Kingdom?

    /** Role of the player inside his kingdom */
    var kingdomRole:Kingdom.KingdomRole

    /** In other words: Is he emperor */
    var isKing:Boolean

    /** The playerId of the king (same as playerId if isKing is true) */
    var kingId:Int

    /**
     * This will hold differenet dates based on the isKing var:
     * - isKing = true: Timestamp, when player became king
     * - isKing = false: Timestamp, when player's king stopped to be king
     */
    var kingstatus:TravianDate

    /**
     * This is the only val in the class. The reference is fixed at construction and the List type
     * exposes no add or remove, so a changed village set needs a new Player. The test-only
     * constructor passes an empty list.
     */
    val villages:List<Village>

    /**
     * The test-only constructor starts population, active, prestige, level and nextLevelPrestige
     * at 0, which gives a fresh account with no villages counted and no prestige.
     */
    var population:Int

    /** Amount of active villages */
    var active:Int

    /** Current prestige points */
    var prestige:Int

    /**
     * When Jackson binds this property it hands the raw JSON value to VacationState.Deserializer
     * instead of using its default enum or object mapping. The test-only constructor uses
     * VacationState.Inactive as the starting state.
     */
    @JsonDeserialize(using = VacationState.Deserializer::class)
    var vacationState:VacationState

    /** Player's level based on prestige */
    var level:Int

    /**
     * The test-only constructor builds this value through the Stars.createStars(3) factory instead
     * of reading it from data.
     */
    var stars:Stars

    /** If a player has more than this prestige points, he levels up */
    var nextLevelPrestige:Int

    /** Is the player still protected by Noob Protection (NP) from other players */
    var hasNoobProtection:Boolean

    /** Used to know when to prettify the displayed prestige and population values */
    var filterInformation:Boolean

    /** Timestamp when player registered */
    var signupTime:TravianDate

    /** The amount of UI limitations for this player, set by the system */
    var uiLimitations:Int?
    
    /** Gold count of the player */
    var gold:Int?

    /** Silver count of the player */
    var silver:Int?

    /** If set, this player will be deleted at that time */
    var deletionTime:TravianDate?

    /** Multiplier for construction/recruitment duration */
    var coronationDuration:Float?
    /** Date when player's brewing multiplier will be celebrated */
    var brewCelebration:TravianDate?
    /** Make some quick looks if ui action was performed earlier
     * 0 = no Action, 1 = warningDialog for great celebration, 2 = open CoronationViewController
     */
    var uiStatus:Int?
    /** set QuestHint */
    var hintStatus:Int?
    /** Timestamp when player first time spawned on the Map */
    var spawnedOnMap:TravianDate?
    /** Is the player currently activated. */
    var isActivated:BooleanOrInteger?
    /** Do we need to show the "get activated" button or not. */
    var isInstant:BooleanOrInteger?

    /** Timestamp up till which further resource production has been bought */
    var productionBonusTime:TravianDate?
    /** Timestamp up till which further crop resource production has been bought */
    var cropProductionBonusTime:TravianDate?

    /** The bitmask holds the information whether a premium feature should be auto extended.
     * Every premium feature has bit value (n-th bit). If the n-th bit is set the the feature
     * is automatically extended.
     */
    var premiumFeatureAutoExtendFlags:Int?

    /** An unlimited plus account was enabled for this account. If the date is set to
     * the epoch, then the account is permanently enabled.
     */
    var plusAccountTime:TravianDate?
    /** The bitmask holds the information whether a premium feature is bought for a limited period.
     * Every premium feature has bit value (n-th bit). If the n-th bit is set the the feature
     * is limited.
     */
    var limitedPremiumFeatureFlags:Int?

    /** The last time the user paid */
    var lastPaymentTime:TravianDate?

    /** Player is punished but does not decide what the punishment is */
    var isPunished:Boolean?

    /** Describes the limitation. 0 means that there is no limitation. If ml:premiumlimitation is
     * set the limitation depends on the worlds setttings.
     */
    var limitation:Int?
    var limitationFlags:Int?

    /** Are we currently banned from sending messages or not. */
    var isBannedFromMessaging:Boolean?


    /** Deprecated Player secondary constructor used for core tests
     */
    @Deprecated("Used only in tests.")
    constructor(playerId: Int, name: String) : this(
        id = playerId,
        playerId = playerId,
        name = name,
        tribeId = Tribe.gauls.id,
        kingdomId = 0,
        kingdomTag = "",
        kingdomRole = Kingdom.KingdomRole.None,
        isKing = false,
        kingId = 0,
        kingstatus = TravianDate(),
        villages = listOf(),
        population = 0,
        active = 0,
        prestige = 0,
        vacationState = VacationState.Inactive,
        level = 0,
        stars = Stars.createStars(3),
        nextLevelPrestige = 0,
        hasNoobProtection = true,
        filterInformation = false,
        signupTime = TravianDate()
    )

    /**
     * Serves as the entry form for JSON that has neither bannedFromMessaging nor questVersion.
     * Each parameter is bound to the JSON field of the same name, and WRITE_ONLY access limits
     * that binding to reading input, so these names are not used when a Player is written out. The
     * values are forwarded positionally with null appended as bannedFromMessaging. Several
     * neighbours share a type: gold and silver are both Int?, uiStatus and hintStatus are both
     * Int?, and limitationFlags and limitation are both Int?. Swapping two of them in the call
     * list would compile without error and silently put each value in the other's place. Note that
     * limitationFlags comes before limitation here, unlike the property order.
     */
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
        @JsonProperty(value = "isBannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) isBannedFromMessaging: Boolean?
    ) : this(playerId, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages,
        population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation,
        signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration,
        uiStatus, hintStatus,
        spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished, limitationFlags,
        limitation, isBannedFromMessaging, null)

    /**
     * Accepts everything the previous form does plus bannedFromMessaging, a Long? read from the
     * JSON field of that name. No property in this class carries that name, so the value only
     * passes through this call. It forwards all 42 values in the same order with null appended as
     * questVersion. Because the 41-parameter form calls this one, a change to the parameter order
     * here has to be made in that call as well. For example, moving isBannedFromMessaging after
     * bannedFromMessaging would break the compile there, since a Boolean? cannot fill a Long?
     * slot.
     */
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
        @JsonProperty(value = "bannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) bannedFromMessaging: Long?
    ) : this(playerId, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages,
        population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation,
        signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration,
        uiStatus, hintStatus,
        spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished, limitationFlags,
        limitation, isBannedFromMessaging, bannedFromMessaging, null)

    /**
     * Is the widest shown form and adds questVersion, an Int? read from the JSON field of that
     * name, to the 42 values of the previous form. It forwards all 43 positionally and appends one
     * more null, so every path from the narrower forms reaches the next constructor with three
     * trailing arguments fixed: bannedFromMessaging is null from the 41-form, questVersion is null
     * from the 41- and 42-forms, and the last slot is always null. For the non-null reference
     * parameters such as name, kingstatus, villages or stars, Kotlin's generated null checks
     * reject a null argument when the call is made. The nullable ones simply take null when their
     * field is absent.
     */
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
        @JsonProperty(value = "questVersion", access = JsonProperty.Access.WRITE_ONLY) questVersion: Int?
    ) : this(playerId, name, tribeId, kingdomId, kingdomTag, kingdomRole, isKing, kingId, kingstatus, villages,
        population, active, prestige, level, stars, nextLevelPrestige, hasNoobProtection, filterInformation,
        signupTime, vacationState, uiLimitations, gold, silver, deletionTime, coronationDuration, brewCelebration,
        uiStatus, hintStatus,
        spawnedOnMap, isActivated, isInstant, productionBonusTime, cropProductionBonusTime, premiumFeatureAutoExtendFlags, plusAccountTime, limitedPremiumFeatureFlags, lastPaymentTime, isPunished, limitationFlags,
        limitation, isBannedFromMessaging, bannedFromMessaging, questVersion, null)
}
