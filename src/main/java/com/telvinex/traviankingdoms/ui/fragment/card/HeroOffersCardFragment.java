/*
 * Shows the hero's own active auctions and hero items as two grids with a separator row between
 * them, and opens a sell overlay for whichever entry is tapped. Data arrives through a
 * TravianLoaderManager listener for the hero, its items, its face and its own auctions. Each
 * update refilters the lists, refills the adapters and re-resolves the current selection. One
 * selected id, mSelectedItemId, serves both grids, so choosing an entry in one clears the other.
 * Tapping the overlay's action sends a sell request through the auction controller, and
 * stopDataLoading unregisters the listener and cleans up that request.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.auctions.AuctionRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.AuctionItemAdapter;
import com.telvinex.traviankingdoms.ui.adapter.HeroItemAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseGridAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SellHeroItemOverlayFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeroOffersCardFragment extends BaseMergeAdapterCardFragment
{

    /* Members
    /**************************************************************************************************/
    private List<Auction> mAuctionItems;
    /**
     * Together with mAuctionItems above, these are the full lists from the loader: selection
     * lookups search them, while the grids and the click handlers use the filtered copies.
     */
    private List<HeroItem> mHeroItems;
    /**
     * Hero items without treasures, rebuilt by filterItems; a click's itemId indexes into this
     * list, so it must match what was last passed to mHeroItemAdapter.
     */
    private List<HeroItem> mFilteredHeroItems;
    /**
     * Auctions whose end time was still in the future when filterAuctionItems last ran; null until
     * the first AUCTIONS_OWN result, which keeps the separator hidden.
     */
    private List<Auction> mFilteredAuctionItems;
    private Hero mHero;
    private HeroFace mHeroFace;
    private AuctionItemAdapter mAuctionsAdapter;
    private HeroItemAdapter mHeroItemAdapter;
    private SellHeroItemOverlayFragment mOverlay;
    private View mListSeparatorView;

    /**
     * Id of the selected auction or hero item, or -1 for none; both grids share this one field, so
     * at most one of them shows a selection.
     */
    private long mSelectedItemId;

    /**
     * Last sell request, kept so stopDataLoading can clean it up; only the latest one is held.
     */
    private AuctionRequest mAuctionRequest;


    /**************************************************************************************************/

    public HeroOffersCardFragment()
    {
        setLoadDataOnCardStackExpanded(false);
    }

    /* Override Methods
    /**************************************************************************************************/
    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("hero offers card");
    }

    @Override
    protected void fillMergeAdapter()
    {
        // Adapters are added in display order: own auctions first, then the separator, then hero
        // items; the hero-item click handler's row arithmetic counts the auction rows as coming
        // first.
        mAuctionsAdapter = new AuctionItemAdapter(getActivity());
        addAdapter(mAuctionsAdapter);

        mListSeparatorView = mInflater.inflate(R.layout.merge_cell_seperator, null, false);
        addView(mListSeparatorView);

        mHeroItemAdapter = new HeroItemAdapter(getActivity());
        addAdapter(mHeroItemAdapter);

        // The face may load before this adapter exists; in that case gender is applied here,
        // otherwise the loader listener applies it directly.
        if (mHeroFace != null)
        {
            mHeroItemAdapter.setHeroGender(mHeroFace.isMale() ? HeroFace.Gender.MALE : HeroFace.Gender.FEMALE);
        }
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The separator and both adapters are assigned only in fillMergeAdapter, so they must
        // exist by the time super returns or the lines below fail.
        super.onInflateView(inflater, container, savedInstanceState);

        // Hidden until the loader listener sees at least one active auction.
        mListSeparatorView.setVisibility(View.INVISIBLE);
        // Recalculate the grid column count whenever the list layout changes
        mContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Usable width leaves out padding, for example a 1080 px list with 24 px padding
                // on each side gives 1032 px for both grids.
                int width = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();

                mHeroItemAdapter.calculateColumnCount(width);
                mAuctionsAdapter.calculateColumnCount(width);
            }
        });

        // Set up auction item grid cell on click
        mAuctionsAdapter.setOnItemClickListener(new BaseGridAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClicked(View view, int itemId, int position)
            {
                // Remember the clicked row and select the clicked item
                mSelectedRowNr = getRowNr(mAuctionsAdapter, position);
                // Overlays are hidden before selecting; selectAuctionItem shows them again only if
                // it resolves an auction, so tapping the selected item a second time toggles it
                // off and leaves them hidden.
                setShowOverlays(false);
                // itemId is an index into the filtered list and is turned here into the auction's
                // own id.
                selectAuctionItem(mFilteredAuctionItems.get(itemId).getId(), true);
            }
        });
        // Set up hero item grid cell on click
        mHeroItemAdapter.setOnItemClickListener(new BaseGridAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClicked(View view, int itemId, int position)
            {
                // Remember the clicked row (below the auction rows) and select the clicked item
                mSelectedRowNr = (mAuctionsAdapter.getRowCount() - 1) + getRowNr(mHeroItemAdapter, position);
                setShowOverlays(false);
                selectHeroItem(mFilteredHeroItems.get(itemId).getId(), true);
            }
        });

        // Gap and cell size are set for the hero-item grid only; no such values are set for the
        // auctions grid here.
        mHeroItemAdapter.setGridCellGap(getResources().getDimensionPixelOffset(R.dimen.grid_item_gap_small));
        mHeroItemAdapter.setGridCellSize(getResources().getDimensionPixelOffset(R.dimen.grid_item_size_heroitem));

        // One overlay serves both grids; the select methods switch its state between IN_AUCTION
        // and SELL.
        mOverlay = new SellHeroItemOverlayFragment();
        addOverlayFragment(mOverlay);
    }

    @Override
    protected void startDataLoading()
    {
        // Results for the four models arrive separately, so onLoadFinished checks fields for null
        // and refilters hero items only once both the hero and its items are present.
        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.HERO,
                        TravianLoaderManager.ModelType.HERO_ITEMS,
                        TravianLoaderManager.ModelType.HERO_FACE,
                        TravianLoaderManager.ModelType.AUCTIONS_OWN,
                },
                mDataModelListener
        );
    }

    @Override
    protected void stopDataLoading()
    {
        // After unregistering, no further loader results change the fields; cleanup applies to the
        // last sell request, if one was made.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        if (mAuctionRequest != null)
        {
            mAuctionRequest.cleanup();
        }
    }

    /* Private Methods
    /**************************************************************************************************/

    private void selectAuctionItem(long itemId, boolean shouldToggle)
    {
        // With shouldToggle, tapping the selected id clears it to -1 and any other id becomes
        // selected; without it the stored id is kept and only re-resolved, so the itemId argument
        // is not used.
        Auction selectedAuctionItem = null;

        if (shouldToggle)
        {
            if (mSelectedItemId != itemId)
            {
                mSelectedItemId = itemId;
            }
            else
            {
                mSelectedItemId = -1;
            }
        }

        if (mAuctionItems != null)
        {
            // Searches the unfiltered list, so an auction past its end time that is still in
            // mAuctionItems can stay selected.
            for (Auction auctionItem : mAuctionItems)
            {
                if (auctionItem.getId() == mSelectedItemId)
                {
                    selectedAuctionItem = auctionItem;
                    break;
                }
            }
        }

        if (mAuctionsAdapter != null)
        {
            mAuctionsAdapter.setSelectedItemId(mSelectedItemId);
        }

        // Only a resolved auction shows the overlay; it clears the hero grid's selection and puts
        // the overlay in IN_AUCTION state with its action enabled.
        if (selectedAuctionItem != null)
        {
            if (mHeroItemAdapter != null)
            {
                mHeroItemAdapter.setSelectedItemId(-1);
            }

            mOverlay.setState(SellHeroItemOverlayFragment.State.IN_AUCTION);
            mOverlay.setItemData(selectedAuctionItem);
            mOverlay.setActionEnabled(true);
            mOverlay.setActionClickListener(sellItemClickListener);

            if (!mShowOverlay)
            {
                setShowOverlays(true);
            }
        }
        else
        {
            // No match, including id -1, hides the overlays.
            setShowOverlays(false);
        }

    }

    private void selectHeroItem(long itemId, boolean shouldToggle)
    {
        // Unlike selectAuctionItem, a call without toggling sets the id from the argument, so
        // selectHeroItem(-1, false) clears any selection.
        HeroItem selectedHeroItem = null;

        if (shouldToggle)
        {
            if (mSelectedItemId != itemId)
            {
                mSelectedItemId = itemId;
            }
            else
            {
                mSelectedItemId = -1;
            }
        }
        else
        {
            mSelectedItemId = itemId;
        }

        if (mHeroItems != null)
        {
            // Searches the unfiltered mHeroItems, so the id of a treasure item would still resolve
            // here.
            for (HeroItem item : mHeroItems)
            {
                if (item.getId() == mSelectedItemId)
                {
                    selectedHeroItem = item;
                    break;
                }
            }
        }

        if (mHeroItemAdapter != null)
        {
            mHeroItemAdapter.setSelectedItemId(mSelectedItemId);
        }

        // A resolved item clears the auction grid's selection and puts the overlay in SELL state
        // before its item data and click listener are set.
        if (selectedHeroItem != null)
        {
            if (mHeroItemAdapter != null)
            {
                mAuctionsAdapter.setSelectedItemId(-1);
            }

            mOverlay.setState(SellHeroItemOverlayFragment.State.SELL);

            if (!mShowOverlay)
            {
                setShowOverlays(true);
            }

            mOverlay.setItemData(selectedHeroItem);
            mOverlay.setActionClickListener(sellItemClickListener);
        }
        else
        {
            setShowOverlays(false);
        }
    }

    private void filterItems()
    {
        mFilteredHeroItems = new ArrayList<HeroItem>();
        if (mHeroItems != null)
        {
            for (HeroItem heroItem : mHeroItems)
            {
                // Treasure items are left out of the hero grid; items of all other types are
                // shown.
                if (heroItem.getItemType() != HeroItem.ItemId.ID_TREASURES.id)
                {
                    mFilteredHeroItems.add(heroItem);
                }
            }
        }

        mHeroItemAdapter.setHeroItems(mHero, mFilteredHeroItems);
        // Applies the current selection again to the refreshed items unless an auction is
        // selected; an id no longer found hides the overlay.
        boolean auctionSelected = false;
        if (mAuctionItems != null)
        {
            for (Auction auctionItem : mAuctionItems)
            {
                if (auctionItem.getId() == mSelectedItemId)
                {
                    auctionSelected = true;
                    break;
                }
            }
        }

        if (!auctionSelected)
        {
            selectHeroItem(mSelectedItemId, false);
        }
    }

    private void filterAuctionItems()
    {
        // Keeps only auctions whose end time is after the moment of this call; an expired auction
        // leaves the grid only when the list is filtered again.
        mFilteredAuctionItems = new ArrayList<Auction>();
        if (mAuctionItems != null)
        {
            for (Auction auction : mAuctionItems)
            {
                if (auction.getTimeEnd().after(new Date()))
                {
                    mFilteredAuctionItems.add(auction);
                }
            }
        }

        mAuctionsAdapter.setAuctionItems(mHero, mFilteredAuctionItems);
        // Re-resolves without toggling; if the selected id belongs to a hero item this hides the
        // overlay, and filterItems, run afterwards by the loader listener once hero and items are
        // loaded, selects it again.
        selectAuctionItem(mSelectedItemId, false);
    }

    /* Listener
    /**************************************************************************************************/
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data)
        {
            // HERO and HERO_FACE keep only the first model and keep the old value on empty data;
            // HERO_ITEMS and AUCTIONS_OWN replace their list and become null on null data.
            if (modelType == TravianLoaderManager.ModelType.HERO)
            {
                if (data != null && data.size() > 0)
                {
                    List<Hero> heroData = TravianLoaderManager.filterModels(data, Hero.class);
                    mHero = heroData.get(0);
                }
            }
            else if (modelType == TravianLoaderManager.ModelType.HERO_ITEMS)
            {
                if (data != null)
                {
                    mHeroItems = TravianLoaderManager.filterModels(data, HeroItem.class);
                }
                else {
                    mHeroItems = null;
                }

            }
            else if (modelType == TravianLoaderManager.ModelType.HERO_FACE)
            {
                if (data != null && data.size() > 0)
                {
                    List<HeroFace> heroFaceData = TravianLoaderManager.filterModels(data, HeroFace.class);
                    mHeroFace = heroFaceData.get(0);

                    if (mHeroItemAdapter != null)
                    {
                        mHeroItemAdapter.setHeroGender(mHeroFace.isMale() ? HeroFace.Gender.MALE : HeroFace.Gender.FEMALE);
                    }
                }
            }
            else if (modelType == TravianLoaderManager.ModelType.AUCTIONS_OWN)
            {
                if (data != null)
                {
                    mAuctionItems = TravianLoaderManager.filterModels(data, Auction.class);
                }
                else {
                    mAuctionItems = null;
                }

                // Auctions are refiltered only when their own model arrives, and before the
                // hero-item step below.
                filterAuctionItems();
            }

            // The separator is shown only when at least one active auction is listed; it stays
            // hidden with zero filtered auctions or before auctions have loaded.
            mListSeparatorView.setVisibility(View.VISIBLE);

            if (mFilteredAuctionItems == null || mFilteredAuctionItems.size() == 0)
            {
                mListSeparatorView.setVisibility(View.INVISIBLE);
            }

            // Hero items are refiltered after any model update once both the hero and its items
            // are present, so a hero or face update also refreshes that grid.
            if (mHeroItems != null && mHero != null)
            {
                filterItems();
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

    /* Listener
    /**************************************************************************************************/
    View.OnClickListener sellItemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Sells the overlay's current item with the overlay's slider value; the request is
            // stored so stopDataLoading can clean it up.
            mAuctionRequest = TravianController.getAuctionController().sellItem(mOverlay.getItem().getId(), mOverlay.getSliderValue(), new RequestListener()
            {
                @Override
                public void onResponse(BaseRequest baseRequest, _ResponseBase genericResponse)
                {
                    // Clears the selection, which hides the overlay.
                    selectHeroItem(-1, false);

                    // An item whose amount was 1 is marked DELETED locally; items with a larger
                    // amount are left as they are.
                    if (mOverlay.getItem().getAmount() == 1)
                    {
                        mOverlay.getItem().setLocalState(HeroItem.LocalState.DELETED);
                    }
                }

                @Override
                public void onErrorResponse(BaseRequest baseRequest, List<ResponseDirect.Error> errors)
                {

                }
            });
        }
    };
}
