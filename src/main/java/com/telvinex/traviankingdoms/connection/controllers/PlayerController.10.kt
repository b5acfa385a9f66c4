/*
 * Declares a controller, built on BaseController, that holds one nested data type for the values
 * in a player settings change. Each property of that type is bound by Jackson's @JsonProperty to a
 * JSON key that matches its Kotlin name, so renaming a property in Kotlin leaves the key
 * unchanged. All properties are nullable with a null default, so a caller can build an instance
 * with only the settings it sets. Being a data class gives it value equality and copy(), and
 * Serializable permits Java serialization.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

/**
 * The class is open so subclasses can extend it, and it adds no members beyond the nested type.
 * That type is nested, not inner, so it holds no reference to a controller instance and can be
 * built alone.
 */
open class PlayerController : BaseController() {
    // Settings values sent with a settings change request; unset values stay null.
    data class ChangeSettingsNoSupportRestrictionsNewSettings(
        @JsonProperty("playerId") val playerId: Int? = null,
        @JsonProperty("premiumConfirmation") val premiumConfirmation: Int? = null,
        @JsonProperty("lang") val lang: String? = null,
        @JsonProperty("onlineStatusFilter") val onlineStatusFilter: Int? = null,
        @JsonProperty("extendedSimulator") val extendedSimulator: Int? = null,
        @JsonProperty("musicVolume") val musicVolume: Int? = null,
        @JsonProperty("soundVolume") val soundVolume: Int? = null,
        @JsonProperty("uiSoundVolume") val uiSoundVolume: Int? = null,
        @JsonProperty("muteAll") val muteAll: Boolean? = null,
        @JsonProperty("timeType") val timeType: Int? = null,
        @JsonProperty("timeZone") val timeZone: Float? = null,
        @JsonProperty("timeZoneString") val timeZoneString: String? = null,
        @JsonProperty("timeZoneSwitcher") val timeZoneSwitcher: Int? = null,
        @JsonProperty("timeFormat") val timeFormat: Int? = null,
        @JsonProperty("attacksFilter") val attacksFilter: Int? = null,
        @JsonProperty("mapFilter") val mapFilter: Int? = null,
        @JsonProperty("disableTabNotifications") val disableTabNotifications: Int? = null,
        @JsonProperty("enableTabNotifications") val enableTabNotifications: Int? = null,
        @JsonProperty("disableAnimations") val disableAnimations: Int? = null,
        @JsonProperty("notpadsVisible") val notpadsVisible: Int? = null,
        @JsonProperty("disableHelpNotifications") val disableHelpNotifications: Boolean? = null,
        @JsonProperty("enableHelpNotifications") val enableHelpNotifications: Boolean? = null,
        @JsonProperty("enableWelcomeScreen") val enableWelcomeScreen: Boolean? = null,
        @JsonProperty("showPopulationWarning") val showPopulationWarning: Boolean? = null,
        @JsonProperty("showSeasonalTheme") val showSeasonalTheme: Boolean? = null,
        @JsonProperty("showSnowfall") val showSnowfall: Boolean? = null,
        @JsonProperty("showFireworksDistributionWarning") val showFireworksDistributionWarning: Boolean? = null
    ) : Serializable
}
