/*
 * Shows the oases in reach of the current village in a list. On start, a cache loader supplies
 * oasis troop rankings and a building request supplies the oasis list, and both results go to the
 * view model. The view model's state drives renderState, which toggles the progress bar and feeds
 * the adapter. Each oasis-in-reach event carries a kingdom id that is looked up on the IO
 * dispatcher, and the name is passed back to the view model. Views must exist before the view
 * model is wired, since state rendering touches the binding and adapter.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getOasisTroopRankingCollection
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.FrCoEmbassyOasesInReachBinding
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse
import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.EmbassyOasesInReachViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyOasesInReachViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.EmbassyOasesInReachViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.ui.getListDividerDecoration
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmbassyOasesInReachContentFragment : BaseContentFragment() {

    companion object

    private var binding: FrCoEmbassyOasesInReachBinding? = null
    /**
     * Throws if read while binding is null, so it is only usable after onCreateView has inflated
     * the layout.
     */
    private val b get() = binding!!

    private lateinit var viewModel: IEmbassyOasesInReachViewModel
    private lateinit var adapter: OasesInReachAdapter

    private var request: BaseRequest<*>? = null

    /**
     * The lookup and the onLoadedKingdomName call both run on Dispatchers.IO, and the calling
     * coroutine suspends until they finish.
     */
    private suspend fun fetchKingdomName(kingdomId: Int) {
        withContext(Dispatchers.IO) {
            viewModel.onLoadedKingdomName(NameService.getKingdomName(kingdomId))
        }
    }

    /**
     * Only Loaded shows the list and submits data, and the progress bar shows only for Loading.
     * For example, Loading shows the progress bar and hides the list, while Loaded with three
     * items hides the progress bar and shows three rows.
     */
    private fun renderState(state: ViewState<List<OasesInReachAdapter.OasisViewModel>>) {
        with(b) {
            progressBar.isVisible = state is ViewState.Loading
            when(state) {
                is ViewState.Loaded -> {
                    recyclerView.isVisible = true
                    adapter.submitList(state.data)
                }
                else -> {
                    recyclerView.isVisible = false
                }
            }
        }
    }

    /**
     * Two coroutines in the view's lifecycleScope collect independently: one renders state and the
     * other resolves kingdom names for events.
     */
    fun initViewModel() {
        viewModel = ViewModelProvider(this, EmbassyOasesInReachViewModelFactory()).get(EmbassyOasesInReachViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(viewModel.state) { renderState(it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.oasisInReachEvents) {
                fetchKingdomName(it.kingdomId)
            }
        }
    }

    fun initViews() {
        adapter = OasesInReachAdapter()
        with(b) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.addItemDecoration(getListDividerDecoration(recyclerView.context))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrCoEmbassyOasesInReachBinding.inflate(inflater, container, false)
        // initViews must run before initViewModel, because renderState submits to the adapter that
        // initViews creates.
        initViews()
        initViewModel()
        return b.root
    }

    override fun onStart() {
        super.onStart()

        // The loader is keyed by id 0, the same id onStop passes to clear it.
        LoaderManager.getInstance(this).initLoader(0, null, object : LoaderResetIgnoringLoaderCallbacks<List<OasisTroopRanking>> {
            override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<OasisTroopRanking> {
                return TravianController.getCacheController().getOasisTroopRankingCollection()
            }

            override fun onLoadFinished(loader: Loader<List<OasisTroopRanking>>, data: List<OasisTroopRanking>?) {
                // A null result is ignored, so the view model keeps whatever ranking it last
                // received.
                if (data != null) {
                    viewModel.setOasisTroopRanking(data)
                }
            }

        })
        // The oasis list is requested for the village that is current at start time. The request
        // is kept so onStop can clean it up, and its response may arrive before or after the
        // loader result.
        request = TravianController.getBuildingController().getOasisList(VillageModelHelper.getCurrentVillageId()).executeAsync(
            object : SimpleRequestListener<GetOasisListResponse>() {
                override fun onResponse(response: GetOasisListResponse) {
                    viewModel.onLoadedOasisList(response)
                }
            }
        )
    }

    /**
     * Mirrors onStart by releasing loader id 0 and cleaning up the pending request, so each
     * start/stop pair starts fresh loads.
     */
    override fun onStop() {
        super.onStop()
        LoaderManager.getInstance(this).destroyLoader(0)
        request?.cleanup()
    }
}
