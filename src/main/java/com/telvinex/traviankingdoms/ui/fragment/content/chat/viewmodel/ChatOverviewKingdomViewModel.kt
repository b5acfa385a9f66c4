/*
 * Kingdom chat overview view model: it seeds the base class's state flow with kingdomChatKeys for
 * the given id, so a null or non-positive id starts with no keys, and sets the chat type to
 * Kingdom.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.BaseChatOverviewKingdomSocietyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewKingdomViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class ChatOverviewKingdomViewModel(
    kingdomId: Int?
) : BaseChatOverviewKingdomSocietyViewModel(MutableStateFlow(kingdomId.kingdomChatKeys())),
    IChatOverviewKingdomViewModel {
    override fun getChatType(): ChatType = ChatType.Kingdom
}
