/*
 * Hands the link fixed at construction to the view model's sendLink.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Each instance is tied to one link, so invoking it again passes that same link again.
 */
internal class OpenLinkAction(
    private val fragment: ChatConversationContentFragment,
    private val link: Link
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val model: IChatConversationViewModel = fragment.viewModel
        model.sendLink(link)
    }
}
