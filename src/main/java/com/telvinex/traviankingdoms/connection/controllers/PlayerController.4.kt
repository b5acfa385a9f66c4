/*
 * Defines the settings payload that goes with the player controller, as a data class nested inside
 * a subclass of BaseController. Each constructor parameter carries its JSON key for Jackson
 * through @JsonProperty, and each key is spelled exactly like its Kotlin property. Every property
 * is a read-only val, so a changed settings object is made with the data class copy function
 * rather than by mutation. The class is Serializable and holds only nullable Int, Float, Boolean
 * and String values.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

open class PlayerController : BaseController() {
    // Player settings payload; every value is optional and defaults to null.
    data class ChangeSettingsNewSettings @JvmOverloads constructor(
            @param:JsonProperty("playerId")
            val playerId: Int? = null,

            @param:JsonProperty("premiumConfirmation")
            val premiumConfirmation: Int? = null,

            @param:JsonProperty("lang")
            val lang: String? = null,

            @param:JsonProperty("onlineStatusFilter")
            val onlineStatusFilter: Int? = null,

            @param:JsonProperty("extendedSimulator")
            val extendedSimulator: Int? = null,

            @param:JsonProperty("musicVolume")
            val musicVolume: Int? = null,

            @param:JsonProperty("soundVolume")
            val soundVolume: Int? = null,

            @param:JsonProperty("uiSoundVolume")
            val uiSoundVolume: Int? = null,

            @param:JsonProperty("muteAll")
            val muteAll: Boolean? = null,

            @param:JsonProperty("timeType")
            val timeType: Int? = null,

            @param:JsonProperty("timeZone")
            val timeZone: Float? = null,

            @param:JsonProperty("timeZoneString")
            val timeZoneString: String? = null,

            @param:JsonProperty("timeZoneSwitcher")
            val timeZoneSwitcher: Int? = null,

            @param:JsonProperty("timeFormat")
            val timeFormat: Int? = null,

            @param:JsonProperty("attacksFilter")
            val attacksFilter: Int? = null,

            @param:JsonProperty("mapFilter")
            val mapFilter: Int? = null,

            @param:JsonProperty("disableTabNotifications")
            val disableTabNotifications: Int? = null,

            @param:JsonProperty("enableTabNotifications")
            val enableTabNotifications: Int? = null,

            @param:JsonProperty("disableAnimations")
            val disableAnimations: Int? = null,

            @param:JsonProperty("notpadsVisible")
            val notpadsVisible: Int? = null,

            @param:JsonProperty("disableHelpNotifications")
            val disableHelpNotifications: Boolean? = null,

            @param:JsonProperty("enableHelpNotifications")
            val enableHelpNotifications: Boolean? = null,

            @param:JsonProperty("enableWelcomeScreen")
            val enableWelcomeScreen: Boolean? = null,

            @param:JsonProperty("showPopulationWarning")
            val showPopulationWarning: Boolean? = null,

            @param:JsonProperty("showSeasonalTheme")
            val showSeasonalTheme: Boolean? = null,

            @param:JsonProperty("showSnowfall")
            val showSnowfall: Boolean? = null,

            @param:JsonProperty("showFireworksDistributionWarning")
            val showFireworksDistributionWarning: Boolean? = null,

            @param:JsonProperty("showSettleWarning")
            val showSettleWarning: Boolean? = null
    ): Serializable
}
