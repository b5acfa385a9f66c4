/*
 * Hands a chosen chat menu item to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems

private suspend fun ChatConversationContentFragment.runMenuItem(item: ChatMenuItems) {
    viewModel.onChatMenuItemClicked(item)
}
