package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * All properties are read-only. Non-null properties must be supplied when a Player is built, while
 * nullable ones may be absent. Java serialization of a Player also writes its villages, stars,
 * dates and other referenced objects, and fails at runtime if any of them is not Serializable.
 */
class Player(

    /** Identifier of a player. */
    val playerId: Int,

    /** Name of player. */
    val name: String,

    /** Identifier of player's tribe. */
    val tribeId: Int,

    /** Identifier of player's kingdom */
    val kingdomId: Int,

    /** Tag of player's kingdom. */
    val kingdomTag: String,

    /** Role of the player in the kingdom. */
    val kingdomRole: Kingdom.KingdomRole,

    /** Flag whether a player is the owner of the kingdom/realm. */
    val isKing: Boolean,

    /** The kings player identifier. */
    val kingId: Int,

    /** Time when owner of the kingdom/realm became the king. */
    val kingstatus: TravianDate,

    /** List of associated villages of a player. */
    val villages: List<Village>,

    /** Current player population. */
    val population: Int,

    val active: Int,

    /** Current player prestige. */
    val prestige: Int,

    /** Current player level. */
    val level: Int,

    /** Current player stars. */
    val stars: Stars,

    /** Prestige needed for the next player level. */
    val nextLevelPrestige: Int,

    /** Flag whether the player has noob protection. */
    val hasNoobProtection: Boolean,

    /** Flag whether the player needs information or not. */
    val filterInformation: Boolean,

    /** Time when the player has signed up. */
    val signupTime: TravianDate,

    /**
     *  Players vacation state
     *
     *  0: inactive
     *  1: activating
     *  2: active
     *  3: boost
     */
    val vacationState: VacationState,

    /** Indicates which parts of the UI are limited. */
    val uiLimitations: Int?,

    /** Amount of gold the player has. */
    val gold: Int?,

    /** Amount of silver the player has. */
    val silver: Int?,

    val deletionTime: TravianDate?,

    /** The time available for the coronation. */
    val coronationDuration: Float?,

    /** Date until which the player has to wait before the brew or celebration bonus window can be opened again. */
    val brewCelebration: TravianDate?,

    /** Component UI status */
    val uiStatus: Int?,

    val hintStatus: Int?,

    /** Time when the player was spawned on the map. */
    val spawnedOnMap: TravianDate?,

    val isActivated: BooleanOrInteger?,

    val isInstant: BooleanOrInteger?,

    /** the time when the production bonus will end */
    val productionBonusTime: TravianDate?,

    /** Crop Production bonus time */
    val cropProductionBonusTime: TravianDate?,

    /** Flags of premium features that are extended automatically. */
    val premiumFeatureAutoExtendFlags: Int?,

    /** the time, when the Travian+ ends */
    val plusAccountTime: TravianDate?,

    /** flag for limited premium features */
    val limitedPremiumFeatureFlags: Int?,

    /** the time of the last payment for premium services */
    val lastPaymentTime: TravianDate?,

    /** flag whether player has a punish */
    val isPunished: Boolean?,

    /** flag for limitations like premiumFeatures */
    val limitationFlags: Int?,

    /** the time, when the limitation ends */
    val limitation: Int?,

    /** The player is banned from sending personal messages. */
    val isBannedFromMessaging: Boolean?,

    /** If (isBannedFromMessaging ==> true) the time is when the ban ends. */
    val bannedFromMessaging: Long?,

    /** The quest storyline version of the player. */
    val questVersion: Int?,

    /** Time of the next daily quest. */
    val nextDailyQuestTime: TravianDate?,

    /** Number of exchanged quests. */
    val dailyQuestsExchanged: Int?,

    /** The avatar identifier of the player. */
    val avatarIdentifier: Int?,

    /** Starttime of the vacation state */
    val vacationStateStart: TravianDate?,

    /** Endtime of the vacation state */
    val vacationStateEnd: TravianDate?,

    /** Used vacation days of the current vacation state */
    val usedVacationDays: Int?,

    /** Identifier of a player's user account. */
    val userAccountIdentifier: Int?,

    /** The time when time extension is available again for boosting */
    val halloweenBoostTime: TravianDate?,

    /** The time when time extension is available again for boosting */
    val mayhemBoostTime: TravianDate?,

    /** Fealty Points */
    val fealtyPoints: Float?,

    /** Last fealty production date */
    val lastFealtyProduction: TravianDate?,

    /** Fealty production bonus time */
    val fealtyProductionBonusTime: TravianDate?
) : Serializable, CacheModel() {

    // Every constructor property feeds this hash in declaration order. A new property therefore
    // needs its own line here and in toString, and moving a line changes every hash produced. Int
    // arithmetic wraps on overflow, so large intermediate results are expected.
    override fun hashCode(): Int {
        // Worked start: playerId 7 gives 7. The next step gives 31 * 7 + name.hashCode(), that is
        // 217 plus the name's hash.
        var result = playerId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + tribeId.hashCode()
        result = 31 * result + kingdomId.hashCode()
        result = 31 * result + kingdomTag.hashCode()
        result = 31 * result + kingdomRole.hashCode()
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (if (isKing) 1 else 0)
        result = 31 * result + kingId.hashCode()
        result = 31 * result + kingstatus.hashCode()
        // The list hash depends on each village's hash and on their order, so the same villages in
        // another order give another value.
        result = 31 * result + villages.hashCode()
        result = 31 * result + population.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + prestige.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + stars.hashCode()
        result = 31 * result + nextLevelPrestige.hashCode()
        result = 31 * result + (if (hasNoobProtection) 1 else 0)
        result = 31 * result + (if (filterInformation) 1 else 0)
        result = 31 * result + signupTime.hashCode()
        result = 31 * result + vacationState.hashCode()
        // From here on a null property adds 0. That is the same as a value whose hash is 0, such
        // as gold = 0, so the two cases do not change the result differently.
        result = 31 * result + (uiLimitations?.hashCode() ?: 0)
        result = 31 * result + (gold?.hashCode() ?: 0)
        result = 31 * result + (silver?.hashCode() ?: 0)
        result = 31 * result + (deletionTime?.hashCode() ?: 0)
        result = 31 * result + (coronationDuration?.hashCode() ?: 0)
        result = 31 * result + (brewCelebration?.hashCode() ?: 0)
        result = 31 * result + (uiStatus?.hashCode() ?: 0)
        result = 31 * result + (hintStatus?.hashCode() ?: 0)
        result = 31 * result + (spawnedOnMap?.hashCode() ?: 0)
        result = 31 * result + (isActivated?.hashCode() ?: 0)
        result = 31 * result + (isInstant?.hashCode() ?: 0)
        result = 31 * result + (productionBonusTime?.hashCode() ?: 0)
        result = 31 * result + (cropProductionBonusTime?.hashCode() ?: 0)
        result = 31 * result + (premiumFeatureAutoExtendFlags?.hashCode() ?: 0)
        result = 31 * result + (plusAccountTime?.hashCode() ?: 0)
        result = 31 * result + (limitedPremiumFeatureFlags?.hashCode() ?: 0)
        result = 31 * result + (lastPaymentTime?.hashCode() ?: 0)
        result = 31 * result + (isPunished?.hashCode() ?: 0)
        result = 31 * result + (limitationFlags?.hashCode() ?: 0)
        result = 31 * result + (limitation?.hashCode() ?: 0)
        result = 31 * result + (isBannedFromMessaging?.hashCode() ?: 0)
        result = 31 * result + (bannedFromMessaging?.hashCode() ?: 0)
        result = 31 * result + (questVersion?.hashCode() ?: 0)
        result = 31 * result + (nextDailyQuestTime?.hashCode() ?: 0)
        result = 31 * result + (dailyQuestsExchanged?.hashCode() ?: 0)
        result = 31 * result + (avatarIdentifier?.hashCode() ?: 0)
        result = 31 * result + (vacationStateStart?.hashCode() ?: 0)
        result = 31 * result + (vacationStateEnd?.hashCode() ?: 0)
        result = 31 * result + (usedVacationDays?.hashCode() ?: 0)
        result = 31 * result + (userAccountIdentifier?.hashCode() ?: 0)
        result = 31 * result + (halloweenBoostTime?.hashCode() ?: 0)
        result = 31 * result + (mayhemBoostTime?.hashCode() ?: 0)
        result = 31 * result + (fealtyPoints?.hashCode() ?: 0)
        result = 31 * result + (lastFealtyProduction?.hashCode() ?: 0)
        result = 31 * result + (fealtyProductionBonusTime?.hashCode() ?: 0)
        return result
    }

    /**
     * Players vacation state
     *
     * 0: inactive
     * 1: activating
     * 2: active
     * 3: boost
     */
    @Suppress("unused")
    enum class VacationState(@field:JsonValue val state: Int) {
        /**
         * Jackson writes each constant as its state number (0 through 3), not as its name, and
         * reads it back through fromValue.
         */
        INACTIVE(0),
        ACTIVATING(1),
        ACTIVE(2),
        BOOST(3);

        companion object {
            /**
             * Jackson only uses static methods as factory creators. Without this annotation the
             * function would exist only on the companion instance and would not be found.
             */
            @JvmStatic
            @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
            fun fromValue(state: Int): VacationState {
                // Lookup matches on state, not on ordinal, so constants may be reordered. Each
                // state must stay unique, because find returns the first match. An unknown number
                // throws, which makes deserialization of the enclosing Player fail as well.
                return values().find { it.state == state } ?: throw IllegalArgumentException("$state is not a valid value of VacationState")
            }
        }
    }

    // Lists every property, including each village through its own toString, so the text grows
    // with the number of villages. A new property needs adding here too.
    override fun toString(): String {
        return "Player(playerId=$playerId, name=$name, tribeId=$tribeId, kingdomId=$kingdomId, kingdomTag=$kingdomTag, kingdomRole=$kingdomRole, isKing=$isKing, kingId=$kingId, kingstatus=$kingstatus, villages=$villages, population=$population, active=$active, prestige=$prestige, level=$level, stars=$stars, nextLevelPrestige=$nextLevelPrestige, hasNoobProtection=$hasNoobProtection, filterInformation=$filterInformation, signupTime=$signupTime, vacationState=$vacationState, uiLimitations=$uiLimitations, gold=$gold, silver=$silver, deletionTime=$deletionTime, coronationDuration=$coronationDuration, brewCelebration=$brewCelebration, uiStatus=$uiStatus, hintStatus=$hintStatus, spawnedOnMap=$spawnedOnMap, isActivated=$isActivated, isInstant=$isInstant, productionBonusTime=$productionBonusTime, cropProductionBonusTime=$cropProductionBonusTime, premiumFeatureAutoExtendFlags=$premiumFeatureAutoExtendFlags, plusAccountTime=$plusAccountTime, limitedPremiumFeatureFlags=$limitedPremiumFeatureFlags, lastPaymentTime=$lastPaymentTime, isPunished=$isPunished, limitationFlags=$limitationFlags, limitation=$limitation, isBannedFromMessaging=$isBannedFromMessaging, bannedFromMessaging=$bannedFromMessaging, questVersion=$questVersion, nextDailyQuestTime=$nextDailyQuestTime, dailyQuestsExchanged=$dailyQuestsExchanged, avatarIdentifier=$avatarIdentifier, vacationStateStart=$vacationStateStart, vacationStateEnd=$vacationStateEnd, usedVacationDays=$usedVacationDays, userAccountIdentifier=$userAccountIdentifier, halloweenBoostTime=$halloweenBoostTime, mayhemBoostTime=$mayhemBoostTime, fealtyPoints=$fealtyPoints, lastFealtyProduction=$lastFealtyProduction, fealtyProductionBonusTime=$fealtyProductionBonusTime)"
    }

}
