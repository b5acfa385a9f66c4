/*
 * Builds Hero objects from a leading run of the hero's values, so a caller or a JSON reader can
 * pass only as many trailing values as it has. Every constructor here hands its arguments,
 * unchanged and in declaration order, to the full constructor through this(...), so all real field
 * setup happens in one place. Each overload takes exactly one more parameter than the one before
 * it, from 25 up to 30. The added value goes into the slot where the shorter overload passed null.
 * Each @JsonProperty names the JSON field its parameter binds to, and WRITE_ONLY lets Jackson set
 * that value from input without writing it back out.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Hero implements both CacheModel and java.io.Serializable and has no primary constructor, so each
 * constructor below has to delegate with this(...). The delegation calls match the full
 * constructor's parameters by position, not by name. If the full constructor's parameter order or
 * count changes, every call here must change the same way, or values will land in the wrong
 * fields. It may also fail to compile where neighbouring types differ. Across all overloads,
 * playerId, xp, xpThisLevel, xpNextLevel and level are non-null Int, and every other parameter is
 * nullable.
 */
class Hero : CacheModel, Serializable {

    // Shorter overloads of the full constructor; the trailing fields not taken here are passed as null.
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
                @JsonProperty(value = "bonuses", access = JsonProperty.Access.WRITE_ONLY) bonuses: DynamicVariable?) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) {
    }

    /**
     * Takes maxScrollsPerDay as parameter 26 and passes it in the slot the 25-parameter overload
     * fills with null. Everything after it reaches the full constructor as null. For example, a
     * caller with values for playerId through bonuses plus maxScrollsPerDay = 3 gets a Hero whose
     * maxScrollsPerDay is 3. In that Hero, scrollsUsedToday, waterbucketUsedToday and all later
     * fields are null. The overloads differ only in how many parameters they take, so Kotlin picks
     * one by argument count alone, and each parameter must be passed in exactly this order.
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
                @JsonProperty(value = "maxScrollsPerDay", access = JsonProperty.Access.WRITE_ONLY) maxScrollsPerDay: Int?) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) {
    }

    /**
     * Takes scrollsUsedToday as parameter 27 and forwards it right after maxScrollsPerDay. Calling
     * this overload with an explicit null for scrollsUsedToday sends the same argument list to the
     * full constructor as the 26-parameter overload does. The two calls therefore build identical
     * objects. That equivalence holds for every neighbouring pair here, because each shorter
     * overload only swaps its missing tail values for null. When reading JSON, the field named
     * "scrollsUsedToday" is the one bound to this parameter, through the annotation beside it.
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
                @JsonProperty(value = "scrollsUsedToday", access = JsonProperty.Access.WRITE_ONLY) scrollsUsedToday: Int?) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) {
    }

    /**
     * Takes waterbucketUsedToday as parameter 28 and forwards it in the slot the 27-parameter
     * overload passes as null. Like the other daily counters here, it is Int? rather than Int, so
     * null and 0 stay distinct in what reaches the full constructor. Null means no value was
     * supplied, while 0 is a supplied count. Code that reads the finished Hero has to handle both
     * cases separately. It should not treat a missing value as zero unless it means to.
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
                @JsonProperty(value = "waterbucketUsedToday", access = JsonProperty.Access.WRITE_ONLY) waterbucketUsedToday: Int?) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) {
    }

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
                @JsonProperty(value = "ointmentsUsedToday", access = JsonProperty.Access.WRITE_ONLY) ointmentsUsedToday: Int?) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday, null, null, null, null, null, null, null, null, null, null, null, null, null, null) {
    }

    /**
     * Takes adventurePointCardUsedToday as parameter 30, the widest of these overloads, and
     * forwards all thirty values in order. The fields after it still reach the full constructor as
     * null. A new overload with one more field would follow the same pattern. It would copy this
     * parameter list, add the next field's annotated parameter at the end, and replace the first
     * null in the this(...) call with that parameter. This keeps every later argument in the same
     * position the full constructor expects.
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
                @JsonProperty(value = "adventurePointCardUsedToday", access = JsonProperty.Access.WRITE_ONLY) adventurePointCardUsedToday: Int?) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday, adventurePointCardUsedToday, null, null, null, null, null, null, null, null, null, null, null, null, null) {
    }
}
