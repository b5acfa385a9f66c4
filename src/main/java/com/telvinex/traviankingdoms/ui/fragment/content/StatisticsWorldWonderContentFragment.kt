/*
 * Shows the world wonder ranking. onStart asks the ranking controller for the ranking and passes
 * the response to the view model, which publishes ViewState values that renderState turns into
 * loading-view or list visibility. Player and kingdom name clicks go to the view model. Its
 * effects, navigation events and messages come back to open info cards or start kingdom name
 * lookups. Each lookup runs on Dispatchers.Default, at most one tracked job per kingdom id, and
 * onStop cancels them all.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getRanking
import com.telvinex.traviankingdoms.databinding.FrCoStatisticsWorldWonderBinding
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingResponse
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.StatisticsWorldWonderViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IStatisticsWorldWonderViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.StatisticsWorldWonderViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.extensions.doControllerRequestOffMainThread
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.ui.ViewState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StatisticsWorldWonderContentFragment : BaseContentFragment() {
    private var _binding: FrCoStatisticsWorldWonderBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable after onCreateView has assigned
     * it.
     */
    private val binding: FrCoStatisticsWorldWonderBinding get() = _binding!!
    private lateinit var viewModel: IStatisticsWorldWonderViewModel
    /**
     * Keyed by kingdom id, holding the latest name lookup started for that kingdom.
     */
    private val kingdomJobs = mutableMapOf<Int, Job>()

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, StatisticsWorldWonderViewModelFactory()).get(
            StatisticsWorldWonderViewModel::class.java
        )
        // Each flow is collected in its own coroutine of the view's lifecycleScope, so the
        // four run side by side.
        viewLifecycleOwner.lifecycleScope.launch {
            this@StatisticsWorldWonderContentFragment.collectWhileStarted(viewModel.state, ::renderState)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@StatisticsWorldWonderContentFragment.collectWhileStarted(viewModel.effects, ::openPlayerInfoCard)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@StatisticsWorldWonderContentFragment.collectWhileStarted(viewModel.navigationEvents, ::openKingdomInfoCard)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@StatisticsWorldWonderContentFragment.collectWhileStarted(viewModel.messages) {
                // The message value is used as the kingdom id whose name is looked up.
                loadKingdomName(it.kingdomId)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FrCoStatisticsWorldWonderBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()

        return binding.root
    }

    // The view model is resolved on click, since it is only created after the views are set up.
    private fun initViews() = with(binding) {
        worldWonderStatisticsView.onPlayerNameClicked = { viewModel.selectPlayer(it.playerId) }
        worldWonderStatisticsView.onKingdomNameClicked = { viewModel.selectKingdom(it.kingdomId) }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the fragment reloads the ranking. The lambda
        // receives the response, and the string is the failure message.
        doControllerRequestOffMainThread(
            TravianController.getRankingController().getRanking(
                rankingType = RankingType.WORLD_WONDER.type
            ),
            "Failed to load world wonder ranking"
        ) { response ->
            onRankingLoaded(response)
        }
    }

    override fun onStop() {
        super.onStop()

        // Cancels every pending kingdom name lookup and empties the map, so lookups after the next
        // start are tracked afresh.
        kingdomJobs.values.forEach(Job::cancel)
        kingdomJobs.clear()
    }

    private fun onRankingLoaded(it: GetRankingResponse) {
        viewModel.onRankingLoaded(it)
    }

    // A pending lookup for the same kingdom is cancelled before a new one starts.
    private fun loadKingdomName(kingdomId: Int) {
        kingdomJobs[kingdomId]?.cancel()
        // If two messages for kingdom 7 arrive, the first job is cancelled and the map keeps only
        // the second. Finished jobs stay in the map until onStop clears it.
        kingdomJobs[kingdomId] = lifecycleScope.launch(Dispatchers.Default) {
            // Both the name fetch and the onKingdomName call run on a Default dispatcher thread,
            // not the main thread.
            viewModel.onKingdomName(NameService.getKingdomName(kingdomId))
        }
    }

    private fun renderState(state: ViewState<List<IStatisticsWorldWonderViewModel.WorldWonderVillage>>) {
        // Loading shows only the loading view and Loaded shows only the list. Any other state
        // hides both.
        binding.loadingProgressBar.isVisible = state is ViewState.Loading
        binding.worldWonderStatisticsView.isVisible = state is ViewState.Loaded

        if (state is ViewState.Loaded) {
            // The village list is replaced only on Loaded. Other states leave the previous list in
            // place but hidden.
            binding.worldWonderStatisticsView.villages = state.data
        }
    }
}
