/*
 * Opens the inbox whose room id matches this conversation. If several match, the last wins; if
 * none match, last() throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.gen.ChatInbox

private suspend fun ChatConversationContentFragment.selectInboxConversation(inboxes: List<ChatInbox>) {

    val inbox = inboxes.filter { it.roomId == chatConversation.roomId }

    viewModel.openInbox(inbox.last())
}
