/*
 * Calls the same view model refreshChat as refreshChat does, so the two behave the same.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

suspend fun ChatConversationContentFragment.requestRefresh() {
    viewModel.refreshChat()
}
