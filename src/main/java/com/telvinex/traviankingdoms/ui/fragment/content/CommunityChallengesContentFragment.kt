/*
 * Shows an event world's community challenges as a column of web-view cells, one cell per
 * challenge. On every start, the challenge state is requested on the IO dispatcher and the player
 * model is requested from the loader, and both results are handed to the view model. The view
 * model's state flow is collected while the fragment is started and drives applyViewState. When
 * the state is loaded, each challenge's levels are reduced to one State and bound to view holders,
 * which are rebuilt only when the challenge count changes. Tapping a cell opens a text popup, and
 * each holder's other callback runs loadData again.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.CellCommunityChallengeBinding
import com.telvinex.traviankingdoms.databinding.FrCaCommunityChallengesBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.player.GetChallengeStateResponse
import com.telvinex.traviankingdoms.ui.custom.popup.info.BasicTextPopup
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.CommunityChallengesViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ICommunityChallengesViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.CommunityChallengesViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.ScreenUtil
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CommunityChallengesContentFragment : BaseContentFragment(), CoroutineScope {

    private var _binding: FrCaCommunityChallengesBinding? = null
    private lateinit var viewModel: ICommunityChallengesViewModel

    /**
     * Parent job for the fragment's own CoroutineScope on the main dispatcher. It is cancelled in
     * onDestroyView.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * These are the holders currently inflated into webViewContainer. They are replaced by
     * createViewHolders and emptied by clearViewHolders.
     */
    private var challengeViewHolders = listOf<ViewHolder>()

    /**
     * Assigned in onCreateView before any holder is built. Reading it earlier throws
     * IllegalStateException through the notNull delegate.
     */
    private var webViewHeight by Delegates.notNull<Float>()
    private var scale by Delegates.notNull<Float>()

    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val contentContainer get() = binding.contentContainer
    private val loadingProgressBar get() = binding.loadingProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scales against a 525-unit reference. For example, an x of 1050 gives a scale of 2.0, web
        // views 400 px tall and a 200 percent initial zoom.
        scale = ScreenUtil.getScreenSize(context).x / 525f
        webViewHeight = 200 * scale
        _binding = FrCaCommunityChallengesBinding.inflate(inflater, container, false)
        initViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
        // Must run before _binding is cleared, because clearViewHolders reads
        // binding.webViewContainer.
        clearViewHolders()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment refetches both the challenges and
        // the player.
        loadData()
    }

    /**
     * Locks on the fragment instance, so two state emissions cannot rebuild and bind the holder
     * list at the same time.
     */
    @Synchronized
    private fun updateChallenges(challenges: List<GetChallengeStateResponse.Challenges>, userPlayer: Player) {
        val transformedChallenges = challenges.map { challenge ->
            val levels = challenge.levels

            val states: MutableList<State> = mutableListOf()
            levels.forEachIndexed { index, level ->
                val achievedState = when {
                    level.collected.serverTimeUTC != 0L -> State.Collected
                    level.achieved.serverTimeUTC == 0L -> State.NotAchievedYet
                    level.achieved.serverTimeUTC < userPlayer.spawnedOnMap!!.serverTimeUTC -> State.AlreadyAchieved
                    else -> State.Collectible(index + 1)
                }
                states.add(achievedState)
            }
            // For example, levels [Collected, Collectible(2), NotAchievedYet] give Collectible(2),
            // and all-Collected levels give the last one. An empty level list makes last() throw
            // NoSuchElementException.
            val overallState = states.firstOrNull { it is State.Collectible }
                ?: states.firstOrNull { it is State.NotAchievedYet }
                ?: states.last()
            CommunityChallenge(
                name = challenge.name,
                state = overallState
            )
        }
        val layoutInflater = LayoutInflater.from(context)
        // The holder count always equals the transformed list size, so indexing by the challenge
        // position is in range.
        challengeViewHolders = createViewHolders(layoutInflater, binding.webViewContainer, transformedChallenges.size)
        transformedChallenges.forEachIndexed { index, community ->
            challengeViewHolders[index].bind(community)
        }
    }

    private fun loadData() {
        // Only a successful response reaches the view model. Both error results are ignored, which
        // leaves the current view state unchanged.
        lifecycleScope.launch(Dispatchers.IO) {
            TravianController.getPlayerController().getChallengeState().execute().let {
                when (it) {
                    is RequestResult.Success -> {
                        viewModel.onChallengesLoaded(it.response as GetChallengeStateResponse)
                    }
                    is RequestResult.Error, RequestResult.GlobalError -> {
                    }
                }
            }
        }
        // Runs alongside the challenge request. The player arrives asynchronously through
        // modelDataListener.
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.PLAYER),
            modelDataListener
        )
    }

    private val modelDataListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when (modelType) {
                TravianLoaderManager.ModelType.PLAYER -> {
                    // The callback is dropped when no Player comes back.
                    val player = data?.firstOrNull() as? Player ?: return
                    viewModel.selectPlayer(player)
                }
            }
        }
    }

    private fun createViewHolders(
        layoutInflater: LayoutInflater,
        viewGroup: LinearLayout,
        newSize: Int
    ): List<ViewHolder> {
        // An unchanged count keeps the existing cells and web views, and only bind refreshes their
        // content.
        if (challengeViewHolders.size == newSize) {
            return challengeViewHolders
        }
        // Otherwise the old cells are removed and released before the new ones are inflated.
        clearViewHolders()
        return (0 until newSize).map {
            // Attaching to the parent adds each cell to the container in creation order, so list
            // index i matches child i.
            val binding = CellCommunityChallengeBinding.inflate(
                layoutInflater,
                viewGroup,
                true
            )
            binding.webView.apply {
                webViewClient = WebViewClient()
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                // Gives every cell the same fixed height, derived from the screen-based scale.
                layoutParams = layoutParams.apply {
                    height = webViewHeight.toInt()
                }
                // Consume drag events so the web view itself does not scroll
                setOnTouchListener { v, event ->
                    event.action == MotionEvent.ACTION_MOVE
                }
                // setInitialScale takes a percentage, so a scale of 2.0 becomes 200.
                setInitialScale((scale * 100).toInt())
                settings.apply {
                    builtInZoomControls = false
                    useWideViewPort = false
                    loadWithOverviewMode = true
                }
            }
            // The first callback opens the popup for the bound challenge, and the trailing one
            // reloads both data sources.
            ViewHolder(binding, { challenge ->
                showChallengePopup(challenge)
            }) {
                loadData()
            }
        }
    }

    private fun clearViewHolders() {
        // Views are detached first, and then each holder releases its own resources.
        binding.webViewContainer.removeAllViews()
        challengeViewHolders.forEach { it.release() }
        challengeViewHolders = emptyList()
    }

    private fun showChallengePopup(challenge: CommunityChallenge) {
        val title = challenge.getTitle()
        val message = challenge.getDescription()
        // The popup uses the fragment root as its parent, so it needs a live binding.
        val popup = BasicTextPopup(
            title = title,
            text = message,
            anchorView = binding.root
        )
        popup.showWithAnimation()
    }

    private fun initViewModel() {
        // The factory builds CommunityChallengesViewModel, which is kept through the interface
        // type.
        viewModel = ViewModelProvider(
            this,
            CommunityChallengesViewModelFactory()
        )[CommunityChallengesViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses while the fragment is stopped, so no view updates happen then.
            this@CommunityChallengesContentFragment.collectWhileStarted(viewModel.state) {
                applyViewState(it)
            }
        }
    }

    private fun applyViewState(state: ViewState<ICommunityChallengesViewModel.Data>) {
        // Loading shows only the progress bar and Loaded shows only the content. Any other state
        // hides both.
        loadingProgressBar.isVisible = state is ViewState.Loading
        contentContainer.isVisible = state is ViewState.Loaded
        if (state is ViewState.Loaded) {
            with(state.data) {
                updateChallenges(challenges.challenges, player)
            }
        }
    }
}
