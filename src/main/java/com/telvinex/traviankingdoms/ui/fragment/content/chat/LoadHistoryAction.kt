/*
 * Suspends while the fragment's view model runs loadHistory.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel
import kotlinx.coroutines.CoroutineScope

internal class LoadHistoryAction(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The model is fetched from the fragment on every call, and this object keeps no reference
        // to it.
        val model: IChatConversationViewModel = fragment.viewModel
        model.loadHistory()
    }
}
