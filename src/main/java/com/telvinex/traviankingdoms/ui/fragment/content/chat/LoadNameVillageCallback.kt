/*
 * Receives a village name lookup result and forwards it to the fragment's searchVillageName,
 * launched in the fragment's lifecycle scope.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction
import kotlinx.coroutines.launch

internal class LoadNameVillageCallback(
    private val action: ChatAction.LoadName,
    private val fragment: ChatConversationContentFragment
) : (Int, String, Boolean) -> Unit {
    override fun invoke(
        villageId: Int,
        name: String,
        isOwned: Boolean
    ) {
        // Results for any other village are dropped. The cast holds because loadNameOf builds this
        // callback only for LoadVillageName actions.
        if (villageId == (action as ChatAction.LoadVillageName).villageId) {
            fragment.lifecycleScope.launch {
                fragment.searchVillageName(
                    villageId,
                    name,
                    isOwned
                )
            }
        }
    }
}
