/*
 * Lists the hero auctions the player has bid on, reusing BaseHeroAuctionContentFragment for shared
 * auction behaviour. This class supplies the parts the base class asks for: the filter cells, the
 * list view, the bid overlay and the view model. onStart requests the AUCTIONS_BIDDEN model, and
 * the listener passes its Auction entries to the view model. onStop unregisters the listener
 * again.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.databinding.FrCoHeroBidBinding
import com.telvinex.traviankingdoms.databinding.MergeCellHeroBuybidsFilterBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Auction
import com.telvinex.traviankingdoms.ui.compose.composables.HeroAuctionBidListView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.AuctionItemOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.BidAuctionItemOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseHeroAuctionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroBidsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroBidsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.HeroAuctionViewModelFactory

class HeroBidsContentFragment :
    BaseHeroAuctionContentFragment<IHeroBidsViewModel, HeroBidsViewModel>() {

    private var _binding: FrCoHeroBidBinding? = null
    /**
     * Throws NullPointerException while no view is inflated, so the overridden view getters work
     * only between onCreateView and the view's destruction.
     */
    private val binding: FrCoHeroBidBinding get() = _binding!!

    /**
     * The filter cells are an included merge layout reached through the main binding, not a
     * separate inflation.
     */
    override val filterBinding: MergeCellHeroBuybidsFilterBinding get() = binding.filters

    /**
     * Each read builds a new BidAuctionItemOverlayFragment, so callers never share an overlay
     * instance.
     */
    override val overlayFragment: AuctionItemOverlayFragment<*, *, *>
        get() = BidAuctionItemOverlayFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrCoHeroBidBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val auctionsListView: HeroAuctionBidListView
        get() = binding.auctionsListView

    override fun onStart() {
        super.onStart()
        // The request covers only AUCTIONS_BIDDEN. The listener's else-branch ignores any other
        // type it might receive.
        TravianLoaderManager.instance
            .loadModels(arrayOf(ModelType.AUCTIONS_BIDDEN), auctionLoaderListener)
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(auctionLoaderListener)
    }

    /**
     * ViewModelProvider scoped to this fragment returns the same HeroBidsViewModel across
     * recreations. The factory takes no arguments, unlike the healing-tent factory.
     */
    override fun createViewModel(): IHeroBidsViewModel {
        return ViewModelProvider(
            this,
            HeroAuctionViewModelFactory()
        ).get(HeroBidsViewModel::class.java)
    }

    private val auctionLoaderListener: TravianLoaderManager.TravianLoaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(type: IModelType?, data: List<CacheModel>) {
            when (type) {
                ModelType.AUCTIONS_BIDDEN ->
                    viewModel.setBiddenAuctions(
                        TravianLoaderManager.filterModels(
                            data,
                            Auction::class.java
                        )
                    )

                else -> Unit
            }
        }
    }
}
