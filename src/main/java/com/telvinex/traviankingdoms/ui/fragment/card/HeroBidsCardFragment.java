/*
 * Shows a card listing the hero-item auctions the player has bid on, split into a running list and
 * a finished list, with a radio-group filter on top and an overlay for the selected auction.
 * onInflateView builds the filter header and the overlay. fillMergeAdapter lays out the two
 * header/list/footer sections, and startDataLoading activates the lists and subscribes to model
 * updates. mDataModelListener routes each loaded model type to the lists or the overlay, while
 * stopDataLoading undoes the subscriptions. Clicking or filtering goes through selectAuctionItem,
 * which keeps mSelectedAuction, both adapters' highlight and the overlay in step.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.auctions.AuctionController;
import com.telvinex.traviankingdoms.connection.controllers.auctions.AuctionRequest;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Bid;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.adapter.HeroAuctionsAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.LegacyBaseGridAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ToggableRadioGroup;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.OldAuctionItemOverlayFragment;
import com.telvinex.traviankingdoms.util.DatabaseWorker;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment with the hero auctions card
 */
public class HeroBidsCardFragment extends BaseMergeAdapterCardFragment {

    private View mFilterView;
    private ToggableRadioGroup mFilterRadioGroup;

    /**
     * Holds the request created by the last bid placed from the overlay, so stopDataLoading can
     * clean it up; it stays null until a bid is placed.
     */
    private AuctionRequest mAuctionRequest;

    private HeroAuctionsAdapter mAuctionsAdapter;
    private HeroAuctionsAdapter mFinishedAuctionsAdapter;
    private View mRunningAuctionHeaderView;
    private View mFinishedAuctionHeaderView;
    /**
     * The one auction shared by both lists and the overlay; null means nothing is selected, and
     * selectAuctionItem compares it by reference to decide whether a click toggles it off.
     */
    private Auction mSelectedAuction = null;

    private OldAuctionItemOverlayFragment mOverlay;

    /**
     * Loader id reused for every selected auction; selectAuctionItem destroys it before each
     * initLoader so the callbacks always see the current selection.
     */
    public static final int AUCTION_LOADER_ID = 0;

    /**
     * Kept in a field so stopDataLoading can unregister the same instance that startDataLoading
     * registered.
     */
    private DatabaseWorker.DatabaseCacheListener mAuctionRunningCacheListener;

    public HeroBidsCardFragment() {

        // don't load data initially
        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("hero buy/bids card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        /* Filter */

        mFilterView = mInflater.inflate(R.layout.merge_cell_hero_buybids_filter, null, false);
        addHeaderView(mFilterView);

        mFilterRadioGroup = (ToggableRadioGroup) mFilterView.findViewById(R.id.cell_hero_buybids_rg);

        // Each radio button is mapped to an AuctionFilterOption type code; the change listener
        // passes checkedId to AuctionFilterOption.fromInt, so these codes must be values fromInt
        // accepts.
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_1, AuctionFilterOption.FILTER_HEAD.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_2, AuctionFilterOption.FILTER_BODY.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_3, AuctionFilterOption.FILTER_LEFTHAND.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_4, AuctionFilterOption.FILTER_RIGHTHAND.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_5, AuctionFilterOption.FILTER_SHOES.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_6, AuctionFilterOption.FILTER_HORSE.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_7, AuctionFilterOption.FILTER_OINTMENT.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_8, AuctionFilterOption.FILTER_SCROLLS.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_9, AuctionFilterOption.FILTER_WATERBUCKET.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_10, AuctionFilterOption.FILTER_BOOK.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_11, AuctionFilterOption.FILTER_ARTWORK.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_12, AuctionFilterOption.FILTER_SMALLBANDAGE.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_13, AuctionFilterOption.FILTER_BANDAGE.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_14, AuctionFilterOption.FILTER_CAGE.type);

        // After refiltering both lists, the selection is kept if the selected auction is still
        // visible, first in the running list, then in the finished one. Example: with a horse
        // auction selected, switching to FILTER_HEAD gives a negative index in both lists, so the
        // row is reset to -1, the overlay is hidden and both highlights are cleared.
        mFilterRadioGroup.setOnCheckedChangeListener(new ToggableRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId, View checkedView) {

                mAuctionsAdapter.setFilterOption(AuctionFilterOption.fromInt(checkedId));

                if (mFinishedAuctionsAdapter != null) {
                    mFinishedAuctionsAdapter.setFilterOption(AuctionFilterOption.fromInt(checkedId));
                }

                int rowNr = mAuctionsAdapter.indexOfAuction(mSelectedAuction);

                if (rowNr >= 0) {

                    mSelectedRowNr = rowNr;
                    setShowOverlays(true);

                } else {

                    // If there is no finished adapter, rowNr keeps the negative value from the
                    // running list and falls through to clearing the selection.
                    if (mFinishedAuctionsAdapter != null) {
                        rowNr = mFinishedAuctionsAdapter.indexOfAuction(mSelectedAuction);
                    }

                    if (rowNr >= 0) {

                        mSelectedRowNr = rowNr;
                        setShowOverlays(true);

                    } else {

                        mSelectedRowNr = -1;
                        setShowOverlays(false);
                        // Passing toggle false forces the selection to null instead of flipping
                        // it.
                        selectAuctionItem(null, false);
                        mAuctionsAdapter.setSelectedAuction(null);

                        if (mFinishedAuctionsAdapter != null) {
                            mFinishedAuctionsAdapter.setSelectedAuction(null);
                        }
                    }
                }
            }
        });

        /* Listener */

        if (mAuctionsAdapter != null) {
            // A click in the running list resolves its row from resourceId, and a negative row
            // hides the overlay. selectAuctionItem then toggles, so a second click on the same
            // auction deselects it. The finished list's highlight is cleared so only one list
            // shows a selection.
            mAuctionsAdapter.setOnItemClickListener(new LegacyBaseGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int itemId, int resourceId) {

                    mSelectedRowNr = getRowNr(mAuctionsAdapter, resourceId);
                    if (mSelectedRowNr < 0) {
                        setShowOverlays(false);
                    }

                    Auction clickedAuction = (Auction) mAuctionsAdapter.getItem(itemId);
                    selectAuctionItem(clickedAuction, true);
                    mAuctionsAdapter.setSelectedAuction(mSelectedAuction);

                    if (mFinishedAuctionsAdapter != null) {

                        mFinishedAuctionsAdapter.setSelectedAuction(null);
                    }
                }
            });
        }

        if (mFinishedAuctionsAdapter != null) {
            // Mirrors the running-list handler: it selects in the finished list and clears the
            // running list's highlight.
            mFinishedAuctionsAdapter.setOnItemClickListener(new LegacyBaseGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int itemId, int resourceId) {

                    mSelectedRowNr = getRowNr(mFinishedAuctionsAdapter, resourceId);
                    if (mSelectedRowNr < 0) {
                        setShowOverlays(false);
                    }

                    Auction clickedAuction = (Auction) mFinishedAuctionsAdapter.getItem(itemId);
                    selectAuctionItem(clickedAuction, true);
                    mFinishedAuctionsAdapter.setSelectedAuction(mSelectedAuction);

                    if (mAuctionsAdapter != null) {

                        mAuctionsAdapter.setSelectedAuction(null);
                    }
                }
            });
        }

        /* Auction Overlay */

        mOverlay = new OldAuctionItemOverlayFragment();
        addOverlayFragment(mOverlay);
        // The overlay stays hidden until selectAuctionItem receives a non-null auction.
        setShowOverlays(false);

        mIsInflated = true;
    }

    @Override
    protected void fillMergeAdapter() {

        /* Header */

        mRunningAuctionHeaderView = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        // The add order sets the display order: header, running list, footer, then header,
        // finished list, footer.
        addView(mRunningAuctionHeaderView);

        TextView header = (TextView) mRunningAuctionHeaderView.findViewById(R.id.merge_header);
        header.setText(Loca.getString(R.string.Tab_Auctions));

        // Auctions adapter

        mAuctionsAdapter = new HeroAuctionsAdapter(getActivity());
        addAdapter(mAuctionsAdapter);
        // The list is added inactive and is only switched on in startDataLoading, matching the
        // constructor's choice not to load data when the card stack expands.
        mContentAdapter.setActive(mAuctionsAdapter, false);
        mAuctionsAdapter.setBackgroundResId(R.drawable.bg_card_frame_left_right);

        mAuctionsAdapter.setEmptyMessage(Loca.getString(R.string.Auction_NoActiveAuctions));

        View footerDummyView = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false);
        addView(footerDummyView);

        // This replaces the message set just above, so an empty running list shows the
        // no-active-bids text.
        mAuctionsAdapter.setEmptyMessage(Loca.getString(R.string.Auction_NoActiveBids));

        /* Finished Auctions */

        mFinishedAuctionHeaderView = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(mFinishedAuctionHeaderView);

        // Finished Auctions adapter

        mFinishedAuctionsAdapter = new HeroAuctionsAdapter(getActivity());
        addAdapter(mFinishedAuctionsAdapter);
        mFinishedAuctionsAdapter.setBackgroundResId(R.drawable.bg_card_frame_left_right);
        // Like the running list, this one stays inactive until startDataLoading.
        mContentAdapter.setActive(mFinishedAuctionsAdapter, false);

        mFinishedAuctionsAdapter.setEmptyMessage(Loca.getString(R.string.Auction_NoFinishedAuctions));

        // Set header text
        header = (TextView) mFinishedAuctionHeaderView.findViewById(R.id.merge_header);
        header.setText(Loca.getString(R.string.Auction_FinishedAuctions));

        // Footer view
        footerDummyView = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false);
        addView(footerDummyView);
    }

    @Override
    protected void startDataLoading() {

        if (mAuctionsAdapter != null) {
            mContentAdapter.setActive(mAuctionsAdapter, true);
        }

        if (mFinishedAuctionsAdapter != null) {
            mContentAdapter.setActive(mFinishedAuctionsAdapter, true);
        }

        // Register cache listener for the running auctions collection

        TravianApplication.getDatabaseWorker().registerDatabaseCacheListenerForCollection(mAuctionRunningCacheListener = new DatabaseWorker.DatabaseCacheListener() {
            @Override
            public void onStart(String id, int total) {

                TRLog.d(this, "Collection:Auction:running onStart " + total);

            }

            @Override
            public void onProgress(String id, float percentage, int total) {

                // The percentage arrives as a fraction and the int cast truncates: 0.425 logs as
                // 42%, and 0.999 logs as 99%.
                TRLog.d(this, "Collection:Auction:running onProgress " + (int) ((double) percentage * 100.0) + "% done (total: " + total + ")");

            }

            @Override
            public void onFinished(String id, int total) {

                TRLog.d(this, "Collection:Auction:running onFinished " + total);

            }
        }, "Collection:Auction:running");

        // Register listener for auction data model changes
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.HERO, TravianLoaderManager.ModelType.AUCTIONS_BIDDEN, TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER, TravianLoaderManager.ModelType.OWN_BIDS}, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {

        // Unregister listener for auction data model changes
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        TravianApplication.getDatabaseWorker().unregisterDatabaseCacheListener(mAuctionRunningCacheListener);

        if (mAuctionRequest != null) {
            mAuctionRequest.cleanup();
        }
    }

    /**
     * With toggle true, passing the already selected auction clears the selection, and any other
     * auction replaces it; with toggle false the argument is taken as is. The overlay is then
     * updated, its bid button rebound and the old loader destroyed. Only when the overlay was
     * hidden does a new cache load start, so a selection changed while the overlay is open shows
     * just the passed-in auction.
     */
    private void selectAuctionItem(Auction auction, boolean toggle) {

        // Set selected auction (toggle)

        if (toggle) {

            if (mSelectedAuction != auction) {

                mSelectedAuction = auction;
            } else {

                mSelectedAuction = null;
            }
        } else {
            mSelectedAuction = auction;
        }

        // Show selected auction in overlay

        mOverlay.setAuction(mSelectedAuction, true);

        // On place bid action

        mOverlay.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The amount comes from the overlay slider at click time, and mSelectedAuction is
                // also read at click time rather than when the listener was set.
                int amount = mOverlay.getSliderValue();

                mAuctionRequest = new AuctionController().placeBid((long) mSelectedAuction.getId(), amount, null);
            }
        });

        // Cleanup old loader

        getLoaderManager().destroyLoader(AUCTION_LOADER_ID);

        // Start auction loading

        if (mSelectedAuction != null) {

            if (!mShowOverlay) {

                // The overlay is shown before the load starts; the cache result then replaces the
                // auction the overlay was given above.
                setShowOverlays(true);

                // Load the selected auction from cache

                getLoaderManager().initLoader(AUCTION_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Auction>>() {
                    @Override
                    public ModelLoader<Auction> onCreateLoader(int id, Bundle args) {

                        return CacheControllerKt.getAuction(TravianController.getCacheController(), mSelectedAuction.getId(), true);
                    }

                    @Override
                    public void onLoadFinished(Loader<List<Auction>> listLoader, List<Auction> auctions) {

                        // An empty result leaves the overlay showing the auction set before
                        // loading.
                        if (auctions.size() > 0) {

                            mOverlay.setAuction(auctions.get(0), false);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<List<Auction>> listLoader) {

                    }
                });
            }
        } else {

            setShowOverlays(false);
        }
    }

    /**
     * Dispatches each finished load by model type. The PLAYER and HERO results go to the overlay,
     * the bidden auctions are split between the two lists, the highest-bidder data updates the
     * running list by id, and the own bids go to the overlay and the running list.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType model, List<? extends CacheModel> cacheModels) {

            if (model == TravianLoaderManager.ModelType.PLAYER) {

                if (cacheModels != null && cacheModels.size() > 0) {

                    Player player = (Player) cacheModels.get(0);
                    mOverlay.setPlayer(player);
                }

            } else if (model == TravianLoaderManager.ModelType.HERO) {

                if (cacheModels != null && cacheModels.size() > 0) {

                    // Only the first Hero of the filtered list is passed to the overlay.
                    List<Hero> heroes = TravianLoaderManager.filterModels(cacheModels, Hero.class);
                    Hero hero = heroes.get(0);
                    mOverlay.setHero(hero);
                }

            } else if (model == TravianLoaderManager.ModelType.AUCTIONS_BIDDEN) {

                // Auctions are sorted by comparing their end time with the current time when this
                // model loads. Because before is strict, an auction ending exactly now counts as
                // running, and a running auction that ends later stays in the running list until
                // the next update.
                List<Auction> auctions = TravianLoaderManager.filterModels(cacheModels, Auction.class);

                List<Auction> runningAuctions = new ArrayList<Auction>();
                List<Auction> finishedAuctions = new ArrayList<Auction>();

                for (Auction auction : auctions) {

                    // Check whether auction is finished
                    if (auction.getTimeEnd().before(new Date())) {

                        finishedAuctions.add(auction);
                    } else {

                        runningAuctions.add(auction);
                    }
                }

                mAuctionsAdapter.setAuctions(runningAuctions);

                // The finished adapter is checked for null here, while the running adapter above
                // is used without a check.
                if (mFinishedAuctionsAdapter != null) {

                    mFinishedAuctionsAdapter.setAuctions(finishedAuctions);
                }

            } else if (model == TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER) {

                List<Auction> auctions = TravianLoaderManager.filterModels(cacheModels, Auction.class);

                // Highest-bidder results only update entries of the running list, matched by
                // auction id.
                mAuctionsAdapter.setAuctionsById(auctions);

            } else if (model == TravianLoaderManager.ModelType.OWN_BIDS) {

                List<Bid> bids = TravianLoaderManager.filterModels(cacheModels, Bid.class);

                // Own bids reach the overlay and the running list; the finished list never
                // receives them.
                mOverlay.setBids(bids);

                mAuctionsAdapter.setBids(bids);
            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };
}
