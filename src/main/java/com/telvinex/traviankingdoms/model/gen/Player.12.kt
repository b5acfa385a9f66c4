package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * WRITE_ONLY lets Jackson set each property from incoming JSON but leaves it out when this object
 * is serialized. Identity, equality and copy come only from these constructor properties.
 */
data class Player(

    /**
     * Player ID of current player
     */
    @JsonProperty("playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,

    /**
     * Player name
     */
    @JsonProperty("name", access = JsonProperty.Access.WRITE_ONLY) val name: String,

    /**
     * Tribe of current player
     */
    @JsonProperty("tribeId", access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int,

    /**
     * ID of kingdom
     */
    @JsonProperty("kingdomId", access = JsonProperty.Access.WRITE_ONLY) val kingdomId: Int,

    /**
     * Tag of kingdom
     */
    @JsonProperty("kingdomTag", access = JsonProperty.Access.WRITE_ONLY) val kingdomTag: String,

    /**
     * Role of player in current kingdom
     */
    @JsonProperty("kingdomRole", access = JsonProperty.Access.WRITE_ONLY) val kingdomRole: Kingdom.KingdomRole,

    /**
     * True if player is the kingdom owner
     */
    @JsonProperty("isKing", access = JsonProperty.Access.WRITE_ONLY) val isKing: Boolean,

    /**
     * Player ID of current kingdom owner
     */
    @JsonProperty("kingId", access = JsonProperty.Access.WRITE_ONLY) val kingId: Int,

    @JsonProperty("kingstatus", access = JsonProperty.Access.WRITE_ONLY) val kingstatus: TravianDate,

    /**
     * List of player villages
     */
    @JsonProperty("villages", access = JsonProperty.Access.WRITE_ONLY) val villages: MutableList<Village>,

    /**
     * Population count of current player
     */
    @JsonProperty("population", access = JsonProperty.Access.WRITE_ONLY) val population: Int,

    /**
     * Amount of active villages
     */
    @JsonProperty("active", access = JsonProperty.Access.WRITE_ONLY) val active: Int,

    /**
     * Prestige of current player
     */
    @JsonProperty("prestige", access = JsonProperty.Access.WRITE_ONLY) val prestige: Int,

    /**
     * Level of account
     */
    @JsonProperty("level", access = JsonProperty.Access.WRITE_ONLY) val level: Int,

    /**
     * Nested class: current (int) and max (int).
     */
    @JsonProperty("stars", access = JsonProperty.Access.WRITE_ONLY) val stars: Stars,

    /**
     * Contains prestige amount required for the next level.
     */
    @JsonProperty("nextLevelPrestige", access = JsonProperty.Access.WRITE_ONLY) val nextLevelPrestige: Int,

    /**
     * True if player has newbie protection
     */
    @JsonProperty("hasNoobProtection", access = JsonProperty.Access.WRITE_ONLY) val hasNoobProtection: Boolean,

    /**
     * True if 'post-war letter advanced' option is set
     */
    @JsonProperty("filterInformation", access = JsonProperty.Access.WRITE_ONLY) val filterInformation: Boolean,

    /**
     * When the player's account was created
     */
    @JsonProperty("signupTime", access = JsonProperty.Access.WRITE_ONLY) val signupTime: TravianDate,

    /**
     * Vacation state of player account (Deprecated. Use the player field "vacationStateEnd" instead.)
     */
    @JsonProperty("vacationState", access = JsonProperty.Access.WRITE_ONLY) val vacationState: VacationState,

    /**
     * The current flags for the UI changes for data matrix
     */
    @JsonProperty("uiLimitations", access = JsonProperty.Access.WRITE_ONLY) val uiLimitations: Int?,

    /**
     * The amount given in the field
     */
    @JsonProperty("gold", access = JsonProperty.Access.WRITE_ONLY) val gold: Int?,

    /**
     * The amount given in the field
     */
    @JsonProperty("silver", access = JsonProperty.Access.WRITE_ONLY) val silver: Int?,

    /**
     * The time the account will be deleted
     */
    @JsonProperty("deletionTime", access = JsonProperty.Access.WRITE_ONLY) val deletionTime: TravianDate?,

    /**
     * Multiplier for truce/coronation time
     */
    @JsonProperty("coronationDuration", access = JsonProperty.Access.WRITE_ONLY) val coronationDuration: Float?,

    /**
     * Time after which a brew celebration can be triggered
     */
    @JsonProperty("brewCelebration", access = JsonProperty.Access.WRITE_ONLY) val brewCelebration: TravianDate?,

    /**
     * The current ui status encoded
     */
    @JsonProperty("uiStatus", access = JsonProperty.Access.WRITE_ONLY) val uiStatus: Int?,

    /**
     * Current state of hints
     */
    @JsonProperty("hintStatus", access = JsonProperty.Access.WRITE_ONLY) val hintStatus: Int?,

    /**
     * The date the account is spawned on the map (Removes protection)
     */
    @JsonProperty("spawnedOnMap", access = JsonProperty.Access.WRITE_ONLY) val spawnedOnMap: TravianDate?,

    /**
     * This account has been activated, was used to detect if you received one of the starter packages.
     */
    @JsonProperty("isActivated", access = JsonProperty.Access.WRITE_ONLY) val isActivated: BooleanOrInteger?,

    /**
     * Is account linked to a plus instant starter char
     */
    @JsonProperty("isInstant", access = JsonProperty.Access.WRITE_ONLY) val isInstant: BooleanOrInteger?,

    /**
     * Resource production time, time for which the current player has the bonus effect
     */
    @JsonProperty("productionBonusTime", access = JsonProperty.Access.WRITE_ONLY) val productionBonusTime: TravianDate?,

    /**
     * Crop production time, time for which the current player has the bonus effect
     */
    @JsonProperty("cropProductionBonusTime", access = JsonProperty.Access.WRITE_ONLY) val cropProductionBonusTime: TravianDate?,

    /**
     * Auto renew plus information for all plus features (0 = no activation set, 1 = this feature will autoextend, 2 = this feature will autoextend, if enough gold in the next startup bill is shown)
     */
    @JsonProperty("premiumFeatureAutoExtendFlags", access = JsonProperty.Access.WRITE_ONLY) val premiumFeatureAutoExtendFlags: Int?,

    /**
     * The date the plus account runs out
     */
    @JsonProperty("plusAccountTime", access = JsonProperty.Access.WRITE_ONLY) val plusAccountTime: TravianDate?,

    /**
     * Premium feature available flags (if the paying version might not be supported anymore)
     */
    @JsonProperty("limitedPremiumFeatureFlags", access = JsonProperty.Access.WRITE_ONLY) val limitedPremiumFeatureFlags: Int?,

    /**
     * The date from the last time the player renewals the plus time. This is only available if we have set auto renewal or the user, has not enough gold to renew.
     */
    @JsonProperty("lastPaymentTime", access = JsonProperty.Access.WRITE_ONLY) val lastPaymentTime: TravianDate?,

    /**
     * The current player is punished (Hero Attack Mail punishment at the moment)
     */
    @JsonProperty("isPunished", access = JsonProperty.Access.WRITE_ONLY) val isPunished: Boolean?,

    /**
     * The current user flags encoded
     */
    @JsonProperty("limitationFlags", access = JsonProperty.Access.WRITE_ONLY) val limitationFlags: Int?,

    /**
     * The current user limitation (Which is upmost prohibited for the current account)
     */
    @JsonProperty("limitation", access = JsonProperty.Access.WRITE_ONLY) val limitation: Int?,

    /**
     * The current user is banned from messaging
     */
    @JsonProperty("isBannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) val isBannedFromMessaging: Boolean?,

    /**
     * The banned from messaging until
     */
    @JsonProperty("bannedFromMessaging", access = JsonProperty.Access.WRITE_ONLY) val bannedFromMessaging: Long?,

    /**
     * The version of the avaiable quests for this player
     */
    @JsonProperty("questVersion", access = JsonProperty.Access.WRITE_ONLY) val questVersion: Int?,

    /**
     * The timestamp from the day finished date. 0 = daily quests not initialized. 229427364040 == unlimited time
     */
    @JsonProperty("nextDailyQuestTime", access = JsonProperty.Access.WRITE_ONLY) val nextDailyQuestTime: TravianDate?,

    @JsonProperty("dailyQuestsExchanged", access = JsonProperty.Access.WRITE_ONLY) val dailyQuestsExchanged: Int?,

    /**
     * An unique identifier for your profile picture uploaded through our platform
     */
    @JsonProperty("avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY) val avatarIdentifier: Int?,

    /**
     * Starts a vacation state.
     */
    @JsonProperty("vacationStateStart", access = JsonProperty.Access.WRITE_ONLY) val vacationStateStart: TravianDate?,

    /**
     * Ends a vacation state
     */
    @JsonProperty("vacationStateEnd", access = JsonProperty.Access.WRITE_ONLY) val vacationStateEnd: TravianDate?,

    /**
     * Days used of this history so far
     */
    @JsonProperty("usedVacationDays", access = JsonProperty.Access.WRITE_ONLY) val usedVacationDays: Int?,

    /**
     * User identifier of the user account which may be useful to debug user issues
     */
    @JsonProperty("userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY) val userAccountIdentifier: Int?,

    /**
     * Halloween event reward / boost. Can be TPlayerProductionBoost or TPlayerEventPoints
     */
    @JsonProperty("halloweenBoostTime", access = JsonProperty.Access.WRITE_ONLY) val halloweenBoostTime: TravianDate?,

    /**
     * Beast mayhem event reward / boost. Can be TPlayerProductionBoost or TPlayerEventPoints
     */
    @JsonProperty("mayhemBoostTime", access = JsonProperty.Access.WRITE_ONLY) val mayhemBoostTime: TravianDate?,

    /**
     * The current production value per day
     */
    @JsonProperty("fealtyPoints", access = JsonProperty.Access.WRITE_ONLY) val fealtyPoints: Float?,

    /**
     * The last distribution of Fealty Points
     */
    @JsonProperty("lastFealtyProduction", access = JsonProperty.Access.WRITE_ONLY) val lastFealtyProduction: TravianDate?,

    /**
     * Resource feality production time, time for which the current player has the bonus effect
     */
    @JsonProperty("fealtyProductionBonusTime", access = JsonProperty.Access.WRITE_ONLY) val fealtyProductionBonusTime: TravianDate?
) : CacheModel(), Serializable {

    // The getter never reads the backing field, so every read is recomputed from plusAccountTime.
    // A null time reads as false, and the result can change between reads as time passes.
    var hasActivePlusAccount: Boolean = false
        get() = (plusAccountTime?.isInFuture ?: false)

    // Computed from productionBonusTime on each read, like hasActivePlusAccount. A null time reads
    // as false.
    var hasActiveProductionBoost: Boolean = false
        get() = (productionBonusTime?.isInFuture ?: false)

    // These body properties are not constructor parameters. That leaves them out of the data
    // class's equals, hashCode, toString and componentN, and copy() gives them their initial
    // values again.
    var heroDealt: Boolean = false
    var spawnHero: Boolean = false
    var trainingLocked: Base.TrainingLocked? = null

    // Bit flags: each constant holds one distinct bit, 1 shl 0 through 1 shl 6 (1 to 64), so
    // several can share one Int.
    enum class UiLimitations(val value:Int) {
        /**
         * NONE is bit 0 (value 1), not zero. It is a flag of its own, so a mask of 0 matches no
         * constant, NONE included.
         */
        NONE(1 shl 0),

        FISH_MERCHANT(1 shl 1),

        /**
         * disable quick build button
         */
        QUICKBUILDER(1 shl 2),

        /**
         * disable fast hero revive button
         */
        HERO_HALFTIME(1 shl 3),

        /**
         * display instructor video in hood (behavior after first library upgrade)
         */
        INSTRUCTOR_VIDEO(1 shl 4),

        /**
         * do not preload the testcampaign preview
         */
        TESTCAMPAIGN_PRELOAD(1 shl 5),

        /**
         * enable the notify me on ready funciton
         */
        NOTIFY_ON_READY(1 shl 6);

        infix fun and(other: UiLimitations):Boolean {
            // Parsed as (valueInt and other.valueInt) == other.value, because infix calls bind
            // tighter than ==. The inner and is Int.and, not a recursive call to this function,
            // because valueInt is an Int. QUICKBUILDER and QUICKBUILDER gives 4 and 4 = 4, which
            // is true; QUICKBUILDER and HERO_HALFTIME gives 4 and 8 = 0, which is not 8, so false.
            return valueInt and other.valueInt == other.value
        }

        infix fun or(other: UiLimitations):Int {
            // Returns a plain Int mask rather than an enum, so the result can't be chained with
            // another enum or. QUICKBUILDER or HERO_HALFTIME = 4 or 8 = 12.
            return valueInt or other.value
        }

        /**
         * Same number as value, exposed under a second name for the and/or helpers.
         */
        val valueInt:Int get() = this@UiLimitations.value
    }

    // Each constant is one bit, from 1 shl 0 up to 1 shl 31, so the set fills the whole 32-bit
    // Int. 1 shl 31 is Int.MIN_VALUE (-2147483648), so HIDE_JENGA_TIMER has a negative value, and
    // any mask with that bit set is negative. Treat these values as bit patterns, not as ordered
    // numbers.
    enum class UiStatus(val value:Int) {
        /**
         * Bit 0 (value 1), not zero, so it behaves as an ordinary flag.
         */
        NONE(1 shl 0),

        /**
         * dont show the "ask for tutorial"-dialog
         */
        PREFER_MANUAL_TUTORIAL(1 shl 1),

        /**
         * manual tutorial completed or dialog dismissed
         */
        MANUAL_TUTORIAL_DONE(1 shl 2),

        /**
         * have heroes been moved from sleep?
         */
        HAS_WAKEN_HEROES(1 shl 3),

        /**
         * have gold-peaces been used?
         */
        HAS_USED_GOLD_PEACE(1 shl 4),

        /**
         * do the hero-getting-on-location-event
         */
        SOCIAL_HERO_ON_LOCATION(1 shl 5),

        /**
         * do the hero-hitpoint-endless-measure event
         */
        SOCIAL_HERO_HITPOINT_MODE(1 shl 6),

        /**
         * Display also audits to account for hacks, further modified by server rank
         */
        DISPLAY_AUDITS(1 shl 7),

        /**
         * Display dialogue in tutorial window
         */
        DISPLAY_DIALOGUE(1 shl 8),

        /**
         * player wants news about travian games
         */
        RECEIVE_TG_NEWS(1 shl 9),

        /**
         * deny messages from others players (administration part)
         */
        DENY_FROM_PLAYERS(1 shl 10),

        /**
         * deny messages from others players (other direction)
         */
        DENY_ON_PLAYERS(1 shl 11),

        /**
         * deny messages from alliance (administration part)
         */
        DENY_FROM_ALLIANCE(1 shl 12),

        /**
         * deny messages from alliance (other direction)
         */
        DENY_ON_ALLIANCE(1 shl 13),

        /**
         * deny messages from system (administration part)
         */
        DENY_FROM_SYSTEM(1 shl 14),

        /**
         * deny messages from system (other direction)
         */
        DENY_ON_SYSTEM(1 shl 15),

        /**
         * enable the graphical building edit view
         */
        GRAPHICAL_BUILDING_EDIT(1 shl 16),

        /**
         * Are tickets set up
         */
        HAS_SET_TICKETS(1 shl 17),

        /**
         * free village level
         */
        FREE_VILLAGE_LEVEL(1 shl 18),

        /**
         * player want to hide uniques
         */
        HIDE_UNIQUES(1 shl 19),

        /**
         * player ignore world heritage sites
         */
        IGNORE_WHS(1 shl 20),

        /**
         * player dont want to get roman advanced (default yes)
         */
        NO_ROMAN_ADVANCED(1 shl 21),

        /**
         * disable the golden researches notification
         */
        DISABLE_MORE_BONUS(1 shl 22),

        SOCIAL_ATTACK_WARNING(1 shl 23),

        /**
         * disable the auro notification
         */
        DISABLE_AURO_NOTIFICATION(1 shl 24),

        /**
         * disables the smooth meter animations of the meters on the screen!
         */
        DISABLE_METER_ANIMATIONS(1 shl 25),

        /**
         * disables the storage ignore status
         */
        HIDE_STORAGE_IGNORE(1 shl 26),

        /**
         * enables the campaign reward
         */
        ENABLE_CAMPAIGN_REWARD(1 shl 27),

        /**
         * hides gold event reward effects
         */
        HIDE_GOLD_EVENT_EFFECTS(1 shl 28),

        /**
         * enables special game modes (not social related, only gameplay related)
         */
        ENABLE_GM_MODE_ALLOWED(1 shl 29),

        DISPLAY_NEW_MAIL_INDICATOR(1 shl 30),

        /**
         * hides the jenga timer
         */
        HIDE_JENGA_TIMER(1 shl 31);

        infix fun and(other: UiStatus):Boolean {
            // Infix calls bind tighter than ==, so this reads (valueInt and other.valueInt) ==
            // other.value. It is true when every bit of other is set in this constant. Since each
            // constant has one bit, that only happens when both are the same constant. The
            // negative HIDE_JENGA_TIMER still works: MIN_VALUE and MIN_VALUE == MIN_VALUE.
            return valueInt and other.valueInt == other.value
        }

        infix fun or(other: UiStatus):Int {
            return valueInt or other.value
        }

        val valueInt:Int get() = this@UiStatus.value
    }

    // One bit per constant, 1 shl 0 through 1 shl 26. The and/or helpers follow the same rules as
    // in UiLimitations and UiStatus.
    enum class HintStatus(val value:Int) {
        /**
         * Value 1, not zero, so a mask of 0 does not match NONE.
         */
        NONE(1 shl 0),

        VILLAGE_OVERVIEW(1 shl 1),

        GENERAL_OVERVIEW(1 shl 2),

        ACHIEVEMENTS_OVERVIEW(1 shl 3),

        REVIVE_OVERVIEW(1 shl 4),

        RANKING_OVERVIEW(1 shl 5),

        DIPLOMACY_OVERVIEW(1 shl 6),

        MARKET(1 shl 7),

        BARRACKS(1 shl 8),

        STABLE(1 shl 9),

        WORKSHOP(1 shl 10),

        SMITHY(1 shl 11),

        HERO_ATTRIBUTES(1 shl 12),

        HERO_SPECIAL_ITEMS(1 shl 13),

        INVENTORY(1 shl 14),

        REVIVE_HERO(1 shl 15),

        RESOURCES(1 shl 16),

        TROOPS(1 shl 17),

        UNIT_INFO(1 shl 18),

        MAP(1 shl 19),

        CARD_VIEW(1 shl 20),

        ANNOUNCMENTS(1 shl 21),

        MORE_VILLAGES(1 shl 22),

        /**
         * hide the new hero hint
         */
        NEW_HERO(1 shl 23),

        /**
         * hide the hero appearing hint
         */
        HERO_APPEAR(1 shl 24),

        /**
         * hide the achievements hint
         */
        ACHIEVEMENT(1 shl 25),

        /**
         * hide the hero first level up hint
         */
        HERO_FIRST_LEVEL_UP(1 shl 26);

        infix fun and(other: HintStatus):Boolean {
            // True only when this constant's bit covers other's bit, which for single-bit
            // constants means the same constant. MAP and MAP gives 524288 == 524288.
            return valueInt and other.valueInt == other.value
        }

        infix fun or(other: HintStatus):Int {
            // MARKET or BARRACKS = 128 or 256 = 384, returned as a bare Int.
            return valueInt or other.value
        }

        val valueInt:Int get() = this@HintStatus.value
    }

    // Bare Int constants, not an enum, so they combine with the plain Int or and are tested with
    // and. FLAG_SYSTEM_DENIED or FLAG_PLAYER_DENIED = 0x1 or 0x4 = 0x5, and (0x5 and
    // FLAG_ALLIANCE_DENIED) == 0.
    object LimitationFlags {

        /**
         * Bits 0 to 2 do not overlap, so any combination of the three stays within 0x0 to 0x7.
         */
        const val FLAG_SYSTEM_DENIED: Int = 0x1

        const val FLAG_ALLIANCE_DENIED: Int = 0x2

        const val FLAG_PLAYER_DENIED: Int = 0x4

    }

}
