/*
 * Opens a private chat with a player. It gets that player's inbox from ChatInbox, then shows the
 * chat detail fragment for it in the given card fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.chat.showChatDetailFragment
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox

internal suspend fun ChatConversationContentFragment.openNewPrivateChat(playerId: Int, cardFragment: BaseCardFragment) {
    val inbox = ChatInbox.createNewPrivateChat(playerId)
    showChatDetailFragment(inbox, cardFragment)
}
