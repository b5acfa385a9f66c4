/*
 * Holds a chat conversation view model and forwards a position to its suspending scroll-after-send
 * check, returning whatever that call returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel

class MayScrollToBottomAfterSendReference(
	private val receiver: IChatConversationViewModel,
) {
	suspend fun invokeMayScroll(position: Int) =
		receiver.mayScrollToBottomAfterSend(position)
}
