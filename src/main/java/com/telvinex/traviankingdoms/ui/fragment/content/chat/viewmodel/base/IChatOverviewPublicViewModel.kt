/*
 * Public chat overview contract: the player's settings, the room list and the player are pushed in
 * by suspend calls, and the state publishes the resulting list of chat rooms.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.ChatRoom as ModelChatRoom
import com.telvinex.traviankingdoms.model.gen.Player as ModelPlayer
import com.telvinex.traviankingdoms.model.gen.Settings as ModelSettings
import kotlinx.coroutines.flow.StateFlow

interface IChatOverviewPublicViewModel : IChatOverviewBaseViewModel {
    val state: StateFlow<OverviewState<List<ChatRoom>>>

    suspend fun applySettings(settings: ModelSettings)
    suspend fun updateRooms(chatRooms: List<ModelChatRoom>)
    suspend fun loadRoomsForPlayer(player: ModelPlayer)
}
