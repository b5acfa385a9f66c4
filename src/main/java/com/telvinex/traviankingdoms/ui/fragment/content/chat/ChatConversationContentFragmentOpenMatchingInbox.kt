/*
 * Picks out the incoming chat inboxes whose room id matches the current conversation's room id,
 * and opens the first match in the fragment's view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.gen.ChatInbox

/**
 * Passes the first of the given {@link #ChatInbox} instances that belongs to the room
 * of the current conversation of this {@link #ChatConversationContentFragment} to its view model.
 */
internal suspend fun ChatConversationContentFragment.openMatchingInbox(data: List<ChatInbox>) {
    val matchingInboxes = data
        .filter { it.roomId == chatConversation.roomId }

    // first() throws NoSuchElementException when no inbox matches.
    viewModel.openInbox(matchingInboxes.first())
}
