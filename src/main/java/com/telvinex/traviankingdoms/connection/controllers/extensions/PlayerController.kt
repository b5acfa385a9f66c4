/*
 * Wraps PlayerController calls with defaults for the Android app. It builds settings objects whose
 * fields are all optional and fixes the kingdom role when the tutorial ends. getAll requests are
 * tagged with the screen size in pixels and the Android app platform, with the global error
 * crouton turned off. A StrikeReason is turned into its string for player reports.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

import android.content.res.Resources
import com.telvinex.traviankingdoms.connection.controllers.PlayerController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.Direction
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Session
import com.telvinex.traviankingdoms.model.types.UnitOrNull

/**
 * Every parameter defaults to null, so callers name only the fields they set and leave the rest
 * null.
 */
fun createChangeSettingsNewSettings(playerId: Int? = null,
                                    premiumConfirmation: Int? = null,
                                    lang: String? = null,
                                    onlineStatusFilter: Int? = null,
                                    extendedSimulator: Int? = null,
                                    musicVolume: Int? = null,
                                    soundVolume: Int? = null,
                                    uiSoundVolume: Int? = null,
                                    muteAll: Boolean? = null,
                                    timeType: Int? = null,
                                    timeZone: Float? = null,
                                    timeZoneString: String? = null,
                                    timeZoneSwitcher: Int? = null,
                                    timeFormat: Int? = null,
                                    attacksFilter: Int? = null,
                                    mapFilter: Int? = null,
                                    disableTabNotifications: Int? = null,
                                    enableTabNotifications: Int? = null,
                                    disableAnimations: Int? = null,
                                    notpadsVisible: Int? = null,
                                    disableHelpNotifications: Boolean? = null,
                                    enableHelpNotifications: Boolean? = null,
                                    enableWelcomeScreen: Boolean? = null,
                                    showPopulationWarning: Boolean? = null,
                                    showSeasonalTheme: Boolean? = null,
                                    showSnowfall: Boolean? = null,
                                    showFireworksDistributionWarning: Boolean? = null,
                                    showSettleWarning: Boolean? = null): PlayerController.ChangeSettingsNewSettings {
    // Arguments are passed by position. Their order must match the ChangeSettingsNewSettings
    // constructor, because neighbours of the same type, such as musicVolume and soundVolume, can
    // be swapped without any compile error.
    return PlayerController.ChangeSettingsNewSettings(playerId, premiumConfirmation, lang, onlineStatusFilter, extendedSimulator, musicVolume, soundVolume, uiSoundVolume, muteAll, timeType, timeZone, timeZoneString, timeZoneSwitcher, timeFormat, attacksFilter, mapFilter, disableTabNotifications, enableTabNotifications, disableAnimations, notpadsVisible, disableHelpNotifications, enableHelpNotifications, enableWelcomeScreen, showPopulationWarning, showSeasonalTheme, showSnowfall, showFireworksDistributionWarning, showSettleWarning)
}

fun PlayerController.finishTutorialAndPlaceOnMap(mapDirection: Direction, avatarName: String): Request<UnitOrNull> {
    // The role is always GOVERNOR, so callers of this form cannot choose another kingdom role.
    return finishTutorialAndPlaceOnMap(mapDirection, Kingdom.KingdomRole.GOVERNOR.role, avatarName)
}

/**
 * The call inside resolves to the two-argument member getAll, not back to this no-argument
 * extension.
 */
fun PlayerController.getAll(): Request<Unit> {
    val request = getAll(getDeviceDimension(), Session.PlatformType.APP_ANDROID)
    // Turns off display of global errors in a crouton for this request only, before handing it
    // back.
    request.displayGlobalErrorInCrouton = false

    return request
}

/**
 * Builds exactly the same request as getAll.
 */
fun PlayerController.getAllKt(): Request<Unit> {
    val request = getAll(getDeviceDimension(), Session.PlatformType.APP_ANDROID)
    request.displayGlobalErrorInCrouton = false

    return request
}

private fun getDeviceDimension(): String {
    // Width comes first, so a display 1080 pixels wide and 1920 tall gives "1080x1920". The values
    // come from system resources, not from an activity.
    return "${Resources.getSystem().displayMetrics.widthPixels}x${Resources.getSystem().displayMetrics.heightPixels}"
}

fun PlayerController.reportPlayer(roomId: String, playerId: Int, reason: StrikeReason): Request<Unit> {
    // Only the StrikeReason's reason value is sent.
    return reportPlayer(roomId, playerId, reason.reason)
}
