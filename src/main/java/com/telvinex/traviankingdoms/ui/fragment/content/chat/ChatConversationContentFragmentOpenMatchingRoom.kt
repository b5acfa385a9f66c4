/*
 * Picks out the incoming chat rooms whose room id matches the current conversation's room id, and
 * opens the first match in the fragment's view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.gen.ChatRoom

/**
 * Passes the first of the given {@link #ChatRoom} instances that belongs to the room
 * of the current conversation of this {@link #ChatConversationContentFragment} to its view model.
 */
internal suspend fun ChatConversationContentFragment.openMatchingRoom(data: List<ChatRoom>) {
    val matchingRooms = data
        .filter { it.roomId == chatConversation.roomId }

    // first() throws NoSuchElementException when no room matches.
    viewModel.onLoadedChatRoom(matchingRooms.first())
}
