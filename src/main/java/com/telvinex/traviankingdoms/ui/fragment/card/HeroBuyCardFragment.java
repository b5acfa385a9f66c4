/*
 * Shows the running hero-item auctions as a list with a category filter header and an overlay for
 * the selected auction, where a bid can be placed. Data arrives through one TravianLoaderManager
 * listener that startDataLoading registers for five model types and stopDataLoading removes again.
 * Each result is routed by type either to the auctions adapter or to the overlay. A row click
 * toggles the selection and shows or hides the overlay. It then restarts a per-auction detail
 * loader, and the overlay's action button bids the slider value on whichever auction is selected
 * at click time.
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
import com.telvinex.traviankingdoms.ui.adapter.AuctionsAdapter;
import com.telvinex.traviankingdoms.ui.adapter.HeroAuctionsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ToggableRadioGroup;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.OldAuctionItemOverlayFragment;
import com.telvinex.traviankingdoms.util.DatabaseWorker;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeroBuyCardFragment extends BaseMergeAdapterCardFragment
{
    /**
     * Id of the single-auction detail loader. selectAuctionItem and stopDataLoading destroy this
     * same id, so at most one detail load is alive at a time.
     */
    public static final int AUCTION_LOADER_ID = 0;

    private static final int PAGE_SIZE = 10;

    /**
     * Adapters
     */

    private AuctionRequest mAuctionRequest;

    /**
     * Created in fillMergeAdapter. It holds the running auctions and also receives highest-bidder
     * data, own bids, the filter option and the current selection.
     */
    private AuctionsAdapter mAuctionsAdapter;

    /**
     * Filter
     */

    private View mFilterView;

    /**
     * Maps each radio button to the type code of one AuctionFilterOption; the code comes back in
     * onCheckedChanged.
     */
    private ToggableRadioGroup mFilterRadioGroup;

    /**
     * Created in onInflateView; the PLAYER, HERO and OWN_BIDS callbacks write into it, so it must
     * exist before those results arrive.
     */
    private OldAuctionItemOverlayFragment mOverlay;

    /**
     * Headers & Footers
     */

    private View mRunningAuctionHeaderView;
    private View mFinishedAuctionHeaderView;

    /**
     * Data Models
     */

    private Auction mSelectedAuction = null;

    /**
     * Kept so stopDataLoading can unregister exactly the instance registered in startDataLoading.
     */
    private DatabaseWorker.DatabaseCacheListener mAuctionRunningCacheListener;

    /**
     * DataLoading
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data)
        {
            // Only the first element is used for PLAYER and HERO; an empty or null list leaves the
            // overlay unchanged.
            if (type == TravianLoaderManager.ModelType.PLAYER)
            {
                if (data != null && data.size() > 0)
                {
                    mOverlay.setPlayer((Player)data.get(0));
                }
            }
            else if (type == TravianLoaderManager.ModelType.HERO)
            {
                if (data != null && data.size() > 0)
                {
                    // Narrows the generic cache list to Hero entries before taking the first.
                    List<Hero> heros = TravianLoaderManager.filterModels(data, Hero.class);

                    mOverlay.setHero(heros.get(0));
                }
            }
            else if (type == TravianLoaderManager.ModelType.AUCTIONS_RUNNING)
            {
                List<Auction> auctions = TravianLoaderManager.filterModels(data, Auction.class);

                List<Auction> filteredAuctions = new ArrayList<>();

                // keep only auctions whose end time is still in the future
                for (Auction auction : auctions)
                {
                    // Auctions with a null end time, or one at or before this moment, are dropped.
                    // For example, an auction that ended five minutes ago never reaches the
                    // adapter even if the cache still holds it.
                    if (auction != null && auction.getTimeEnd() != null && auction.getTimeEnd().after(new Date()))
                    {
                        filteredAuctions.add(auction);
                    }
                }

                // Replaces the adapter's whole list on every load rather than merging.
                mAuctionsAdapter.setAuctions(filteredAuctions);
            }
            else if (type == TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER)
            {
                List<Auction> auctions = TravianLoaderManager.filterModels(data, Auction.class);

                mAuctionsAdapter.setAuctionHighestBidders(auctions);
            }
            else if (type == TravianLoaderManager.ModelType.OWN_BIDS)
            {
                List<Bid> bids = TravianLoaderManager.filterModels(data, Bid.class);
                // The same bid list feeds both the overlay and the adapter, so both reflect one
                // load.
                mOverlay.setBids(bids);
                mAuctionsAdapter.setOwnBids(bids);
            }
        }

        @Override
        public void onLoaderReset()
        {
        }

        @Override
        public void onAllLoadersFinished()
        {
        }
    };

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("hero buy/bids card");
    }

    public HeroBuyCardFragment()
    {
        super();

        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, parent, savedInstanceState);

        // The filter cell is inflated without a parent and added as a list header above the merged
        // rows.
        mFilterView = mInflater.inflate(R.layout.merge_cell_hero_buybids_filter, null, false);
        addHeaderView(mFilterView);

        mFilterRadioGroup = (ToggableRadioGroup)mFilterView.findViewById(R.id.cell_hero_buybids_rg);
        // Fourteen buttons are mapped, one per filter category. The stored code is turned back
        // into an AuctionsAdapter.FilterOption by fromInt when the check changes.
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_1,  AuctionFilterOption.FILTER_HEAD.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_2,  AuctionFilterOption.FILTER_BODY.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_3,  AuctionFilterOption.FILTER_LEFTHAND.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_4,  AuctionFilterOption.FILTER_RIGHTHAND.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_5,  AuctionFilterOption.FILTER_SHOES.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_6,  AuctionFilterOption.FILTER_HORSE.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_7,  AuctionFilterOption.FILTER_OINTMENT.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_8,  AuctionFilterOption.FILTER_SCROLLS.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_9,  AuctionFilterOption.FILTER_WATERBUCKET.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_10, AuctionFilterOption.FILTER_BOOK.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_11, AuctionFilterOption.FILTER_ARTWORK.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_12, AuctionFilterOption.FILTER_SMALLBANDAGE.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_13, AuctionFilterOption.FILTER_BANDAGE.type);
        mFilterRadioGroup.setCodeForView(R.id.cell_hero_buybids_filter_14, AuctionFilterOption.FILTER_CAGE.type);
        mFilterRadioGroup.setOnCheckedChangeListener(new ToggableRadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int code, View view)
            {
                // A filter change resets the row to -1, clears the selected auction and hides the
                // overlay, so no selection survives a filter switch.
                mAuctionsAdapter.setFilterOption(AuctionsAdapter.FilterOption.fromInt(code));
                mSelectedRowNr = -1;
                mSelectedAuction = null;
                setShowOverlays(false);
            }
        });

        // The click listener is attached only if the adapter already exists here; it is created in
        // fillMergeAdapter.
        if (mAuctionsAdapter != null)
        {
            mAuctionsAdapter.setOnItemClickListener(new AuctionsAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClicked(View view, int rowNumber)
                {
                    // getRowNr converts the adapter-local row into the merged position. A negative
                    // result hides the overlay, but the auction is still passed on, and
                    // selectAuctionItem sets the overlay state again.
                    mSelectedRowNr = getRowNr(mAuctionsAdapter, rowNumber);
                    if (mSelectedRowNr < 0)
                    {
                        setShowOverlays(false);
                    }
                    Auction auction = mAuctionsAdapter.getItem(rowNumber);

                    // Passing true makes a second click on the same auction deselect it.
                    selectAuctionItem(auction, true);

                    // Passes on the result of the toggle, which may be null after a deselect.
                    mAuctionsAdapter.setSelectedAuction(mSelectedAuction);
                }
            });
        }

        // The overlay is registered hidden and only becomes visible once selectAuctionItem has a
        // non-null selection.
        mOverlay = new OldAuctionItemOverlayFragment();
        addOverlayFragment(mOverlay);
        setShowOverlays(false);

        mIsInflated = true;
    }

    @Override
    protected void fillMergeAdapter()
    {
        // Rows are added in order: section header, then auction rows, then footer.
        mRunningAuctionHeaderView = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(mRunningAuctionHeaderView);
        TextView headerTextView = (TextView)mRunningAuctionHeaderView.findViewById(R.id.merge_header);
        headerTextView.setText(Loca.getString(R.string.Tab_Auctions));


        mAuctionsAdapter = new AuctionsAdapter(getActivity());
        addAdapter(mAuctionsAdapter);
        mAuctionsAdapter.setNoAuctionsMessage(Loca.getString(R.string.Auction_NoActiveAuctions));
        // The list starts unfiltered until a radio button is checked.
        mAuctionsAdapter.setFilterOption(AuctionsAdapter.FilterOption.FILTER_NONE);

        View runningAuctionFooterView = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false);
        addView(runningAuctionFooterView);
    }

    @Override
    protected void startDataLoading()
    {
        // This listener only logs start, progress and finish for the "Collection:Auction:running"
        // collection. For example, a progress of 0.42 is logged as 42%.
        TravianApplication.getDatabaseWorker().registerDatabaseCacheListenerForCollection(mAuctionRunningCacheListener = new DatabaseWorker.DatabaseCacheListener()
        {
            @Override
            public void onStart(String key, int total)
            {
                TRLog.d(this, "Collection:Auction:running onStart " + total);
            }

            @Override
            public void onProgress(String key, float progress, int total)
            {
                TRLog.d(this, "Collection:Auction:running onProgress " + (int)(progress * 100.0) + "% done (total: " + total + ")");
            }

            @Override
            public void onFinished(String key, int total)
            {
                TRLog.d(this, "Collection:Auction:running onFinished " + total);
            }
        }, "Collection:Auction:running");

        // All five types report to mDataModelListener.onLoadFinished, which dispatches on the
        // type.
        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[]
                {
                        TravianLoaderManager.ModelType.PLAYER,
                        TravianLoaderManager.ModelType.HERO,
                        TravianLoaderManager.ModelType.AUCTIONS_RUNNING,
                        TravianLoaderManager.ModelType.AUCTIONS_HIGHESTBIDDER,
                        TravianLoaderManager.ModelType.OWN_BIDS,
                },
                mDataModelListener);

    }

    @Override
    protected void stopDataLoading()
    {
        // Teardown removes the model listener, the detail loader and the cache listener. It then
        // cleans up the most recent bid request, if a bid was placed.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        getLoaderManager().destroyLoader(AUCTION_LOADER_ID);
        TravianApplication.getDatabaseWorker().unregisterDatabaseCacheListener(mAuctionRunningCacheListener);

        if (mAuctionRequest != null)
        {
            mAuctionRequest.cleanup();
        }
    }

    /**
     * With reselect true, a click on A selects A, a second click on A clears it, and a click on B
     * selects B; the check uses reference identity, not equals. With reselect false, the given
     * model is always taken.
     */
    private void selectAuctionItem(Auction selectedModel, boolean reselect)
    {
        if (reselect)
        {
            if (mSelectedAuction != selectedModel)
            {
                mSelectedAuction = selectedModel;
            }
            else
            {
                mSelectedAuction = null;
            }
        }
        else
        {
            mSelectedAuction = selectedModel;
        }

        // The overlay first gets the list's own auction object; the detail loader later replaces
        // it with freshly loaded data.
        mOverlay.setAuction(mSelectedAuction, true);


        // The listener is replaced on every selection and reads mSelectedAuction when clicked. The
        // request is kept so stopDataLoading can clean it up.
        mOverlay.setActionClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mSelectedAuction != null)
                {
                    int bid = mOverlay.getSliderValue();
                    mAuctionRequest = new AuctionController().placeBid((long) mSelectedAuction.getId(), bid, null);
                }
            }
        });

        // The old loader is destroyed first because initLoader would otherwise reuse an existing
        // loader with the same id and keep showing the previous auction.
        getLoaderManager().destroyLoader(AUCTION_LOADER_ID);
        if (mSelectedAuction != null)
        {
            // The overlay is shown if hidden, and the detail loader is started for every selection.
            if (!mShowOverlay)
            {
                setShowOverlays(true);
            }
            getLoaderManager().initLoader(AUCTION_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Auction>>()
            {
                @Override
                public ModelLoader<Auction> onCreateLoader(int id, Bundle args)
                {
                    // The id is read from mSelectedAuction when the loader is created, which is
                    // right after the selection above.
                    return CacheControllerKt.getAuction(TravianController.getCacheController(), mSelectedAuction.getId(), true);
                }

                @Override
                public void onLoadFinished(Loader<List<Auction>> loader, List<Auction> data)
                {
                    if (data.size() > 0)
                    {
                        // Only the first loaded auction is used to refresh the overlay.
                        mOverlay.setAuction(data.get(0), false);
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Auction>> loader)
                {
                }
            });
        }
        else
        {
            setShowOverlays(false);
        }
    }
}
