/*
 * Renders a view-model state by refreshing the header first, then the content, from its
 * conversation and messages.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.State

private suspend fun ChatConversationContentFragment.handleState(state: State) {

    updateHeader(state.conversation)
    updateContent(state.conversation, state.messages)
}
