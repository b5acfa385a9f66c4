/*
 * Defines request payload shapes for changing a player's settings, held as nested data classes
 * inside an open controller that inherits from BaseController. Both payload classes carry the same
 * nullable fields, each defaulting to null. A caller creates one, sets only the settings it wants
 * to alter, and hands the object on for serialization. The two differ only in their declarations:
 * ChangeSettingsNoVIPShopNewSettings marks its constructor with @JvmOverloads and fixes the JSON
 * names of the fields up to attacksFilter with @JsonProperty, while
 * ChangeSettingsNoSupportRestrictionsNewSettings carries no Jackson annotations. The two classes
 * share no state.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

open class PlayerController : BaseController() {
    /**
     * Settings to change.
     *
     * @property[playerId] Identification of the player that will be affected.
     * @property[premiumConfirmation] Premium confirmation
     * @property[lang] Language
     * @property[onlineStatusFilter] Online status filter
     * @property[extendedSimulator] Extended simulator
     * @property[musicVolume] Music volume
     * @property[soundVolume] Sound volume
     * @property[uiSoundVolume] Ui sound volume
     * @property[muteAll] Mute all
     * @property[timeType] Time type
     * @property[timeZone] Time zone
     * @property[timeZoneString] Time zone string
     * @property[timeZoneSwitcher] Time zone switcher
     * @property[timeFormat] Time format
     * @property[attacksFilter] Attacks filter
     * @property[mapFilter] Map filter
     * @property[disableTabNotifications] Disable tab notifications
     * @property[enableTabNotifications] Enable tab notifications
     * @property[disableAnimations] Disable animations
     * @property[notpadsVisible] Not pads visible
     * @property[disableHelpNotifications] Disable help notifications
     * @property[enableHelpNotifications] Enable help notifications
     * @property[enableWelcomeScreen] Enable welcome screen
     * @property[showPopulationWarning] Show population warning
     * @property[showSeasonalTheme] Show seasonal theme
     * @property[showSnowfall] Show snowfall
     * @property[showFireworksDistributionWarning] Show fireworks distribution warning
     */
    data class ChangeSettingsNoSupportRestrictionsNewSettings(
        var playerId: Int? = null,
        var premiumConfirmation: Int? = null,
        var lang: String? = null,
        var onlineStatusFilter: Int? = null,
        var extendedSimulator: Int? = null,
        var musicVolume: Int? = null,
        var soundVolume: Int? = null,
        var uiSoundVolume: Int? = null,
        var muteAll: Boolean? = null,
        var timeType: Int? = null,
        var timeZone: Float? = null,
        var timeZoneString: String? = null,
        var timeZoneSwitcher: Int? = null,
        var timeFormat: Int? = null,
        var attacksFilter: Int? = null,
        var mapFilter: Int? = null,
        var disableTabNotifications: Int? = null,
        var enableTabNotifications: Int? = null,
        var disableAnimations: Int? = null,
        var notpadsVisible: Int? = null,
        var disableHelpNotifications: Boolean? = null,
        var enableHelpNotifications: Boolean? = null,
        var enableWelcomeScreen: Boolean? = null,
        var showPopulationWarning: Boolean? = null,
        var showSeasonalTheme: Boolean? = null,
        var showSnowfall: Boolean? = null,
        var showFireworksDistributionWarning: Boolean? = null
    ) : Serializable

    /**
     * Settings to change; only the fields that are set are meant to be sent.
     */
    data class ChangeSettingsNoVIPShopNewSettings @JvmOverloads constructor(
        /** Player ID */
        @JsonProperty("playerId")
        var playerId: Int? = null,
        /** Premium confirmation */
        @JsonProperty("premiumConfirmation")
        var premiumConfirmation: Int? = null,
        /** Language */
        @JsonProperty("lang")
        var lang: String? = null,
        /** Online Status Filter */
        @JsonProperty("onlineStatusFilter")
        var onlineStatusFilter: Int? = null,
        /** Extended Simulator */
        @JsonProperty("extendedSimulator")
        var extendedSimulator: Int? = null,
        /** Music Volume */
        @JsonProperty("musicVolume")
        var musicVolume: Int? = null,
        /** Sound Volume */
        @JsonProperty("soundVolume")
        var soundVolume: Int? = null,
        /** User Interface Sound Volume */
        @JsonProperty("uiSoundVolume")
        var uiSoundVolume: Int? = null,
        /** Mute All */
        @JsonProperty("muteAll")
        var muteAll: Boolean? = null,
        /** Time Type */
        @JsonProperty("timeType")
        var timeType: Int? = null,
        /** Time Zone */
        @JsonProperty("timeZone")
        var timeZone: Float? = null,
        /** Time Zone String */
        @JsonProperty("timeZoneString")
        var timeZoneString: String? = null,
        /** Time Zone Switcher */
        @JsonProperty("timeZoneSwitcher")
        var timeZoneSwitcher: Int? = null,
        /** Time Format */
        @JsonProperty("timeFormat")
        var timeFormat: Int? = null,
        /** Attacks Filter */
        @JsonProperty("attacksFilter")
        var attacksFilter: Int? = null,
        /** Map Filter */
        var mapFilter: Int? = null,
        /** Disable Tab Notifications */
        var disableTabNotifications: Int? = null,
        /** Enable Tab Notifications */
        var enableTabNotifications: Int? = null,
        /** Disable Animations */
        var disableAnimations: Int? = null,
        /** Not Pads Visible */
        var notpadsVisible: Int? = null,
        /** Disable Help Notifications */
        var disableHelpNotifications: Boolean? = null,
        /** Enable Help Notifications */
        var enableHelpNotifications: Boolean? = null,
        /** Enable Welcome Screen */
        var enableWelcomeScreen: Boolean? = null,
        /** Show Population Warning */
        var showPopulationWarning: Boolean? = null,
        /** Show Seasonal Theme */
        var showSeasonalTheme: Boolean? = null,
        /** Show Snowfall */
        var showSnowfall: Boolean? = null,
        /** Show fireworks distribution warning */
        var showFireworksDistributionWarning: Boolean? = null
    ) : Serializable
}
