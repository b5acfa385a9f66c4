/*
 * Defines an open controller type that extends BaseController and nests a settings data class
 * whose constructor parameters are bound to JSON keys through Jackson's JsonProperty annotations.
 * The nested class is Serializable, and JvmOverloads gives Java callers constructor overloads that
 * leave trailing parameters at their null defaults, so Java code can pass just the leading fields
 * it needs.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

/**
 * Declared open so it can be subclassed; the class body holds only the nested settings type and
 * adds no fields or methods of its own. Because that type is a data class, equals, hashCode and
 * copy cover all of its properties. Two payloads are equal only when every field matches, nulls
 * included, and copy lets a caller change one setting, such as timeZone, while keeping the rest.
 */
open class PlayerController : BaseController() {

    // Settings payload; every field is optional and defaults to null.
    data class ChangeSettingsNoKingdomSystemRemakeNewSettings @JvmOverloads constructor(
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
