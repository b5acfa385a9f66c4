package com.telvinex.traviankingdoms.ui.fragment.content.chat

/**
 * Suspending call; must be started from a coroutine such as lifecycleScope.
 */
suspend fun ChatConversationContentFragment.markAsRead() {
    viewModel.markAsRead()
}
