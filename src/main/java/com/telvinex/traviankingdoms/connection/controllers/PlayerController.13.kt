/*
 * Holds a player-settings payload as a type nested in a controller that extends BaseController.
 * The nested data class maps each Kotlin property to the JSON key given in its @JsonProperty
 * annotation. Every value is optional, so one instance can carry any subset of settings. The
 * controller itself declares nothing else here, and all of its behaviour comes from
 * BaseController.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

/**
 * The settings type is a plain nested class, not an inner one, so it can be built without a
 * PlayerController instance, for example as
 * PlayerController.ChangeSettingsNoVIPShopNewSettings(muteAll = true).
 */
class PlayerController : BaseController() {
    /**
     * Every parameter is nullable and defaults to null, so callers pass named arguments only for
     * the settings they set. For example, (musicVolume = 40, lang = "en") leaves the other fields
     * null. The annotation strings, not the Kotlin names, fix the JSON keys, so renaming a
     * property keeps its key. The generated equals, hashCode and toString cover every constructor
     * property, even though the private modifier hides them from outside code. Java serialization
     * via Serializable works only while every field type is serializable, as the boxed Int, Float,
     * Boolean and String used here are.
     */
    data class ChangeSettingsNoVIPShopNewSettings (@JsonProperty("playerId") private val playerId: Int? = null,
                                                   @JsonProperty("premiumConfirmation") private val premiumConfirmation: Int? = null,
                                                   @JsonProperty("lang") private val lang: String? = null,
                                                   @JsonProperty("onlineStatusFilter") private val onlineStatusFilter: Int? = null,
                                                   @JsonProperty("extendedSimulator") private val extendedSimulator: Int? = null,
                                                   @JsonProperty("musicVolume") private val musicVolume: Int? = null,
                                                   @JsonProperty("soundVolume") private val soundVolume: Int? = null,
                                                   @JsonProperty("uiSoundVolume") private val uiSoundVolume: Int? = null,
                                                   @JsonProperty("muteAll") private val muteAll: Boolean? = null,
                                                   @JsonProperty("timeType") private val timeType: Int? = null,
                                                   @JsonProperty("timeZone") private val timeZone: Float? = null,
                                                   @JsonProperty("timeZoneString") private val timeZoneString: String? = null,
                                                   @JsonProperty("timeZoneSwitcher") private val timeZoneSwitcher: Int? = null,
                                                   @JsonProperty("timeFormat") private val timeFormat: Int? = null,
                                                   @JsonProperty("attacksFilter") private val attacksFilter: Int? = null,
                                                   @JsonProperty("mapFilter") private val mapFilter: Int? = null,
                                                   @JsonProperty("disableTabNotifications") private val disableTabNotifications: Int? = null,
                                                   @JsonProperty("enableTabNotifications") private val enableTabNotifications: Int? = null,
                                                   @JsonProperty("disableAnimations") private val disableAnimations: Int? = null,
                                                   @JsonProperty("notpadsVisible") private val notpadsVisible: Int? = null,
                                                   @JsonProperty("disableHelpNotifications") private val disableHelpNotifications: Boolean? = null,
                                                   @JsonProperty("enableHelpNotifications") private val enableHelpNotifications: Boolean? = null,
                                                   @JsonProperty("enableWelcomeScreen") private val enableWelcomeScreen: Boolean? = null,
                                                   @JsonProperty("showPopulationWarning") private val showPopulationWarning: Boolean? = null,
                                                   @JsonProperty("showSeasonalTheme") private val showSeasonalTheme: Boolean? = null,
                                                   @JsonProperty("showSnowfall") private val showSnowfall: Boolean? = null,
                                                   @JsonProperty("showFireworksDistributionWarning") private val showFireworksDistributionWarning: Boolean? = null) : Serializable
}
