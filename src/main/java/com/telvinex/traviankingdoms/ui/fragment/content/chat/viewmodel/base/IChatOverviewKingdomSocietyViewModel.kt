/*
 * Contract shared by the kingdom and society chat overviews: rooms, inboxes and the player are
 * pushed in by suspend calls, and one state holds inboxes and rooms together.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.ChatInbox as ModelChatInbox
import com.telvinex.traviankingdoms.model.gen.ChatRoom as ModelChatRoom
import com.telvinex.traviankingdoms.model.gen.Player
import kotlinx.coroutines.flow.StateFlow

interface IChatOverviewKingdomSocietyViewModel : IChatOverviewBaseViewModel {
    val state: StateFlow<OverviewState<InboxesAndRooms>>

    suspend fun loadRooms(chatRooms: List<ModelChatRoom>)
    suspend fun loadInboxes(chatInboxes: List<ModelChatInbox>)
    suspend fun updatePlayer(player: Player)
}
