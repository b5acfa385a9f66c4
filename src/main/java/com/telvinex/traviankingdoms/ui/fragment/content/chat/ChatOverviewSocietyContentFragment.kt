/*
 * Shows the society chat overview and opens society conversations, either from a popup the user
 * picks from or from a tab requested earlier. While the fragment is started, it listens to the
 * loader for the societies list. Each delivery is pushed into the view model and then checked
 * against a pending tab. setChatTab only stores the tab, so that chat opens on the next societies
 * load, once per stored tab. Conversations are built in lifecycleScope coroutines and shown in a
 * card.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.card.type.ChatCardType.ChatTab
import com.telvinex.traviankingdoms.chat.showChatInCard
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.ui.custom.popup.ChatChooseSocietyPopup
import com.telvinex.traviankingdoms.ui.fragment.content.chat.base.BaseChatOverviewSocietyKingdomContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatOverviewSocietyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory.ChatOverviewSocietyViewModelFactory
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.launch

/**
 * Content fragment for the chat overview of society messages.
 *
 * @see BaseChatOverviewSocietyKingdomContentFragment
 */
class ChatOverviewSocietyContentFragment : BaseChatOverviewSocietyKingdomContentFragment<IChatOverviewSocietyViewModel>(2131952964, 2131952967, 2131952966) {

    /**
     * Assigned in prepareViewModel, which must run before the listener or the click handlers read
     * it.
     */
    override lateinit var viewModel: IChatOverviewSocietyViewModel

    // Tab to open once the societies have been loaded
    private var pendingSocietyTab : ChatTab.Society? = null
    /**
     * Acts only on the SOCIETIES model with non-null data; other model types and null data are
     * ignored.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.SOCIETIES && data != null) {
                val societies = TravianLoaderManager.filterModels(data, Society::class.java)

                // The update runs in a coroutine, so openChatIfNecessary below can run before the
                // view model holds the new list. For that reason it is given the local list.
                lifecycleScope.launch {
                    viewModel.updateSocieties(societies)
                }

                openChatIfNecessary(societies)
            }
        }
    }

    override fun prepareViewModel() {
        val factory = ChatOverviewSocietyViewModelFactory()
        viewModel = ViewModelProvider(this, factory).get(ChatOverviewSocietyViewModel::class.java)
    }

    override fun showNewChatDialog() {
        // The popup lists the view model's current societies, and picking one calls
        // onSocietySelected.
        val popup = ChatChooseSocietyPopup(
            parent = requireView(),
            societies = viewModel.societies,
            onClick = this::onSocietySelected
        )

        popup.showWithAnimation()
    }

    private fun onSocietySelected(society: IChatOverviewSocietyViewModel.Society) {
        lifecycleScope.launch {
            val conversation = ChatInbox.createNewSocietyChat(
                society.societyId,
                society.societyName
            )

            showChatInCard(conversation)
        }
    }

    override fun openSocietyChat(chatTab: ChatTab.Society) {
        pendingSocietyTab = chatTab
    }

    private fun openChatIfNecessary(societies : List<Society>) {
        // Clearing the tab before the lookup means a tab whose society is missing is dropped, not
        // retried on a later load.
        val chatTab = pendingSocietyTab ?: return
        pendingSocietyTab = null

        // For example, a pending tab with societyId 7 and a list without 7 returns here and opens
        // nothing.
        val name = societies.firstOrNull { it.societyId == chatTab.societyId }?.name ?: return
        lifecycleScope.launch {
            val conversation: ChatConversation
            // When the tab is not a sub-room tab, a new ChatRoom is built for the room id, stamped with
            // the current time. Otherwise ChatInbox builds the conversation from the society id,
            // name and room id.
            if (!chatTab.isSubRoomTab()) {
                conversation = ChatRoom(chatTab.roomId, ChatType.Society, name, TravianDate())
            } else {
                conversation = ChatInbox.createNewSocietyChat(chatTab.societyId, name, chatTab.roomId)
            }
            showChatInCard(conversation)
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so loads that finish while the fragment is stopped
        // reach neither the listener nor any coroutine.
        TravianLoaderManager.instance.registerListenerForList(listOf(TravianLoaderManager.ModelType.SOCIETIES), dataModelListener)
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }
}
