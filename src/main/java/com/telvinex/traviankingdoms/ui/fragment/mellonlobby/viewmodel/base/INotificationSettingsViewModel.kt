/*
 * Describes the notification settings screen. Its current view is read from state: loading, no
 * game worlds, denied notification permission, or the default view with its setting lists and
 * save-button flag. Permission results, loaded user config and user edits are passed in through
 * the methods below. The two suspend loaders must be called from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.base

import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.PushNotificationGameWorldSetting
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse
import com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter
import com.telvinex.traviankingdoms.util.PermissionHandler
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface INotificationSettingsViewModel {
    val state: StateFlow<State>

    /**
     * A flow typed Nothing can never emit a value, so collectors of events, navigationEvents and
     * messages never receive an item.
     */
    val events: SharedFlow<Unit>

    val navigationEvents: SharedFlow<SaveUserConfig>

    val messages: SharedFlow<Unit>

    enum class NotificationPermissionDenialState {
        DENIED,
        DENIED_PERMANENTLY,
        ;

        companion object {
            /**
             * NEVER_DENIED and DENIED_ONCE both become DENIED, so the screen separates only a
             * recoverable denial from a permanent one. Because the when is used as an expression,
             * adding a constant to the handler's enum fails compilation here until it is mapped.
             */
            fun from(denialState: PermissionHandler.PermissionDenialState): NotificationPermissionDenialState =
                when (denialState) {
                    PermissionHandler.PermissionDenialState.NEVER_DENIED -> DENIED
                    PermissionHandler.PermissionDenialState.DENIED_ONCE -> DENIED
                    PermissionHandler.PermissionDenialState.DENIED_PERMANENTLY -> DENIED_PERMANENTLY
                }
        }
    }

    sealed interface State {
        object Loading : State

        object NoGameWorlds : State

        data class NotificationPermissionDenied(
            val denialState: NotificationPermissionDenialState,
        ) : State

        /**
         * isSaveButtonEnabled is carried in the same snapshot as the lists, so the save control
         * always matches the settings being shown.
         */
        data class Default(
            val notificationSettings: List<GetUserConfigResponse.Push_notifications>,
            val gameWorldSettings: List<NotificationGameWorldSettingsListAdapter.GameWorldSetting>,
            val isSaveButtonEnabled: Boolean,
        ) : State
    }

    /**
     * Both lists are star-projected, so readers must cast their elements before use.
     */
    data class SaveUserConfig(
        val notificationSettings: List<GetUserConfigResponse.Push_notifications>,
        val gameWorldSettings: List<PushNotificationGameWorldSetting>,
    )

    fun setAvatarInformation(avatarInformationList: List<AvatarInformation>)

    suspend fun loadNotificationSettings()

    suspend fun checkNotificationPermission()

    fun onUserConfigLoaded(userConfigResponse: GetUserConfigResponse)

    fun onGameWorldSettingChanged(setting: NotificationGameWorldSettingsListAdapter.GameWorldSetting)

    fun setNotificationEnabled(
        groupId: Int,
        type: Int,
    )

    fun onPermissionGranted()

    fun onPermissionDenialChanged(denialState: PermissionHandler.PermissionDenialState)
}
