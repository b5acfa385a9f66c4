/*
 * Shows the player's private chat inboxes as a list with loading and empty states, and lets the
 * player start a new conversation by searching for another player. The view model publishes an
 * OverviewState that is collected from the fragment's view lifecycle scope and rendered by applyState.
 * Chat inbox cache changes, listened for only between onStart and onStop, are passed to the view
 * model, which produces the next state. The LoaderManager must be set in onCreate before
 * onCreateView builds the adapter that uses it. Tapping an inbox or picking a search result opens
 * that conversation in a card.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.GetChatNameQueue
import com.telvinex.traviankingdoms.chat.showChatInCard
import com.telvinex.traviankingdoms.databinding.FrCoChatOverviewPrivateBinding
import com.telvinex.traviankingdoms.loader.ChatCacheListener
import com.telvinex.traviankingdoms.loader.ChatCacheModelType
import com.telvinex.traviankingdoms.loader.registerListeners
import com.telvinex.traviankingdoms.loader.withListener
import com.telvinex.traviankingdoms.loader.unregisterListeners
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.adapter.ChatOverviewInboxesAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog
import com.telvinex.traviankingdoms.ui.fragment.content.chat.base.BaseChatOverviewContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatOverviewPrivateViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewPrivateViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.OverviewState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory.ChatOverviewPrivateViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.launch

class ChatOverviewPrivateContentFragment : BaseChatOverviewContentFragment() {
    private var _binding: FrCoChatOverviewPrivateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws.
     */
    private val binding
        get() = _binding!!
    /**
     * These accessors read through binding on every call, so the same lifetime rule applies to
     * them.
     */
    private val newChatButton get() = binding.newChatButton
    private val downArrow get() = binding.downArrow
    private val noPrivateChatText get() = binding.noPrivateChatText
    private val loadingProgressBar get() = binding.loadingProgressBar
    private val chatsRecyclerView get() = binding.chatsRecyclerView

    // ViewModel
    private lateinit var viewModel: IChatOverviewPrivateViewModel

    // Data/State
    private lateinit var lManager: LoaderManager
    private lateinit var adapter: ChatOverviewInboxesAdapter
    /**
     * Shared with the adapter and shut down only in onDestroy, so it outlives view recreation.
     */
    private val chatNameQueue = GetChatNameQueue("ChatOverviewPrivateContentFragment")

    private fun initViewModel() {
        val factory = ChatOverviewPrivateViewModelFactory()
        // Scoped to this fragment, so the same instance is returned across configuration changes;
        // the factory is used only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            factory
        )[ChatOverviewPrivateViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted state is rendered by applyState.
            this@ChatOverviewPrivateContentFragment.collectWhileStarted(viewModel.state) {
                applyState(it)
            }
        }
    }

    private fun initViews() {
        // Needs lManager, so this must run after onCreate has assigned it.
        adapter = ChatOverviewInboxesAdapter(
            requireContext(),
            lifecycleScope,
            lManager,
            chatNameQueue,
            this,
            inboxClickListener
        )

        with (chatsRecyclerView) {
            // The qualified reference is needed because inside with(chatsRecyclerView) a bare
            // adapter would mean the RecyclerView's own property.
            adapter = this@ChatOverviewPrivateContentFragment.adapter
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
        }

        newChatButton.setOnClickListener {
            openNewChatDialog()
        }
    }

    private fun openNewChatDialog() {
        val newChatDialog = AutoCompletionDialog(requireContext(), autoCompleteSearchViewListener).apply {
            setHeaderText(getString(R.string.aCChatTitleUser))
            setFilterFlags(AutocompleteSearchView.AutocompleteEnumFlag().also {
                it.add(AutocompleteSearchView.AutoCompleteSearchType.PLAYER)
            })
            setSearchHint(getString(R.string.aCChatEnterUser))
        }

        newChatDialog.show()
    }

    private val inboxClickListener: (ChatInbox) -> Unit = {
        showChatInCard(it)
    }

    /**
     * updateInboxes runs in lifecycleScope, so a pending update is cancelled when the fragment is
     * destroyed.
     */
    private val chatCacheListener = object : ChatCacheListener<com.telvinex.traviankingdoms.model.gen.ChatInbox> {
        override fun onLoadedData(data: List<com.telvinex.traviankingdoms.model.gen.ChatInbox>) {
            lifecycleScope.launch {
                viewModel.onLoadedChatInboxes(data)
            }
        }
    }

    private val autoCompleteSearchViewListener = object :
        AutocompleteSearchView.OnAutocompleteSearchListener {
        override fun onSearchSubmitted(input: String?) {
            // no-op
        }

        override fun formatNumberInput(input: String?): String? = null

        // The non-null assertion throws if a null result is passed.
        override fun getResultText(searchResult: AutocompleteSearchResult?): String = searchResult!!.name

        override fun onResultSelected(searchResult: AutocompleteSearchResult) {
            lifecycleScope.launch {
                // The chosen player's conversation is fetched inside the coroutine, and the card
                // opens only after that.
                val conversation = ChatInbox.createNewPrivateChat(searchResult.playerId)
                showChatInCard(conversation)
            }
        }

        // Drops null results and the current player, so players cannot open a chat with
        // themselves; the query and coordinate flag are ignored.
        override fun matchesResult(query: String?, searchResult: AutocompleteSearchResult?, isCoordinate: Boolean): Boolean =
            searchResult != null && searchResult.playerId != PlayerHelper.getPlayer().playerId

        override fun onClear() {
            // no-op
        }

        override fun onResultsVisibilityChanged(listIsVisible: Boolean) {
            // no-op
        }
    }

    private fun applyState(state: OverviewState<List<ChatInbox>>) {
        when (state) {
            OverviewState.Loading -> showLoadingState()
            is OverviewState.Loaded -> showLoadedState(state)
        }
    }

    /**
     * While loading, only the progress bar is shown, including hiding the new-chat button.
     */
    private fun showLoadingState() {
        loadingProgressBar.visibility = View.VISIBLE
        chatsRecyclerView.visibility = View.GONE
        newChatButton.visibility = View.GONE
        noPrivateChatText.visibility = View.GONE
        downArrow.visibility = View.GONE
    }

    private fun showLoadedState(state: OverviewState.Loaded<List<ChatInbox>>) {
        loadingProgressBar.visibility = View.GONE
        // Banned players never get the new-chat button, whether or not they have inboxes.
        newChatButton.visibility = if (state.isBanned) View.GONE else View.VISIBLE

        // For example, an empty list with isBanned true shows the restricted text in bold with no
        // arrow, while an empty list with isBanned false shows the normal empty text with the
        // arrow.
        if (state.data.isEmpty()) {
            noPrivateChatText.visibility = View.VISIBLE
            if (state.isBanned) {
                downArrow.visibility = View.GONE
                noPrivateChatText.setText(R.string.aCEmptyStateRestricted)
                noPrivateChatText.setTypeface(null, Typeface.BOLD)
            } else {
                downArrow.visibility = View.VISIBLE
                noPrivateChatText.setText(R.string.aCEmptyState)
                noPrivateChatText.setTypeface(null, Typeface.NORMAL)
            }
            chatsRecyclerView.visibility = View.GONE
        } else {
            noPrivateChatText.visibility = View.GONE
            downArrow.visibility = View.GONE
            chatsRecyclerView.visibility = View.VISIBLE
            // The list is submitted only when it is non-empty, so an empty state leaves the
            // previous list in the adapter, only hidden.
            adapter.submitList(state.data)
        }
    }

    /*************************
     * Template overrides
     *************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrCoChatOverviewPrivateBinding.inflate(inflater, container, false)

        // initViewModel starts state collection, and applyState relies on the adapter that
        // initViews creates right after.
        initViewModel()
        initViews()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The queue is shut down here rather than in onDestroyView because it is kept across view
        // recreation.
        chatNameQueue.shutdown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Registration pairs with the unregister in onStop, so cache updates reach the view model
        // only while the fragment is started.
        lifecycleScope.launch {
            lManager.registerListeners(
                ChatCacheModelType.ChatInboxes.withListener(chatCacheListener)
            )
        }
    }

    override fun onStop() {
        super.onStop()

        lifecycleScope.launch {
            lManager.unregisterListeners(
                chatCacheListener
            )
        }

        // Also cancels the adapter's loaders when the fragment stops, alongside removing the cache
        // listener.
        adapter.cancelAllLoaders()
    }
}
