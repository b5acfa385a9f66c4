package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player

/**
 * Opens a chat with the first cached entry, so the list must be non-empty and must start with a
 * Player.
 */
private suspend fun ChatConversationContentFragment.onLoadFinished(data: List<CacheModel>) {
    viewModel.openPlayerChat(data.first() as Player)
}
