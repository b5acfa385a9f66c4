/*
 * Shows a society or kingdom chat overview: a list of chat rooms followed by chat inboxes, with a
 * "not a member" text when both are empty. In onStart it registers listeners with the chat cache
 * loader and the TravianLoaderManager, and in onStop it unregisters them. Those listeners pass
 * cached inboxes, rooms and the loaded player to the ViewModel on the lifecycleScope. The
 * ViewModel's state flow is collected and rendered by applyState, which toggles a progress bar,
 * the recycler view, the new-chat button and the empty text. Subclasses supply the ViewModel,
 * prepare it, and show the new-chat dialog.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.GetChatNameQueue
import com.telvinex.traviankingdoms.chat.showChatInCard
import com.telvinex.traviankingdoms.databinding.CcChatHeaderBinding
import com.telvinex.traviankingdoms.databinding.FrCoChatOverviewSocietyKingdomBinding
import com.telvinex.traviankingdoms.loader.ChatCacheListener
import com.telvinex.traviankingdoms.loader.ChatCacheModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.registerListeners
import com.telvinex.traviankingdoms.loader.withListener
import com.telvinex.traviankingdoms.loader.unregisterListeners
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.adapter.ChatOverviewInboxesAdapter
import com.telvinex.traviankingdoms.ui.adapter.ChatOverviewRoomsAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewKingdomSocietyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.InboxesAndRooms
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.OverviewState
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.ui.HeaderAdapter
import kotlinx.coroutines.launch

/**
 * Base abstract fragment for society / kingdom chat overview.
 *
 * It displays two sections: chat rooms and chat inboxes.
 *
 * @param chatRoomsHeaderTextId The header text ID for the chat rooms section.
 * @param chatInboxesHeaderTextId The header text ID for the chat inboxes section.
 * @param notMemberTextId The text ID for the message shown when there are neither inboxes nor rooms.
 */
abstract class BaseChatOverviewSocietyKingdomContentFragment<VM : IChatOverviewKingdomSocietyViewModel>(
    private val chatRoomsHeaderTextId: Int,
    private val chatInboxesHeaderTextId: Int,
    private val notMemberTextId: Int
) : BaseChatOverviewContentFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the view getters below dereference it with
     * !!, so views may only be touched between those two calls.
     */
    private var binding: FrCoChatOverviewSocietyKingdomBinding? = null

    /**
     * Created in onCreate, so it already exists when createAdapters hands it to the inboxes
     * adapter and when onStart registers listeners.
     */
    private lateinit var lManager: LoaderManager
    private lateinit var chatRoomsHeaderAdapter: HeaderAdapter
    private lateinit var chatRoomsAdapter: ChatOverviewRoomsAdapter
    private lateinit var chatInboxesHeaderAdapter: HeaderAdapter
    private lateinit var chatInboxesAdapter: ChatOverviewInboxesAdapter
    /**
     * Joins both header adapters and both list adapters into the one adapter the recycler view
     * uses.
     */
    private lateinit var adapter: ConcatAdapter

    /**
     * Called by the loader listeners and by initViewModel.
     */
    protected abstract var viewModel: VM
    /**
     * Runs in initViewModel before the state flow is read.
     */
    abstract fun prepareViewModel()

    /**
     * One queue is shared by the rooms adapter and the inboxes adapter.
     */
    private val chatNameQueue = GetChatNameQueue("BaseChatOverviewSocietyKingdomContentFragment")

    // Opens the clicked inbox in a card

    private val inboxClickListener: (ChatInbox) -> Unit = { chatInbox ->
        showChatInCard(chatInbox)
    }

    // Opens the clicked room in a card

    private val roomClickListener: (ChatRoom) -> Unit = { chatRoom ->
        showChatInCard(chatRoom)
    }

    // Passes the chat inboxes from the loader to the ViewModel

    private val chatInboxesListener = object : ChatCacheListener<com.telvinex.traviankingdoms.model.gen.ChatInbox> {
        override fun onLoadedData(data: List<com.telvinex.traviankingdoms.model.gen.ChatInbox>) {
            lifecycleScope.launch {
                // Launched on lifecycleScope, so an update still pending when the fragment is
                // destroyed is cancelled.
                viewModel.loadInboxes(data)
            }
        }
    }

    // Passes the chat rooms from the loader to the ViewModel

    private val chatRoomsListener = object : ChatCacheListener<com.telvinex.traviankingdoms.model.gen.ChatRoom> {
        override fun onLoadedData(data: List<com.telvinex.traviankingdoms.model.gen.ChatRoom>) {
            lifecycleScope.launch {
                viewModel.loadRooms(data)
            }
        }
    }

    // Passes the first loaded player to the ViewModel

    private val playerModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        // Any other model type, or null or empty data, is ignored.
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.PLAYER && !data.isNullOrEmpty()) {
                lifecycleScope.launch {
                    // Only the first element is used, and it is cast to Player; a list of several
                    // players still loads rooms for just the first one.
                    viewModel.updatePlayer(data.first() as Player)
                }
            }
        }
    }

    // Binds the header text of the rooms section

    private val roomsHeaderBinder: (View) -> Unit = { header ->
        val binding = CcChatHeaderBinding.bind(header)

        binding.root.setText(chatRoomsHeaderTextId)
    }

    // Binds the header text of the inboxes section

    private val inboxesHeaderBinder: (View) -> Unit = { header ->
        val binding = CcChatHeaderBinding.bind(header)

        binding.root.setText(chatInboxesHeaderTextId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so loaders outlive view recreation but not the fragment itself.
        lManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrCoChatOverviewSocietyKingdomBinding.inflate(inflater, container, false)

        // Runs after binding is assigned, because initViews reaches the views through the binding
        // getters.
        initViews()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the reference to the destroyed view hierarchy; any later view getter call throws.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        lifecycleScope.launch {
            // The inbox and room listeners are registered inside a coroutine, but the player
            // listener below is registered at once.
            lManager.registerListeners(
                ChatCacheModelType.ChatInboxes.withListener(chatInboxesListener),
                ChatCacheModelType.ChatRooms.withListener(chatRoomsListener)
            )
        }
        // The player listener is registered on the shared TravianLoaderManager instance, not on
        // this fragment's LoaderManager.
        TravianLoaderManager.instance
            .registerListenerForList(
                listOf(TravianLoaderManager.ModelType.PLAYER),
                playerModelListener
            )
    }

    override fun onStop() {
        super.onStop()

        // Mirrors onStart, so cache updates reach the ViewModel only while the fragment is
        // started.
        lifecycleScope.launch {
            lManager.unregisterListeners(chatInboxesListener, chatRoomsListener)
        }
        // Removes playerModelListener from every model it was registered for.
        TravianLoaderManager.instance
            .unregisterAllModels(playerModelListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once the view exists, since every state rendered by applyState writes to views.
        initViewModel()
    }

    /**
     * Displays the "New Chat" dialog.
     */
    abstract fun showNewChatDialog()

    // Render the overview state
    private fun applyState(state: OverviewState<InboxesAndRooms>) {
        // Loading hides everything except the progress bar; Loaded decides what to show from the
        // inbox and room lists.
        when (state) {
            is OverviewState.Loaded -> renderLoaded(state)
            OverviewState.Loading -> showLoading()
        }
    }

    // Show the loaded state

    private fun renderLoaded(state: OverviewState.Loaded<InboxesAndRooms>) {
        // The progress bar is hidden for both the empty and the non-empty loaded state.
        loadingProgressBar.visibility = View.GONE

        // A section is listed as soon as either list has an entry; for example, 0 inboxes and 2
        // rooms shows the rooms section and hides the inboxes header.
        if (state.data.inboxes.isEmpty() && state.data.rooms.isEmpty()) {
            // Nothing to list: show the "not a member" text instead
            chatsRecyclerView.visibility = View.GONE
            // The new-chat button is hidden while there is nothing to list, whatever the ban
            // state.
            newChatButton.visibility = View.GONE
            notMemberTextView.visibility = View.VISIBLE
        } else {
            // Show the recycler view
            chatsRecyclerView.visibility = View.VISIBLE
            // A banned player sees the lists but cannot start a new chat.
            newChatButton.visibility = if (state.isBanned) View.GONE else View.VISIBLE
            notMemberTextView.visibility = View.GONE

            // Submit the list of inboxes to the adapter
            val isInboxesEmpty = state.data.inboxes.isEmpty()
            if (!isInboxesEmpty) {
                // The header is shown only when its section has entries.
                chatInboxesHeaderAdapter.showView(true)
                chatInboxesAdapter.submitList(state.data.inboxes)
            } else {
                // For an empty inbox list the header is hidden and the empty list is submitted.
                chatInboxesHeaderAdapter.showView(false)
                chatInboxesAdapter.submitList(state.data.inboxes)
            }

            // Submit the list of rooms to the adapter
            val isRoomsEmpty = state.data.rooms.isEmpty()
            if (!isRoomsEmpty) {
                chatRoomsHeaderAdapter.showView(true)
                chatRoomsAdapter.submitList(state.data.rooms)
            } else {
                chatRoomsHeaderAdapter.showView(false)
                chatRoomsAdapter.submitList(state.data.rooms)
            }
        }
    }

    // Show the loading state

    private fun showLoading() {
        // Everything else is hidden, so the spinner never overlaps the lists, the button or the
        // empty text.
        loadingProgressBar.visibility = View.VISIBLE
        chatsRecyclerView.visibility = View.GONE
        newChatButton.visibility = View.GONE
        notMemberTextView.visibility = View.GONE
    }

    // Collect the overview state from the ViewModel while started and render it on the UI

    private fun initViewModel() {
        // The subclass prepares the ViewModel before its state is first read.
        prepareViewModel()

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted state is rendered through applyState.
            collectWhileStarted(viewModel.state) {
                applyState(it)
            }
        }
    }

    // Initialize the views

    private fun initViews() {
        // Must run first, because the lateinit adapter is read on the next line.
        createAdapters()

        chatsRecyclerView.adapter = adapter
        chatsRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The empty-state text is fixed per subclass through the constructor argument.
        notMemberTextView.setText(notMemberTextId)
        newChatButton.setOnClickListener { showNewChatDialog() }
    }

    // Getters for the views

    private val newChatButton: Button get() = binding!!.newChatButton
    /**
     * Like the getters beside it, this throws if it is used outside the view's lifetime.
     */
    private val notMemberTextView: TextView get() = binding!!.notMemberTextView
    private val loadingProgressBar: ProgressBar get() = binding!!.loadingProgressBar
    private val chatsRecyclerView: RecyclerView get() = binding!!.chatsRecyclerView

    // Create the adapters

    private fun createAdapters() {
        // Both headers inflate the same layout and differ only in the binder, which sets the rooms
        // or inboxes text id.
        chatRoomsHeaderAdapter = HeaderAdapter(R.layout.cc_chat_header, roomsHeaderBinder)
        chatInboxesHeaderAdapter = HeaderAdapter(R.layout.cc_chat_header, inboxesHeaderBinder)

        // The rooms adapter receives resources and not a Context, while the inboxes adapter below
        // also receives the LoaderManager and this fragment.
        chatRoomsAdapter = ChatOverviewRoomsAdapter(
            requireContext().resources,
            lifecycleScope,
            chatNameQueue,
            roomClickListener
        )
        chatInboxesAdapter = ChatOverviewInboxesAdapter(
            requireContext(),
            lifecycleScope,
            lManager,
            chatNameQueue,
            this,
            inboxClickListener
        )

        // Isolated view types keep each child adapter's view type numbers from colliding.
        // ISOLATED_STABLE_IDS keeps their item ids apart, and ConcatAdapter requires every child
        // adapter to report stable ids in this mode.
        val config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(true)
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build()

        // Argument order is display order: rooms header, rooms, inboxes header, inboxes.
        adapter = ConcatAdapter(
            config,
            chatRoomsHeaderAdapter,
            chatRoomsAdapter,
            chatInboxesHeaderAdapter,
            chatInboxesAdapter
        )
    }
}
