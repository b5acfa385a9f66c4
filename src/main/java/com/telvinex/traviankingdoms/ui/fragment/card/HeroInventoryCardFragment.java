/*
 * Shows the hero's inventory as a grid card with a filter header, a hero view and an item overlay.
 * startDataLoading registers a listener for hero, hero-item and hero-face models; as these arrive,
 * filterItems builds the visible list from all items, the static filter type and the tutorial
 * state, and hands it to HeroItemAdapter. Grid clicks, filter changes and reloads all go through
 * selectHeroItem, which looks up the chosen item, wires the overlay's buttons or opens a detail
 * card on the parent sliding card, and shows or hides the overlays. The overlay's use action
 * either sends a use-item request or opens the marketplace NPC merchant card.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.card.type.MarketplaceCardType;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.hero.HeroRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.HeroItemAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseGridAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HeroItemOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class HeroInventoryCardFragment extends BaseMergeAdapterCardFragment
{
    /**
     * Static, so the chosen filter is shared by every instance and restored when a new card is
     * inflated.
     */
    private static FilterType currentFilterType = FilterType.ALL;
    /**
     * Dispatches loader results by model type. HERO and HERO_ITEMS each call filterItems only once
     * the other has arrived, so the grid is first filled when both are present, in either order.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoaderReset()
        {

        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> models)
        {
            if (modelType == TravianLoaderManager.ModelType.HERO)
            {
                if (models != null && models.size() > 0)
                {
                    List<Hero> heroList = TravianLoaderManager.filterModels(models, Hero.class);
                    // Only the first hero of the list is used.
                    mHero = heroList.get(0);
                    if (mHeroItems != null)
                    {
                        filterItems();
                    }
                }

            }
            else if (modelType == TravianLoaderManager.ModelType.HERO_ITEMS)
            {
                Log.i("Data Loading", "hero items loaded");
                if (models != null && models.size() > 0)
                {
                    // Replaces the item list, publishes it to HeroModelHelper and reapplies the
                    // old selected id, so a selection survives a reload if that item still exists;
                    // a null or empty result clears both the list and the selection.
                    mHeroItems = TravianLoaderManager.filterModels(models, HeroItem.class);
                    HeroModelHelper.setHeroItems(mHeroItems);
                    // select the old item if it is still in the items list
                    selectHeroItem(mSelectedItemId, false);
                }
                else
                {
                    // set empty item list
                    mHeroItems = null;
                    HeroModelHelper.setHeroItems(null);
                    // unselect the item
                    selectHeroItem(-1, false);
                }
                if (mHero != null)
                {
                    filterItems();
                }
            }
            else if (modelType == TravianLoaderManager.ModelType.HERO_FACE)
            {
                if (models != null && models.size() > 0)
                {
                    List<HeroFace> heroFaceList = TravianLoaderManager.filterModels(models, HeroFace.class);
                    // The gender is pushed to the adapter here only if it already exists;
                    // fillMergeAdapter covers the case where the face arrives first.
                    mHeroFace = heroFaceList.get(0);
                    if (mHeroItemAdapter != null)
                    {
                        mHeroItemAdapter.setHeroGender(mHeroFace.isMale() ? HeroFace.Gender.MALE : HeroFace.Gender.FEMALE);
                    }
                }
            }
        }

        @Override
        public void onAllLoadersFinished()
        {

        }
    };
    private Hero mHero;
    private HeroFace mHeroFace;
    private List<HeroItem> mHeroItems;
    private List<HeroItem> mFilteredItems;
    /**
     * -1 means no selection; before any selection it holds the default 0.
     */
    private long mSelectedItemId;
    /**
     * Last item found by selectHeroItem and read by both overlay click listeners; it is cleared
     * only when a toggle deselects, so a non-toggle selection of -1 leaves the previous item here.
     */
    private HeroItem mSelectedItem;
    private View mHeroView;
    private HeroItemAdapter mHeroItemAdapter;
    private RadioButton mFilterButtonAll, mFilterButtonEquipment, mFilterButtonConsumables;
    /**
     * Most recent use-item request, cleaned up in stopDataLoading.
     */
    private HeroRequest mHeroRequest;
    private View mFilterView;
    protected HeroItemOverlayFragment mOverlay;

    public HeroInventoryCardFragment()
    {
        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    protected void setContentDescription(){
        getView().setContentDescription("hero inventory card");
    }

    public long getSelectedItemId()
    {
        return mSelectedItemId;
    }

    public HeroItemAdapter getAdapter()
    {
        return mHeroItemAdapter;
    }

    public BaseExpandableListView getList(){
        return mContentList;
    }

    @Override
    protected void fillMergeAdapter()
    {
        // Fills the merge adapter in display order: filter header, hero view, then the item grid
        // adapter. onInflateView looks up the filter buttons in mFilterView, which is assigned
        // only here.
        mFilterView = mInflater.inflate(R.layout.merge_cell_hero_inventory_filters, null, false);
        addHeaderView(mFilterView);

        mHeroView = mInflater.inflate(R.layout.merge_cell_heroview, null, false);
        addView(mHeroView);

        mHeroItemAdapter = new HeroItemAdapter(getActivity());
        addAdapter(mHeroItemAdapter);
        if(mHeroFace != null) {
            mHeroItemAdapter.setHeroGender(mHeroFace.isMale() ? HeroFace.Gender.MALE : HeroFace.Gender.FEMALE);
        }

    }

    @Override
    public void onCardActivated(boolean isActivated)
    {
        super.onCardActivated(isActivated);
        // Sliding is switched off while this card is active; showDetailCard switches it back on
        // before moving to the detail card.
        if (getParentCardFragment() instanceof BaseSlidingCardFragment)
        {
            ((BaseSlidingCardFragment) getParentCardFragment()).setSlidingActive(false);
        }
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, container, savedInstanceState);
        if (getParentCardFragment() != null)
        {
            if( getParentCardFragment() instanceof BaseSlidingCardFragment)
                ((BaseSlidingCardFragment) getParentCardFragment()).setIndicatorsVisible(false);
        }
        // These lookups need mFilterView, which fillMergeAdapter creates.
        mFilterButtonAll = (RadioButton) ButterKnife.findById(mFilterView, R.id.hero_inventory_all);
        mFilterButtonEquipment = (RadioButton) ButterKnife.findById(mFilterView, R.id.hero_inventory_equipment);
        mFilterButtonConsumables = (RadioButton) ButterKnife.findById(mFilterView, R.id.hero_inventory_consumable);
        // During the tutorial the filter header is hidden and filterItems shows treasures only, so
        // the stored filter type has no visible effect.
        if(TutorialManager.getInstance().isActive()){
            mFilterView.setVisibility(View.GONE);
        }
        // Restores the checked radio button from the static filter type.
        if (currentFilterType == FilterType.ALL)
        {
            mFilterButtonAll.setChecked(true);
        }
        else if (currentFilterType == FilterType.EQUIPMENT)
        {
            mFilterButtonEquipment.setChecked(true);
        }
        else if (currentFilterType == FilterType.CONSUMABLES)
        {
            mFilterButtonConsumables.setChecked(true);
        }

        mFilterButtonAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each filter button stores its type, clears the selection because the old item
                // may not be in the new list, and rebuilds the grid.
                currentFilterType = FilterType.ALL;
                // unselect the item, we have a new list
                selectHeroItem(-1, false);
                filterItems();
            }
        });

        mFilterButtonEquipment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currentFilterType = FilterType.EQUIPMENT;
                // unselect the item, we have a new list
                selectHeroItem(-1, false);
                filterItems();
            }
        });

        mFilterButtonConsumables.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currentFilterType = FilterType.CONSUMABLES;
                // unselect the item, we have a new list
                selectHeroItem(-1, false);
                filterItems();
            }
        });

        mContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // The column count follows the list's inner width on every layout change, e.g. a
                // width of 1000 with 20 padding on each side gives 960.
                mHeroItemAdapter.calculateColumnCount(v.getWidth() - v.getPaddingLeft() - v.getPaddingRight());
            }
        });

        mHeroItemAdapter.setOnItemClickListener(new BaseGridAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClicked(View view, int cellIndex, int rowIndex)
            {
                // Hides the overlays first; selectHeroItem shows them again if a valid item is
                // chosen.
                mSelectedRowNr = getRowNr(mHeroItemAdapter, rowIndex);
                setShowOverlays(false);
                if (cellIndex >= 0)
                {
                    // cellIndex indexes mFilteredItems, the same list filterItems gave the
                    // adapter, so cell positions match list positions; a negative index clears the
                    // selection.
                    selectHeroItem(mFilteredItems.get(cellIndex).getId(), true);
                }
                else
                {
                    // unselect the item
                    selectHeroItem(-1, false);
                }
            }
        });

        mHeroItemAdapter.setGridCellGap(getResources().getDimensionPixelOffset(R.dimen.grid_item_gap_small));
        mHeroItemAdapter.setGridCellSize(getResources().getDimensionPixelOffset(R.dimen.grid_item_size_heroitem));

        // One overlay fragment is created per inflation and reused for every selection, which is
        // why selectHeroItem resets its warning and listeners each time.
        mOverlay = new HeroItemOverlayFragment();
        addOverlayFragment(mOverlay);


    }

    public HeroItemOverlayFragment getOverlay()
    {
        return mOverlay;
    }

    @Override
    protected void startDataLoading()
    {
        // Activates the grid adapter inside the merge adapter before registering, so results
        // delivered to mDataModelListener have a visible target.
        mContentAdapter.setActive(mHeroItemAdapter, true);
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.HERO,
                TravianLoaderManager.ModelType.HERO_ITEMS, TravianLoaderManager.ModelType.HERO_FACE}, mDataModelListener);
    }

    @Override
    protected void stopDataLoading()
    {
        // Unregisters from all model types and cleans up any pending use-item request.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        if (mHeroRequest != null)
        {
            mHeroRequest.cleanup();
        }
    }

    /**
     * With toggle set, choosing the selected id again deselects it: selected 5 and clicking 5
     * gives -1, while clicking 7 gives 7. Without toggle the id is simply taken over. The matching
     * item then configures the overlay, or opens the detail card, or the overlays are hidden when
     * nothing matches.
     */
    protected void selectHeroItem(long itemID, boolean toggle)
    {
        if (toggle)
        {
            if (mSelectedItemId != itemID)
            {
                mSelectedItemId = itemID;
            }
            else
            {
                mSelectedItemId = -1;
                mSelectedItem = null;
            }
        }
        else
        {
            mSelectedItemId = itemID;
        }
        HeroItem selectedItem = null;
        // The lookup runs over all loaded items, not the filtered list, so an id stays selectable
        // even if the current filter hides it.
        List<HeroItem> filteredItems = mHeroItems;

        if (filteredItems != null)
        {
            for (HeroItem item : filteredItems)
            {
                if (item.getId() == mSelectedItemId)
                {
                    selectedItem = item;
                    mSelectedItem = item;
                    break;
                }
            }
        }

        if (mHeroItemAdapter != null)
        {
            mHeroItemAdapter.setSelectedItemId(mSelectedItemId);
        }
        if (selectedItem != null)
        {
            // Items that need a detail card skip the overlay; showDetailCard then resets the
            // selection to -1.
            if (HeroModelHelper.getItemRequiresDetailCard(selectedItem))
            {
                showDetailCard(selectedItem);
                return;
            }

            // Resets the warning and makes "use" the default action, since the overlay keeps
            // settings from the previous item.
            mOverlay.setWarning("");
            mOverlay.setActionClickListener(useItemClickListener);
            TRLog.e(getClass(), "Upgradable Itemssize: " + HeroModelHelper.getUpgradableItemsForItemId(selectedItem.getItemType().intValue()).size());
            // When upgrades exist for the item type, healing potions and resource chests keep
            // "use" on the action button and get upgrading on the craft button; any other item has
            // its action button replaced by opening the detail card.
            if (HeroModelHelper.getUpgradableItemsForItemId(selectedItem.getItemType().intValue()) != null
                    && HeroModelHelper.getUpgradableItemsForItemId(selectedItem.getItemType().intValue()).size() > 0)
            {
                if (selectedItem.getItemType() == HeroItem.SpecialItemId.ID_HEALINGPOTION.id || HeroModelHelper.getItemIsResourceChest(selectedItem))
                {
                    mOverlay.setOnItemcraftButtonClickListener(itemUpgradeClickListener);
                }
                else
                {
                    mOverlay.setActionClickListener(itemUpgradeClickListener);
                }
            }

            // Disables the action for items the current hero cannot use and shows the reason from
            // HeroModelHelper.
            boolean usable = HeroModelHelper.isHeroItemEnabled(selectedItem, mHero);
            mOverlay.setActionEnabled(usable);
            if (!usable)
            {

                mOverlay.setWarning(HeroModelHelper.getUsableReason(selectedItem, mHero));
            }
            mOverlay.setItemData(mHero, selectedItem);
            // A zero maximum is raised to 1, so the slider always spans at least one step.
            if (mOverlay.getSlider().getMax() == 0)
            {
                mOverlay.getSlider().setMax(1);
            }
            // Overlays are shown only if hidden; when nothing is selected, the else branch hides
            // them.
            if (!mShowOverlay)
            {
                setShowOverlays(true);
            }
        }
        else
        {
            setShowOverlays(false);
        }
    }

    /**
     * Builds a new list from all items: only treasures during the tutorial, otherwise everything,
     * equipment, or consumables. Equipment means not instant-use and not stackable, and
     * consumables means stackable or instant-use, so each item falls into exactly one of the two.
     * A null item list yields an empty grid.
     */
    private void filterItems()
    {
        List<HeroItem> newFilteredItems = new ArrayList<>();
        if (mHeroItems != null)
        {
            if(TutorialManager.getInstance().isActive()){
                for (HeroItem item : mHeroItems){
                    if(item.getItemType() == HeroItem.ItemId.ID_TREASURES.id) {
                        newFilteredItems.add(item);
                    }
                }
            }
            else if (currentFilterType == FilterType.ALL)
            {
                newFilteredItems.addAll(mHeroItems);
            }
            else if (currentFilterType == FilterType.EQUIPMENT)
            {
                for (HeroItem item : mHeroItems)
                {
                    if (item.getSlot() != HeroItem.ItemSlot.SLOT_INSTANT_USE.slot && !item.getStackable())
                    {
                        newFilteredItems.add(item);
                    }
                }
            }
            else if (currentFilterType == FilterType.CONSUMABLES)
            {
                for (HeroItem item : mHeroItems)
                {
                    if (item.getStackable() || item.getSlot() == HeroItem.ItemSlot.SLOT_INSTANT_USE.slot)
                    {
                        newFilteredItems.add(item);
                    }
                }
            }
        }
        // After the adapter receives the new list and hero, the current selection is reapplied so
        // the overlay reflects the refreshed hero data or is hidden.
        mFilteredItems = newFilteredItems;
        mHeroItemAdapter.setHeroItems(mHero, mFilteredItems);
        selectHeroItem(mSelectedItemId, false);
    }

    private enum FilterType
    {
        ALL,
        EQUIPMENT,
        CONSUMABLES
    }

    View.OnClickListener useItemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Premium items open the marketplace card on the NPC merchant fragment only when
            // HeroModelHelper marks them as NPC-trader items; other premium items send no request.
            // Non-premium items send a use request with the overlay's amount for the current
            // village.
            if (HeroModelHelper.isHeroItemPremium(mSelectedItem.getItemType()))
            {
                if(HeroModelHelper.isNpcTraderItem(mSelectedItem.getItemType())){
                    Bundle paramBundle = new Bundle();
                    paramBundle.putString("EXTRA_TITLE", Loca.getString(R.string.Tab_NpcTrade));
                    // SHOW CARD
                    new MarketplaceCardType(VillageModelHelper.getBuilding(Building.BuildingType.TYPE_MARKETPLACE))
                            .closeCardStackAndShowOnly(((AbstractTravianActivity)getActivity()), MarketPlaceNPCMerchantCardFragment.class, paramBundle, true);
                }
            }
            else
            {
                mHeroRequest = TravianController.getHeroController().useItem(mSelectedItemId, mOverlay.getNrOfItems(),
                        VillageModelHelper.getCurrentVillageId(), null);
            }
            // The selection is cleared after every action, and the tutorial is then told the
            // execute button was pressed.
            selectHeroItem(-1, false);
            TutorialManager.getInstance().notifyExecuteButtonClicked(mOverlay.getExecuteButton(), HeroInventoryCardFragment.this);
        }
    };

    /**
     * Opens the detail card for the item last stored in mSelectedItem.
     */
    View.OnClickListener itemUpgradeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            showDetailCard(mSelectedItem);
        }
    };

    /**
     * Passes the item to the sliding parent as arguments for card index 1, re-enables sliding and
     * moves to that card; without a sliding parent only the selection is reset.
     */
    public void showDetailCard(HeroItem item)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(HeroInventoryDetailCardFragment.EXTRA_HERO_ITEM, item);
        if (getParentCardFragment() instanceof BaseSlidingCardFragment)
        {
            ((BaseSlidingCardFragment) getParentCardFragment()).setSlidingActive(true);
            ((BaseSlidingCardFragment) getParentCardFragment()).setFragmentArguments(1, bundle, true);
            ((BaseSlidingCardFragment) getParentCardFragment()).setSelectedCard(1);
        }
        // Setting -1 first makes the toggle call match and deselect, which clears mSelectedItem
        // and hides the overlays.
        mSelectedItemId = -1;
        selectHeroItem(mSelectedItemId, true);
    }
}
