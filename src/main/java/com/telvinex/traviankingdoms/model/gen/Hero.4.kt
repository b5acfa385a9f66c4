/*
 * Holds one hero record as a mutable bean that implements CacheModel and Serializable, with
 * Jackson annotations that mark each getter for serialization and each setter for deserialization.
 * Thirty-six properties carry a PrimaryKey number from 1 to 36, while attackWarnings has the
 * Jackson markers but no key. An instance is built either by the empty constructor followed by
 * setter calls, or by one of five overloads that each fill a 43-argument delegation with their own
 * values and null for the rest. Five Int properties use Delegates.notNull and bonuses is lateinit,
 * so each must be assigned before it is read.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable
import kotlin.properties.Delegates

/**
 * Generated Model Class
 */
class Hero : CacheModel, Serializable {

    /**
     * Overrides a member of CacheModel with a PrimaryKey instance built from the number 249. Here
     * PrimaryKey is used as a value, while on every keyed property below it is used as an
     * annotation. The per-property annotations run from 1 to 36 and never reach 249, so this
     * number cannot collide with any of them. Because the property is declared with an
     * initializer, each Hero gets its own PrimaryKey object as soon as it is constructed. That
     * happens before any constructor body or delegation argument is used.
     */
    override val BASIC_UNIT = PrimaryKey(249)

    /**
     * Lists five resource kinds in a fixed order, so their ordinals are 0 to 4. No property or
     * constructor in this class has this type, so any use happens elsewhere. Inserting a new
     * constant before an existing one shifts the ordinals of the constants after it. Renaming a
     * constant changes its name() string, and Jackson's default enum handling reads and writes
     * that name. Either change can therefore break stored or transmitted values that rely on the
     * current order or spelling.
     */
    enum class SubResourceType {
        // The four ResourceN constants take ordinals 0 to 3, in the same order as their trailing
        // notes, and RareResource0 takes ordinal 4. Code that indexes an array by ordinal
        // therefore finds the rare resource directly after crop, at index 4. For example, a
        // five-slot array of amounts built in this order would hold wood at 0 and the rare
        // resource at 4. RareResource0 ends with a semicolon, which is the point where enum
        // members could be added.
        Resource0, // Wood
        Resource1, // Clay
        Resource2, // Iron
        Resource3, // Crop
        RareResource0;
    }


    /**
     * Names twelve hero states, from AtHome at ordinal 0 to AtArtefactTask at ordinal 11. This is
     * the type of the status property, which is nullable and stays null until a constructor or the
     * setter assigns it. With Jackson's default enum handling, a JSON status string must match one
     * of these constant names exactly. The order and spelling of the constants are part of the
     * stored form and should not be changed lightly. For example, AtWaitOutside keeps ordinal 10
     * only while the ten constants before it stay where they are.
     */
    enum class HeroStatus {
        /**
         * Hero is sitting (available) in own village.
         */
        AtHome,

        /**
         *  Hero is gone for attack somewhere.
         */
        AtAttack,

        /**
         *  Hero is gone for defend somewhere.
         */
        AtDefend,

        /**
         *  Hero is gone for trade somewhere.
         */
        AtTrade,

        /**
         *  Hero is gone for reinforce somewhere.
         */
        AtReinforcement,

        /**
         *  Hero is on the way back home.
         */
        AtReturn,

        /**
         *  Hero is now fighting in action.
         */
        AtFight,

        /**
         *  Hero is on an adventure.
         */
        AtAdventure,

        /**
         *  Hero is dead.
         */
        AtDeath,

        /**
         *  Hero is now waiting for task.
         */
        AtWait,

        /**
         *  Hero is waiting for task outside.
         */
        AtWaitOutside,

        /**
         *  Hero is on an artefact task.
         */
        AtArtefactTask;
    }

    /**
     * PlayerID
     *
     * player id
     */
    @PrimaryKey(1)
    @get:JsonSerialize
    @set:JsonDeserialize
    var playerId by Delegates.notNull<Int>()

    /**
     * XP
     *
     * hero xp
     */
    @PrimaryKey(2)
    @get:JsonSerialize
    @set:JsonDeserialize
    var xp by Delegates.notNull<Int>()

    /**
     * XPThisLevel
     *
     * xp of this level
     */
    @PrimaryKey(3)
    @get:JsonSerialize
    @set:JsonDeserialize
    var xpThisLevel by Delegates.notNull<Int>()

    /**
     * XPNextLevel
     *
     * xp of next level
     */
    @PrimaryKey(4)
    @get:JsonSerialize
    @set:JsonDeserialize
    var xpNextLevel by Delegates.notNull<Int>()

    /**
     * Level
     *
     * hero level
     */
    @PrimaryKey(5)
    @get:JsonSerialize
    @set:JsonDeserialize
    var level by Delegates.notNull<Int>()

    /**
     * VillageID
     *
     * village id
     */
    @PrimaryKey(6)
    @get:JsonSerialize
    @set:JsonDeserialize
    var villageId: Int? = null

    /**
     * DestVillageID
     *
     * destination village id
     */
    @PrimaryKey(7)
    @get:JsonSerialize
    @set:JsonDeserialize
    var destVillageId: Int? = null

    /**
     * DestVillageName
     *
     * destination village name
     */
    @PrimaryKey(8)
    @get:JsonSerialize
    @set:JsonDeserialize
    var destVillageName: String? = null

    /**
     * DestPlayerID
     *
     * dest player id
     */
    @PrimaryKey(9)
    @get:JsonSerialize
    @set:JsonDeserialize
    var destPlayerId: Int? = null

    /**
     * DestPlayerName
     *
     * destination player name
     */
    @PrimaryKey(10)
    @get:JsonSerialize
    @set:JsonDeserialize
    var destPlayerName: String? = null

    /**
     * Status
     *
     * hero status
     */
    @PrimaryKey(11)
    @get:JsonSerialize
    @set:JsonDeserialize
    var status: HeroStatus? = null

    /**
     * Health
     *
     * health
     */
    @PrimaryKey(12)
    @get:JsonSerialize
    @set:JsonDeserialize
    var health: Double? = null

    /**
     * LastHealthTime
     *
     * last fixed health time
     */
    @PrimaryKey(13)
    @get:JsonSerialize
    @set:JsonDeserialize
    var lastHealthTime: TravianDate? = null

    /**
     * BaseRegenerationRate
     *
     * base hp regeneration rate
     */
    @PrimaryKey(14)
    @get:JsonSerialize
    @set:JsonDeserialize
    var baseRegenerationRate: Int? = null

    /**
     * RegenerationRate
     *
     * hp regeneration rate
     */
    @PrimaryKey(15)
    @get:JsonSerialize
    @set:JsonDeserialize
    var regenerationRate: Int? = null

    /**
     * FightStrength
     *
     * fight strength
     */
    @PrimaryKey(16)
    @get:JsonSerialize
    @set:JsonDeserialize
    var fightStrength: Int? = null

    /**
     * FightStrengthPoints
     *
     * fight strength points
     */
    @PrimaryKey(17)
    @get:JsonSerialize
    @set:JsonDeserialize
    var fightStrengthPoints: Int? = null

    /**
     * AttBonusPoints
     *
     * att bonus
     */
    @PrimaryKey(18)
    @get:JsonSerialize
    @set:JsonDeserialize
    var attBonusPoints: Int? = null

    /**
     * DefBonusPoints
     *
     * defense bonus
     */
    @PrimaryKey(19)
    @get:JsonSerialize
    @set:JsonDeserialize
    var defBonusPoints: Int? = null

    /**
     * ResBonusPoints
     *
     * resource bonus
     */
    @PrimaryKey(20)
    @get:JsonSerialize
    @set:JsonDeserialize
    var resBonusPoints: Int? = null

    /**
     * ResBonusType
     *
     * resource bonus type
     */
    @PrimaryKey(21)
    @get:JsonSerialize
    @set:JsonDeserialize
    var resBonusType: Int? = null

    /**
     * FreePoints
     *
     * unused hero points
     */
    @PrimaryKey(22)
    @get:JsonSerialize
    @set:JsonDeserialize
    var freePoints: Int? = null

    /**
     * Speed
     *
     * outside speed
     */
    @PrimaryKey(23)
    @get:JsonSerialize
    @set:JsonDeserialize
    var speed: Int? = null

    /**
     * UntilTime
     *
     * hint until time
     */
    @PrimaryKey(24)
    @get:JsonSerialize
    @set:JsonDeserialize
    var untilTime: TravianDate? = null

    /**
     * Bonuses
     *
     * hero bonuses
     */
    @PrimaryKey(25)
    @get:JsonSerialize
    @set:JsonDeserialize
    lateinit var bonuses: DynamicVariable

    /**
     * MaxScrollsPerDay
     *
     * max scrolls per day
     */
    @PrimaryKey(26)
    @get:JsonSerialize
    @set:JsonDeserialize
    var maxScrollsPerDay: Int? = null

    /**
     * ScrollsUsedToday
     *
     * scrolls used today
     */
    @PrimaryKey(27)
    @get:JsonSerialize
    @set:JsonDeserialize
    var scrollsUsedToday: Int? = null

    /**
     * waterbucketUsedToday
     *
     * water buckets used today
     */
    @PrimaryKey(28)
    @get:JsonSerialize
    @set:JsonDeserialize
    var waterbucketUsedToday: Int? = null

    /**
     * ointmentsUsedToday
     *
     * ointments used today
     */
    @PrimaryKey(29)
    @get:JsonSerialize
    @set:JsonDeserialize
    var ointmentsUsedToday: Int? = null

    /**
     * adventurePointCardUsedToday
     *
     * adventure point cards used today
     */
    @PrimaryKey(30)
    @get:JsonSerialize
    @set:JsonDeserialize
    var adventurePointCardUsedToday: Int? = null

    /**
     * resourceChestsUsedToday
     *
     * resource chests used today
     */
    @PrimaryKey(31)
    @get:JsonSerialize
    @set:JsonDeserialize
    var resourceChestsUsedToday: Int? = null

    /**
     * cropChestsUsedToday
     *
     * crop chests used today
     */
    @PrimaryKey(32)
    @get:JsonSerialize
    @set:JsonDeserialize
    var cropChestsUsedToday: Int? = null

    /**
     * artworkUsedToday
     *
     * artworks used today
     */
    @PrimaryKey(33)
    @get:JsonSerialize
    @set:JsonDeserialize
    var artworkUsedToday: Int? = null

    /**
     * Key 34 holds a nullable movement flag, which stays null unless it is set. Among the
     * constructors, only the overloads with 34 and 35 parameters take it, under the JSON name
     * isMoving. Every shorter overload passes null in its place, so a Hero built that way has a
     * null isMoving until the setter is called. Code reading this flag must therefore treat null
     * as a third case, separate from true and false. It cannot be assumed to mean the same as
     * false.
     */
    @PrimaryKey(34)
    @get:JsonSerialize
    @set:JsonDeserialize
    var isMoving : Boolean? = null

    /**
     * Key 35 is a nullable count. Of the constructors, only the 35-parameter overload takes it, as
     * its last argument. That overload passes the value as the 35th of the 43 delegation
     * arguments, and every other overload puts null there. A Hero built through any shorter
     * overload therefore has a null adventurePoints until the setter assigns it. Readers should
     * check for null before doing any arithmetic with this value.
     */
    @PrimaryKey(35)
    @get:JsonSerialize
    @set:JsonDeserialize
    var adventurePoints : Int? = null

    /**
     * Key 36 is the highest PrimaryKey number in this class and is typed as a nullable Boolean.
     * None of the overloads takes a parameter for it, and all of them pass null as the 36th
     * delegation argument. Because of this, it can only receive a value through its setter,
     * whether that is a JSON deserializer or direct code. After any constructor path it reads as
     * null.
     */
    @PrimaryKey(36)
    @get:JsonSerialize
    @set:JsonDeserialize
    var destPosition : Boolean? = null

    /**
     * Unlike every other property here, this one has no PrimaryKey annotation, so it does not get
     * a number in the 1 to 36 key range. It keeps the same Jackson getter and setter markers as
     * the rest, so it is still serialized and deserialized. None of the overloads takes it as a
     * parameter, so it stays null after construction until its setter is called.
     */
    @get:JsonSerialize
    @set:JsonDeserialize
    var attackWarnings : Warning? = null

    /**
     * This empty constructor is the only one that does not delegate through the 43-argument chain,
     * and it leaves every property at its initial state. The nullable properties start as null.
     * Reading playerId, xp, xpThisLevel, xpNextLevel or level before assignment throws
     * IllegalStateException, because those properties use Delegates.notNull. Reading bonuses first
     * throws UninitializedPropertyAccessException, because it is lateinit. Callers that use this
     * constructor must therefore set those six properties before anything reads them.
     */
    constructor()

    // Overloads for payloads that lack the later fields; those are left unset.
    constructor(
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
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
            @JsonProperty(value = "resourceChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) resourceChestsUsedToday: Int?
    ) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, null, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Same as the 31-parameter overload above, plus cropChestsUsedToday as the 32nd value. It
     * passes its 32 values in declaration order and then 11 nulls, so the delegation always
     * receives 43 arguments. For example, isMoving at position 34 and adventurePoints at position
     * 35 both receive null here. Each parameter uses JsonProperty access WRITE_ONLY, which means
     * the named field is only accepted when reading JSON in and is not written out through this
     * parameter.
     */
    constructor(
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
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
            @JsonProperty(value = "cropChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) cropChestsUsedToday: Int?
    ) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Same as the overload above, with artworkUsedToday added as the 33rd value. It passes 33
     * values and 10 nulls, which again totals 43 arguments. Compared with the 32-parameter
     * overload, one null slot is replaced by a real value and everything after it keeps its
     * position. Any new overload must keep the same argument order and the same total of 43.
     * Otherwise a value can land in the wrong field.
     */
    constructor(
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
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
            @JsonProperty(value = "artworkUsedToday", access = JsonProperty.Access.WRITE_ONLY) artworkUsedToday: Int?
    ) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday, artworkUsedToday, null, null, null, null, null, null, null, null, null, null)

    /**
     * Adds isMoving as the 34th value and passes 34 values followed by 9 nulls. This and the
     * 35-parameter overload are the only constructors that can set isMoving. All five non-empty
     * overloads share the same first 31 parameter types, so they are told apart only by how many
     * parameters they take. That difference in count is what lets each one exist alongside the
     * others.
     */
    constructor(
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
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
            @JsonProperty(value = "isMoving", access = JsonProperty.Access.WRITE_ONLY) isMoving: Boolean?
    ) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday, artworkUsedToday, isMoving, null, null, null, null, null, null, null, null, null)

    /**
     * This is the longest overload. It adds adventurePoints as the 35th value and passes 35 values
     * followed by 8 nulls. Those 8 null positions run from 36 to 43, so destPosition at key 36 and
     * everything after it receive null. This overload is the only constructor path that can set
     * adventurePoints. It repeats every earlier parameter unchanged, so positions 1 to 34 mean the
     * same here as in the shorter overloads.
     */
    constructor(
            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,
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
            @JsonProperty(value = "adventurePoints", access = JsonProperty.Access.WRITE_ONLY) adventurePoints: Int?
    ) : this(playerId, xp, xpThisLevel, xpNextLevel, level, villageId, destVillageId, destVillageName, destPlayerId, destPlayerName, status, health, lastHealthTime, baseRegenerationRate, regenerationRate, fightStrength, fightStrengthPoints, attBonusPoints, defBonusPoints, resBonusPoints, resBonusType, freePoints, speed, untilTime, bonuses, maxScrollsPerDay, scrollsUsedToday, waterbucketUsedToday, ointmentsUsedToday, adventurePointCardUsedToday, resourceChestsUsedToday, cropChestsUsedToday, artworkUsedToday, isMoving, adventurePoints, null, null, null, null, null, null, null, null)

} // class end
