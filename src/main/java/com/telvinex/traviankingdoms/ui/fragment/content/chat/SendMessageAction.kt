/*
 * Passes the message fixed at construction, with the app resources, to the view model's
 * formatMessage.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel
import kotlinx.coroutines.CoroutineScope

internal class SendMessageAction(
    private val fragment: ChatConversationContentFragment,
    private val message: Message
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val model: IChatConversationViewModel = fragment.viewModel
        // requireContext throws IllegalStateException if the fragment is detached, so this must
        // run only while it is attached.
        model.formatMessage(message, fragment.requireContext().resources)
    }
}
