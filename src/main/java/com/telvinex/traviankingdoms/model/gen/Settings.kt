package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import java.io.Serializable

/**

Settings

@property playerId The id of the player.
@property premiumConfirmation Show the confirmation notification when activating premium?
@property lang The current language.
@property onlineStatusFilter The online status filter.
@property extendedSimulator User used the extended attack simulator.
@property musicVolume The background music volume.
@property soundVolume The sound volume.
@property uiSoundVolume The sound volume for the user interface
@property muteAll All music and sfx are muted.
@property timeType The current time type.
@property timeZone The current time zone.
@property timeZoneString The current time zone in string.
@property timeZoneSwitcher The time zone switcher.
@property timeFormat The current time format.
@property attacksFilter The attacks filter.
@property mapFilter The map filter.
@property disableTabNotifications Disable tab notifications.
@property enableTabNotifications Enable tab notifications.
@property disableAnimations Disable animations.
@property notpadsVisible Notepads are visible.
@property disableHelpNotifications Disable help notifications.
@property enableHelpNotifications Enable help notifications.
@property enableWelcomeScreen Enable the welcome screen.
@property showPopulationWarning Show the population warning.
@property showSeasonalTheme Show the seasonal theme.
@property showSnowfall Show snowfall.
@property showFireworksDistributionWarning Show fireworks distribution warning.
@property showSettleWarning Show the settle warning.

 */
data class Settings(
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    val playerId: Int,

    @JsonProperty(value = "premiumConfirmation", access = JsonProperty.Access.WRITE_ONLY)
    val premiumConfirmation: Int,

    @JsonProperty(value = "lang", access = JsonProperty.Access.WRITE_ONLY)
    val lang: String,

    @JsonProperty(value = "onlineStatusFilter", access = JsonProperty.Access.WRITE_ONLY)
    val onlineStatusFilter: Int,

    @JsonProperty(value = "extendedSimulator", access = JsonProperty.Access.WRITE_ONLY)
    val extendedSimulator: BooleanOrInteger,

    @JsonProperty(value = "musicVolume", access = JsonProperty.Access.WRITE_ONLY)
    val musicVolume: Int,

    @JsonProperty(value = "soundVolume", access = JsonProperty.Access.WRITE_ONLY)
    val soundVolume: Int,

    @JsonProperty(value = "uiSoundVolume", access = JsonProperty.Access.WRITE_ONLY)
    val uiSoundVolume: Int,

    @JsonProperty(value = "muteAll", access = JsonProperty.Access.WRITE_ONLY)
    val muteAll: Boolean,

    @JsonProperty(value = "timeType", access = JsonProperty.Access.WRITE_ONLY)
    val timeType: Int,

    @JsonProperty(value = "timeZone", access = JsonProperty.Access.WRITE_ONLY)
    val timeZone: Float,

    @JsonProperty(value = "timeZoneString", access = JsonProperty.Access.WRITE_ONLY)
    val timeZoneString: String,

    @JsonProperty(value = "timeZoneSwitcher", access = JsonProperty.Access.WRITE_ONLY)
    val timeZoneSwitcher: BooleanOrInteger,

    @JsonProperty(value = "timeFormat", access = JsonProperty.Access.WRITE_ONLY)
    val timeFormat: Int,

    @JsonProperty(value = "attacksFilter", access = JsonProperty.Access.WRITE_ONLY)
    val attacksFilter: Int,

    @JsonProperty(value = "mapFilter", access = JsonProperty.Access.WRITE_ONLY)
    val mapFilter: Int,

    @JsonProperty(value = "disableTabNotifications", access = JsonProperty.Access.WRITE_ONLY)
    val disableTabNotifications: Int,

    @JsonProperty(value = "enableTabNotifications", access = JsonProperty.Access.WRITE_ONLY)
    val enableTabNotifications: BooleanOrInteger,

    @JsonProperty(value = "disableAnimations", access = JsonProperty.Access.WRITE_ONLY)
    val disableAnimations: BooleanOrInteger,

    @JsonProperty(value = "notpadsVisible", access = JsonProperty.Access.WRITE_ONLY)
    val notpadsVisible: BooleanOrInteger,

    @JsonProperty(value = "disableHelpNotifications", access = JsonProperty.Access.WRITE_ONLY)
    val disableHelpNotifications: Boolean,

    @JsonProperty(value = "enableHelpNotifications", access = JsonProperty.Access.WRITE_ONLY)
    val enableHelpNotifications: BooleanOrInteger,

    @JsonProperty(value = "enableWelcomeScreen", access = JsonProperty.Access.WRITE_ONLY)
    val enableWelcomeScreen: Boolean,

    @JsonProperty(value = "showPopulationWarning", access = JsonProperty.Access.WRITE_ONLY)
    val showPopulationWarning: Boolean,

    @JsonProperty(value = "showSeasonalTheme", access = JsonProperty.Access.WRITE_ONLY)
    val showSeasonalTheme: Boolean,

    @JsonProperty(value = "showSnowfall", access = JsonProperty.Access.WRITE_ONLY)
    val showSnowfall: Boolean,

    @JsonProperty(value = "showFireworksDistributionWarning", access = JsonProperty.Access.WRITE_ONLY)
    val showFireworksDistributionWarning: Boolean,

    @JsonProperty(value = "showSettleWarning", access = JsonProperty.Access.WRITE_ONLY)
    val showSettleWarning: Boolean? = null
) : CacheModel(), Serializable
