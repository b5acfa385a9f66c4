/*
 * Sends a chat name-lookup action to the matching NameService request. It passes a callback object
 * that holds the action and this fragment, so the result can be routed back to the fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction
import com.telvinex.traviankingdoms.util.services.NameService

internal suspend fun ChatConversationContentFragment.loadNameOf(action: ChatAction.LoadName) {
    // The when covers the kingdom, player and village subtypes, and each one passes only its own
    // id.
    when (action) {
        is ChatAction.LoadKingdomName -> NameService.getKingdomNameWithCallback(
            action.kingdomId,
            KingdomNameCallback(
                action,
                this
            )
        )
        is ChatAction.LoadPlayerName -> NameService.getPlayerNameWithCallback(
            action.playerId,
            PlayerNameCallback(
                action,
                this
            )
        )
        is ChatAction.LoadVillageName -> NameService.getVillageNameWithCallback(
            action.villageId,
            LoadNameVillageCallback(
                action,
                this
            )
        )
    }
}
