/*
 * Holds two nested, serializable containers for a player's settings inside a controller that
 * extends BaseController. Every setting in both is nullable and starts as null. The first
 * container is built empty and filled by assigning its properties one by one; it overrides
 * hashCode and toString by walking every property in declaration order. The second declares the
 * same settings as constructor parameters with null defaults. @JvmOverloads gives Java callers
 * overloads that fill a leading run of parameters, and the first eleven parameters carry
 * @JsonProperty names for Jackson.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

/**
 * Declared open so it can be subclassed. Its body adds no methods, only the two nested types.
 */
open class PlayerController : BaseController() {

    //region ChangeSettingsNoKingdomSystemRemakeNewSettings

    class ChangeSettingsNoKingdomSystemRemakeNewSettings: Serializable
    {
        // Each property stays null until a caller assigns it. In hashCode a null property adds 0,
        // and in toString it prints as the text null.
        var playerId: Int ? = null
        var premiumConfirmation: Int ? = null
        var lang: String ? = null
        var onlineStatusFilter: Int ? = null
        var extendedSimulator: Int ? = null
        var musicVolume: Int ? = null
        var soundVolume: Int ? = null
        var uiSoundVolume: Int ? = null
        // muteAll is a Boolean while the three volumes beside it are Ints. Nothing in this class
        // relates the flag to the volume values.
        var muteAll: Boolean ? = null
        var timeType: Int ? = null
        // timeZone and timeZoneString are set independently. No code here keeps the Float offset
        // and its text form consistent.
        var timeZone: Float ? = null
        var timeZoneString: String ? = null
        var timeZoneSwitcher: Int ? = null
        var timeFormat: Int ? = null
        var attacksFilter: Int ? = null
        var mapFilter: Int ? = null
        // The enable/disable pairs, here and for help notifications, are separate properties. Both
        // may hold the same value or both may be null, since nothing checks them against each
        // other.
        var disableTabNotifications: Int ? = null
        var enableTabNotifications: Int ? = null
        var disableAnimations: Int ? = null
        var notpadsVisible: Int ? = null
        var disableHelpNotifications: Boolean ? = null
        var enableHelpNotifications: Boolean ? = null
        var enableWelcomeScreen: Boolean ? = null
        var showPopulationWarning: Boolean? = null
        var showSeasonalTheme: Boolean? = null
        var showSnowfall: Boolean? = null
        var showFireworksDistributionWarning: Boolean? = null
        // Builds a polynomial hash with base 31 over all 27 properties in declaration order, so
        // the same values in a different order hash differently. Int arithmetic wraps silently on
        // overflow. Example: with only showSnowfall = false set, the result is Boolean false's
        // hash 1237 times 31 (the one property after it), which gives 38347. With every property
        // null the result is 0.
        override fun hashCode(): Int {
            var hashCode = 0
            hashCode = hashCode * 31 + (playerId?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (premiumConfirmation?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (lang?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (onlineStatusFilter?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (extendedSimulator?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (musicVolume?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (soundVolume?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (uiSoundVolume?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (muteAll?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (timeType?.hashCode() ?: 0)
            // Float's hash comes from its bit pattern. So 0.0f and -0.0f give different hashes
            // even though they compare equal numerically.
            hashCode = hashCode * 31 + (timeZone?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (timeZoneString?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (timeZoneSwitcher?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (timeFormat?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (attacksFilter?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (mapFilter?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (disableTabNotifications?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (enableTabNotifications?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (disableAnimations?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (notpadsVisible?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (disableHelpNotifications?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (enableHelpNotifications?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (enableWelcomeScreen?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (showPopulationWarning?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (showSeasonalTheme?.hashCode() ?: 0)
            hashCode = hashCode * 31 + (showSnowfall?.hashCode() ?: 0)
            // Being last, this property is added without a further multiply. With only it set to
            // true, the whole hash equals Boolean true's hash, 1231.
            hashCode = hashCode * 31 + (showFireworksDistributionWarning?.hashCode() ?: 0)
            return hashCode
        }

        // Lists every property as name=value in the same order hashCode uses, which makes two
        // instances easy to compare in logs.
        override fun toString(): String{
            // A property added to the class must also be added here and in hashCode. Otherwise it
            // is missing from the text and does not affect the hash.
            return "ChangeSettingsNoKingdomSystemRemakeNewSettings(" +
            "playerId=$playerId, " +
            "premiumConfirmation=$premiumConfirmation, " +
            "lang=$lang, " +
            "onlineStatusFilter=$onlineStatusFilter, " +
            "extendedSimulator=$extendedSimulator, " +
            "musicVolume=$musicVolume, " +
            "soundVolume=$soundVolume, " +
            "uiSoundVolume=$uiSoundVolume, " +
            "muteAll=$muteAll, " +
            "timeType=$timeType, " +
            "timeZone=$timeZone, " +
            "timeZoneString=$timeZoneString, " +
            "timeZoneSwitcher=$timeZoneSwitcher, " +
            "timeFormat=$timeFormat, " +
            "attacksFilter=$attacksFilter, " +
            "mapFilter=$mapFilter, " +
            "disableTabNotifications=$disableTabNotifications, " +
            "enableTabNotifications=$enableTabNotifications, " +
            "disableAnimations=$disableAnimations, " +
            "notpadsVisible=$notpadsVisible, " +
            "disableHelpNotifications=$disableHelpNotifications, " +
            "enableHelpNotifications=$enableHelpNotifications, " +
            "enableWelcomeScreen=$enableWelcomeScreen, " +
            "showPopulationWarning=$showPopulationWarning, " +
            "showSeasonalTheme=$showSeasonalTheme, " +
            "showSnowfall=$showSnowfall, " +
            "showFireworksDistributionWarning=$showFireworksDistributionWarning)"
        }
    }
    //endregion

    //region ChangeSettingsNoSupportRestrictionsNewSettings
    class ChangeSettingsNoSupportRestrictionsNewSettings @JvmOverloads constructor(
            @param:JsonProperty("playerId") var playerId:Int? = null,
            @param:JsonProperty("premiumConfirmation") var premiumConfirmation:Int? = null,
            @param:JsonProperty("lang") var lang:String? = null,
            @param:JsonProperty("onlineStatusFilter") var onlineStatusFilter:Int? = null,
            @param:JsonProperty("extendedSimulator") var extendedSimulator:Int? = null,
            @param:JsonProperty("musicVolume") var musicVolume:Int? = null,
            @param:JsonProperty("soundVolume") var soundVolume:Int? = null,
            @param:JsonProperty("uiSoundVolume") var uiSoundVolume:Int? = null,
            @param:JsonProperty("muteAll") var muteAll:Boolean? = null,
            @param:JsonProperty("timeType") var timeType:Int? = null,
            @param:JsonProperty("timeZone") var timeZone:Float? = null,
            var timeZoneString:String? = null,
            var timeZoneSwitcher:Int? = null,
            var timeFormat:Int? = null,
            var attacksFilter:Int? = null,
            var mapFilter:Int? = null,
            var disableTabNotifications:Int? = null,
            var enableTabNotifications:Int? = null,
            var disableAnimations:Int? = null,
            var notpadsVisible:Int? = null,
            var disableHelpNotifications:Boolean? = null,
            var enableHelpNotifications:Boolean? = null,
            var enableWelcomeScreen:Boolean? = null,
            var showPopulationWarning: Boolean? = null,
            var showSeasonalTheme: Boolean? = null,
            var showSnowfall: Boolean? = null,
            var showFireworksDistributionWarning: Boolean? = null
            ) : Serializable
    //endregion
}
