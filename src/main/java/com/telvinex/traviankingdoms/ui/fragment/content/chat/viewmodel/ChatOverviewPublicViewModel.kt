/*
 * Builds the public-chat overview state by merging three inputs that arrive separately: chat
 * settings, the room list and the player's messaging-ban flag. Each suspend setter writes its own
 * nullable MutableStateFlow. The combined state stays Loading until all three have been set at
 * least once, so the setters may run in any order. The room list is padded with the ids from
 * roomIdsFor, sorted, has its fourth ChatRoom field cleared when the player is banned, and then
 * gets localized names.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.hasMultipleWorlds
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.ChatRoom as ModelChatRoom
import com.telvinex.traviankingdoms.model.gen.Player as ModelPlayer
import com.telvinex.traviankingdoms.model.gen.Settings as ModelSettings
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoomType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewPublicViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.OverviewState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.toRoom
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class ChatOverviewPublicViewModel : ViewModel(), IChatOverviewPublicViewModel {
    private val publicChatType = ChatType.Public
    private val settingsState = MutableStateFlow<Settings?>(null)
    private val roomsState = MutableStateFlow<List<ChatRoom>?>(null)
    private val bannedState = MutableStateFlow<Boolean?>(null)

    /**
     * The inner combine yields null until both settings and rooms are set. The outer combine then
     * maps a null list or a null ban flag to Loading. Because stateIn uses Eagerly, the flow
     * starts collecting in viewModelScope at once.
     */
    override val state: StateFlow<OverviewState<List<ChatRoom>>> = combine(
        combine(settingsState, roomsState) { settings, rooms ->
            if (settings == null || rooms == null) return@combine null
            // The incoming list is copied so the StateFlow's value is never mutated. For example,
            // with multiple worlds, language "de" and only "4.global" received, "4.global.de" and
            // "4.beginner.de" are added, and the string sort gives "4.beginner.de", "4.global",
            // "4.global.de".
            rooms.toMutableList().apply {
                for (fullRoomId in roomIdsFor(settings)) {
                    if (rooms.none { it.roomId == fullRoomId }) {
                        // A placeholder room has a null name and a null fourth field, so an
                        // expected room is listed even when no data has been received for it.
                        add(ChatRoom(fullRoomId, getChatType() as ChatRoomType, null, null))
                    }
                }
                sortBy { it.roomId }
            }
        },
        bannedState,
    ) { rooms, banned ->
        if (rooms == null || banned == null) {
            return@combine OverviewState.Loading
        }
        val roomsForBannedUser = if (banned) {
            // Keeps the id, type and name, and sets the last constructor argument to null for
            // every room.
            rooms.map { it.copy(it.roomId, it.type, it.name, null) }
        } else {
            rooms
        }
        // Names are assigned after the ban mapping, so placeholders also get a display name.
        OverviewState.Loaded(roomsForBannedUser.withRoomNames(), banned)
    }.stateIn(viewModelScope, SharingStarted.Companion.Eagerly, OverviewState.Loading)

    override fun getChatType(): ChatType = publicChatType

    override suspend fun applySettings(settings: ModelSettings) {
        settingsState.value = settings.toSettings()
    }

    override suspend fun updateRooms(chatRooms: List<ModelChatRoom>) {
        // Only rooms whose mapped type is Public are kept, so other chat types never show up here.
        roomsState.value = chatRooms.map { it.toRoom() }.filter { it.type is ChatType.Public }
    }

    override suspend fun loadRoomsForPlayer(player: ModelPlayer) {
        // If the model flag is null, bannedState stays null and the overview remains Loading.
        bannedState.value = player.isBannedFromMessaging
    }

    private fun List<ChatRoom>.withRoomNames(): List<ChatRoom> {
        return map { chatRoom ->
            chatRoom.copy(
                name = buildRoomName(chatRoom),
            )
        }
    }

    /**
     * The room id is split on dots: the second segment selects the beginner or global lobby, and a
     * third segment is a language key looked up in selectableLanguages. An unknown key gives an
     * empty string.
     */
    private fun buildRoomName(chatRoom: ChatRoom): String {
        val roomSplit = chatRoom.roomId.split(".")
        // Every room id needs at least one dot. With multiple worlds, beginner ids also need a
        // third segment. Example: "4.beginner.de" gives the beginner lobby with the "de" lookup,
        // and "4.global" falls through to the plain global lobby.
        if (roomSplit[1] == "beginner") {
            return if (hasMultipleWorlds()) {
                Loca.getString(
                    R.string.travian_chat_beginner_for_world_language_lobby,
                    "language",
                    TravianConstants.selectableLanguages[roomSplit[2]]?.toString().orEmpty()
                )
            } else {
                Loca.getString(R.string.travian_chat_beginner_lobby)
            }
        } else if (hasMultipleWorlds() && roomSplit.size == 3) {
            return Loca.getString(
                R.string.travian_chat_global_for_world_language_lobby,
                "language",
                TravianConstants.selectableLanguages[roomSplit[2]]?.toString().orEmpty()
            )
        } else {
            return Loca.getString(R.string.travian_chat_global_lobby)
        }
    }
}
