/*
 * Holds the Jackson-mapped payload for changing player settings, nested inside a controller that
 * inherits all of its request handling from BaseController.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

class PlayerController : BaseController() {

    // Settings payload for a change-settings request; every field is optional.
    class ChangeSettingsNewSettings @JvmOverloads constructor(
        @JsonProperty("playerId") val playerId: Int? = null,
        @JsonProperty("premiumConfirmation") val premiumConfirmation: Int? = null,

        @JsonProperty("lang") val lang: String? = null,

        @JsonProperty("onlineStatusFilter") val onlineStatusFilter: Int? = null,
        @JsonProperty("extendedSimulator") val extendedSimulator: Int? = null,
        @JsonProperty("musicVolume") val musicVolume: Int? = null,
        @JsonProperty("soundVolume") val soundVolume: Int? = null,
        @JsonProperty("uiSoundVolume") var uiSoundVolume: Int? = null,
        @JsonProperty("muteAll") val muteAll: Boolean? = null,
        @JsonProperty("timeType") val timeType: Int? = null,
        @JsonProperty("timeZone") val timeZone: Float? = null,
        @JsonProperty("timeZoneString") var timeZoneString: String? = null,
        @JsonProperty("timeZoneSwitcher") var timeZoneSwitcher: Int? = null,
        @JsonProperty("timeFormat") val timeFormat: Int? = null,
        @JsonProperty("attacksFilter") val attacksFilter: Int? = null,
        @JsonProperty("mapFilter") val mapFilter: Int? = null,
        @JsonProperty("disableTabNotifications") val disableTabNotifications: Int? = null,
        @JsonProperty("enableTabNotifications") val enableTabNotifications: Int? = null,
        @JsonProperty("disableAnimations") val disableAnimations: Int? = null,
        @JsonProperty("notpadsVisible") val notpadsVisible: Int? = null,
        @JsonProperty("disableHelpNotifications") val disableHelpNotifications: Boolean? = null,
        @JsonProperty("enableHelpNotifications") val enableHelpNotifications: Boolean? = null,
        @JsonProperty("enableWelcomeScreen") val enableWelcomeScreen: Boolean? = null
    ) : Serializable
}
