/*
 * Defines a request-settings holder nested in a player controller: the values are fixed when the
 * object is built, and the JsonProperty annotations name the JSON key for each one. The holder has
 * no behaviour of its own, and its fields are private vals with no accessors, so the constructor
 * is the only place data goes in. @JvmOverloads lets Java callers omit the trailing settings,
 * which then stay null.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

open class PlayerController : BaseController() {

    // New settings sent when changing player settings; the trailing settings are optional.
    class ChangeSettingsNoVIPShopNewSettings @JvmOverloads constructor(
        @JsonProperty("playerId")
        private val playerId: Int?,

        @JsonProperty("premiumConfirmation")
        private val premiumConfirmation: Int?,

        @JsonProperty("lang")
        private val lang: String?,

        @JsonProperty("onlineStatusFilter")
        private val onlineStatusFilter: Int?,

        @JsonProperty("extendedSimulator")
        private val extendedSimulator: Int?,

        @JsonProperty("musicVolume")
        private val musicVolume: Int?,

        @JsonProperty("soundVolume")
        private val soundVolume: Int?,

        @JsonProperty("uiSoundVolume")
        private val uiSoundVolume: Int?,

        @JsonProperty("muteAll")
        private val muteAll: Boolean?,

        @JsonProperty("timeType")
        private val timeType: Int?,

        @JsonProperty("timeZone")
        private val timeZone: Float?,

        @JsonProperty("timeZoneString")
        private val timeZoneString: String?,

        @JsonProperty("timeZoneSwitcher")
        private val timeZoneSwitcher: Int?,

        @JsonProperty("timeFormat")
        private val timeFormat: Int?,

        @JsonProperty("attacksFilter")
        private val attacksFilter: Int?,

        @JsonProperty("mapFilter")
        private val mapFilter: Int?,

        @JsonProperty("disableTabNotifications")
        private val disableTabNotifications: Int? = null,

        @JsonProperty("enableTabNotifications")
        private val enableTabNotifications: Int? = null,

        @JsonProperty("disableAnimations")
        private val disableAnimations: Int? = null,

        @JsonProperty("notpadsVisible")
        private val notpadsVisible: Int? = null,

        @JsonProperty("disableHelpNotifications")
        private val disableHelpNotifications: Boolean? = null,

        @JsonProperty("enableHelpNotifications")
        private val enableHelpNotifications: Boolean? = null,

        @JsonProperty("enableWelcomeScreen")
        private val enableWelcomeScreen: Boolean? = null,

        @JsonProperty("showPopulationWarning")
        private val showPopulationWarning: Boolean? = null,

        @JsonProperty("showSeasonalTheme")
        private val showSeasonalTheme: Boolean? = null,

        @JsonProperty("showSnowfall")
        private val showSnowfall: Boolean? = null,

        @JsonProperty("showFireworksDistributionWarning")
        private val showFireworksDistributionWarning: Boolean? = null
    ) : Serializable

}
