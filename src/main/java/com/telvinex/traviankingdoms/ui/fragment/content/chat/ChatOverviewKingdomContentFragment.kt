/*
 * Kingdom chat overview screen on the shared society/kingdom overview base, which is given the
 * kingdom strings for its content, empty and label texts. Its overrides create the view model and
 * open a new kingdom chat in a card. Both read the current player's kingdom id from PlayerHelper.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.showChatInCard
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.fragment.content.chat.base.BaseChatOverviewSocietyKingdomContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatOverviewKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory.ChatOverviewKingdomViewModelFactory

import kotlinx.coroutines.launch

/**
 * Chat overview screen for kingdom conversations.
 */
class ChatOverviewKingdomContentFragment :
    BaseChatOverviewSocietyKingdomContentFragment<IChatOverviewKingdomViewModel>(
        chatRoomsHeaderTextId = R.string.notifications_chat_content_type_kingdom,
        notMemberTextId = R.string.notifications_chat_empty_type_kingdom,
        chatInboxesHeaderTextId = R.string.notifications_chat_content_type_kingdom_label,
    ) {

    /**
     * Being lateinit, reading this before prepareViewModel assigns it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: IChatOverviewKingdomViewModel

    override fun prepareViewModel() {
        // A ViewModelProvider scoped to this fragment returns an existing
        // ChatOverviewKingdomViewModel if one has survived, such as after rotation. The factory's
        // kingdom id therefore only counts when the model is first created.
        viewModel = ViewModelProvider(
            this,
            ChatOverviewKingdomViewModelFactory(
                kingdomId = PlayerHelper.getPlayer().kingdomId,
            ),
        ).get(ChatOverviewKingdomViewModel::class.java)

    }

    override fun showNewChatDialog() {
        // Runs in lifecycleScope, so the work is cancelled once the fragment's lifecycle is
        // destroyed. The conversation is looked up by the player's kingdom id at click time.
        lifecycleScope.launch {
            showChatInCard(
                ChatInbox.createNewKingdomChat(PlayerHelper.getPlayer().kingdomId),
            )
        }
    }
}
