/*
 * Shows the player's hero auctions in two lists inside one merged list, with an item-type filter
 * and an overlay card for the chosen auction. initContent builds the header, adapter and footer
 * cells; onViewCreated wires the filter, the item clicks and the overlay; onStart then activates
 * both adapters and subscribes the loader listener, and onStop unsubscribes it. The listener
 * splits bidden auctions by whether their end time has passed and feeds the adapters and the
 * overlay. Clicking an item toggles selectedAuction, shows the overlay and starts a loader for
 * fresh details of that auction, and the overlay's button places a bid with the slider value.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Bid;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.adapter.HeroAuctionsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ToggleableRadioGroup;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.OldAuctionItemOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HeroBidsContentFragment extends BaseMergeAdapterContentFragment {

    /**
     * Kept so onStop can clean up the most recent bid request; each new bid replaces it.
     */
    private BaseRequest bidRequest;
    /**
     * Gets auctions whose end time has not passed yet, and is also told which auctions the player
     * leads and what the player's own bids are.
     */
    private HeroAuctionsAdapter biddenAuctionsAdapter;
    /**
     * Gets auctions whose end time has already passed.
     */
    private HeroAuctionsAdapter highestBidderAdapter;

    /**
     * Set in onViewCreated; selectAuction runs the auction detail load on it under loader id 0.
     */
    private LoaderManager loaderManager;

    /**
     * Shared by both lists and compared by reference, so a click clears the selection only when
     * the very same object is clicked again.
     */
    private Auction selectedAuction = null;

    /**
     * Created in onViewCreated, before onStart subscribes the listener, which calls it with no
     * null check.
     */
    private OldAuctionItemOverlayFragment overlayFragment;
    private final Comparator startTimeComparator = (Comparator<Auction>) (lhs, rhs) -> compareByStartTime(lhs, rhs);

    /**
     * Orders by start time in server UTC, ascending: starts of 100 and 200 compare as negative, so
     * the 100 auction comes first. Long.compare gives the sign without the overflow a subtraction
     * of longs could cause.
     */
    private static int compareByStartTime(Auction lhs, Auction rhs) {
        return Long.compare(lhs.getTimeStart().getServerTimeUTC(),
                rhs.getTimeStart().getServerTimeUTC());
    }

    /**
     * Gets updates for the five model types subscribed in onStart; each branch touches only the
     * adapters or the overlay that use that type.
     */
    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List newItems) {

            if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                // Only the first player is used; a null or empty list leaves the overlay
                // unchanged.
                if (newItems != null && newItems.size() > 0)
                    overlayFragment.setPlayer((Player) newItems.get(0));
            }

            else if (modelType == TravianLoaderManager.ModelType.HERO) {
                if (newItems != null && newItems.size() > 0) {
                    // filterModels keeps only the Hero instances of the raw list before the first
                    // one is taken.
                    List<Hero> heroes = TravianLoaderManager.filterModels(newItems, Hero.class);
                    overlayFragment.setHero(heroes.get(0));
                }
            }

            else if (modelType == TravianLoaderManager.ModelType.AUCTIONS_BIDDEN) {
                List<Auction> auctions = TravianLoaderManager.filterModels(newItems, Auction.class);
                List<Auction> highestBiddenAuctions = new ArrayList<>();
                List<Auction> biddenAuctions = new ArrayList<>();
                for (Auction auction : auctions) {
                    // An auction that ended at 10:00, checked at 10:05, lies before now and goes
                    // to the second list; one ending at 10:30 stays in the first. The current time
                    // is read again for each auction.
                    if (auction.getTimeEnd().before(new Date()))
                        highestBiddenAuctions.add(auction);
                    else
                        biddenAuctions.add(auction);
                }
                Collections.sort(biddenAuctions, startTimeComparator);
                Collections.sort(highestBiddenAuctions, startTimeComparator);

                biddenAuctionsAdapter.setAuctions(biddenAuctions);
                if (highestBidderAdapter != null)
                    highestBidderAdapter.setAuctions(highestBiddenAuctions);
            }

            else if (modelType == TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER) {
                List<Auction> auctions = TravianLoaderManager.filterModels(newItems, Auction.class);
                // Only marks which auctions in the first adapter the player leads; its list of
                // auctions is not replaced.
                biddenAuctionsAdapter.setHighestBidderAuctions(auctions);
            }

            else if ((modelType == TravianLoaderManager.ModelType.OWN_BIDS)) {
                List<Bid> bids = TravianLoaderManager.filterModels(newItems, Bid.class);
                // The same own bids go to both the overlay and the first adapter.
                overlayFragment.setOwnBids(bids);

                biddenAuctionsAdapter.setBids(bids);
            }


        }
    };

    @Override
    protected void initContent() {
        {
            // Cells go in this order: header, first adapter, footer, header, second adapter,
            // footer. They are inflated with no parent because addCell places them.
            View headerCell = inflater.inflate(R.layout.merge_cell_parent_header, null, false);
            addCell(headerCell);

            TextView header = (TextView) headerCell.findViewById(R.id.merge_header);
            header.setText(Loca.getString(2131891334));

            biddenAuctionsAdapter = new HeroAuctionsAdapter(getActivity());
            addListAdapter(biddenAuctionsAdapter);
            // Added inactive; onStart switches both adapters on once the fragment is started.
            mergeAdapter.setActive(biddenAuctionsAdapter, false);
            biddenAuctionsAdapter.setBackgroundResId(R.drawable.bg_card_frame_left_right);
            biddenAuctionsAdapter.setTitle(Loca.getString(2131886546));
            addCell(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

            biddenAuctionsAdapter.setTitle(Loca.getString(2131886547));

            View rightHeaderCell = inflater.inflate(R.layout.merge_cell_parent_header, null, false);
            addCell(rightHeaderCell);
            highestBidderAdapter = new HeroAuctionsAdapter(getActivity());
            addListAdapter(highestBidderAdapter);
            highestBidderAdapter.setBackgroundResId(R.drawable.bg_card_frame_left_right);
            mergeAdapter.setActive(highestBidderAdapter, false);
            highestBidderAdapter.setTitle(Loca.getString(2131886550));

            TextView rightHeader = (TextView) rightHeaderCell.findViewById(R.id.merge_header);
            rightHeader.setText(Loca.getString(2131886536));

            addCell(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // The null checks skip an adapter that initContent has not created.
        if (biddenAuctionsAdapter != null)
            mergeAdapter.setActive(biddenAuctionsAdapter, true);
        if (highestBidderAdapter != null)
            mergeAdapter.setActive(highestBidderAdapter, true);

        // Updates arrive only between this call and unsubscribeAll in onStop, so the listener
        // never runs while the fragment is stopped.
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.HERO,
                TravianLoaderManager.ModelType.AUCTIONS_BIDDEN, TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER,
                TravianLoaderManager.ModelType.OWN_BIDS
        }, loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
        // Cleans up the last bid request, if one was made.
        if (bidRequest != null)
            bidRequest.cleanup();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Scoped to this fragment, and must be set before any auction is selected, since
        // selectAuction uses it.
        loaderManager = LoaderManager.getInstance(this);

        View headerCell = inflater.inflate(R.layout.merge_cell_hero_buybids_filter, null, false);
        setContent(headerCell);

        // Pairs each of the fourteen filter buttons with an AuctionFilterOption type value;
        // onFilterChecked turns the id it receives back into an option with
        // AuctionFilterOption.fromInt.
        ToggleableRadioGroup cellHeroBuybidsRg = (ToggleableRadioGroup) headerCell.findViewById(R.id.cell_hero_buybids_rg);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_1, AuctionFilterOption.FILTER_HEAD.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_2, AuctionFilterOption.FILTER_BODY.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_3, AuctionFilterOption.FILTER_LEFTHAND.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_4, AuctionFilterOption.FILTER_RIGHTHAND.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_5, AuctionFilterOption.FILTER_SHOES.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_6, AuctionFilterOption.FILTER_HORSE.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_7, AuctionFilterOption.FILTER_OINTMENT.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_8, AuctionFilterOption.FILTER_SCROLLS.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_9, AuctionFilterOption.FILTER_WATERBUCKET.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_10, AuctionFilterOption.FILTER_BOOK.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_11, AuctionFilterOption.FILTER_ARTWORK.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_12, AuctionFilterOption.FILTER_SMALLBANDAGE.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_13, AuctionFilterOption.FILTER_BANDAGE.type);
        cellHeroBuybidsRg.mapCheckedId(R.id.cell_hero_buybids_filter_14, AuctionFilterOption.FILTER_CAGE.type);
        cellHeroBuybidsRg.setOnCheckedChangeListener((group, checkedId, checkedView) -> onFilterChecked(group, checkedId, checkedView));

        if (biddenAuctionsAdapter != null)
            biddenAuctionsAdapter.setOnItemClickListener((view, position, id) -> onBiddenItemClick(view, position, id));

        if (highestBidderAdapter != null)
            highestBidderAdapter.setOnItemClickListener((view, position, id) -> onHighestBidItemClick(view, position, id));


        overlayFragment = new OldAuctionItemOverlayFragment();
        setOverlayFragment(overlayFragment);

        // The overlay stays hidden until an auction is selected.
        setShowOverlay(false);
    }

    /**
     * Filters both lists, then keeps the overlay only if the selected auction is still listed: it
     * searches the first list, then the second. If neither holds it, the scroll position is reset
     * to -1, the overlay is hidden and the selection is cleared in the fragment and in both
     * adapters.
     */
    private void onFilterChecked(RadioGroup group, int checkedId, View checkedView) {

        biddenAuctionsAdapter.setFilterOption(AuctionFilterOption.fromInt(checkedId));
        if (highestBidderAdapter != null)
            highestBidderAdapter.setFilterOption(AuctionFilterOption.fromInt(checkedId));

        int position = biddenAuctionsAdapter.indexOfAuction(selectedAuction);
        if (position >= 0) {
            scrollPosition = position;
            setShowOverlay(true);
        } else {
            if (highestBidderAdapter != null)
                position = highestBidderAdapter.indexOfAuction(selectedAuction);
            if (position >= 0) {
                scrollPosition = position;
                setShowOverlay(true);
            } else {
                scrollPosition = -1;
                setShowOverlay(false);
                // Without toggling this sets selectedAuction to null, which also destroys the
                // detail loader.
                selectAuction(null, false);
                biddenAuctionsAdapter.setSelectedAuction(null);
                if (highestBidderAdapter != null)
                    highestBidderAdapter.setSelectedAuction(null);
            }
        }
    }

    private void onBiddenItemClick(View view, int position, int id) {
        // The scroll position comes from the item's id within the merged list; a negative result
        // hides the overlay.
        int scrollPos = getAdapterPosition(biddenAuctionsAdapter, id);
        scrollPosition = scrollPos;
        if (scrollPos < 0)
            setShowOverlay(false);

        // If this click toggled the selection off, selectedAuction is null here, so the highlight
        // is cleared too; the other list loses its highlight either way.
        selectAuction((Auction) biddenAuctionsAdapter.getItem(position), true);
        biddenAuctionsAdapter.setSelectedAuction(selectedAuction);
        if (highestBidderAdapter != null)
            highestBidderAdapter.setSelectedAuction(null);
    }

    private void onHighestBidItemClick(View view, int position, int id) {
        int scrollPos = getAdapterPosition(highestBidderAdapter, id);
        scrollPosition = scrollPos;
        if (scrollPos < 0)
            setShowOverlay(false);

        // Same steps as a click in the first list, with the two adapters' roles swapped.
        selectAuction((Auction) highestBidderAdapter.getItem(position), true);
        highestBidderAdapter.setSelectedAuction(selectedAuction);
        if (biddenAuctionsAdapter != null)
            biddenAuctionsAdapter.setSelectedAuction(null);
    }

    /**
     * With toggle true, clicking A and then A again leaves null, while A then B leaves B; with
     * toggle false the auction is stored as given.
     */
    private void selectAuction(Auction auction, boolean toggle) {

        if (toggle) {
            if (selectedAuction != auction)
                selectedAuction = auction;
            else
                selectedAuction = null;
        } else
            selectedAuction = auction;

        // The overlay first shows the auction already in memory; the loader below later replaces
        // it with the loaded copy.
        overlayFragment.setAuction(selectedAuction, true);
        overlayFragment.setButtonClickListener(view -> onPlaceBidClick(view));

        // initLoader reuses a loader that already has the same id, so id 0 is destroyed first;
        // otherwise a new selection would get the old auction's loader, and clearing the selection
        // stops any pending load.
        loaderManager.destroyLoader(0);

        if (selectedAuction != null) {
            // Load requested auction
            if (!isShowingOverlay())
                setShowOverlay(true);

            loaderManager.initLoader(0, null, new LoaderManager.LoaderCallbacks<List<Auction>>() {
                @Override
                public ModelLoader onCreateLoader(int id, Bundle args) {
                    // Reads selectedAuction when the loader is created, so it loads the auction
                    // selected at that moment.
                    return CacheControllerKt.auctionLoader(TravianController.cacheController(), selectedAuction.getId(), true);
                }

                @Override
                public void onLoadFinished(Loader loader, List data) {
                    // Only the first loaded auction is used; an empty result keeps what the
                    // overlay already shows.
                    if (data.size() > 0) {
                        overlayFragment.setAuction((Auction) data.get(0), false);
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {

                }
            });
        } else {
            setShowOverlay(false);
        }
    }

    private void onPlaceBidClick(View view) {
        // Bids the slider's silver amount on the selected auction, and keeps the request so that
        // onStop can clean it up.
        int silverValue = overlayFragment.getSliderValue();
        bidRequest = TravianController.auctionController().placeBid(selectedAuction.getId(), silverValue).executeAsync(null);
    }
}
