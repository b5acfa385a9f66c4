/*
 * Provides helpers that the notification settings view model uses to decide which game worlds are
 * listed and what their switches show, matching avatars by identifier and worlds by id or status.
 */
@file:JvmName("NotificationSettingsViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.PushNotificationGameWorldSetting
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.NotificationSettingsFragment

/**
 * Uses the first avatar with this identifier. A missing avatar or a null spawn time counts as not
 * spawned, because only a timestamp above zero returns true.
 */
internal fun isAvatarSpawned(
    avatarIdentifier: Int,
    avatarInformationList: List<AvatarInformation>,
): Boolean {
    val avatarInformation = avatarInformationList.firstOrNull { it.avatarIdentifier == avatarIdentifier } ?: return false
    return (avatarInformation.spawnedOnMap?.serverTimeUTC ?: 0L) > 0
}

internal fun isAvatarDeleted(
    avatarIdentifier: Int,
    avatarInformationList: List<AvatarInformation>,
): Boolean {
    // Applies the same rule to deletion: the result is true only when a deletion time above zero
    // exists.
    val avatarInformation = avatarInformationList.firstOrNull { it.avatarIdentifier == avatarIdentifier } ?: return false
    return (avatarInformation.deletionTime?.serverTimeUTC ?: 0L) > 0
}

/**
 * Both the plain finished status and the endgame finished status count as finished.
 */
internal fun isGameWorldFinished(gameWorld: NotificationSettingsFragment.GameWorld): Boolean =
    gameWorld.gameWorldStatus == MellonController.GameWorldStatus.STATUS_FINISHED.value ||
        gameWorld.gameWorldStatus == MellonController.GameWorldStatus.STATUS_ENDGAME_FINISHED.value

/**
 * The first setting with a matching id decides the result, and a world with no stored setting
 * counts as enabled, so the default is true.
 */
internal fun isPushEnabledForWorld(
    gameWorldId: String,
    gameWorldSettingList: List<PushNotificationGameWorldSetting>,
): Boolean {
    gameWorldSettingList.forEach { gameWorldSetting ->
        if (gameWorldSetting.gameWorldId == gameWorldId) {
            return gameWorldSetting.isActive
        }
    }
    return true
}
