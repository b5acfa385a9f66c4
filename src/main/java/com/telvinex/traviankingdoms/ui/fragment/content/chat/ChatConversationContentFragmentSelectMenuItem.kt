package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems

/**
 * Method used to forward a selection to the view model used by this instance.
 */
internal suspend fun ChatConversationContentFragment.selectMenuItem(item: ChatMenuItems) =
    viewModel.onChatMenuItemClicked(item)
