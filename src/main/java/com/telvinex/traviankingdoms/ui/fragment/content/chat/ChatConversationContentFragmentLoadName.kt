/*
 * Resolves kingdom, player or village names for the chat conversation screen. It asks NameService
 * for the name and hands each answer back to the fragment's view model on the
 * fragment's lifecycle coroutine scope.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.launch

private suspend fun ChatConversationContentFragment.loadNameFor(action: ChatAction.LoadName) {
    when (action) {
        is ChatAction.LoadKingdomName -> {
            NameService.getKingdomNameWithCallback(action.kingdomId) { id, value, error ->
                if (id == action.kingdomId) {
                    // Launching in lifecycleScope ties the apply call to the fragment's lifecycle,
                    // so it is cancelled once the fragment is destroyed.
                    lifecycleScope.launch {
                        viewModel.onLoadedName(NameService.Name.Kingdom(id, value, error))
                    }
                }
            }
        }

        is ChatAction.LoadPlayerName -> {
            NameService.getPlayerNameWithCallback(action.playerId) { id, value, error ->
                if (id == action.playerId) {
                    // Only player names are replaced by the localized unknown string on error;
                    // kingdom and village names pass the raw value through with the error flag.
                    val displayValue =
                        if (error) getString(R.string.unknown) else value
                    lifecycleScope.launch {
                        viewModel.onLoadedName(NameService.Name.Player(id, displayValue, error))
                    }
                }
            }
        }

        is ChatAction.LoadVillageName -> {
            NameService.getVillageNameWithCallback(action.villageId) { id, value, error ->
                if (id == action.villageId) {
                    lifecycleScope.launch {
                        searchVillageName(id, value, error)
                    }
                }
            }
        }
    }
}
