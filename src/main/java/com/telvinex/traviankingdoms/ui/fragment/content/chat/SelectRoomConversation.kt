/*
 * Reports the room whose room id matches this conversation as loaded. If several match, the last
 * wins; if none match, last() throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.gen.ChatRoom

private suspend fun ChatConversationContentFragment.selectRoomConversation(rooms: List<ChatRoom>) {

    val room = rooms.filter { it.roomId == chatConversation.roomId }

    viewModel.onLoadedChatRoom(room.last())
}
