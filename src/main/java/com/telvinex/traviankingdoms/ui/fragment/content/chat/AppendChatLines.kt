/*
 * Passes a batch of chat lines unchanged to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.gen.ChatLine

private suspend fun ChatConversationContentFragment.appendChatLines(lines: List<ChatLine>) {

    viewModel.appendLines(lines)
}
