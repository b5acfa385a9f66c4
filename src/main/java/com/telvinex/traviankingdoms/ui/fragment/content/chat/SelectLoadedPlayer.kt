/*
 * Selects the last entry of the loaded cache data as the view model's player; the list must be
 * non-empty and end with a Player.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player

private suspend fun ChatConversationContentFragment.selectLoadedPlayer(data: List<CacheModel>) {
    viewModel.openPlayerChat(data.last() as Player)
}
