/*
 * Passes on a name-lookup result only when its id matches the kingdom id in the action. The name
 * then goes to the fragment's view model in a coroutine on the fragment's lifecycle scope.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction
import com.telvinex.traviankingdoms.util.services.NameService

import kotlinx.coroutines.launch

class KingdomNameCallback(
    private val action: ChatAction.LoadName,
    private val fragment: ChatConversationContentFragment
): (Int, String, Boolean) -> Unit {
    override fun invoke(id: Int, name: String, isValid: Boolean) {
        // The action must be a LoadKingdomName or this cast throws. Results for any other id are
        // dropped.
        if (id == (action as ChatAction.LoadKingdomName).kingdomId)
            fragment.lifecycleScope.launch {
                fragment.viewModel.onLoadedName(
                    NameService.Name.Kingdom(id, name, isValid)
                )
            }
    }
}
