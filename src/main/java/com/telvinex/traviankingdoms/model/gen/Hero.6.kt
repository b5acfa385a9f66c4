/*
 * Holds one hero's state as a mutable record whose 43 fields are all nullable, grouped into level,
 * status, health, attribute, daily item use, movement and revival data, and stored through
 * CacheModel and Java serialization. Three constructors annotated for Jackson take the first 40,
 * 41 and 42 values of the full list. Each passes its values by position to the full 43-value
 * constructor and fills the missing trailing values with null. Only that full constructor writes
 * fields, so every way of building a Hero ends in its one assignment block. Nothing in the class
 * reads, checks or derives anything from the stored values afterwards.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Extends CacheModel through its no-argument constructor, which the full constructor calls as
 * super(), and implements Serializable. Java serialization of a Hero therefore needs every
 * non-transient value stored here, such as TravianDate, DynamicVariable, Resources and the revive
 * cost map, to be serializable too, or writing the object fails at runtime.
 */
class Hero : CacheModel, Serializable {

    // Level
    var playerId: Int? = null
    /**
     * Declared nullable like every field, yet every constructor takes xp as a non-null Int. It can
     * only be null if someone sets it to null after construction. The same holds for playerId,
     * xpThisLevel, xpNextLevel and level.
     */
    var xp: Int? = null
    /**
     * Stored exactly as passed. Nothing here checks that xp lies between xpThisLevel and
     * xpNextLevel, so any ordering of the three is kept.
     */
    var xpThisLevel: Int? = null
    /**
     * Paired with xpThisLevel. The class does no level-progress arithmetic, so code that reads the
     * fields has to derive any fraction itself.
     */
    var xpNextLevel: Int? = null
    /**
     * Last of the five leading values that no constructor lets a caller leave out. All values
     * after it may be null.
     */
    var level: Int? = null

    // Status
    var villageId: Int? = null
    /**
     * The four dest fields are assigned independently of each other and of status and isMoving.
     * Any mix of null and non-null values can occur, for example a destination name with no
     * destination id.
     */
    var destVillageId: Int? = null
    /**
     * Stored as given, with no trimming or check against destVillageId.
     */
    var destVillageName: String? = null
    var destPlayerId: Int? = null
    var destPlayerName: String? = null
    /**
     * Has no default in any constructor, so it stays null whenever the caller or payload supplies
     * none.
     */
    var status: HeroStatus? = null

    // Health
    var health: Double? = null
    /**
     * Kept beside health as a plain TravianDate. The class never combines health, this time and
     * the regeneration rates into a current value, so readers must do that themselves.
     */
    var lastHealthTime: TravianDate? = null
    /**
     * Held separately from regenerationRate, so both the base rate and the effective rate reach
     * readers unchanged. Neither is derived from the other here.
     */
    var baseRegenerationRate: Int? = null
    /**
     * Int, while health is a Double. Arithmetic that mixes the two in Kotlin produces a Double.
     */
    var regenerationRate: Int? = null
    /**
     * Stored alongside fightStrengthPoints without any cross-check. Either one may be null while
     * the other is set.
     */
    var fightStrength: Int? = null
    var fightStrengthPoints: Int? = null

    // Attributes
    var attBonusPoints: Int? = null
    /**
     * The three bonus point counts are independent Ints. Nothing here checks them against
     * freePoints or limits their sum.
     */
    var defBonusPoints: Int? = null
    var resBonusPoints: Int? = null
    /**
     * Plain Int code with no mapping or range check in this class.
     */
    var resBonusType: Int? = null
    /**
     * Stored as given. Nothing here subtracts from it when bonus points change, because the class
     * has no methods that change state.
     */
    var freePoints: Int? = null
    /**
     * Int value stored without unit conversion.
     */
    var speed: Int? = null
    /**
     * Nullable TravianDate, left null when absent, just like lastHealthTime and
     * adventurePointTime.
     */
    var untilTime: TravianDate? = null
    /**
     * DynamicVariable kept as one opaque value. The class never reads or splits it.
     */
    var bonuses: DynamicVariable? = null

    // Items
    var maxScrollsPerDay: Int? = null
    /**
     * Daily cap held next to scrollsUsedToday. Nothing here compares the two, so a used count
     * above the cap is stored as given.
     */
    var scrollsUsedToday: Int? = null
    /**
     * The class never resets this or the other UsedToday counters. Whatever builds or updates a
     * Hero decides when a count returns to zero.
     */
    var waterbucketUsedToday: Int? = null
    /**
     * Per-day counter, nullable. A null count and a count of 0 stay distinct here.
     */
    var ointmentsUsedToday: Int? = null
    var adventurePointCardUsedToday: Int? = null
    var resourceChestsUsedToday: Int? = null
    var cropChestsUsedToday: Int? = null
    /**
     * Last of the per-day counters, set only through the constructor chain or by direct
     * assignment.
     */
    var artworkUsedToday: Int? = null

    // Misc
    var isMoving: Boolean? = null
    /**
     * Stored without reference to adventurePointTime. The class does not accumulate points over
     * time.
     */
    var adventurePoints: Int? = null

    // Dies
    var adventurePointTime: TravianDate? = null
    /**
     * Resources object stored by reference as passed.
     */
    var reviveCosts: Resources? = null
    /**
     * Int, while reviveDurationReduction and reviveDurationMinimal are Float. An expression
     * combining them in Kotlin yields a Float, which callers must round if they need whole units.
     */
    var reviveDuration: Int? = null
    /**
     * Stored as given. Nothing here applies it to reviveDuration or bounds the result by
     * reviveDurationMinimal.
     */
    var reviveDurationReduction: Float? = null
    /**
     * Declared before reviveCostReduction here, but passed last but one to the full constructor,
     * after reviveCostMinimal. Positional calls must follow the constructor's order, not this
     * field order.
     */
    var reviveDurationMinimal: Float? = null
    /**
     * Keyed by Resources.ResourcesType. Map.get on this field returns null both for a type with no
     * entry and when the whole map is null, so readers need to handle both.
     */
    var reviveCostReduction: Map<Resources.ResourcesType, Double>? = null
    /**
     * Only the 41-value and 42-value annotated constructors and the full constructor can set it.
     * The 40-value constructor always forwards null.
     */
    var reviveCostMinimal: Resources? = null
    /**
     * No annotated constructor takes this value. The three forwarding constructors always pass
     * null, so only a direct call to the full constructor or a later assignment gives it a value.
     */
    var extra: Int? = null

    /**
     * Accepts the first 40 values in the full constructor's order, each named for Jackson by its
     * JsonProperty value with WRITE_ONLY access. It forwards them by position with
     * reviveCostMinimal, reviveDurationMinimal and extra set to null. Because forwarding is by
     * position, adding or moving a parameter in the full constructor silently shifts the later
     * arguments here unless this call changes too.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xpThisLevel") xpThisLevel: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xpNextLevel") xpNextLevel: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") villageId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destVillageId") destVillageId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destVillageName") destVillageName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status") status: HeroStatus?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "health") health: Double?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastHealthTime") lastHealthTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "baseRegenerationRate") baseRegenerationRate: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "regenerationRate") regenerationRate: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fightStrength") fightStrength: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fightStrengthPoints") fightStrengthPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attBonusPoints") attBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defBonusPoints") defBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusPoints") resBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusType") resBonusType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "freePoints") freePoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speed") speed: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "untilTime") untilTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bonuses") bonuses: DynamicVariable?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxScrollsPerDay") maxScrollsPerDay: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "scrollsUsedToday") scrollsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "waterbucketUsedToday") waterbucketUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ointmentsUsedToday") ointmentsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePointCardUsedToday") adventurePointCardUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resourceChestsUsedToday") resourceChestsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropChestsUsedToday") cropChestsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "artworkUsedToday") artworkUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isMoving") isMoving: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePoints") adventurePoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePointTime") adventurePointTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCosts") reviveCosts: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveDuration") reviveDuration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveDurationReduction") reviveDurationReduction: Float?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCostReduction") reviveCostReduction: Map<Resources.ResourcesType, Double>?) : this(
            playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId,
            destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength,
            fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed,
            untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday,
            adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday, artworkUsedToday, isMoving,
            adventurePoints, adventurePointTime, reviveCosts, reviveDuration, reviveDurationReduction,
            reviveCostReduction, null, null, null)

    /**
     * Same as the 40-value constructor with reviveCostMinimal added as the 41st value. It forwards
     * null for reviveDurationMinimal and extra. For example, a caller passing a Resources as the
     * last argument gets reviveCostMinimal set and both trailing fields null.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xpThisLevel") xpThisLevel: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xpNextLevel") xpNextLevel: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") villageId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destVillageId") destVillageId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destVillageName") destVillageName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status") status: HeroStatus?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "health") health: Double?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastHealthTime") lastHealthTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "baseRegenerationRate") baseRegenerationRate: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "regenerationRate") regenerationRate: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fightStrength") fightStrength: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fightStrengthPoints") fightStrengthPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attBonusPoints") attBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defBonusPoints") defBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusPoints") resBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusType") resBonusType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "freePoints") freePoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speed") speed: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "untilTime") untilTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bonuses") bonuses: DynamicVariable?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxScrollsPerDay") maxScrollsPerDay: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "scrollsUsedToday") scrollsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "waterbucketUsedToday") waterbucketUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ointmentsUsedToday") ointmentsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePointCardUsedToday") adventurePointCardUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resourceChestsUsedToday") resourceChestsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropChestsUsedToday") cropChestsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "artworkUsedToday") artworkUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isMoving") isMoving: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePoints") adventurePoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePointTime") adventurePointTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCosts") reviveCosts: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveDuration") reviveDuration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveDurationReduction") reviveDurationReduction: Float?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCostReduction") reviveCostReduction: Map<Resources.ResourcesType, Double>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCostMinimal") reviveCostMinimal: Resources?) : this(
            playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId,
            destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength,
            fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed,
            untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday,
            adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday, artworkUsedToday, isMoving,
            adventurePoints, adventurePointTime, reviveCosts, reviveDuration, reviveDurationReduction,
            reviveCostReduction, reviveCostMinimal, null, null)

    /**
     * Adds reviveDurationMinimal as the 42nd value after reviveCostMinimal, matching the full
     * constructor's order. Only extra is forwarded as null. Any new parameter must keep this order
     * in all four constructors.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xpThisLevel") xpThisLevel: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xpNextLevel") xpNextLevel: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") villageId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destVillageId") destVillageId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destVillageName") destVillageName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status") status: HeroStatus?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "health") health: Double?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastHealthTime") lastHealthTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "baseRegenerationRate") baseRegenerationRate: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "regenerationRate") regenerationRate: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fightStrength") fightStrength: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "fightStrengthPoints") fightStrengthPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attBonusPoints") attBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defBonusPoints") defBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusPoints") resBonusPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusType") resBonusType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "freePoints") freePoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speed") speed: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "untilTime") untilTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bonuses") bonuses: DynamicVariable?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxScrollsPerDay") maxScrollsPerDay: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "scrollsUsedToday") scrollsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "waterbucketUsedToday") waterbucketUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ointmentsUsedToday") ointmentsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePointCardUsedToday") adventurePointCardUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resourceChestsUsedToday") resourceChestsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropChestsUsedToday") cropChestsUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "artworkUsedToday") artworkUsedToday: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isMoving") isMoving: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePoints") adventurePoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "adventurePointTime") adventurePointTime: TravianDate?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCosts") reviveCosts: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveDuration") reviveDuration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveDurationReduction") reviveDurationReduction: Float?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCostReduction") reviveCostReduction: Map<Resources.ResourcesType, Double>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveCostMinimal") reviveCostMinimal: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reviveDurationMinimal") reviveDurationMinimal: Float?) : this(
            playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId,
            destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength,
            fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed,
            untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday,
            adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday, artworkUsedToday, isMoving,
            adventurePoints, adventurePointTime, reviveCosts, reviveDuration, reviveDurationReduction,
            reviveCostReduction, reviveCostMinimal, reviveDurationMinimal, null)

    // Every value after the level defaults to null when omitted
    constructor(
            playerId: Int,
            xp: Int,
            xpThisLevel: Int,
            xpNextLevel: Int,
            level: Int,
            villageId: Int? = null,
            destVillageId: Int? = null,
            destVillageName: String? = null,
            destPlayerId: Int? = null,
            destPlayerName: String? = null,
            status: HeroStatus? = null,
            health: Double? = null,
            lastHealthTime: TravianDate? = null,
            baseRegenerationRate: Int? = null,
            regenerationRate: Int? = null,
            fightStrength: Int? = null,
            fightStrengthPoints: Int? = null,
            attBonusPoints: Int? = null,
            defBonusPoints: Int? = null,
            resBonusPoints: Int? = null,
            resBonusType: Int? = null,
            freePoints: Int? = null,
            speed: Int? = null,
            untilTime: TravianDate? = null,
            bonuses: DynamicVariable? = null,
            maxScrollsPerDay: Int? = null,
            scrollsUsedToday: Int? = null,
            waterbucketUsedToday: Int? = null,
            ointmentsUsedToday: Int? = null,
            adventurePointCardUsedToday: Int? = null,
            resourceChestsUsedToday: Int? = null,
            cropChestsUsedToday: Int? = null,
            artworkUsedToday: Int? = null,
            isMoving: Boolean? = null,
            adventurePoints: Int? = null,
            adventurePointTime: TravianDate? = null,
            reviveCosts: Resources? = null,
            reviveDuration: Int? = null,
            reviveDurationReduction: Float? = null,
            reviveCostReduction: Map<Resources.ResourcesType, Double>? = null,
            reviveCostMinimal: Resources? = null,
            reviveDurationMinimal: Float? = null,
            extra: Int? = null) : super() {
        // The only place that assigns fields, and every forwarding constructor reaches it through
        // this(...). With no primary constructor, Kotlin runs the null property initializers in
        // this constructor before its body, so each field ends up holding exactly the argument
        // passed for it.
        this.playerId = playerId
        this.xp = xp
        this.xpThisLevel = xpThisLevel
        this.xpNextLevel = xpNextLevel
        // The last non-null assignment. From here on each argument may be null, either passed
        // explicitly or taken from its default.
        this.level = level
        this.villageId = villageId
        this.destVillageId = destVillageId
        this.destVillageName = destVillageName
        this.destPlayerId = destPlayerId
        this.destPlayerName = destPlayerName
        this.status = status
        this.health = health
        // Assigning an object stores the reference, not a copy. If a TravianDate passed here is
        // mutable, later changes made through the caller's reference show through this Hero too.
        this.lastHealthTime = lastHealthTime
        this.baseRegenerationRate = baseRegenerationRate
        this.regenerationRate = regenerationRate
        this.fightStrength = fightStrength
        this.fightStrengthPoints = fightStrengthPoints
        this.attBonusPoints = attBonusPoints
        this.defBonusPoints = defBonusPoints
        this.resBonusPoints = resBonusPoints
        this.resBonusType = resBonusType
        this.freePoints = freePoints
        this.speed = speed
        this.untilTime = untilTime
        // Stored by reference, like the other object-typed values, so this Hero shares the
        // DynamicVariable with whoever passed it.
        this.bonuses = bonuses
        this.maxScrollsPerDay = maxScrollsPerDay
        this.scrollsUsedToday = scrollsUsedToday
        this.waterbucketUsedToday = waterbucketUsedToday
        this.ointmentsUsedToday = ointmentsUsedToday
        this.adventurePointCardUsedToday = adventurePointCardUsedToday
        this.resourceChestsUsedToday = resourceChestsUsedToday
        this.cropChestsUsedToday = cropChestsUsedToday
        this.artworkUsedToday = artworkUsedToday
        // Boolean? has three states: true, false, or null when the value was not supplied. A null
        // check therefore differs from a false check.
        this.isMoving = isMoving
        this.adventurePoints = adventurePoints
        this.adventurePointTime = adventurePointTime
        // Both reviveCosts and reviveCostMinimal may point to the same Resources object if a
        // caller passes one object twice. Nothing here copies them apart.
        this.reviveCosts = reviveCosts
        this.reviveDuration = reviveDuration
        this.reviveDurationReduction = reviveDurationReduction
        // The caller's map object is stored directly, so the caller and this Hero share it.
        this.reviveCostReduction = reviveCostReduction
        this.reviveCostMinimal = reviveCostMinimal
        this.reviveDurationMinimal = reviveDurationMinimal
        // Assigned last, but the order of these assignments does not matter because none reads
        // another field.
        this.extra = extra
    }

}
