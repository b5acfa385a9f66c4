/*
 * Displays the public chat rooms as a list that switches between a progress bar and the rooms,
 * depending on the view model's state. Data arrives through two listener objects, which are
 * registered in onStart and removed in onStop. The chat-room cache listener passes rooms to
 * updateRooms. The loader listener passes the first Settings item to applySettings and the first
 * Player item to loadRoomsForPlayer. The view model's state flow is collected for as long as the
 * view exists and drives renderState, which shows the rooms through the adapter.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.chat.GetChatNameQueue
import com.telvinex.traviankingdoms.chat.showChatInCard
import com.telvinex.traviankingdoms.databinding.FrCoChatOverviewPublicBinding
import com.telvinex.traviankingdoms.loader.ChatCacheListener
import com.telvinex.traviankingdoms.loader.ChatCacheModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.registerListeners
import com.telvinex.traviankingdoms.loader.unregisterListeners
import com.telvinex.traviankingdoms.loader.withListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.ChatRoom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.ui.adapter.ChatOverviewRoomsAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatOverviewPublicViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom as OverviewChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewPublicViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.OverviewState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory.ChatOverviewPublicViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.launch

class ChatOverviewPublicContentFragment : BaseContentFragment() {

    private var _binding: FrCoChatOverviewPublicBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * These getters go through binding on every access, so they never keep a view from an earlier
     * inflation.
     */
    private val progressBar: ProgressBar get() = binding.loadingProgressBar
    private val recyclerView: RecyclerView get() = binding.chatsRecyclerView

    private lateinit var viewModel: IChatOverviewPublicViewModel
    private lateinit var adapter: ChatOverviewRoomsAdapter
    private lateinit var lManager: LoaderManager

    /**
     * The adapter receives this queue in initViews, so every row shares one queue that was created
     * with TAG.
     */
    private val chatNameQueue: GetChatNameQueue = GetChatNameQueue(TAG)

    private val chatRoomsListener = object : ChatCacheListener<ChatRoom> {
        override fun onLoadedData(data: List<ChatRoom>) {
            // This coroutine uses the fragment's lifecycleScope, not the view's scope, so updates
            // can still reach the view model while no view exists.
            lifecycleScope.launch {
                viewModel.updateRooms(data)
            }
        }
    }

    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Only SETTINGS and PLAYER are handled; any other model type, or a null one, falls
            // through and does nothing.
            when (modelType) {
                TravianLoaderManager.ModelType.SETTINGS -> {
                    data?.let {
                        if (it.isNotEmpty()) {
                            // Only the first element is used, and it is cast with as, so an
                            // element of another type throws ClassCastException.
                            val settings = it.first() as Settings
                            lifecycleScope.launch {
                                viewModel.applySettings(settings)
                            }
                        }
                    }
                }
                TravianLoaderManager.ModelType.PLAYER -> {
                    data?.let {
                        if (it.isNotEmpty()) {
                            lifecycleScope.launch {
                                val mainPlayer = it.first() as Player
                                viewModel.loadRoomsForPlayer(mainPlayer)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so registrations made through lManager belong to this fragment.
        lManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrCoChatOverviewPublicBinding.inflate(inflater, container, false)

        // Both steps need binding, so they run only after inflation.
        initViewModel()
        initViews()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        lifecycleScope.launch {
            lManager.registerListeners(
                ChatCacheModelType.ChatRooms.withListener(
                    chatRoomsListener
                )
            )
        }

        // One listener serves both model types, and onStop removes it from all models with a
        // single call.
        TravianLoaderManager.instance.registerListenerForList(listOf(TravianLoaderManager.ModelType.SETTINGS, TravianLoaderManager.ModelType.PLAYER), dataModelListener)
    }

    override fun onStop() {
        super.onStop()

        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        // Removal runs in a coroutine, so it may finish after onStop returns.
        lifecycleScope.launch {
            lManager.unregisterListeners(
                chatRoomsListener
            )
        }
    }

    /**
     * Loading hides the list and shows the spinner; Loaded does the reverse and submits the new
     * rooms.
     */
    private fun renderState(state: OverviewState<List<OverviewChatRoom>>) {
        when (state) {
            is OverviewState.Loaded -> {
                showRooms(state.data)
            }
            OverviewState.Loading -> {
                showLoading()
            }
        }
    }

    private fun showRooms(rooms: List<OverviewChatRoom>) {
        progressBar.visibility = View.GONE

        recyclerView.visibility = View.VISIBLE
        adapter.submitList(rooms)
    }

    private fun showLoading() {
        progressBar.visibility = View.VISIBLE

        recyclerView.visibility = View.GONE
    }

    private fun initViewModel() {
        val viewModelFactory = ChatOverviewPublicViewModelFactory()

        // The provider keys the view model to the fragment, so it keeps its state when the view is
        // recreated.
        viewModel = ViewModelProvider(this, viewModelFactory)[ChatOverviewPublicViewModel::class.java]

        // Collection is tied to viewLifecycleOwner, so it is cancelled with the view before
        // _binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            this@ChatOverviewPublicContentFragment.collectWhileStarted(viewModel.state) { renderState(it) }
        }
    }

    private fun initViews() {
        // The adapter gets the fragment's lifecycleScope and the shared name queue, and a tapped
        // room is passed to showChatInCard.
        adapter = ChatOverviewRoomsAdapter(requireContext().resources, lifecycleScope, chatNameQueue) {
            showChatInCard(it)
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    companion object {

        private const val TAG = "ChatOverviewPublicContentFragment"

    }

}
