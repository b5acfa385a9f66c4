/*
 * Holds the notification settings screen as one state built from five flows: the permission
 * result, the user config, the avatar list and two sets of user toggles. Callers feed it through
 * onPermissionGranted or onPermissionDenialChanged, onUserConfigLoaded and setAvatarInformation,
 * and the state stays Loading until all three inputs have arrived. User edits are kept only as
 * toggles against the loaded values, so a shown option or game world is the config value flipped
 * when its type or id is in a toggle set. loadNotificationSettings turns a denied state into a
 * permission event, and checkNotificationPermission emits the edited settings to save.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.PushNotificationGameWorldSetting
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse
import com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.NotificationSettingsFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.base.INotificationSettingsViewModel
import com.telvinex.traviankingdoms.util.PermissionHandler
import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * gameWorlds is the fixed list of worlds that every game world row is built from;
 * createGameWorldSettings filters it on each state computation.
 */
class NotificationSettingsViewModel(
    private val gameWorlds: List<NotificationSettingsFragment.GameWorld>,
) : ViewModel(), INotificationSettingsViewModel {

    /**
     * A null permissionState means no permission result has been reported yet, which keeps state
     * at Loading.
     */
    private sealed interface NotificationPermissionState {
        data class Denied(
            val denialState: INotificationSettingsViewModel.NotificationPermissionDenialState,
        ) : NotificationPermissionState

        object Granted : NotificationPermissionState
    }

    private val permissionState = MutableStateFlow<NotificationPermissionState?>(null)
    private val userConfig = MutableStateFlow<GetUserConfigResponse?>(null)
    private val avatarInformation = MutableStateFlow<List<AvatarInformation>?>(null)
    /**
     * Ids of game worlds whose switch the user flipped; flipping the same world again removes its
     * id, which restores the value from the config.
     */
    private val enabledGameWorldIds = MutableStateFlow<Set<String>>(emptySet())

    /** groupId -> set of option types toggled by the user */
    private val selectedOptionsByGroup = MutableStateFlow<Map<Int, Set<Int>>>(emptyMap())

    /**
     * Emitted by loadNotificationSettings when permission is denied but not permanently; it is
     * exposed as messages.
     */
    private val _permissionRequests = MutableSharedFlow<Unit>()
    override val messages: MutableSharedFlow<Unit> get() = _permissionRequests

    /**
     * Emitted by loadNotificationSettings on a permanent denial; it is exposed as events.
     */
    private val _permanentDenialEvents = MutableSharedFlow<Unit>()
    override val events: MutableSharedFlow<Unit> get() = _permanentDenialEvents

    /**
     * Carries the edited settings to be saved; it is exposed as navigationEvents and is emitted
     * only from checkNotificationPermission.
     */
    private val _saveConfigEvents = MutableSharedFlow<INotificationSettingsViewModel.SaveUserConfig>()
    override val navigationEvents: MutableSharedFlow<INotificationSettingsViewModel.SaveUserConfig> get() = _saveConfigEvents

    /**
     * Recomputed whenever any of the five flows changes. It is started eagerly in viewModelScope
     * with Loading as its first value, so state.value is current when the suspend methods read it.
     */
    override val state: StateFlow<INotificationSettingsViewModel.State> = combine(
        permissionState,
        userConfig,
        avatarInformation,
        enabledGameWorldIds,
        selectedOptionsByGroup,
    ) { rawPermissionState, config, avatars, enabledGameWorlds, selectedOptionsByGroupMap ->
        if (rawPermissionState == null || config == null || avatars == null) {
            INotificationSettingsViewModel.State.Loading
        } else if (
            config.push_notifications?.any { group ->
                !selectedOptionsByGroupMap.containsKey(group.groupId)
            } == true
        ) {
            // A config group with no key in the toggle map means onUserConfigLoaded has not yet
            // reset the map for this config. Staying Loading here is what makes the later !!
            // lookup on selectedOptionsByGroupMap hold.
            INotificationSettingsViewModel.State.Loading
        } else {
            when (rawPermissionState) {
                is NotificationPermissionState.Denied ->
                    INotificationSettingsViewModel.State.NotificationPermissionDenied(rawPermissionState.denialState)
                NotificationPermissionState.Granted -> {
                    // A missing or empty list of enabled ids means no restriction, so every world
                    // passes the id filter.
                    val availableGameWorldIds = config.push_notification_enabled_gameworlds.orEmpty()
                    if (!isAnyGameWorldEnabled(availableGameWorldIds)) {
                        INotificationSettingsViewModel.State.NoGameWorlds
                    } else {
                        // Only JSON object entries are converted; any other entry is dropped
                        // before isPushEnabledForWorld looks up a world.
                        val notificationGameWorldSettingList = config.push_notification_gameworlds
                            ?.filter { it.isJSONObject }
                            ?.map { PushNotificationGameWorldSetting.fromGameWorldSetting(it) }
                            .orEmpty()

                        val gameWorldSettings = createGameWorldSettings(
                            avatarInformationList = avatars,
                            enabledGameWorldList = availableGameWorldIds,
                            notificationGameWorldSettingList = notificationGameWorldSettingList,
                        )

                        // This can be empty even after the earlier check passed, because finished
                        // worlds and worlds without a spawned avatar are dropped in
                        // createGameWorldSettings.
                        if (gameWorldSettings.isEmpty()) {
                            INotificationSettingsViewModel.State.NoGameWorlds
                        } else {
                            // Applies the world toggles. For example, a world with isActive true
                            // from the config whose id is in enabledGameWorlds is shown as false.
                            val notificationSettings = buildList {
                                gameWorldSettings.forEach { gameWorldSetting ->
                                    add(
                                        gameWorldSetting.copy(
                                            isActive = if (enabledGameWorlds.contains(gameWorldSetting.gameWorldId))
                                                !gameWorldSetting.isActive
                                            else
                                                gameWorldSetting.isActive,
                                        ),
                                    )
                                }
                            }

                            val pushNotifications = config.push_notifications?.map { group ->
                                group.copy(
                                    options = group.options.map { option ->
                                        val selectedTypes = selectedOptionsByGroupMap[group.groupId]!!
                                        // Uses the same flip rule per option: a value of true
                                        // whose type is in the group's toggle set is shown as
                                        // false, and toggling that type again shows true.
                                        option.copy(
                                            value = if (option.type in selectedTypes) !option.value else option.value,
                                        )
                                    }.toMutableList(),
                                )
                            }.orEmpty()

                            // Save is enabled once anything differs from the loaded config,
                            // meaning any toggled world or else any group with a non-empty toggle
                            // set. With no toggles at all it falls back to false.
                            val isSaveEnabled = if (enabledGameWorlds.isEmpty()) {
                                selectedOptionsByGroupMap.values
                                    .map { it.isNotEmpty() }
                                    .reduceOrDefault(false) { acc, v -> acc || v }
                            } else {
                                true
                            }

                            INotificationSettingsViewModel.State.Default(
                                notificationSettings = pushNotifications,
                                gameWorldSettings = notificationSettings,
                                isSaveButtonEnabled = isSaveEnabled,
                            )
                        }
                    }
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, INotificationSettingsViewModel.State.Loading)

    /**
     * Emits a save request only from the Default state with save enabled and does nothing in any
     * other state. Game world rows are converted back with toPushNotificationGameWorldSetting.
     */
    override suspend fun checkNotificationPermission() {
        val currentState = state.value
        if (currentState is INotificationSettingsViewModel.State.Default && currentState.isSaveButtonEnabled) {
            _saveConfigEvents.emit(
                INotificationSettingsViewModel.SaveUserConfig(
                    notificationSettings = currentState.notificationSettings,
                    gameWorldSettings = currentState.gameWorldSettings.map { it.toPushNotificationGameWorldSetting() },
                ),
            )
        }
    }

    /**
     * Replaces any earlier Granted state, and the denial kind decides which event
     * loadNotificationSettings emits.
     */
    override fun onPermissionDenialChanged(denialState: PermissionHandler.PermissionDenialState) {
        permissionState.value = NotificationPermissionState.Denied(
            INotificationSettingsViewModel.NotificationPermissionDenialState.from(denialState),
        )
    }

    /**
     * groupId must be a group from the loaded config, because the map holds only those keys and
     * get(groupId)!! throws otherwise. Two calls with the same type cancel out.
     */
    override fun setNotificationEnabled(groupId: Int, type: Int) {
        val nextValue = selectedOptionsByGroup.value.toMutableMap().apply {
            val currentSet = get(groupId)!!
            val updatedSet = currentSet.toMutableSet()
            if (currentSet.contains(type)) {
                updatedSet.remove(type)
            } else {
                updatedSet.add(type)
            }
            put(groupId, updatedSet)
        }
        // Assigning a new map instead of mutating the old one is what lets the StateFlow see a
        // change and recompute state.
        selectedOptionsByGroup.value = nextValue
    }

    /**
     * Flips the world id in the toggle set; only the id of the passed setting is read, not its
     * isActive.
     */
    override fun onGameWorldSettingChanged(setting: NotificationGameWorldSettingsListAdapter.GameWorldSetting) {
        val nextValue = enabledGameWorldIds.value.toMutableSet().apply {
            if (contains(setting.gameWorldId)) {
                remove(setting.gameWorldId)
            } else {
                add(setting.gameWorldId)
            }
        }
        enabledGameWorldIds.value = nextValue
    }

    /**
     * Acts only in the NotificationPermissionDenied state: DENIED emits on messages and
     * DENIED_PERMANENTLY emits on events.
     */
    override suspend fun loadNotificationSettings() {
        when (val currentState = state.value) {
            is INotificationSettingsViewModel.State.NotificationPermissionDenied -> {
                when (currentState.denialState) {
                    INotificationSettingsViewModel.NotificationPermissionDenialState.DENIED -> _permissionRequests.emit(Unit)
                    INotificationSettingsViewModel.NotificationPermissionDenialState.DENIED_PERMANENTLY -> _permanentDenialEvents.emit(Unit)
                }
            }
            else -> {}
        }
    }

    /**
     * Clears all toggles, since they are relative to the previous config. Each group gets an empty
     * set so that setNotificationEnabled and the Loading check in state find a key, and a null
     * push_notifications leaves the map empty.
     */
    override fun onUserConfigLoaded(userConfigResponse: GetUserConfigResponse) {
        userConfig.value = userConfigResponse
        enabledGameWorldIds.value = emptySet()
        selectedOptionsByGroup.value = buildMap {
            userConfigResponse.push_notifications?.forEach { group ->
                put(group.groupId, emptySet())
            }
        }
    }

    override fun onPermissionGranted() {
        permissionState.value = NotificationPermissionState.Granted
    }

    override fun setAvatarInformation(avatarInformationList: List<AvatarInformation>) {
        avatarInformation.value = avatarInformationList
    }

    /**
     * An empty list means no restriction and gives true; otherwise the result is true if at least
     * one offered world's id is in the list.
     */
    private fun isAnyGameWorldEnabled(enabledGameWorldList: List<String>): Boolean {
        return if (enabledGameWorldList.isEmpty()) {
            true
        } else {
            gameWorlds.any { gameWorld ->
                enabledGameWorldList.contains(gameWorld.gameWorldId)
            }
        }
    }

    /**
     * Keeps a world only if it passes the id filter (skipped when the list is empty), is not
     * finished and has a spawned avatar. Kept worlds must have a non-null id and name, as both are
     * unwrapped with !!, and isActive is true when the world has no stored setting.
     */
    private fun createGameWorldSettings(
        avatarInformationList: List<AvatarInformation>,
        enabledGameWorldList: List<String>,
        notificationGameWorldSettingList: List<PushNotificationGameWorldSetting>,
    ): List<NotificationGameWorldSettingsListAdapter.GameWorldSetting> {
        return buildList {
            gameWorlds.forEach { gameWorld ->
                val isFilteredOut = (enabledGameWorldList.isNotEmpty() && !enabledGameWorldList.contains(gameWorld.gameWorldId)) ||
                    isGameWorldFinished(gameWorld) ||
                    !isAvatarSpawned(gameWorld.avatarIdentifier, avatarInformationList)

                if (!isFilteredOut) {
                    add(
                        NotificationGameWorldSettingsListAdapter.GameWorldSetting(
                            gameWorldId = gameWorld.gameWorldId!!,
                            gameWorldName = gameWorld.gameWorldName!!,
                            isActive = isPushEnabledForWorld(gameWorld.gameWorldId, notificationGameWorldSettingList),
                            playerIsDeletingThemselves = isAvatarDeleted(gameWorld.avatarIdentifier, avatarInformationList),
                        ),
                    )
                }
            }
        }
    }
}
