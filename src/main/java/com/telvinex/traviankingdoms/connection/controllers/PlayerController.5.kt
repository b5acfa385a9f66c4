/*
 * Holds the player controller, built on BaseController, together with two settings payloads whose
 * fields are all nullable and default to null. A caller fills only the settings it wants to send
 * and leaves the others null. Both payloads implement Serializable. The second is a plain class
 * with a Java-overloaded, partly Jackson-annotated constructor and has no showSettleWarning field.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.base.BaseController
import java.io.Serializable

/**
 * Open so it can be subclassed; its own body adds nothing but the two nested payload types.
 */
open class PlayerController: BaseController() {

    /**
     * As a data class it gets value-based equals, hashCode, toString and copy over all 28 fields.
     * Because every parameter has a default, ChangeSettingsNewSettings() builds an instance with
     * every setting null, and copy(muteAll = true) changes just that one field.
     */
    data class ChangeSettingsNewSettings(
        var playerId : Int? = null,
        var premiumConfirmation : Int? = null,
        var lang : String? = null,
        var onlineStatusFilter : Int? = null,
        var extendedSimulator : Int? = null,
        var musicVolume : Int? = null,
        var soundVolume : Int? = null,
        var uiSoundVolume : Int? = null,
        var muteAll : Boolean? = null,
        var timeType : Int? = null,
        var timeZone : Float? = null,
        var timeZoneString : String? = null,
        var timeZoneSwitcher : Int? = null,
        var timeFormat : Int? =null,
        var attacksFilter : Int? = null,
        var mapFilter : Int? = null,
        var disableTabNotifications : Int? = null,
        var enableTabNotifications : Int? = null,
        var disableAnimations : Int? = null,
        var notpadsVisible : Int? = null,
        var disableHelpNotifications : Boolean? = null,
        var enableHelpNotifications : Boolean? = null,
        var enableWelcomeScreen : Boolean? = null,
        var showPopulationWarning : Boolean? = null,
        var showSeasonalTheme : Boolean? = null,
        var showSnowfall : Boolean? = null,
        var showFireworksDistributionWarning : Boolean? = null,
        var showSettleWarning : Boolean? = null) : Serializable

    class ChangeSettingsNoKingdomSystemRemakeNewSettings @JvmOverloads constructor(
            @JsonProperty("playerId") var playerId : Int? = null,
            @JsonProperty("premiumConfirmation") var premiumConfirmation : Int? = null,
            @JsonProperty("lang") var lang : String? = null,
            @JsonProperty("onlineStatusFilter") var onlineStatusFilter : Int? = null,
            @JsonProperty("extendedSimulator") var extendedSimulator : Int? = null,
            @JsonProperty("musicVolume") var musicVolume : Int? = null,
            var soundVolume : Int? = null,
            var uiSoundVolume : Int? = null,
            var muteAll : Boolean? = null,
            var timeType : Int? = null,
            var timeZone : Float? = null,
            var timeZoneString : String? = null,
            var timeZoneSwitcher : Int? = null,
            var timeFormat : Int? =null,
            var attacksFilter : Int? = null,
            var mapFilter : Int? = null,
            var disableTabNotifications : Int? = null,
            var enableTabNotifications : Int? = null,
            var disableAnimations : Int? = null,
            var notpadsVisible : Int? = null,
            var disableHelpNotifications : Boolean? = null,
            var enableHelpNotifications : Boolean? = null,
            var enableWelcomeScreen : Boolean? = null,
            var showPopulationWarning : Boolean? = null,
            var showSeasonalTheme : Boolean? = null,
            var showSnowfall : Boolean? = null,
            var showFireworksDistributionWarning : Boolean? = null) : Serializable
}
