/*
 * Defines an open controller built on BaseController that holds a nested, serializable value type
 * for a set of player settings. Jackson annotations tie each setting to a fixed JSON key, and a
 * caller sets only the fields it needs.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

/**
 * Adds nothing of its own beyond the nested type, so all behaviour comes from BaseController.
 */
open class PlayerController : BaseController() {

    class ChangeSettingsNoSupportRestrictionsNewSettings @JvmOverloads constructor(
        @JsonProperty(value="playerId") val playerId: Int? = null,
        @JsonProperty(value="premiumConfirmation") val premiumConfirmation: Int? = null,
        @JsonProperty(value="lang") val lang: String? = null,
        @JsonProperty(value="onlineStatusFilter") val onlineStatusFilter: Int? = null,
        @JsonProperty(value="extendedSimulator") val extendedSimulator: Int? = null,
        @JsonProperty(value="musicVolume") val musicVolume: Int? = null,
        @JsonProperty(value="soundVolume") val soundVolume: Int? = null,
        @JsonProperty(value="uiSoundVolume") val uiSoundVolume: Int? = null,
        @JsonProperty(value="muteAll") val muteAll: Boolean? = null,
        @JsonProperty(value="timeType") val timeType: Int? = null,
        @JsonProperty(value="timeZone") val timeZone: Float? = null,
        @JsonProperty(value="timeZoneString") val timeZoneString: String? = null,
        @JsonProperty(value="timeZoneSwitcher") val timeZoneSwitcher: Int? = null,
        @JsonProperty(value="timeFormat") val timeFormat: Int? = null,
        @JsonProperty(value="attacksFilter") val attacksFilter: Int? = null,
        @JsonProperty(value="mapFilter") val mapFilter: Int? = null,
        @JsonProperty(value="disableTabNotifications") val disableTabNotifications: Int? = null,
        @JsonProperty(value="enableTabNotifications") val enableTabNotifications: Int? = null,
        @JsonProperty(value="disableAnimations") val disableAnimations: Int? = null,
        @JsonProperty(value="notpadsVisible") val notpadsVisible: Int? = null,
        @JsonProperty(value="disableHelpNotifications") val disableHelpNotifications: Boolean? = null,
        @JsonProperty(value="enableHelpNotifications") val enableHelpNotifications: Boolean? = null,
        @JsonProperty(value="enableWelcomeScreen") val enableWelcomeScreen: Boolean? = null,
        @JsonProperty(value="showPopulationWarning") val showPopulationWarning: Boolean? = null,
        @JsonProperty(value="showSeasonalTheme") val showSeasonalTheme: Boolean? = null,
        @JsonProperty(value="showSnowfall") val showSnowfall: Boolean? = null
    ) : Serializable
}
