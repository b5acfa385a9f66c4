/*
 * Defines a controller type that inherits everything from BaseController and adds only a nested,
 * serializable holder for a player's settings. Every holder property is nullable and defaults to
 * null. Each carries a JsonProperty annotation naming its JSON key, so Jackson maps it by that key
 * even if the Kotlin name is changed. Because of JvmOverloads, Java callers get constructors that
 * take any leading run of the arguments in declaration order and leave the rest null.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

/**
 * Declared open so other controllers can extend it, and it defines no methods of its own. In the
 * nested class the flag types are not uniform: the tab-notification switches are Int, while the
 * help-notification switches and muteAll are Boolean. timeZone is a Float kept beside its String
 * form, so the JSON carries numbers and booleans to match these types.
 */
open class PlayerController : BaseController() {

    // Nested settings data class that holds the optional values for changing a player's settings.
    data class ChangeSettingsNoKingdomSystemRemakeNewSettings @JvmOverloads constructor(
            @JsonProperty("playerId")
            var playerId: Int? = null,

            @JsonProperty("premiumConfirmation")
            var premiumConfirmation: Int? = null,

            @JsonProperty("lang")
            var lang: String? = null,

            @JsonProperty("onlineStatusFilter")
            var onlineStatusFilter: Int? = null,

            @JsonProperty("extendedSimulator")
            var extendedSimulator: Int? = null,

            @JsonProperty("musicVolume")
            var musicVolume: Int? = null,

            @JsonProperty("soundVolume")
            var soundVolume: Int? = null,

            @JsonProperty("uiSoundVolume")
            var uiSoundVolume: Int? = null,

            @JsonProperty("muteAll")
            var muteAll: Boolean? = null,

            @JsonProperty("timeType")
            var timeType: Int? = null,

            @JsonProperty("timeZone")
            var timeZone: Float? = null,

            @JsonProperty("timeZoneString")
            var timeZoneString: String? = null,

            @JsonProperty("timeZoneSwitcher")
            var timeZoneSwitcher: Int? = null,

            @JsonProperty("timeFormat")
            var timeFormat: Int? = null,

            @JsonProperty("attacksFilter")
            var attacksFilter: Int? = null,

            @JsonProperty("mapFilter")
            var mapFilter: Int? = null,

            @JsonProperty("disableTabNotifications")
            var disableTabNotifications: Int? = null,

            @JsonProperty("enableTabNotifications")
            var enableTabNotifications: Int? = null,

            @JsonProperty("disableAnimations")
            var disableAnimations: Int? = null,

            @JsonProperty("notpadsVisible")
            var notpadsVisible: Int? = null,

            @JsonProperty("disableHelpNotifications")
            var disableHelpNotifications: Boolean? = null,

            @JsonProperty("enableHelpNotifications")
            var enableHelpNotifications: Boolean? = null,

            @JsonProperty("enableWelcomeScreen")
            var enableWelcomeScreen: Boolean? = null,

            @JsonProperty("showPopulationWarning")
            var showPopulationWarning: Boolean? = null)
        : Serializable { }

}
