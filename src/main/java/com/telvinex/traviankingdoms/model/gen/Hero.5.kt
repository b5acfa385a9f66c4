/*
 * Builds Hero objects from incoming JSON through four overloaded secondary constructors that
 * differ only in how many trailing fields they take. Each one forwards its arguments by position,
 * in the same order, to a single this(...) call with 43 slots, and fills every slot it does not
 * receive with null. The overloads form a ladder. The first stops at adventurePointTime, and each
 * later one adds the next field (reviveCosts, then reviveDuration, then reviveDurationReduction)
 * while dropping one null. No constructor here fills the last four slots, so on every path through
 * this code they stay null.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Secondary constructors that accept the hero's fields from JSON and pass them on to the
 * full constructor, leaving the fields they don't take empty.
 */
class Hero : CacheModel, Serializable {

    /**
     * Takes the 36 base fields, playerId through adventurePointTime, and passes seven nulls for
     * slots 37 to 43, so reviveCosts, reviveDuration, reviveDurationReduction and the four later
     * slots all start empty. Only the first five parameters are non-nullable Int, so a caller must
     * supply playerId, xp, xpThisLevel, xpNextLevel and level, while every other field accepts
     * null. Access.WRITE_ONLY tells Jackson these names may be used when reading JSON in but not
     * when writing the object out. Forwarding is positional, so swapping two parameters of the
     * same type, such as two Int? counts, still compiles and puts values in the wrong slots.
     */
    constructor(@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
                @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int,
                @JsonProperty(value = "xpThisLevel", access = JsonProperty.Access.WRITE_ONLY) xpThisLevel: Int,
                @JsonProperty(value = "xpNextLevel", access = JsonProperty.Access.WRITE_ONLY) xpNextLevel: Int,
                @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) level: Int,
                @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) villageId: Int?,
                @JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY) destVillageId: Int?,
                @JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY) destVillageName: String?,
                @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
                @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
                @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) status: HeroStatus?,
                @JsonProperty(value = "health", access = JsonProperty.Access.WRITE_ONLY) health: Double?,
                @JsonProperty(value = "lastHealthTime", access = JsonProperty.Access.WRITE_ONLY) lastHealthTime: TravianDate?,
                @JsonProperty(value = "baseRegenerationRate", access = JsonProperty.Access.WRITE_ONLY) baseRegenerationRate: Int?,
                @JsonProperty(value = "regenerationRate", access = JsonProperty.Access.WRITE_ONLY) regenerationRate: Int?,
                @JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY) fightStrength: Int?,
                @JsonProperty(value = "fightStrengthPoints", access = JsonProperty.Access.WRITE_ONLY) fightStrengthPoints: Int?,
                @JsonProperty(value = "attBonusPoints", access = JsonProperty.Access.WRITE_ONLY) attBonusPoints: Int?,
                @JsonProperty(value = "defBonusPoints", access = JsonProperty.Access.WRITE_ONLY) defBonusPoints: Int?,
                @JsonProperty(value = "resBonusPoints", access = JsonProperty.Access.WRITE_ONLY) resBonusPoints: Int?,
                @JsonProperty(value = "resBonusType", access = JsonProperty.Access.WRITE_ONLY) resBonusType: Int?,
                @JsonProperty(value = "freePoints", access = JsonProperty.Access.WRITE_ONLY) freePoints: Int?,
                @JsonProperty(value = "speed", access = JsonProperty.Access.WRITE_ONLY) speed: Int?,
                @JsonProperty(value = "untilTime", access = JsonProperty.Access.WRITE_ONLY) untilTime: TravianDate?,
                @JsonProperty(value = "bonuses", access = JsonProperty.Access.WRITE_ONLY) bonuses: DynamicVariable?,
                @JsonProperty(value = "maxScrollsPerDay", access = JsonProperty.Access.WRITE_ONLY) maxScrollsPerDay: Int?,
                @JsonProperty(value = "scrollsUsedToday", access = JsonProperty.Access.WRITE_ONLY) scrollsUsedToday: Int?,
                @JsonProperty(value = "waterbucketUsedToday", access = JsonProperty.Access.WRITE_ONLY) waterbucketUsedToday: Int?,
                @JsonProperty(value = "ointmentsUsedToday", access = JsonProperty.Access.WRITE_ONLY) ointmentsUsedToday: Int?,
                @JsonProperty(value = "adventurePointCardUsedToday", access = JsonProperty.Access.WRITE_ONLY) adventurePointCardUsedToday: Int?,
                @JsonProperty(value = "resourceChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) resourceChestsUsedToday: Int?,
                @JsonProperty(value = "cropChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) cropChestsUsedToday: Int?,
                @JsonProperty(value = "artworkUsedToday", access = JsonProperty.Access.WRITE_ONLY) artworkUsedToday: Int?,
                @JsonProperty(value = "isMoving", access = JsonProperty.Access.WRITE_ONLY) isMoving: Boolean?,
                @JsonProperty(value = "adventurePoints", access = JsonProperty.Access.WRITE_ONLY) adventurePoints: Int?,
                @JsonProperty(value = "adventurePointTime", access = JsonProperty.Access.WRITE_ONLY) adventurePointTime: TravianDate?) :
            this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName,
                destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate,
                fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType,
                freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday,
                ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday,
                artworkUsedToday, isMoving, adventurePoints, adventurePointTime,
                null, null, null, null, null, null, null)

    /**
     * Adds reviveCosts, typed Resources?, as the 37th argument and pads the remaining six slots
     * with null. For example, calling this with reviveCosts = r and the same 36 leading values
     * gives slot 37 = r and slots 38 to 43 = null. The 36 leading parameters and their JSON names
     * repeat those of the first overload exactly. A rename or type change in one overload
     * therefore has to be copied to all four, or the overloads will bind the same JSON key to
     * different places.
     */
    constructor(@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
                @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int,
                @JsonProperty(value = "xpThisLevel", access = JsonProperty.Access.WRITE_ONLY) xpThisLevel: Int,
                @JsonProperty(value = "xpNextLevel", access = JsonProperty.Access.WRITE_ONLY) xpNextLevel: Int,
                @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) level: Int,
                @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) villageId: Int?,
                @JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY) destVillageId: Int?,
                @JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY) destVillageName: String?,
                @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
                @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
                @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) status: HeroStatus?,
                @JsonProperty(value = "health", access = JsonProperty.Access.WRITE_ONLY) health: Double?,
                @JsonProperty(value = "lastHealthTime", access = JsonProperty.Access.WRITE_ONLY) lastHealthTime: TravianDate?,
                @JsonProperty(value = "baseRegenerationRate", access = JsonProperty.Access.WRITE_ONLY) baseRegenerationRate: Int?,
                @JsonProperty(value = "regenerationRate", access = JsonProperty.Access.WRITE_ONLY) regenerationRate: Int?,
                @JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY) fightStrength: Int?,
                @JsonProperty(value = "fightStrengthPoints", access = JsonProperty.Access.WRITE_ONLY) fightStrengthPoints: Int?,
                @JsonProperty(value = "attBonusPoints", access = JsonProperty.Access.WRITE_ONLY) attBonusPoints: Int?,
                @JsonProperty(value = "defBonusPoints", access = JsonProperty.Access.WRITE_ONLY) defBonusPoints: Int?,
                @JsonProperty(value = "resBonusPoints", access = JsonProperty.Access.WRITE_ONLY) resBonusPoints: Int?,
                @JsonProperty(value = "resBonusType", access = JsonProperty.Access.WRITE_ONLY) resBonusType: Int?,
                @JsonProperty(value = "freePoints", access = JsonProperty.Access.WRITE_ONLY) freePoints: Int?,
                @JsonProperty(value = "speed", access = JsonProperty.Access.WRITE_ONLY) speed: Int?,
                @JsonProperty(value = "untilTime", access = JsonProperty.Access.WRITE_ONLY) untilTime: TravianDate?,
                @JsonProperty(value = "bonuses", access = JsonProperty.Access.WRITE_ONLY) bonuses: DynamicVariable?,
                @JsonProperty(value = "maxScrollsPerDay", access = JsonProperty.Access.WRITE_ONLY) maxScrollsPerDay: Int?,
                @JsonProperty(value = "scrollsUsedToday", access = JsonProperty.Access.WRITE_ONLY) scrollsUsedToday: Int?,
                @JsonProperty(value = "waterbucketUsedToday", access = JsonProperty.Access.WRITE_ONLY) waterbucketUsedToday: Int?,
                @JsonProperty(value = "ointmentsUsedToday", access = JsonProperty.Access.WRITE_ONLY) ointmentsUsedToday: Int?,
                @JsonProperty(value = "adventurePointCardUsedToday", access = JsonProperty.Access.WRITE_ONLY) adventurePointCardUsedToday: Int?,
                @JsonProperty(value = "resourceChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) resourceChestsUsedToday: Int?,
                @JsonProperty(value = "cropChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) cropChestsUsedToday: Int?,
                @JsonProperty(value = "artworkUsedToday", access = JsonProperty.Access.WRITE_ONLY) artworkUsedToday: Int?,
                @JsonProperty(value = "isMoving", access = JsonProperty.Access.WRITE_ONLY) isMoving: Boolean?,
                @JsonProperty(value = "adventurePoints", access = JsonProperty.Access.WRITE_ONLY) adventurePoints: Int?,
                @JsonProperty(value = "adventurePointTime", access = JsonProperty.Access.WRITE_ONLY) adventurePointTime: TravianDate?,
                @JsonProperty(value = "reviveCosts", access = JsonProperty.Access.WRITE_ONLY) reviveCosts: Resources?) :
            this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName,
                destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate,
                fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType,
                freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday,
                ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday,
                artworkUsedToday, isMoving, adventurePoints, adventurePointTime,
                reviveCosts, null, null, null, null, null, null)

    /**
     * Extends the previous overload with reviveDuration, an Int? forwarded as slot 38, followed by
     * five nulls for slots 39 to 43. Passing reviveDuration = null gives exactly what the second
     * overload gives for the same other arguments, so each overload equals the next one with its
     * extra argument set to null. That rule holds only while every overload keeps the same
     * argument order in its this(...) call. To insert a new field, put it after the last named
     * argument and remove one trailing null, so the total stays at 43 and no later slot shifts.
     */
    constructor(@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
                @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int,
                @JsonProperty(value = "xpThisLevel", access = JsonProperty.Access.WRITE_ONLY) xpThisLevel: Int,
                @JsonProperty(value = "xpNextLevel", access = JsonProperty.Access.WRITE_ONLY) xpNextLevel: Int,
                @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) level: Int,
                @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) villageId: Int?,
                @JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY) destVillageId: Int?,
                @JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY) destVillageName: String?,
                @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
                @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
                @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) status: HeroStatus?,
                @JsonProperty(value = "health", access = JsonProperty.Access.WRITE_ONLY) health: Double?,
                @JsonProperty(value = "lastHealthTime", access = JsonProperty.Access.WRITE_ONLY) lastHealthTime: TravianDate?,
                @JsonProperty(value = "baseRegenerationRate", access = JsonProperty.Access.WRITE_ONLY) baseRegenerationRate: Int?,
                @JsonProperty(value = "regenerationRate", access = JsonProperty.Access.WRITE_ONLY) regenerationRate: Int?,
                @JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY) fightStrength: Int?,
                @JsonProperty(value = "fightStrengthPoints", access = JsonProperty.Access.WRITE_ONLY) fightStrengthPoints: Int?,
                @JsonProperty(value = "attBonusPoints", access = JsonProperty.Access.WRITE_ONLY) attBonusPoints: Int?,
                @JsonProperty(value = "defBonusPoints", access = JsonProperty.Access.WRITE_ONLY) defBonusPoints: Int?,
                @JsonProperty(value = "resBonusPoints", access = JsonProperty.Access.WRITE_ONLY) resBonusPoints: Int?,
                @JsonProperty(value = "resBonusType", access = JsonProperty.Access.WRITE_ONLY) resBonusType: Int?,
                @JsonProperty(value = "freePoints", access = JsonProperty.Access.WRITE_ONLY) freePoints: Int?,
                @JsonProperty(value = "speed", access = JsonProperty.Access.WRITE_ONLY) speed: Int?,
                @JsonProperty(value = "untilTime", access = JsonProperty.Access.WRITE_ONLY) untilTime: TravianDate?,
                @JsonProperty(value = "bonuses", access = JsonProperty.Access.WRITE_ONLY) bonuses: DynamicVariable?,
                @JsonProperty(value = "maxScrollsPerDay", access = JsonProperty.Access.WRITE_ONLY) maxScrollsPerDay: Int?,
                @JsonProperty(value = "scrollsUsedToday", access = JsonProperty.Access.WRITE_ONLY) scrollsUsedToday: Int?,
                @JsonProperty(value = "waterbucketUsedToday", access = JsonProperty.Access.WRITE_ONLY) waterbucketUsedToday: Int?,
                @JsonProperty(value = "ointmentsUsedToday", access = JsonProperty.Access.WRITE_ONLY) ointmentsUsedToday: Int?,
                @JsonProperty(value = "adventurePointCardUsedToday", access = JsonProperty.Access.WRITE_ONLY) adventurePointCardUsedToday: Int?,
                @JsonProperty(value = "resourceChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) resourceChestsUsedToday: Int?,
                @JsonProperty(value = "cropChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) cropChestsUsedToday: Int?,
                @JsonProperty(value = "artworkUsedToday", access = JsonProperty.Access.WRITE_ONLY) artworkUsedToday: Int?,
                @JsonProperty(value = "isMoving", access = JsonProperty.Access.WRITE_ONLY) isMoving: Boolean?,
                @JsonProperty(value = "adventurePoints", access = JsonProperty.Access.WRITE_ONLY) adventurePoints: Int?,
                @JsonProperty(value = "adventurePointTime", access = JsonProperty.Access.WRITE_ONLY) adventurePointTime: TravianDate?,
                @JsonProperty(value = "reviveCosts", access = JsonProperty.Access.WRITE_ONLY) reviveCosts: Resources?,
                @JsonProperty(value = "reviveDuration", access = JsonProperty.Access.WRITE_ONLY) reviveDuration: Int?) :
            this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName,
                destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate,
                fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType,
                freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday,
                ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday,
                artworkUsedToday, isMoving, adventurePoints, adventurePointTime,
                reviveCosts, reviveDuration, null, null, null, null, null)

    /**
     * Takes the widest set of fields here, ending with reviveDurationReduction as slot 39. That
     * parameter is a Float?, unlike the Int? counts and durations before it, so it can hold
     * fractional values. The four remaining slots, 40 to 43, receive null here as in every other
     * overload. As a result, none of these four constructors can put a value in those slots. The
     * argument count checks out as 39 named values plus 4 nulls, which makes 43, the same total as
     * in the other three calls.
     */
    constructor(@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
                @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int,
                @JsonProperty(value = "xpThisLevel", access = JsonProperty.Access.WRITE_ONLY) xpThisLevel: Int,
                @JsonProperty(value = "xpNextLevel", access = JsonProperty.Access.WRITE_ONLY) xpNextLevel: Int,
                @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) level: Int,
                @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) villageId: Int?,
                @JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY) destVillageId: Int?,
                @JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY) destVillageName: String?,
                @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
                @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
                @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) status: HeroStatus?,
                @JsonProperty(value = "health", access = JsonProperty.Access.WRITE_ONLY) health: Double?,
                @JsonProperty(value = "lastHealthTime", access = JsonProperty.Access.WRITE_ONLY) lastHealthTime: TravianDate?,
                @JsonProperty(value = "baseRegenerationRate", access = JsonProperty.Access.WRITE_ONLY) baseRegenerationRate: Int?,
                @JsonProperty(value = "regenerationRate", access = JsonProperty.Access.WRITE_ONLY) regenerationRate: Int?,
                @JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY) fightStrength: Int?,
                @JsonProperty(value = "fightStrengthPoints", access = JsonProperty.Access.WRITE_ONLY) fightStrengthPoints: Int?,
                @JsonProperty(value = "attBonusPoints", access = JsonProperty.Access.WRITE_ONLY) attBonusPoints: Int?,
                @JsonProperty(value = "defBonusPoints", access = JsonProperty.Access.WRITE_ONLY) defBonusPoints: Int?,
                @JsonProperty(value = "resBonusPoints", access = JsonProperty.Access.WRITE_ONLY) resBonusPoints: Int?,
                @JsonProperty(value = "resBonusType", access = JsonProperty.Access.WRITE_ONLY) resBonusType: Int?,
                @JsonProperty(value = "freePoints", access = JsonProperty.Access.WRITE_ONLY) freePoints: Int?,
                @JsonProperty(value = "speed", access = JsonProperty.Access.WRITE_ONLY) speed: Int?,
                @JsonProperty(value = "untilTime", access = JsonProperty.Access.WRITE_ONLY) untilTime: TravianDate?,
                @JsonProperty(value = "bonuses", access = JsonProperty.Access.WRITE_ONLY) bonuses: DynamicVariable?,
                @JsonProperty(value = "maxScrollsPerDay", access = JsonProperty.Access.WRITE_ONLY) maxScrollsPerDay: Int?,
                @JsonProperty(value = "scrollsUsedToday", access = JsonProperty.Access.WRITE_ONLY) scrollsUsedToday: Int?,
                @JsonProperty(value = "waterbucketUsedToday", access = JsonProperty.Access.WRITE_ONLY) waterbucketUsedToday: Int?,
                @JsonProperty(value = "ointmentsUsedToday", access = JsonProperty.Access.WRITE_ONLY) ointmentsUsedToday: Int?,
                @JsonProperty(value = "adventurePointCardUsedToday", access = JsonProperty.Access.WRITE_ONLY) adventurePointCardUsedToday: Int?,
                @JsonProperty(value = "resourceChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) resourceChestsUsedToday: Int?,
                @JsonProperty(value = "cropChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) cropChestsUsedToday: Int?,
                @JsonProperty(value = "artworkUsedToday", access = JsonProperty.Access.WRITE_ONLY) artworkUsedToday: Int?,
                @JsonProperty(value = "isMoving", access = JsonProperty.Access.WRITE_ONLY) isMoving: Boolean?,
                @JsonProperty(value = "adventurePoints", access = JsonProperty.Access.WRITE_ONLY) adventurePoints: Int?,
                @JsonProperty(value = "adventurePointTime", access = JsonProperty.Access.WRITE_ONLY) adventurePointTime: TravianDate?,
                @JsonProperty(value = "reviveCosts", access = JsonProperty.Access.WRITE_ONLY) reviveCosts: Resources?,
                @JsonProperty(value = "reviveDuration", access = JsonProperty.Access.WRITE_ONLY) reviveDuration: Int?,
                @JsonProperty(value = "reviveDurationReduction", access = JsonProperty.Access.WRITE_ONLY) reviveDurationReduction: Float?) :
            this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName,
                destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate,
                fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType,
                freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday,
                ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday,
                artworkUsedToday, isMoving, adventurePoints, adventurePointTime,
                reviveCosts, reviveDuration, reviveDurationReduction, null, null, null, null)

}
