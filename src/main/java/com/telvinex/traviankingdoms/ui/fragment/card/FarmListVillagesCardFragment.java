package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsController;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.loader.custom.AllTroopsLoader;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.GetAttackInfo;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;
import com.telvinex.traviankingdoms.ui.adapter.FarmListVillagesAdapter;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.FarmListVillageViewHolder;
import com.telvinex.traviankingdoms.ui.animation.OldAnimatorEndListener;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListAddVillagePopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListCreateListPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListEditTroopsPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListMoveVillagePopup;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.FarmlistOverlayFragment;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Card listing the entries of one farm list, with sorting, single or multi selection, and an
 * overlay for raiding, editing, moving, copying and deleting entries.
 */
public class FarmListVillagesCardFragment extends BaseMergeAdapterCardFragment
{

    public static final String EXTRA_FARMLIST = "EXTRA_FARMLIST";
    public static final String EXTRA_ATTACK_INFO = "EXTRA_ATTACK_INFO";

    /**
     * Loader ids only need to be distinct within this fragment's LoaderManager.
     */
    private final int FARMLIST_LOADER_ID = 0;
    private final int FARMLIST_ENTRIES_LOADER_ID = 1;
    private final int ALL_VILLAGES_TROOPS_LOADER_ID = 2;

    FarmListVillagesAdapter mFarmListAdapter;

    private FarmList mFarmList;

    private FarmlistOverlayFragment mOverlay;
    private ContentBoxView mEmptyListBox;
    private ImageButton mAddVillageButton;

    /**
     * Keyed by the entry id as a string, so lookups use Long.toString() of the id.
     */
    private Map<String, GetAttackInfo.AttackInfo> mAttackInfoMap = new HashMap<>();

    /**
     * Ids of the selected entries. It is handed to the adapter as a live set, so it is cleared and
     * refilled in place rather than replaced.
     */
    private Set<Long> mSelectedEntryIds = new HashSet<>();
    private List<FarmListEntry> mAllEntries = new ArrayList<>();

    private SortingOption mSortingOption = SortingOption.VILLAGE;
    private SortingDirection mSortingDirection = SortingDirection.ASC;
    private Map<SortingOption, Button> mSortingOptions = new HashMap<>();
    private View mSortingView;

    public enum SortingDirection
    {
        ASC, DESC
    }

    public enum SortingOption
    {
        ATTACKING,
        VILLAGE,
        POPULATION,
        DISTANCE,
        TROOPS,
        LOST_TROOPS,
        LAST_ATTACK,
        BOUNTY
    }

    public FarmListVillagesCardFragment()
    {
        // Loading is started explicitly from onCardActivated, once the farm list from the
        // arguments is known.
        setLoadDataOnCardStackExpanded(false);
        setEnableDataLoading(false);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, container, savedInstanceState);

        mOverlay = new FarmlistOverlayFragment();
        addOverlayFragment(mOverlay);
        mOverlay.setOverlayMode(FarmlistOverlayFragment.FarmlistOverlayMode.MODE_VILLAGELIST);
        mOverlay.setOverlayListener(mFarmListOverlayListener);

        if (mIvClose1 != null)
        {
            mIvClose1.setOnClickListener(new View.OnClickListener()
                                         {
                                             @Override
                                             public void onClick(View v)
                                             {
                                                 // Notifications are paused so that clearing the
                                                 // selection and leaving multi-selection refresh the
                                                 // list once, not twice.
                                                 mFarmListAdapter.setEnableNotifyDataSetChanged(false);

                                                 mSelectedEntryIds.clear();
                                                 mFarmListAdapter.setMultiSelectionMode(false);

                                                 mFarmListAdapter.setEnableNotifyDataSetChanged(true);

                                                 setShowOverlays(false);

                                                 ((BaseSlidingCardFragment) FarmListVillagesCardFragment.this.getParentCardFragment()).setSelectedCard(0);
                                             }
                                         }
            );

            mIvClose1.setVisibility(View.VISIBLE);
            // Points the arrow back toward the previous card, which lies on the other side in
            // right-to-left layouts.
            if (DeviceUtil.isLayoutRTL(getActivity()))
                mIvClose1.setRotation(270);
            else
                mIvClose1.setRotation(90);
        }

        if (mIvClose2 != null)
        {
            mIvClose2.setImageResource(android.R.drawable.ic_menu_edit);
            mIvClose2.setVisibility(View.VISIBLE);
            mIvClose2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    FarmListCreateListPopup popup = new FarmListCreateListPopup(getView(), FarmListVillagesCardFragment.this, mFarmList);
                    popup.show();
                }
            });
        }
    }

    @Override
    public void onCardDeactivated()
    {
        super.onCardDeactivated();

        // Cleared before being passed to the adapter, so the adapter ends up with an empty
        // selection.
        mSelectedEntryIds.clear();

        mFarmListAdapter.setEnableNotifyDataSetChanged(false);
        mFarmListAdapter.setMultiSelectionMode(false);
        mFarmListAdapter.setSelectedEntries(mSelectedEntryIds);
        mFarmListAdapter.setEnableNotifyDataSetChanged(true);

        setShowOverlays(false);
    }

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("farmlist villages card");
    }

    @Override
    protected void fillMergeAdapter()
    {

        // Order of views here is their order on screen: sorting header, add-village row, spacer,
        // empty-list box, then the entries.
        mSortingView = mInflater.inflate(R.layout.inc_farmlist_filter, null);
        addHeaderView(mSortingView);

        mSortingOptions.put(SortingOption.ATTACKING, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_1));
        mSortingOptions.put(SortingOption.VILLAGE, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_2));
        mSortingOptions.put(SortingOption.POPULATION, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_3));
        mSortingOptions.put(SortingOption.DISTANCE, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_4));
        mSortingOptions.put(SortingOption.TROOPS, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_5));
        mSortingOptions.put(SortingOption.LOST_TROOPS, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_6));
        mSortingOptions.put(SortingOption.LAST_ATTACK, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_7));
        mSortingOptions.put(SortingOption.BOUNTY, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_8));

        for (Map.Entry<SortingOption, Button> entry : mSortingOptions.entrySet())
        {
            // The tag lets the one shared click listener know which option was pressed.
            entry.getValue().setTag(entry.getKey());
            entry.getValue().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    toggleSorting((SortingOption) view.getTag());
                }
            });
        }

        // Runs before mFarmListAdapter is created below, so updateSorting must tolerate a null
        // adapter.
        updateSorting(mSortingOption, mSortingDirection);

        View addFarmList = mInflater.inflate(R.layout.inc_farmlist_addlist, null, false);
        addView(addFarmList);

        ((TextView) ButterKnife.findById(addFarmList, R.id.farmlist_label_textView)).setText(Loca.getString(R.string.FarmList_List_AddVillage));

        mAddVillageButton = ButterKnife.findById(addFarmList, R.id.farmlist_addlist_btn);
        mAddVillageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FarmListAddVillagePopup popup = new FarmListAddVillagePopup(mFarmList, getView(), FarmListVillagesCardFragment.this);
                popup.show();
            }
        });

        // Stays disabled until setFarmList knows whether the list has room for another entry.
        mAddVillageButton.setEnabled(false);

        addSpacer();

        mEmptyListBox = (ContentBoxView) addDescriptionBlock(null, Loca.getString(R.string.FarmList_VillageList_NoEntries));

        mEmptyListBox.setShowHeader(false);

        mFarmListAdapter = new FarmListVillagesAdapter(getActivity(), mFarmListListener);
        addAdapter(mFarmListAdapter);
    }

    @Override
    public void setShowOverlays(boolean value)
    {
        super.setShowOverlays(value);

        if (!value)
            mOverlay.onHideOverlay();

        // The sorting header is hidden while the overlay is shown and restored when it closes.
        mSortingView.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    //<editor-fold desc="Sorting">
    private void toggleSorting(SortingOption sortingOption)
    {
        SortingOption nextSorting = mSortingOption;
        SortingDirection nextSortingDirection = mSortingDirection;

        // Selecting the active option again changes nothing
        if (mSortingOption != sortingOption)
        {
            nextSorting = sortingOption;
            // Switching to another option always starts in ascending order.
            nextSortingDirection = SortingDirection.ASC;
        }

        // Re-sorting happens only when the option or the direction actually changed.
        if (nextSorting != mSortingOption || nextSortingDirection != mSortingDirection)
        {
            updateSorting(nextSorting, nextSortingDirection);
        }
    }

    private void updateSorting(SortingOption nextSorting, SortingDirection nextSortingDirection)
    {
        mSortingOption = nextSorting;
        mSortingDirection = nextSortingDirection;

        for (Map.Entry<SortingOption, Button> entry : mSortingOptions.entrySet())
        {
            entry.getValue().setSelected(entry.getKey() == mSortingOption);
            // Removes any direction arrow from every button.
            entry.getValue().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Null while fillMergeAdapter is still building the views.
        if (mFarmListAdapter != null)
            mFarmListAdapter.setEntries(mAllEntries, mSortingOption, mSortingDirection);
    }
    //</editor-fold>

    //<editor-fold desc="Villages Adapter Listener">

    private void updateSelectedFarmlistTroops(Set<Long> selectedEntries)
    {
        // Sums unit counts per unit type over the selected entries. For example, entries {1:5,
        // 2:3} and {1:2} give {1:7, 2:3}.
        Collections.IntIntMap accumulatedTroops = new Collections.IntIntMap();

        // Counts only selected ids that are also in mAllEntries. An id whose entry is gone does
        // not enable troop editing.
        int index = 0;

        if (mAllEntries != null)
        {
            for (FarmListEntry entry : mAllEntries)
            {
                if (selectedEntries.contains(entry.getEntryId()))
                {
                    index++;

                    for (Map.Entry<Integer, Integer> e : entry.getUnits().entrySet())
                    {
                        if (accumulatedTroops.containsKey(e.getKey()))
                            accumulatedTroops.put(e.getKey(), accumulatedTroops.get(e.getKey()) + e.getValue());
                        else
                            accumulatedTroops.put(e.getKey(), e.getValue());
                    }
                }
            }
        }

        mFarmListAdapter.setSelectedEntries(selectedEntries);

        // Troop editing needs at least one selected entry that exists in the list.
        mOverlay.setEditTroopsEnabled(index > 0);
        mOverlay.setTroopsData(accumulatedTroops);
    }

    private FarmListVillageViewHolder.FarmListVillageViewHolderListener mFarmListListener = new FarmListVillageViewHolder.FarmListVillageViewHolderListener()
    {
        @Override
        public void onEntryCheckedChanged(Long selectedEntryId, boolean checked)
        {
            if (checked)
                mSelectedEntryIds.add(selectedEntryId);
            else
                mSelectedEntryIds.remove(selectedEntryId);

            mFarmListAdapter.setSelectedEntries(mSelectedEntryIds);

            updateSelectedFarmlistTroops(mSelectedEntryIds);
        }

        @Override
        public void onEntryClicked(Long selectedEntryId, boolean checked)
        {
            // A click selects only this entry, or clears the selection when it is unchecked.
            mFarmListAdapter.setSelectedEntry(checked ? selectedEntryId : null);
            mSelectedRowNr = getRowNr(mFarmListAdapter, mFarmListAdapter.getPosition(selectedEntryId)) - 1;

            if (checked)
            {
                setShowOverlays(true);
                mOverlay.setSelectedId(selectedEntryId);
            }
            else
            {
                setShowOverlays(false);
            }

            // The selection set is reduced to the clicked entry, or emptied, to match the single
            // selection.
            mSelectedEntryIds.clear();
            if (checked)
                mSelectedEntryIds.add(selectedEntryId);

            // Without attack info for the entry, the overlay keeps its previous night-peace,
            // vacation and attack state.
            GetAttackInfo.AttackInfo entryAttackInfo = mAttackInfoMap.get(selectedEntryId.toString());
            if (entryAttackInfo != null)
            {
                boolean nightPeace = TroopsModelHelper.getNightPeaceStatus(entryAttackInfo.getNightPeaceStatus()) != TroopsModelHelper.NightPeace.TYPE_NONE;
                boolean vacationMode = entryAttackInfo.isVacationMode();

                mOverlay.setNightPeace(nightPeace);
                mOverlay.setVacationMode(entryAttackInfo.isVacationMode());
                // Attacking is offered only when the target has neither night peace nor vacation
                // mode.
                mOverlay.toggleAttack(!nightPeace && !vacationMode);
            }

            updateSelectedFarmlistTroops(mSelectedEntryIds);
        }
    };
    //</editor-fold>

    //<editor-fold desc="FarmlistOverview Listener">
    private FarmlistOverlayFragment.FarmlistOverviewListener mFarmListOverlayListener = new
            FarmlistOverlayFragment.FarmlistOverviewListener()
            {
                @Override
                public void onEditTroopsClicked()
                {
                    FarmListEditTroopsPopup popup = new FarmListEditTroopsPopup(mSelectedEntryIds, FarmListVillagesCardFragment.this.getView(), FarmListVillagesCardFragment.this);
                    popup.show();
                }

                @Override
                public void onSendRaidButtonClicked()
                {
                    TroopsController controller = TravianController.getTroopsController();
                    // Raids only the selected entries, starting from the current village. No
                    // listener is passed, so the response is not handled here.
                    controller.startPartialFarmListRaid(mFarmList.getListId(), new ArrayList<Long>(mSelectedEntryIds), VillageModelHelper.getCurrentVillageId(), null);
                }

                @Override
                public void onEditListButtonClicked()
                {
                }

                @Override
                public void onMultiSelectionClicked(boolean enable)
                {
                    // Enable/Disable multi selection
                    mFarmListAdapter.setMultiSelectionMode(enable);

                    // Clear all selected entries
                    mSelectedEntryIds.clear();

                    // Keep the entry shown in the overlay selected
                    mSelectedEntryIds.add(mOverlay.getSelectedId());

                    updateSelectedFarmlistTroops(mSelectedEntryIds);

                    for (Map.Entry<String, GetAttackInfo.AttackInfo> entry : mAttackInfoMap.entrySet())
                    {
                        TroopsModelHelper.NightPeace nightPeaceForEntry = TroopsModelHelper.getNightPeaceStatus(entry.getValue().getNightPeaceStatus());

                        TroopsModelHelper.NightPeace npForAll = TroopsModelHelper.NightPeace.TYPE_NONE;
                    }
                }

                @Override
                public void onMoveVillageButtonClicked(Long selectedEntryId)
                {
                    // An id that the adapter no longer holds does nothing.
                    FarmListEntry entry = mFarmListAdapter.getEntry(selectedEntryId);

                    if (entry != null)
                    {
                        FarmListMoveVillagePopup popup = new FarmListMoveVillagePopup(entry, FarmListMoveVillagePopup.EditMode.MOVE, FarmListVillagesCardFragment.this.getView(), FarmListVillagesCardFragment.this);
                        popup.show();
                        // The selection is dropped and the overlay closed while the popup takes
                        // over.
                        mFarmListAdapter.setSelectedEntry(null);
                        mSelectedEntryIds.clear();
                        setShowOverlays(false);
                    }
                }

                @Override
                public void onCopyVillageButtonClicked(Long selectedEntryId)
                {
                    FarmListEntry entry = mFarmListAdapter.getEntry(selectedEntryId);

                    if (entry != null)
                    {
                        FarmListMoveVillagePopup popup = new FarmListMoveVillagePopup(entry, FarmListMoveVillagePopup.EditMode.COPY, FarmListVillagesCardFragment.this.getView(), FarmListVillagesCardFragment.this);
                        popup.show();
                        mFarmListAdapter.setSelectedEntry(null);
                        mSelectedEntryIds.clear();
                        setShowOverlays(false);
                    }
                }

                @Override
                public void onDeleteButtonClicked(Long selectedEntryId)
                {
                    // Deletes the entry the overlay is showing. The overlay closes only once the
                    // request responds.
                    TravianController.getFarmListController().deleteEntry(mOverlay.getSelectedId(), new SimpleRequestListener<PrimitiveBooleanResponse>()
                    {
                        @Override
                        public void onResponse(BaseRequest request, PrimitiveBooleanResponse response)
                        {
                            setShowOverlays(false);
                        }
                    });
                }
            };
    //</editor-fold>

    //<editor-fold desc="TravianLoaderManager Listener">

    TravianLoaderManager.TravianLoaderListener mVillageCollectionListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onAllLoadersFinished()
        {
        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType dataModelType, List<? extends CacheModel> data)
        {
            // An empty village collection starts no troop loading, so the adapter keeps its last
            // moving troops.
            if (data.size() > 0)
            {
                loadTroopsForAllVillages(TravianLoaderManager.filterModels(data, Village.class));
            }
        }

        @Override
        public void onLoaderReset()
        {
        }
    };

    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onAllLoadersFinished()
        {
        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType dataModelType, List<? extends CacheModel> data)
        {
            // Only the current village's troops are passed to the overlay. The first match is
            // used.
            if (dataModelType.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL))
            {
                for (Troops troops : TravianLoaderManager.filterModels(data, Troops.class))
                {
                    if (troops.getVillageId().equals(VillageModelHelper.getCurrentVillageId()))
                    {
                        mOverlay.setLocalTroops(troops);
                        break;
                    }
                }
            }
        }

        @Override
        public void onLoaderReset()
        {
        }
    };
    //</editor-fold>

    //<editor-fold desc="DataLoading">
    @Override
    protected void startDataLoading()
    {
        // Stopping first means repeated calls never register the listeners or loaders twice.
        stopDataLoading();

        if (isActivityFinished())
            return;

        TravianLoaderManager.getInstance().registerVillageCollectionListener(mVillageCollectionListener);
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]
                {
                        TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL
                }, mDataModelListener);

        // The loader reads mFarmList, so mFarmList must be set before this runs. onCardActivated
        // sets it just before calling here.
        getLoaderManager().initLoader(FARMLIST_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<FarmList>>()
        {
            @Override
            public Loader<List<FarmList>> onCreateLoader(int id, Bundle args)
            {
                return TravianController.getCacheController().getFarmList(mFarmList.getListId());
            }

            @Override
            public void onLoadFinished(Loader<List<FarmList>> loader, List<FarmList> data)
            {
                // Only the first farm list returned is used. An empty result keeps the current
                // one.
                if (data.size() > 0)
                    setFarmList(data.get(0));
            }

            @Override
            public void onLoaderReset(Loader<List<FarmList>> loader)
            {
            }
        });
    }

    @Override
    protected void stopDataLoading()
    {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mVillageCollectionListener);
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        getLoaderManager().destroyLoader(FARMLIST_LOADER_ID);
        getLoaderManager().destroyLoader(FARMLIST_ENTRIES_LOADER_ID);
    }

    synchronized private void loadTroopsForAllVillages(final List<Village> villages)
    {
        // initLoader reuses an existing loader with the same id, so it is destroyed first to make
        // the new village list take effect.
        getLoaderManager().destroyLoader(ALL_VILLAGES_TROOPS_LOADER_ID);
        getLoaderManager().initLoader(ALL_VILLAGES_TROOPS_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Troops>>()
        {
            @Override
            public ModelLoader<Troops> onCreateLoader(int id, Bundle args)
            {
                return new AllTroopsLoader(villages, Troops.CollectionType.COLLECTION_MOVING);
            }

            @Override
            public void onLoadFinished(Loader<List<Troops>> loader, List<Troops> data)
            {

                List<Troops> movingTroops = new ArrayList<Troops>();

                for (Troops troops : data)
                {
                    // Only troops on the move as a raid are shown as moving to farm-list targets.
                    if (troops.getMovement() != null
                            && troops.getMovement().getMovementType() == TroopsController.MovementType.RAID.type)
                        movingTroops.add(troops);
                }

                mFarmListAdapter.setMovingTroops(movingTroops);
            }

            @Override
            public void onLoaderReset(Loader<List<Troops>> loader)
            {
            }
        });
    }

    private void updateCardTitle()
    {
        // For example, a list holding 12 of 100 entries fills "used" with 12 and "total" with 100.
        setHeaderText(Loca.getSpannableString(R.string.FarmList_VillageListHeader_Mobile,
                "farmlistName", mFarmList.getListName(),
                "used", mFarmList.getEntryIds().size(),
                "total", mFarmList.getMaxEntriesCount()));
    }
    //</editor-fold>

    @Override
    public void onCardActivated(boolean afterRotation)
    {
        // Emptied before the new list loads, so entries of a previously shown list do not appear.
        mAllEntries.clear();
        mFarmListAdapter.setEntries(mAllEntries, mSortingOption, mSortingDirection);
        setShowCloseButtons(false);
        super.onCardActivated(afterRotation);

        ((BaseSlidingCardFragment) FarmListVillagesCardFragment.this.getParentCardFragment()).setSlidingActive(true);

        // Must come before startDataLoading, whose farm list loader reads mFarmList.
        setFarmList((FarmList) getArguments().getSerializable(EXTRA_FARMLIST));

        // Without the argument, the previous map is kept.
        if (getArguments().get(EXTRA_ATTACK_INFO) != null)
            mAttackInfoMap = (HashMap<String, GetAttackInfo.AttackInfo>) getArguments().get(EXTRA_ATTACK_INFO);

        mFarmListAdapter.setAttackInfo(mAttackInfoMap);

        startDataLoading();
    }

    private void setFarmList(FarmList farmList)
    {
        // A null list is ignored and the current one stays.
        if (farmList != null)
        {
            mFarmList = farmList;

            // Shown immediately. updateCardTitle at the end replaces it with the name plus entry
            // counts.
            setHeaderText(mFarmList.getListName());

            // Adding is allowed while used entries are below the maximum, e.g. 99 of 100 enables
            // it and 100 of 100 disables it.
            mAddVillageButton.setEnabled(mFarmList.getEntryIds().size() < mFarmList.getMaxEntriesCount());

            // Recreated so the entry loader queries the new list id rather than reusing the old
            // loader.
            getLoaderManager().destroyLoader(FARMLIST_ENTRIES_LOADER_ID);
            getLoaderManager().initLoader(FARMLIST_ENTRIES_LOADER_ID, null,
                    new LoaderManager.LoaderCallbacks<List<FarmListEntry>>()
                    {
                        @Override
                        public Loader<List<FarmListEntry>> onCreateLoader(int id, Bundle args)
                        {
                            return TravianController.getCacheController().getFarmListEntryCollection(mFarmList.getListId());
                        }

                        @Override
                        public void onLoadFinished(Loader<List<FarmListEntry>> loader, List<FarmListEntry> data)
                        {
                            // The list is replaced with the loader's list rather than copied into
                            // the existing one.
                            mAllEntries = data;
                            mFarmListAdapter.setEntries(mAllEntries, mSortingOption, mSortingDirection);

                            // The empty-list box is shown only when the list has no entries.
                            setViewActive(mEmptyListBox, mAllEntries.size() == 0);

                            updateCardTitle();

                            // Re-sums troops because the entries behind the selected ids may have
                            // changed.
                            updateSelectedFarmlistTroops(mSelectedEntryIds);
                        }

                        @Override
                        public void onLoaderReset(Loader<List<FarmListEntry>> loader)
                        {

                        }
                    });

            updateCardTitle();
        }
    }

    @Override
    public void setCloseButtonsImageResources(final int resource)
    {
        if (mIvClose1 != null)
            mIvClose1.setImageResource(resource);

        if (mIvClose2 != null)
            mIvClose2.setImageResource(android.R.drawable.ic_menu_edit);

        // Fades the icons out, swaps the images, then fades them back in. It is attached only to
        // mIvClose1's animation and updates both icons.
        OldAnimatorEndListener endListener = new OldAnimatorEndListener()
        {
            @Override
            public void onFinished(Animator animation)
            {
                if (mIvClose1 != null)
                {
                    mIvClose1.setImageResource(resource);
                    // Clears the listener so that the end of the fade-in does not run this swap
                    // again.
                    ViewPropertyAnimator.animate(mIvClose1).alpha(1).setDuration(250).setListener(null);
                }

                if (mIvClose2 != null)
                {
                    mIvClose2.setImageResource(R.drawable.ic_edit);
                    ViewPropertyAnimator.animate(mIvClose2).alpha(1).setDuration(250);
                }
            }
        };

        // With the close buttons hidden the fade-out takes 0 ms, so the images are swapped
        // immediately.
        int duration = (mShowCloseButtons ? 250 : 0);
        if (mIvClose1 != null)
            ViewPropertyAnimator.animate(mIvClose1).alpha(0).setDuration(duration).setListener(endListener);

        if (mIvClose2 != null)
            ViewPropertyAnimator.animate(mIvClose2).alpha(0).setDuration(duration);
    }

    @Override
    public void setShowCloseButtons(boolean value)
    {
        // The base class is always told false, and both icons are then made visible whatever the
        // value passed.
        super.setShowCloseButtons(false);

        if (mIvClose1 != null)
            mIvClose1.setVisibility(View.VISIBLE);
        if (mIvClose2 != null)
            mIvClose2.setVisibility(View.VISIBLE);

        // Header touches are replaced by a plain click that opens the list edit popup.
        setOnHeaderTouchListener(null);
        setOnHeaderClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FarmListCreateListPopup popup = new FarmListCreateListPopup(getView(), FarmListVillagesCardFragment.this, mFarmList);
                popup.show();
            }
        });
    }
}
