/*
 * Base fragment for hero auction screens that connects a subclass-supplied auction list, filter
 * radio group and overlay to a view model. On start, a shared loader fetches the player, hero,
 * highest-bidder auctions and own bids, and the listener pushes each result into the view model.
 * The view model's flows then drive the list contents, the checked filter, overlay visibility, bid
 * requests and the player info card. Clicks and filter changes go back into the view model through
 * coroutines on the fragment's lifecycleScope. `viewModel` is assigned in `onViewCreated`, so it
 * must exist before any loader result or click can reach it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.PlayerInfoCardType
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.databinding.MergeCellHeroBuybidsFilterBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption
import com.telvinex.traviankingdoms.model.gen.Auction
import com.telvinex.traviankingdoms.model.gen.Bid
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.AuctionItemOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.AbstractHeroAuctionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.launch

abstract class BaseHeroAuctionContentFragment<
        ViewModelInterface: BaseHeroAuctionViewModel,
        ViewModelImplementation: AbstractHeroAuctionViewModel<ViewModelInterface>
> : BaseContentFragment() {

    /**
     * Assigned once in initViewModel from createViewModel; the click handlers, filter listener and
     * loader listener all read it, so they depend on onViewCreated having run first.
     */
    protected lateinit var viewModel: ViewModelInterface

    /**
     * The subclass must provide these views by the time onViewCreated runs, because initViews uses
     * them immediately.
     */
    protected abstract val filterBinding: MergeCellHeroBuybidsFilterBinding
    protected abstract val auctionsListView: HeroAuctionsListView
    abstract val overlayFragment: AuctionItemOverlayFragment<*, *, *>

    /**
     * Holds the most recent place-bid request so onStop can clean it up; a newer bid overwrites
     * the reference, so only the latest request is cleaned.
     */
    private var placeBidRequest: BaseRequest<*>? = null

    /**
     *
     * Implement any custom init you might want to do here
     *
     */
    protected open fun onViewModelReady() {}

    protected open fun showAuctions(auctions: List<BaseHeroAuctionViewModel.Auction>) {
        auctionsListView.auctions = auctions
    }

    /**
     *
     * Create and return the actual type implementing the interface handling all the logic
     *
     */
    protected abstract fun createViewModel() : ViewModelInterface

    /**
     * Views and listeners are wired first, then the overlay is registered and hidden, and only
     * then is the view model created and collection started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setOverlayFragment(overlayFragment)
        setShowOverlay(false)
        initViewModel()
    }

    private fun initViewModel() {
        viewModel = createViewModel()

        // Each flow is collected in its own child coroutine so one long-running collector cannot
        // hold up the others; all of them end when the view's lifecycleScope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { collectWhileStarted(viewModel.bidsState  ) { showAuctions(it) } }
            // The emitted value's type is looked up in the code-to-view table built in
            // initFilterView, so the matching radio button becomes checked.
            launch { collectWhileStarted(viewModel.filterOption   ) { filterBinding.cellHeroBuybidsRg.setViewForCodeChecked(it.type) } }
            launch { collectWhileStarted(viewModel.overlayState ) { onOverlayStateChanged(it) } }
            launch { collectWhileStarted(viewModel.messages     ) { placeBid(it) } }
            launch { collectWhileStarted(viewModel.events       ) { showPlayerInfo(it) } }
        }

        // Called after viewModel is assigned, so subclass overrides can use it safely.
        onViewModelReady()
    }

    private fun initViews() {
        initFilterView()

        with (auctionsListView) {
            // Each click starts a coroutine on lifecycleScope, which ties the view model call to
            // the fragment's lifetime instead of running it inside the click callback.
            onClick         = { auction -> lifecycleScope.launch { viewModel.refreshAuction(auction) } }
            onPlayerNameClick = { auction -> lifecycleScope.launch { viewModel.withdrawBid(auction) } }
            // Assumes the host activity is an AbstractTravianActivity; any other host makes this
            // cast throw a ClassCastException.
            globalTick = (requireActivity() as AbstractTravianActivity).globalTick
        }
    }

    private fun initFilterView() {
        with (filterBinding.cellHeroBuybidsRg) {
            // Fourteen buttons map one-to-one to filter type codes; the same table turns a checked
            // view into a code for applyFilter and turns a code back into a view when the view
            // model's state is shown.
            mapCheckedId( R.id.cell_hero_buybids_filter_1 , AuctionFilterOption.FILTER_HEAD       .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_2 , AuctionFilterOption.FILTER_BODY       .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_3 , AuctionFilterOption.FILTER_LEFTHAND   .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_4 , AuctionFilterOption.FILTER_RIGHTHAND  .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_5 , AuctionFilterOption.FILTER_SHOES      .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_6 , AuctionFilterOption.FILTER_HORSE      .type )

            mapCheckedId( R.id.cell_hero_buybids_filter_7 , AuctionFilterOption.FILTER_OINTMENT   .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_8 , AuctionFilterOption.FILTER_SCROLLS    .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_9 , AuctionFilterOption.FILTER_WATERBUCKET.type )
            mapCheckedId( R.id.cell_hero_buybids_filter_10, AuctionFilterOption.FILTER_BOOK       .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_11, AuctionFilterOption.FILTER_ARTWORK    .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_12, AuctionFilterOption.FILTER_SMALLBANDAGE.type )
            mapCheckedId( R.id.cell_hero_buybids_filter_13, AuctionFilterOption.FILTER_BANDAGE    .type )
            mapCheckedId( R.id.cell_hero_buybids_filter_14, AuctionFilterOption.FILTER_CAGE       .type )

            // The listener receives the code registered for the checked view, and
            // AuctionFilterOption.fromInt turns it back into the enum passed to applyFilter.
            setOnCheckedChangeListener { _, code, _ ->
                lifecycleScope.launch {
                    viewModel.applyFilter(
                        AuctionFilterOption.fromInt(code)
                    )
                }
            }
        }
    }

    private fun placeBid(placeBid: BaseHeroAuctionViewModel.PlaceBid) {
        // Sends the auction id and bid taken from the emitted PlaceBid, keeping the returned
        // request for cleanup in onStop.
        placeBidRequest = TravianController.getAuctionsController().placeBid(placeBid.auctionId, placeBid.bid).executeAsync(null)
    }

    private fun showPlayerInfo(playerId: PlayerId){
        // Uses the same host-activity cast as initViews, so it has the same precondition.
        PlayerInfoCardType(playerId.playerId).show(requireActivity() as AbstractTravianActivity)
    }


    /**
     * Contract that a subclass's list view must fulfil: two click callbacks, the activity's global
     * tick, and replacement of the displayed auctions.
     */
    interface HeroAuctionsListView {
        var onClick: (BaseHeroAuctionViewModel.Auction) -> Unit
        var onPlayerNameClick: (BaseHeroAuctionViewModel.Auction) -> Unit
        var globalTick: GlobalTick?

        var auctions: List<BaseHeroAuctionViewModel.Auction>
    }

    private fun onOverlayStateChanged(it: BaseHeroAuctionViewModel.OverlayState) {
        // Only the Open state shows the overlay; every other state hides it.
        setShowOverlay(it is BaseHeroAuctionViewModel.OverlayState.Open)
    }

    //TravianLoader
    private val loaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        // PLAYER and HERO results use only the first element, and null or empty data is ignored;
        // auction and bid lists are cast element-wise with castList and passed on whole.
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when(modelType) {
                TravianLoaderManager.ModelType.PLAYER -> {
                    if( data != null && data.isNotEmpty() ) {
                        viewModel.setPlayer(data[0] as Player)
                    }
                }
                TravianLoaderManager.ModelType.HERO -> {
                    if( data != null && data.isNotEmpty() ) {
                        viewModel.selectHero(data[0] as Hero)
                    }
                }
                TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER -> {
                    val auctions = TravianLoaderManager.filterModels(data, Auction::class.java)
                    viewModel.setAuctions(auctions)
                }
                TravianLoaderManager.ModelType.OWN_BIDS -> {
                    val bids = TravianLoaderManager.filterModels(data, Bid::class.java)
                    viewModel.setBids(bids)
                }
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the four models are requested again each time the fragment
        // becomes visible; results arrive through loaderListener.
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(
                TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.HERO,
                TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER,
                TravianLoaderManager.ModelType.OWN_BIDS,
            ), loaderListener
        )
    }

    override fun onStop() {
        super.onStop()
        // Releases the pending bid request when the fragment stops; the field still holds the
        // request afterwards.
        placeBidRequest?.cleanup()
    }

}
