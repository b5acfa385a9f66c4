/*
 * Opens a private chat with a player. It gets that player's inbox from ChatInbox, then shows the
 * chat detail fragment for it, passing along the card fragment, which may be null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.chat.showChatDetailFragment
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox

private suspend fun ChatConversationContentFragment.openNewPrivateChat(playerId: Int, cardFragment: BaseCardFragment?) {
    val inbox = ChatInbox.getInboxForPlayer(playerId)
    showChatDetailFragment(inbox, cardFragment)
}
