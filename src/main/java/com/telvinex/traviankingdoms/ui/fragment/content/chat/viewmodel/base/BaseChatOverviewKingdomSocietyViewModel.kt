/*
 * Merges the required room ids, the loaded rooms, the inboxes and the player's messaging ban into
 * one overview state. loadRooms, loadInboxes and updatePlayer each fill a private flow, and the
 * state stays Loading until every input is non-null. Subclasses can veto or reshape the combined
 * result through the three open hooks.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.gen.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

abstract class BaseChatOverviewKingdomSocietyViewModel(
    private val requiredRooms: StateFlow<List<String>?>,
    loadsAdditionalData: Boolean = false
) : ViewModel(), IChatOverviewKingdomSocietyViewModel {

    private val inboxes = MutableStateFlow<List<ChatInbox>?>(null)
    private val rooms = MutableStateFlow<List<ChatRoom>?>(null)
    private val bannedFromMessaging = MutableStateFlow<Boolean?>(null)

    /**
     * Starts true unless loadsAdditionalData is set. Rooms pass only while it is true, so a
     * subclass that loads extra data keeps the state at Loading until it sets this.
     */
    val additionalDataPending = MutableStateFlow(!loadsAdditionalData)

    override val state: StateFlow<OverviewState<InboxesAndRooms>> =
        combine(
            combine(
                requiredRooms,
                rooms,
                additionalDataPending
            ) { requiredRooms, rooms, additionalDataPending ->
                if (requiredRooms != null && rooms != null && additionalDataPending) {
                    val mutableRooms = rooms.toMutableList()
                    // Required rooms that are not loaded yet are added as empty rooms
                    requiredRooms.forEach { roomId ->
                        if (rooms.none { it.roomId == roomId }) {
                            // A placeholder with null fields for a required id that did not
                            // arrive. For example, required ["a","c"] and loaded ["c"] gives
                            // placeholder "a" plus "c".
                            mutableRooms.add(ChatRoom(roomId, getChatType() as ChatRoomType, null, null))
                        }
                    }
                    // Placeholders are appended at the end, so this sort restores a consistent id
                    // order.
                    mutableRooms.sortBy { it.roomId }
                    mutableRooms
                } else {
                    null
                }
            },
            inboxes
        ) { rooms, inboxes ->
            if (rooms != null && inboxes != null && isCombinable(inboxes, rooms)) {
                InboxesAndRooms(
                    transformInboxes(inboxes),
                    transformRooms(rooms)
                )
            } else {
                null
            }
        }.combine(bannedFromMessaging) { roomsAndInboxes, bannedFromMessaging ->
            if (roomsAndInboxes != null && bannedFromMessaging != null) {
                var finalRoomsAndInboxes = roomsAndInboxes
                // Under a ban, only room previews lose their join time; inboxes are left as they
                // are.
                if (bannedFromMessaging) {
                    finalRoomsAndInboxes = finalRoomsAndInboxes.copy(
                        rooms = finalRoomsAndInboxes.rooms.map {
                            it.copy(joined = null)
                        }
                    )
                }
                OverviewState.Loaded(finalRoomsAndInboxes, bannedFromMessaging)
            } else {
                OverviewState.Loading
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, OverviewState.Loading)

    open fun isCombinable(inboxes: List<ChatInbox>, rooms: List<ChatRoom>): Boolean = true
    open fun transformInboxes(inboxes: List<ChatInbox>): List<ChatInbox> = inboxes
    open fun transformRooms(rooms: List<ChatRoom>): List<ChatRoom> = rooms

    override suspend fun loadRooms(chatRooms: List<com.telvinex.traviankingdoms.model.gen.ChatRoom>) {
        // Only rooms whose type matches getChatType() are kept.
        rooms.value =
            chatRooms.map { it.toRoom() }.filter { it.type == getChatType() }
    }

    override suspend fun loadInboxes(chatInboxes: List<com.telvinex.traviankingdoms.model.gen.ChatInbox>) {
        // Unread inboxes come first, then the newest lastMessageSentAt within each group.
        inboxes.value = chatInboxes.map { it.toInbox() }.filter { it.type == getChatType() }
            .sortedWith(
                compareBy<ChatInbox> { if (it.unread > 0) 0 else 1 }
                    .thenByDescending { it.lastTimestamp }
            )
    }

    override suspend fun updatePlayer(player: Player) {
        bannedFromMessaging.value = player.isBannedFromMessaging
    }
}
