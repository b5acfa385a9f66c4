package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.gen.ChatLine

/**
 * Passes the given {@link #ChatLine} instances to the view model of this
 * {@link #ChatConversationContentFragment}.
 */
internal suspend fun ChatConversationContentFragment.appendChatLines(data: List<ChatLine>) =
    viewModel
        .onLoadedChatLines(data)
