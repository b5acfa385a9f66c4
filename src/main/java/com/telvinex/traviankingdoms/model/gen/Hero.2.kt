/*
 * Builds Hero objects from partial field lists by passing each shorter argument list on to the
 * 43-argument constructor and filling the rest of the positions with null. The seven constructors
 * here take 18 to 24 arguments, one more each, so a positional Kotlin call is matched by its
 * argument count alone. All of them share one leading order: playerId, xp, xpThisLevel,
 * xpNextLevel and level as non-null Int, then nullable location, status, health, regeneration and
 * points fields. Every parameter carries a Jackson JsonProperty with WRITE_ONLY access, so the
 * value is read from the named JSON key on input and is not written out on output.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

// This file shows part 2 of 8 of the class Hero. This part holds a series of secondary
// constructors that each take one more hero field and pass everything on to the full
// constructor that the other parts declare, leaving the remaining fields unset.
// Used here, declared in other parts:
//   enum class HeroStatus
class Hero : CacheModel, Serializable {

    /**
     * Takes the 18 leading fields up to attBonusPoints and fills positions 19 to 43 with 25 nulls,
     * in rows of 10, 10 and 5, so 18 + 25 = 43. A bare null literal has no type of its own, so
     * this call compiles only while every trailing parameter of the target constructor is
     * nullable. If a field there becomes non-null, or a parameter is added or removed, this null
     * count must change to match. The arguments are positional, so the order must follow the
     * target's parameter order exactly. Swapping two Int? values, such as the bonus points, would
     * still compile but would store each value in the wrong field.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attBonusPoints") attBonusPoints: Int?
    ) : this(
        playerId,
        xp,
        xpThisLevel,
        xpNextLevel,
        level,
        villageId,
        destVillageId,
        destVillageName,
        destPlayerId,
        destPlayerName,
        status,
        health,
        lastHealthTime,
        baseRegenerationRate,
        regenerationRate,
        fightStrength,
        fightStrengthPoints,
        attBonusPoints,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null
    )

    /**
     * Adds defBonusPoints as argument 19 and trims the padding to 24 nulls (10, 10, 4), one fewer
     * than the 18-argument form, so the total stays 19 + 24 = 43. Each JsonProperty names its JSON
     * key explicitly, so renaming a Kotlin parameter does not change which key feeds it. A change
     * to a value string does change the key, and it must be made in every constructor of this
     * ladder, or the constructors will read different keys for the same field. The non-null Int
     * type on the first five parameters is enforced at compile time for Kotlin callers. The
     * nullable fields accept null here and keep it.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "defBonusPoints") defBonusPoints: Int?
    ) : this(
        playerId,
        xp,
        xpThisLevel,
        xpNextLevel,
        level,
        villageId,
        destVillageId,
        destVillageName,
        destPlayerId,
        destPlayerName,
        status,
        health,
        lastHealthTime,
        baseRegenerationRate,
        regenerationRate,
        fightStrength,
        fightStrengthPoints,
        attBonusPoints,
        defBonusPoints,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null
    )

    /**
     * Adds resBonusPoints as argument 20, leaving 23 nulls (10, 10, 3): 20 + 23 = 43.
     * attBonusPoints, defBonusPoints and resBonusPoints now sit together at positions 18, 19 and
     * 20. All three are Int?, so the compiler cannot catch them being reordered; only their place
     * in the argument list ties each one to the right field. A call with exactly 20 positional
     * arguments lands here, and not on the 19- or 21-argument forms, because Kotlin overloads that
     * differ only in parameter count are chosen by count. Named arguments can also pick this
     * constructor, but only when all 20 names are given, since none of its parameters has a
     * default.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusPoints") resBonusPoints: Int?
    ) : this(
        playerId,
        xp,
        xpThisLevel,
        xpNextLevel,
        level,
        villageId,
        destVillageId,
        destVillageName,
        destPlayerId,
        destPlayerName,
        status,
        health,
        lastHealthTime,
        baseRegenerationRate,
        regenerationRate,
        fightStrength,
        fightStrengthPoints,
        attBonusPoints,
        defBonusPoints,
        resBonusPoints,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null
    )

    /**
     * Adds resBonusType as argument 21, padded with 22 nulls (10, 10, 2): 21 + 22 = 43.
     * resBonusType is a plain Int? and not an enum like status, so this constructor accepts any
     * integer, and null, without checking it. Any meaning or range for the value has to be
     * enforced by whatever reads the field later. As in the shorter forms, every value comes
     * straight from the matching parameter with no conversion. The result of reading JSON through
     * this constructor depends entirely on which keys are present and on the target constructor
     * storing the arguments in the same order.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resBonusType") resBonusType: Int?
    ) : this(
        playerId,
        xp,
        xpThisLevel,
        xpNextLevel,
        level,
        villageId,
        destVillageId,
        destVillageName,
        destPlayerId,
        destPlayerName,
        status,
        health,
        lastHealthTime,
        baseRegenerationRate,
        regenerationRate,
        fightStrength,
        fightStrengthPoints,
        attBonusPoints,
        defBonusPoints,
        resBonusPoints,
        resBonusType,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null
    )

    /**
     * Adds freePoints as argument 22 and drops the padding to 21 nulls (10, 10, 1): 22 + 21 = 43.
     * Reading the ladder, the argument count n of each constructor and its null count always add
     * up to 43. Since n runs from 18 to 24, the nulls run from 25 down to 19. A quick check after
     * editing any constructor is that its named arguments plus its nulls still add up to the
     * target's parameter count. freePoints is nullable, so a missing value is stored as null and
     * not as zero. Code that reads it must therefore handle null separately.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "freePoints") freePoints: Int?
    ) : this(
        playerId,
        xp,
        xpThisLevel,
        xpNextLevel,
        level,
        villageId,
        destVillageId,
        destVillageName,
        destPlayerId,
        destPlayerName,
        status,
        health,
        lastHealthTime,
        baseRegenerationRate,
        regenerationRate,
        fightStrength,
        fightStrengthPoints,
        attBonusPoints,
        defBonusPoints,
        resBonusPoints,
        resBonusType,
        freePoints,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null
    )

    /**
     * Adds speed as argument 23, followed by exactly two full rows of 10 nulls: 23 + 20 = 43. The
     * rows of ten make a miscount easy to see. A row with nine or eleven entries would break the
     * arity match with the target constructor, and the call would fail to compile, so an error
     * here points straight at the padding. speed is an Int? with no unit or range checked in this
     * code. Whatever integer arrives, or null, is passed through unchanged to the matching
     * position.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speed") speed: Int?
    ) : this(
        playerId,
        xp,
        xpThisLevel,
        xpNextLevel,
        level,
        villageId,
        destVillageId,
        destVillageName,
        destPlayerId,
        destPlayerName,
        status,
        health,
        lastHealthTime,
        baseRegenerationRate,
        regenerationRate,
        fightStrength,
        fightStrengthPoints,
        attBonusPoints,
        defBonusPoints,
        resBonusPoints,
        resBonusType,
        freePoints,
        speed,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null
    )

    /**
     * The longest form here: it adds untilTime as argument 24, typed TravianDate? like
     * lastHealthTime, and pads with 19 nulls (10, 9): 24 + 19 = 43. As with every constructor in
     * this ladder, the TravianDate value is passed on as it is, with no parsing, comparison or
     * check against lastHealthTime. Any ordering between the two times is therefore not enforced
     * here. Positions 25 to 43 stay null, so fields beyond untilTime can only be set through
     * constructors that take more arguments.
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
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "untilTime") untilTime: TravianDate?
    ) : this(
        playerId,
        xp,
        xpThisLevel,
        xpNextLevel,
        level,
        villageId,
        destVillageId,
        destVillageName,
        destPlayerId,
        destPlayerName,
        status,
        health,
        lastHealthTime,
        baseRegenerationRate,
        regenerationRate,
        fightStrength,
        fightStrengthPoints,
        attBonusPoints,
        defBonusPoints,
        resBonusPoints,
        resBonusType,
        freePoints,
        speed,
        untilTime,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null
    )
}
