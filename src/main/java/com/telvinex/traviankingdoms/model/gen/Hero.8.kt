/*
 * Holds one snapshot of a player's hero as an immutable value that can be cached, because it
 * extends CacheModel, and Java-serialized. Only playerId, xp, xpThisLevel, xpNextLevel and level
 * are non-null. Every other property may be null when the source omits it. The hand-written
 * equals, hashCode and toString each walk the same 43 constructor properties in declaration order,
 * so a property added to the constructor must be added to all three. The nested HeroStatus enum
 * turns the integer status code into an enum constant and back through Jackson.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * Kotlin classes are final by default, so Hero has no subclasses. Because it is not a data class,
 * there is no generated copy or componentN, and no generated equals, hashCode or toString.
 */
class Hero(
        val playerId: Int,
        val xp: Int,
        val xpThisLevel: Int,
        val xpNextLevel: Int,
        val level: Int,
        val villageId: Int?,
        val destVillageId: Int?,
        val destVillageName: String?,
        val destPlayerId: Int?,
        val destPlayerName: String?,
        val status: HeroStatus?,
        val health: Double?,
        val lastHealthTime: TravianDate?,
        val baseRegenerationRate: Int?,
        val regenerationRate: Int?,
        val fightStrength: Int?,
        val fightStrengthPoints: Int?,
        val attBonusPoints: Int?,
        val defBonusPoints: Int?,
        val resBonusPoints: Int?,
        val resBonusType: Int?,
        val freePoints: Int?,
        val speed: Int?,
        val untilTime: TravianDate?,
        val bonuses: DynamicVariable?,
        val maxScrollsPerDay: Int?,
        val scrollsUsedToday: Int?,
        val waterbucketUsedToday: Int?,
        val ointmentsUsedToday: Int?,
        val adventurePointCardUsedToday: Int?,
        val resourceChestsUsedToday: Int?,
        val cropChestsUsedToday: Int?,
        val artworkUsedToday: Int?,
        val isMoving: Boolean?,
        val adventurePoints: Int?,
        val adventurePointTime: TravianDate?,
        val reviveCosts: Resources?,
        val reviveDuration: Int?,
        val reviveDurationReduction: Float?,
        val reviveCostReduction: Map<Resources.ResourcesType, Double>?,
        val reviveCostMinimal: Resources?,
        val reviveDurationMinimal: Float?,
        val levelUp: Int?
) : CacheModel(), Serializable {

    // Returns true only when all 43 properties match. It never calls super.equals, so any state
    // held in CacheModel has no effect on equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Hero is final, so this type check accepts exactly Hero instances. The smart cast lets
        // the lines below read other's properties directly.
        if (other !is Hero) return false

        // The non-null Int properties compare by value. Each nullable property below treats two
        // nulls as equal, and null as different from any value.
        if (playerId != other.playerId) return false
        if (xp != other.xp) return false
        if (xpThisLevel != other.xpThisLevel) return false
        if (xpNextLevel != other.xpNextLevel) return false
        if (level != other.level) return false
        if (villageId != other.villageId) return false
        if (destVillageId != other.destVillageId) return false
        if (destVillageName != other.destVillageName) return false
        if (destPlayerId != other.destPlayerId) return false
        if (destPlayerName != other.destPlayerName) return false
        if (status != other.status) return false
        if (health != other.health) return false
        if (lastHealthTime != other.lastHealthTime) return false
        if (baseRegenerationRate != other.baseRegenerationRate) return false
        if (regenerationRate != other.regenerationRate) return false
        if (fightStrength != other.fightStrength) return false
        if (fightStrengthPoints != other.fightStrengthPoints) return false
        if (attBonusPoints != other.attBonusPoints) return false
        if (defBonusPoints != other.defBonusPoints) return false
        if (resBonusPoints != other.resBonusPoints) return false
        if (resBonusType != other.resBonusType) return false
        if (freePoints != other.freePoints) return false
        if (speed != other.speed) return false
        if (untilTime != other.untilTime) return false
        // The result depends on how DynamicVariable defines equals.
        if (bonuses != other.bonuses) return false
        if (maxScrollsPerDay != other.maxScrollsPerDay) return false
        if (scrollsUsedToday != other.scrollsUsedToday) return false
        if (waterbucketUsedToday != other.waterbucketUsedToday) return false
        if (ointmentsUsedToday != other.ointmentsUsedToday) return false
        if (adventurePointCardUsedToday != other.adventurePointCardUsedToday) return false
        if (resourceChestsUsedToday != other.resourceChestsUsedToday) return false
        if (cropChestsUsedToday != other.cropChestsUsedToday) return false
        if (artworkUsedToday != other.artworkUsedToday) return false
        if (isMoving != other.isMoving) return false
        if (adventurePoints != other.adventurePoints) return false
        if (adventurePointTime != other.adventurePointTime) return false
        if (reviveCosts != other.reviveCosts) return false
        if (reviveDuration != other.reviveDuration) return false
        if (reviveDurationReduction != other.reviveDurationReduction) return false
        // Map equality compares entry sets, so two maps with the same ResourcesType keys and
        // values are equal whatever their map class or iteration order.
        if (reviveCostReduction != other.reviveCostReduction) return false
        if (reviveCostMinimal != other.reviveCostMinimal) return false
        if (reviveDurationMinimal != other.reviveDurationMinimal) return false
        // The last property checked matches the last property folded into hashCode, which keeps
        // the two methods in step.
        if (levelUp != other.levelUp) return false

        return true
    }

    // Folds the properties in the same order equals compares them, using the usual
    // multiply-by-31-then-add pattern, so equal Heroes give equal hashes. Int arithmetic wraps
    // silently on overflow, which is acceptable for a hash. Example: with playerId=1 and xp=2,
    // result becomes 31*1+2=33 after the xp step. It then becomes 33*31+xpThisLevel after the next
    // step.
    override fun hashCode(): Int {
        // playerId and the other four non-null Ints are added as their raw values, because an
        // Int's hashCode equals the Int itself.
        var result = playerId
        result = 31 * result + xp
        result = 31 * result + xpThisLevel
        result = 31 * result + xpNextLevel
        result = 31 * result + level
        // A null property contributes 0. A null villageId and a villageId of 0 therefore hash
        // alike. Hash collisions are allowed, and equals still tells the two apart.
        result = 31 * result + (villageId?.hashCode() ?: 0)
        result = 31 * result + (destVillageId?.hashCode() ?: 0)
        result = 31 * result + (destVillageName?.hashCode() ?: 0)
        result = 31 * result + (destPlayerId?.hashCode() ?: 0)
        result = 31 * result + (destPlayerName?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (health?.hashCode() ?: 0)
        result = 31 * result + (lastHealthTime?.hashCode() ?: 0)
        result = 31 * result + (baseRegenerationRate?.hashCode() ?: 0)
        result = 31 * result + (regenerationRate?.hashCode() ?: 0)
        result = 31 * result + (fightStrength?.hashCode() ?: 0)
        result = 31 * result + (fightStrengthPoints?.hashCode() ?: 0)
        result = 31 * result + (attBonusPoints?.hashCode() ?: 0)
        result = 31 * result + (defBonusPoints?.hashCode() ?: 0)
        result = 31 * result + (resBonusPoints?.hashCode() ?: 0)
        result = 31 * result + (resBonusType?.hashCode() ?: 0)
        result = 31 * result + (freePoints?.hashCode() ?: 0)
        result = 31 * result + (speed?.hashCode() ?: 0)
        result = 31 * result + (untilTime?.hashCode() ?: 0)
        // The result depends on how DynamicVariable defines hashCode.
        result = 31 * result + (bonuses?.hashCode() ?: 0)
        result = 31 * result + (maxScrollsPerDay?.hashCode() ?: 0)
        result = 31 * result + (scrollsUsedToday?.hashCode() ?: 0)
        result = 31 * result + (waterbucketUsedToday?.hashCode() ?: 0)
        result = 31 * result + (ointmentsUsedToday?.hashCode() ?: 0)
        result = 31 * result + (adventurePointCardUsedToday?.hashCode() ?: 0)
        result = 31 * result + (resourceChestsUsedToday?.hashCode() ?: 0)
        result = 31 * result + (cropChestsUsedToday?.hashCode() ?: 0)
        result = 31 * result + (artworkUsedToday?.hashCode() ?: 0)
        result = 31 * result + (isMoving?.hashCode() ?: 0)
        result = 31 * result + (adventurePoints?.hashCode() ?: 0)
        result = 31 * result + (adventurePointTime?.hashCode() ?: 0)
        result = 31 * result + (reviveCosts?.hashCode() ?: 0)
        result = 31 * result + (reviveDuration?.hashCode() ?: 0)
        result = 31 * result + (reviveDurationReduction?.hashCode() ?: 0)
        result = 31 * result + (reviveCostReduction?.hashCode() ?: 0)
        result = 31 * result + (reviveCostMinimal?.hashCode() ?: 0)
        result = 31 * result + (reviveDurationMinimal?.hashCode() ?: 0)
        result = 31 * result + (levelUp?.hashCode() ?: 0)
        return result
    }

    // Prints every property as name=value, in constructor order. A null property prints as the
    // word null, and the nested types print through their own toString.
    override fun toString(): String {
        return "Hero(playerId=$playerId, xp=$xp, xpThisLevel=$xpThisLevel, xpNextLevel=$xpNextLevel, level=$level, villageId=$villageId, destVillageId=$destVillageId, destVillageName=$destVillageName, destPlayerId=$destPlayerId, destPlayerName=$destPlayerName, status=$status, health=$health, lastHealthTime=$lastHealthTime, baseRegenerationRate=$baseRegenerationRate, regenerationRate=$regenerationRate, fightStrength=$fightStrength, fightStrengthPoints=$fightStrengthPoints, attBonusPoints=$attBonusPoints, defBonusPoints=$defBonusPoints, resBonusPoints=$resBonusPoints, resBonusType=$resBonusType, freePoints=$freePoints, speed=$speed, untilTime=$untilTime, bonuses=$bonuses, maxScrollsPerDay=$maxScrollsPerDay, scrollsUsedToday=$scrollsUsedToday, waterbucketUsedToday=$waterbucketUsedToday, ointmentsUsedToday=$ointmentsUsedToday, adventurePointCardUsedToday=$adventurePointCardUsedToday, resourceChestsUsedToday=$resourceChestsUsedToday, cropChestsUsedToday=$cropChestsUsedToday, artworkUsedToday=$artworkUsedToday, isMoving=$isMoving, adventurePoints=$adventurePoints, adventurePointTime=$adventurePointTime, reviveCosts=$reviveCosts, reviveDuration=$reviveDuration, reviveDurationReduction=$reviveDurationReduction, reviveCostReduction=$reviveCostReduction, reviveCostMinimal=$reviveCostMinimal, reviveDurationMinimal=$reviveDurationMinimal, levelUp=$levelUp)"
    }

    // @JsonValue on the backing field makes Jackson write each constant as its integer status
    // rather than its name. For example, TRAPPED is written as 6. The codes run 0 to 8 in
    // declaration order, but lookup goes by the status field, not by ordinal.
    enum class HeroStatus constructor(@field:JsonValue val status: Int) {
        IDLE(0),
        RETURNING(1),
        TO_VILLAGE(2),
        TO_OASIS(3),
        TO_ADVENTURE(4),
        SUPPORTING(5),
        TRAPPED(6),
        DEAD(7),
        REVIVING(8);

        companion object {

            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(status: Int): HeroStatus {
                // values() builds a new array on each call, and firstOrNull scans it in
                // declaration order. At nine constants, each call costs at most nine comparisons.
                return values().firstOrNull { value -> value.status == status }
                        ?: throw IllegalArgumentException("$status is not a valid value of HeroStatus")
            }
        }
    }
}
