/*
 * Shows the hero auction buy tab: a filterable list of running auctions, with a message in its
 * place when there are none. The view model emits page requests and running-amount requests, which
 * the fragment collects and turns into TravianController calls. Running auctions loaded through
 * TravianLoaderManager flow back into the view model via keepActiveAuctions. That listener is
 * registered in onStart and removed in onStop, and every view accessor needs the binding that
 * onCreateView creates.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrCoHeroBuyBinding
import com.telvinex.traviankingdoms.databinding.MergeCellHeroBuybidsFilterBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Auction
import com.telvinex.traviankingdoms.ui.compose.composables.HeroAuctionBuyListView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.AuctionItemOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.BuyAuctionItemOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseHeroAuctionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroBuyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroBuyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.HeroAuctionViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeroBuyContentFragment : BaseHeroAuctionContentFragment<IHeroBuyViewModel, HeroBuyViewModel>() {
    companion object

    private var _binding: FrCoHeroBuyBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so the view accessors below are only
     * usable once the view exists.
     */
    private val binding: FrCoHeroBuyBinding get() = _binding!!

    private val noActiveAuctionsMessage: TextView get() = binding.noActiveAuctionsMessage

    override val filterBinding: MergeCellHeroBuybidsFilterBinding
        get() = binding.filters

    private lateinit var loaderManager: LoaderManager

    /**
     * Returns a new BuyAuctionItemOverlayFragment on every call, so this tab opens the buy overlay
     * for an auction item.
     */
    override val overlayFragment: AuctionItemOverlayFragment<*, *, *> get() {
        return BuyAuctionItemOverlayFragment()
    }

    private val runningAuctionsLoaderListener: TravianLoaderManager.TravianLoaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(identifier: TravianLoaderManager.IModelType?, objects: List<CacheModel>) {
            // Only the AUCTIONS_RUNNING model is handled and other identifiers are ignored.
            // filterByClass narrows the mixed object list to Auction instances before they reach
            // keepActiveAuctions.
            if (identifier == TravianLoaderManager.ModelType.AUCTIONS_RUNNING) {
                viewModel.keepActiveAuctions(TravianLoaderManager.filterModels(objects, Auction::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here so the lateinit field is set before onStop reads it.
        loaderManager = LoaderManager.getInstance(this)
    }

    override fun onViewModelReady() {
        var scope = viewLifecycleOwner.lifecycleScope
        // Each flow is collected in its own coroutine, so while loadRunningAuctionsAmount is
        // suspended waiting for a response, page requests are still handled.
        scope.launch {
            this@HeroBuyContentFragment.collectWhileStarted(viewModel.pageRequests) {
                this@HeroBuyContentFragment.requestRunningAuctionPage(it)
            }
        }
        scope.launch {
            this@HeroBuyContentFragment.collectWhileStarted(viewModel.runningAmountRequests) {
                this@HeroBuyContentFragment.loadRunningAuctionsAmount(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FrCoHeroBuyBinding.inflate(inflater, container, false)
        initViews()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterAllModels in onStop, so loader results reach the view model only
        // while the fragment is started.
        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.AUCTIONS_RUNNING), runningAuctionsLoaderListener)
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(runningAuctionsLoaderListener)
        loaderManager.destroyLoader(0)
    }

    override fun showAuctions(auctions: List<BaseHeroAuctionViewModel.Auction>) {
        super.showAuctions(auctions)
        // Exactly one of the list and the message is visible. For example, an empty list hides the
        // list and shows the message, and a single auction does the opposite.
        if (auctions.isEmpty()) {
            auctionsListView.visibility = View.GONE
            noActiveAuctionsMessage.visibility = View.VISIBLE
        } else {
            auctionsListView.visibility = View.VISIBLE
            noActiveAuctionsMessage.visibility = View.GONE
        }
    }

    override val auctionsListView: HeroAuctionBuyListView
        get() = binding.auctionsListView

    private fun initViews() {
        auctionsListView.onReachedListBottom = {
            // loadMore runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
            // ends.
            lifecycleScope.launch {
                viewModel.loadMore()
            }
        }
    }


    // Requesting API calls

    private fun requestRunningAuctionPage(page: IHeroBuyViewModel.LoadPage) {
        // Sends the page index, item type and slot filter taken from the emitted LoadPage. Nothing here
        // waits for or reads the response.
        TravianController.getAuctionsController().getRunningAuctionPage(page.page, page.filterItemType, page.filterSlot).executeAsync(null)
    }

    private suspend fun loadRunningAuctionsAmount(amount: IHeroBuyViewModel.LoadRunningAuctionsAmount) {
        // execute() blocks until the response arrives. It runs inside withContext, and the code
        // below continues in the collecting coroutine once it returns.
        val result = withContext(Dispatchers.IO) {
            TravianController.getAuctionsController().getRunningAuctionAmount(amount.filterItemType, amount.filterSlot).execute()
        }
        when (result) {
            // Both error kinds are dropped, so the view model keeps its previous amount.
            RequestResult.GlobalError,
            is RequestResult.Error -> {}
            is RequestResult.Success -> {
                viewModel.setRunningAuctionsAmount(result.response as Int)
            }
        }
    }

    /**
     * The factory builds a HeroBuyViewModel scoped to this fragment, so the same instance survives
     * configuration changes.
     */
    override fun createViewModel(): IHeroBuyViewModel = ViewModelProvider(this, HeroAuctionViewModelFactory())[HeroBuyViewModel::class.java]
}
