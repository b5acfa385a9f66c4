/*
 * Accepts a name-lookup result only for the player id in its action. It posts the resolved name,
 * with the deleted flag, to the fragment's view model from a coroutine on the fragment's lifecycle
 * scope.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction
import com.telvinex.traviankingdoms.util.services.NameService

import kotlinx.coroutines.launch

class PlayerNameCallback(
    private val action: ChatAction.LoadName,
    private val fragment: ChatConversationContentFragment
): (Int, String, Boolean) -> Unit {
    override fun invoke(id: Int, name: String, isDeleted: Boolean) {
        // The action must be a LoadPlayerName or this cast throws.
        if (id != (action as ChatAction.LoadPlayerName).playerId) {
            return
        }
        // Deleted players are shown with the "player deleted" string resource
        val resolvedName = if (isDeleted) fragment.getString(2131887362) else name
        fragment.lifecycleScope.launch {
            fragment.viewModel.onLoadedName(
                NameService.Name.Player(
                    id,
                    resolvedName,
                    isDeleted,
                )
            )
        }
    }
}
