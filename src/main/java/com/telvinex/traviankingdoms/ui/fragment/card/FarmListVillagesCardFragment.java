/*
 * A card lists the entries of one farm list. It has a sort header, an add-village row, a notice
 * shown when the list is empty, and the entry rows. Tapping or checking rows builds a set of
 * selected entry ids. That set drives an overlay, which shows the summed troops of the selected
 * entries and offers raid, troop edit, copy and delete. onCardActivated reads the farm list and
 * any attack info from the arguments. setFarmList then starts the entry loader, and
 * startDataLoading adds a farm-list loader and two model listeners. The farm-list loader calls
 * setFarmList again with cached data. The listeners feed raid movements to the adapter and the
 * current village's troops to the overlay. mAllEntries, mSelectedEntryIds and the sort option and
 * direction are shared by all of these paths.
 */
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
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.FarmListOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.FarmListVillagesContentFragment;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.NightPeaceType;
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType;
import com.telvinex.traviankingdoms.model.extensions.FarmListEntryKt;
import com.telvinex.traviankingdoms.model.responses.farmlist.GetAttackInfoResponse;
import com.telvinex.traviankingdoms.util.MovementLimitationsHelper;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FarmListVillagesCardFragment extends BaseMergeAdapterCardFragment
{

    /**
     * Argument key for the serialized FarmList that onCardActivated reads and passes to
     * setFarmList.
     */
    public static final String EXTRA_FARMLIST = "EXTRA_FARMLIST";
    /**
     * Optional argument key for a map from entry id to GetAttackInfoResponse. When it is absent,
     * the existing mAttackInfoMap is kept.
     */
    public static final String EXTRA_ATTACK_INFO = "EXTRA_ATTACK_INFO";

    /**
     * Loader ids only need to differ within this fragment's LoaderManager. They are destroyed and
     * re-created by id, so giving two loaders the same id would make one replace the other.
     */
    private final int FARMLIST_LOADER_ID = 0;
    private final int FARMLIST_ENTRIES_LOADER_ID = 1;
    private final int ALL_VILLAGES_TROOPS_LOADER_ID = 2;

    /**
     * Adapter for the entry rows, created in fillMergeAdapter. It receives entries, sorting,
     * selection, attack info and raid movements from the code below.
     */
    FarmListVillagesAdapter mFarmListAdapter;

    /**
     * The list being shown. startDataLoading and updateCardTitle read its id, name and counts, so
     * setFarmList must have stored a list before either runs.
     */
    private FarmList mFarmList;

    private FarmListOverlayFragment mOverlay;
    private ContentBoxView mEmptyListBox;
    private ImageButton mAddVillageButton;

    /**
     * Keyed by farm list entry id, as onRowClick looks entries up with the id of the tapped row.
     */
    private Map<Integer, GetAttackInfoResponse> mAttackInfoMap = new HashMap<>();

    /**
     * Ids of the checked or tapped entries. It is a Set, so checking the same entry twice keeps a
     * single id.
     */
    private Set<Integer> mSelectedEntryIds = new HashSet<>();
    /**
     * Latest entries delivered by the entry loader. Each time it is replaced with the loader's
     * list, not merged.
     */
    private List<FarmListEntry> mAllEntries = new ArrayList<>();

    /**
     * Default sort is by village name, ascending. fillMergeAdapter applies it when the header is
     * built.
     */
    private FarmListVillagesContentFragment.SortingOption mSortingOption = FarmListVillagesContentFragment.SortingOption.VILLAGE;
    private FarmListVillagesContentFragment.SortingDirection mSortingDirection = FarmListVillagesContentFragment.SortingDirection.ASC;
    /**
     * One header button per sort option. updateSorting walks this map to mark the selected button.
     */
    private Map<FarmListVillagesContentFragment.SortingOption, Button> mSortingOptions = new HashMap<>();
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

    /**
     * Automatic loading is switched off, so data loads only when onCardActivated calls
     * startDataLoading itself.
     */
    public FarmListVillagesCardFragment()
    {
        setLoadDataOnCardStackExpanded(false);
        setEnableDataLoading(false);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, container, savedInstanceState);

        // The overlay is created for every inflated view and opens in village-list mode. Its
        // listener routes raid, edit and delete actions back into this card.
        mOverlay = new FarmListOverlayFragment();
        addOverlayFragment(mOverlay);
        mOverlay.setMode(FarmListOverlayFragment.FarmListOverlayMode.MODE_VILLAGE_LIST);
        mOverlay.setListener(mFarmListOverlayListener);

        if (mIvClose1 != null)
        {
            mIvClose1.setOnClickListener(new View.OnClickListener()
                                         {
                                             @Override
                                             public void onClick(View v)
                                             {
                                                 // Notification is switched off around clearing the
                                                 // selection and leaving edit mode, and switched back
                                                 // on afterwards. The card then hides the overlay and
                                                 // selects card 0 of the parent sliding card.
                                                 mFarmListAdapter.setNotifyOnChange(false);

                                                 mSelectedEntryIds.clear();
                                                 mFarmListAdapter.setEditMode(false);

                                                 mFarmListAdapter.setNotifyOnChange(true);

                                                 setShowOverlays(false);

                                                 ((BaseSlidingCardFragment) FarmListVillagesCardFragment.this.getParentCardFragment()).setSelectedCard(0);
                                             }
                                         }
            );

            mIvClose1.setVisibility(View.VISIBLE);
            // The same icon is turned 270 degrees in right-to-left layouts and 90 degrees
            // otherwise, so it faces the mirrored direction.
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
                    // The header edit icon opens the create-list popup with the current list, the
                    // same popup the header click listener in setShowCloseButtons opens.
                    FarmListCreateListPopup popup = new FarmListCreateListPopup(getView(), mFarmList);
                    popup.showWithAnimation();
                }
            });
        }
    }

    @Override
    public void onCardDeactivated()
    {
        super.onCardDeactivated();

        // Deactivation drops every selection, leaves edit mode and hands the empty set to the
        // adapter, so reopening the card starts with no rows checked and the overlay hidden.
        mSelectedEntryIds.clear();

        mFarmListAdapter.setNotifyOnChange(false);
        mFarmListAdapter.setEditMode(false);
        mFarmListAdapter.setSelectedEntryIds(mSelectedEntryIds);
        mFarmListAdapter.setNotifyOnChange(true);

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

        // Views are added in display order: sort header, add-village row, spacer, empty-list
        // notice, then the entry adapter.
        mSortingView = mInflater.inflate(R.layout.inc_farmlist_filter, null);
        addHeaderView(mSortingView);

        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.ATTACKING, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_1));
        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.VILLAGE, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_2));
        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.POPULATION, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_3));
        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.DISTANCE, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_4));
        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.TROOPS, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_5));
        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.LOST_TROOPS, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_6));
        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.LAST_ATTACK, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_7));
        mSortingOptions.put(FarmListVillagesContentFragment.SortingOption.BOUNTY, (Button) mSortingView.findViewById(R.id.inc_farmlist_filter_8));

        for (Map.Entry<FarmListVillagesContentFragment.SortingOption, Button> entry : mSortingOptions.entrySet())
        {
            // Each button carries its own option as its tag, so the click handler can tell which
            // option was tapped without capturing the loop variable.
            entry.getValue().setTag(entry.getKey());
            entry.getValue().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    toggleSorting((FarmListVillagesContentFragment.SortingOption) view.getTag());
                }
            });
        }

        // Runs before the adapter exists further down. updateSorting therefore only marks the
        // buttons here and skips the null adapter.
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
                popup.showWithAnimation();
            }
        });

        // Stays disabled until setFarmList finds free slots in the list.
        mAddVillageButton.setEnabled(false);

        addSpacer();

        // The notice is shown or hidden by the entry loader depending on whether the list has any
        // entries.
        mEmptyListBox = (ContentBoxView) addDescriptionBlock(null, Loca.getString(R.string.FarmList_VillageList_NoEntries));

        mEmptyListBox.setShowHeader(false);

        // Row callbacks go to mFarmListListener. The MovementLimitationsHelper is built around
        // this fragment.
        mFarmListAdapter = new FarmListVillagesAdapter(getActivity(), mFarmListListener, new MovementLimitationsHelper(this));
        addAdapter(mFarmListAdapter);
    }

    @Override
    public void setShowOverlays(boolean value)
    {
        super.setShowOverlays(value);

        // Closing the overlay also resets its selection, so the next opening shows only what
        // onRowClick sets.
        if (!value)
            mOverlay.resetSelection();

        // The sort header and the overlay never show at the same time: the header is hidden while
        // the overlay is visible and shown again when it closes.
        mSortingView.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    //<editor-fold desc="Sorting">
    private void toggleSorting(FarmListVillagesContentFragment.SortingOption sortingOption)
    {
        // Starts from the current option and direction and only replaces them when a different
        // option is tapped. The direction then always returns to ASC.
        FarmListVillagesContentFragment.SortingOption nextSorting = mSortingOption;
        FarmListVillagesContentFragment.SortingDirection nextSortingDirection = mSortingDirection;

        // Selecting the active option again changes nothing
        if (mSortingOption != sortingOption)
        {
            nextSorting = sortingOption;
            nextSortingDirection = FarmListVillagesContentFragment.SortingDirection.ASC;
        }

        // Example: with VILLAGE ASC active, tapping DISTANCE gives DISTANCE ASC. That differs, so
        // updateSorting runs. Tapping VILLAGE again gives an identical pair, and nothing runs.
        if (nextSorting != mSortingOption || nextSortingDirection != mSortingDirection)
        {
            updateSorting(nextSorting, nextSortingDirection);
        }
    }

    private void updateSorting(FarmListVillagesContentFragment.SortingOption nextSorting, FarmListVillagesContentFragment.SortingDirection nextSortingDirection)
    {
        // The new option and direction are stored first, so the button states and the adapter both
        // read the same values.
        mSortingOption = nextSorting;
        mSortingDirection = nextSortingDirection;

        for (Map.Entry<FarmListVillagesContentFragment.SortingOption, Button> entry : mSortingOptions.entrySet())
        {
            entry.getValue().setSelected(entry.getKey() == mSortingOption);
            // Every button loses its compound drawables, so no button shows a direction marker,
            // whichever option is selected.
            entry.getValue().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The adapter is null during the first call from fillMergeAdapter. Later calls re-sort the
        // full mAllEntries with the new pair.
        if (mFarmListAdapter != null)
            mFarmListAdapter.setEntries(mAllEntries, mSortingOption, mSortingDirection);
    }
    //</editor-fold>

    //<editor-fold desc="Villages Adapter Listener">

    private void updateSelectedFarmlistTroops(Set<Integer> selectedEntries)
    {
        // Sums the units of all selected entries per unit type and counts how many selected ids
        // match an entry in mAllEntries. Example: entry A has {1:10, 2:5} and entry B has {1:3};
        // selecting both gives {1:13, 2:5} and a count of 2. Selected ids with no loaded entry add
        // nothing to the sum or the count.
        Collections.IntIntMap accumulatedTroops = new Collections.IntIntMap();

        int index = 0;

        if (mAllEntries != null)
        {
            for (FarmListEntry entry : mAllEntries)
            {
                if (selectedEntries.contains(entry.getEntryId()))
                {
                    index++;

                    for (Map.Entry<Integer, Integer> e : FarmListEntryKt.toMap(entry.getUnits()).entrySet())
                    {
                        if (accumulatedTroops.containsKey(e.getKey()))
                            accumulatedTroops.put(e.getKey(), accumulatedTroops.get(e.getKey()) + e.getValue());
                        else
                            accumulatedTroops.put(e.getKey(), e.getValue());
                    }
                }
            }
        }

        // The adapter gets the given selection even when no loaded entry matches it.
        mFarmListAdapter.setSelectedEntryIds(selectedEntries);

        // The overlay's info table is enabled only when at least one selected id matched a loaded
        // entry. The summed troops are passed either way, so an empty selection gives an empty
        // map.
        mOverlay.setInfoTableEnabled(index > 0);
        mOverlay.setTroopData(accumulatedTroops);
    }

    /**
     * Row callbacks from the adapter. A checkbox change adds to or removes from the selection,
     * while a row click makes the clicked entry the only selection.
     */
    private FarmListVillageViewHolder.FarmListVillageViewHolderListener mFarmListListener = new FarmListVillageViewHolder.FarmListVillageViewHolderListener()
    {
        @Override
        public void onCheckChanged(Integer selectedEntryId, boolean checked)
        {
            if (checked)
                mSelectedEntryIds.add(selectedEntryId);
            else
                mSelectedEntryIds.remove(selectedEntryId);

            // The adapter is updated here and again inside updateSelectedFarmlistTroops, with the
            // same set both times.
            mFarmListAdapter.setSelectedEntryIds(mSelectedEntryIds);

            updateSelectedFarmlistTroops(mSelectedEntryIds);
        }

        @Override
        public void onRowClick(Integer selectedEntryId, Integer villageId, boolean checked)
        {
            // Stores the row number the base class reports for this entry's position in the
            // adapter, minus one.
            mSelectedRowNr = getRowNr(mFarmListAdapter, mFarmListAdapter.indexOfEntryId(selectedEntryId)) - 1;

            // A checked row opens the overlay bound to that entry id, and an unchecked row closes
            // it.
            if (checked)
            {
                setShowOverlays(true);
                mOverlay.setFarmListId(selectedEntryId);
            }
            else
            {
                setShowOverlays(false);
            }

            // The clicked entry becomes the only selection, or the selection is emptied when the
            // row was unchecked.
            mSelectedEntryIds.clear();
            if (checked)
                mSelectedEntryIds.add(selectedEntryId);

            // Without attack info for this entry, the overlay keeps the night-peace, vacation and
            // raid flags it already had.
            GetAttackInfoResponse entryAttackInfo = mAttackInfoMap.get(selectedEntryId);
            if (entryAttackInfo != null)
            {
                boolean nightPeace = entryAttackInfo.getNightPeaceStatus() != NightPeaceType.NONE;
                boolean vacationMode = entryAttackInfo.getVacation() == FarmList.VacationInfo.TARGET_IS_ON_VACATION;

                mOverlay.setNightPeace(nightPeace);
                mOverlay.setVacationInfo(entryAttackInfo.getVacation());
                // Raiding is allowed only when no night peace applies and the target is not on
                // vacation. Either condition alone blocks it.
                mOverlay.setRaidAllowed(!nightPeace && !vacationMode);
            }

            updateSelectedFarmlistTroops(mSelectedEntryIds);
        }
    };
    //</editor-fold>

    //<editor-fold desc="FarmlistOverview Listener">
    private FarmListOverlayFragment.FarmListOverviewListener mFarmListOverlayListener = new
            FarmListOverlayFragment.FarmListOverviewListener()
            {
                // Opens the troop edit popup for the current selection, with this fragment as its
                // owner.
                @Override
                public void onSelectAllRequested()
                {
                    FarmListEditTroopsPopup popup = new FarmListEditTroopsPopup(mSelectedEntryIds, FarmListVillagesCardFragment.this.getView(), FarmListVillagesCardFragment.this);
                    popup.showWithAnimation();
                }

                @Override
                public void onRaidRequested()
                {
                    // Starts a raid for only the selected entries of this list, sent from the
                    // current village. The set is copied into a new list, and no response listener
                    // is attached.
                    com.telvinex.traviankingdoms.connection.controllers.TroopsController controller = TravianController.getTroopsController();
                    controller.startPartialFarmListRaid(mFarmList.getListId(), new ArrayList<Integer>(mSelectedEntryIds), VillageModelHelper.getCurrentVillageId()).executeAsync(null);
                }

                @Override
                public void onCancelRequested()
                {
                }

                @Override
                public void onMultiSelectionChanged(boolean enable)
                {
                    // Enable/Disable multi selection
                    mFarmListAdapter.setEditMode(enable);

                    // Clear all selected entries
                    mSelectedEntryIds.clear();

                    // Keep the entry shown in the overlay selected
                    mSelectedEntryIds.add(mOverlay.getFarmListId());

                    // Updates the adapter selection and the overlay's troop sum for the new
                    // single-entry selection.
                    updateSelectedFarmlistTroops(mSelectedEntryIds);

                    for (Map.Entry<Integer, GetAttackInfoResponse> entry : mAttackInfoMap.entrySet())
                    {
                        NightPeaceType nightPeaceForEntry = entry.getValue().getNightPeaceStatus();

                        NightPeaceType npForAll = NightPeaceType.NONE;
                    }
                }

                @Override
                public void onEditTarget(Integer selectedEntryId)
                {
                    // Moving an entry to another list is gone from this version: the move-village
                    // popup has no move mode any more (EditMode holds ADD and COPY), and the farm
                    // list content screen leaves this button without action too.
                }

                @Override
                public void onOpenTarget(Integer selectedEntryId)
                {
                    // Acts only when the adapter knows the entry. It opens the move-village popup
                    // in COPY mode, then clears the selection and closes the overlay.
                    FarmListEntry entry = mFarmListAdapter.getEntryById(selectedEntryId);

                    if (entry != null)
                    {
                        FarmListMoveVillagePopup popup = new FarmListMoveVillagePopup(entry, FarmListMoveVillagePopup.EditMode.COPY, FarmListVillagesCardFragment.this.getView(), FarmListVillagesCardFragment.this);
                        popup.showWithAnimation();
                        mSelectedEntryIds.clear();
                        setShowOverlays(false);
                    }
                }

                @Override
                public void onDeleteTarget(Integer selectedEntryId)
                {
                    // Deletes the entry whose id the overlay holds, which is not the id passed in.
                    // The overlay is closed only once the response arrives, so a failed request
                    // leaves it open.
                    TravianController.getFarmListController().deleteEntry(mOverlay.getFarmListId()).executeAsync(new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<kotlin.Unit>()
                    {
                        @Override
                        public void onResponse(kotlin.Unit response)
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
        // Whenever a non-empty village collection arrives, the moving-troops loader is rebuilt
        // over those villages. An empty collection leaves the previous loader and its results in
        // place.
        @Override
        public void onAllLoadersFinished()
        {
        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType dataModelType, List<? extends CacheModel> data)
        {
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

    /**
     * Listens only to CURRENT_TROOPS_LOCAL. It hands the overlay the first Troops record of the
     * current village and stops searching after that.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onAllLoadersFinished()
        {
        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType dataModelType, List<? extends CacheModel> data)
        {
            if (dataModelType.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL))
            {
                for (Troops troops : TravianLoaderManager.filterModels(data, Troops.class))
                {
                    if (troops.getVillageId() == VillageModelHelper.getCurrentVillageId())
                    {
                        mOverlay.setTroops(troops);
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
        // Stopping first removes any listeners and loaders from an earlier activation, so calling
        // this twice does not register them twice.
        stopDataLoading();

        if (isActivityFinished())
            return;

        // Registers the village collection listener, which starts the raid-movement loading in
        // loadTroopsForAllVillages.
        TravianLoaderManager.getInstance().registerVillageCollectionListener(mVillageCollectionListener);
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]
                {
                        TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL
                }, mDataModelListener);

        // The farm-list loader reads mFarmList's id when it is created, so onCardActivated calls
        // setFarmList before this method. Every non-empty result is passed back to setFarmList,
        // which refreshes the header and restarts the entry loader.
        getLoaderManager().initLoader(FARMLIST_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<FarmList>>()
        {
            @Override
            public Loader<List<FarmList>> onCreateLoader(int id, Bundle args)
            {
                return CacheControllerKt.farmListLoader(TravianController.getCacheController(), mFarmList.getListId());
            }

            @Override
            public void onLoadFinished(Loader<List<FarmList>> loader, List<FarmList> data)
            {
                if (data.size() > 0)
                    setFarmList(data.get(0));
            }

            @Override
            public void onLoaderReset(Loader<List<FarmList>> loader)
            {
            }
        });
    }

    /**
     * Unregisters both model listeners and destroys the farm-list and entry loaders. The
     * moving-troops loader is not destroyed here.
     */
    @Override
    protected void stopDataLoading()
    {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mVillageCollectionListener);
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        getLoaderManager().destroyLoader(FARMLIST_LOADER_ID);
        getLoaderManager().destroyLoader(FARMLIST_ENTRIES_LOADER_ID);
    }

    /**
     * Synchronized on the fragment, so two village updates cannot destroy and re-create the loader
     * at the same time.
     */
    synchronized private void loadTroopsForAllVillages(final List<Village> villages)
    {
        // LoaderManager.initLoader reuses an existing loader with the same id and its old
        // callbacks. Destroying it first makes the new village list take effect.
        getLoaderManager().destroyLoader(ALL_VILLAGES_TROOPS_LOADER_ID);
        getLoaderManager().initLoader(ALL_VILLAGES_TROOPS_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Troops>>()
        {
            @Override
            public ModelLoader<Troops> onCreateLoader(int id, Bundle args)
            {
                return new AllTroopsLoader(villages, TroopsCollectionType.COLLECTION_MOVING);
            }

            @Override
            public void onLoadFinished(Loader<List<Troops>> loader, List<Troops> data)
            {

                // Keeps only troops whose movement is a raid. Troops without a movement or with
                // any other movement type are dropped before the adapter sees them.
                List<Troops> movingTroops = new ArrayList<Troops>();

                for (Troops troops : data)
                {
                    if (troops.getMovement() != null
                            && troops.getMovement().getMovementType() == MovementType.RAID)
                        movingTroops.add(troops);
                }

                mFarmListAdapter.setTroops(movingTroops);
            }

            @Override
            public void onLoaderReset(Loader<List<Troops>> loader)
            {
            }
        });
    }

    /**
     * Sets the header to the list name with the used entry count and the maximum, through the
     * localized template's placeholders.
     */
    private void updateCardTitle()
    {
        setHeaderText(Loca.getSpannableString(R.string.FarmList_VillageListHeader_Mobile,
                "farmlistName", mFarmList.getListName(),
                "used", mFarmList.getEntryIds().size(),
                "total", mFarmList.getMaxEntriesCount()));
    }
    //</editor-fold>

    @Override
    public void onCardActivated(boolean afterRotation)
    {
        // Old entries are cleared and pushed to the adapter before the new list loads, so rows
        // from a previously shown list do not appear while loading.
        mAllEntries.clear();
        mFarmListAdapter.setEntries(mAllEntries, mSortingOption, mSortingDirection);
        setShowCloseButtons(false);
        super.onCardActivated(afterRotation);

        ((BaseSlidingCardFragment) FarmListVillagesCardFragment.this.getParentCardFragment()).setSlidingActive(true);

        // A null argument leaves mFarmList and the header unchanged, because setFarmList ignores
        // null.
        setFarmList((FarmList) getArguments().getSerializable(EXTRA_FARMLIST));

        // The cast is unchecked: the argument is taken to be a map from entry id to attack info.
        if (getArguments().get(EXTRA_ATTACK_INFO) != null)
            mAttackInfoMap = (Map<Integer, GetAttackInfoResponse>) getArguments().get(EXTRA_ATTACK_INFO);

        // The adapter gets the map even when no argument was given, in which case it is the empty
        // map or the one kept from before.
        mFarmListAdapter.setAttackInfo(mAttackInfoMap);

        // Runs after setFarmList so the farm-list loader can read the list's id.
        startDataLoading();
    }

    /**
     * Stores the list, updates the header and the add button, and restarts the entry loader for
     * this list's id. A null list changes nothing.
     */
    private void setFarmList(FarmList farmList)
    {
        if (farmList != null)
        {
            mFarmList = farmList;

            setHeaderText(mFarmList.getListName());

            // Example: 99 entries with a maximum of 100 enables the button, and 100 of 100
            // disables it.
            mAddVillageButton.setEnabled(mFarmList.getEntryIds().size() < mFarmList.getMaxEntriesCount());

            // Destroyed before init so the loader and its callbacks are rebuilt for the current
            // list id, not reused from an earlier list.
            getLoaderManager().destroyLoader(FARMLIST_ENTRIES_LOADER_ID);
            getLoaderManager().initLoader(FARMLIST_ENTRIES_LOADER_ID, null,
                    new LoaderManager.LoaderCallbacks<List<FarmListEntry>>()
                    {
                        @Override
                        public Loader<List<FarmListEntry>> onCreateLoader(int id, Bundle args)
                        {
                            return CacheControllerKt.farmListEntryLoader(TravianController.getCacheController(), mFarmList.getListId());
                        }

                        @Override
                        public void onLoadFinished(Loader<List<FarmListEntry>> loader, List<FarmListEntry> data)
                        {
                            // The loader's list replaces mAllEntries. Sorting, the empty notice,
                            // the title and the troop sum are then all recomputed from it.
                            mAllEntries = data;
                            mFarmListAdapter.setEntries(mAllEntries, mSortingOption, mSortingDirection);

                            // The empty-list notice is active only when the list has no entries.
                            setViewActive(mEmptyListBox, mAllEntries.size() == 0);

                            updateCardTitle();

                            // Re-sums the troops for the existing selection against the new
                            // entries, so edited unit counts show in the overlay.
                            updateSelectedFarmlistTroops(mSelectedEntryIds);
                        }

                        @Override
                        public void onLoaderReset(Loader<List<FarmListEntry>> loader)
                        {

                        }
                    });

            // Also runs right away with the list's own entry ids, so the title has counts before
            // the entry loader finishes.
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

        // After the fade-out, the first icon gets the given resource and the second gets the app's
        // edit icon, and both fade in over 250 ms.
        OldAnimatorEndListener endListener = new OldAnimatorEndListener()
        {
            @Override
            public void onFinished(Animator animation)
            {
                if (mIvClose1 != null)
                {
                    mIvClose1.setImageResource(resource);
                    ViewPropertyAnimator.animate(mIvClose1).alpha(1).setDuration(250).setListener(null);
                }

                if (mIvClose2 != null)
                {
                    mIvClose2.setImageResource(R.drawable.ic_edit);
                    ViewPropertyAnimator.animate(mIvClose2).alpha(1).setDuration(250);
                }
            }
        };

        // The fade-out takes 250 ms while close buttons are shown and is immediate otherwise. Only
        // the first icon's fade triggers the end listener.
        int duration = (mShowCloseButtons ? 250 : 0);
        if (mIvClose1 != null)
            ViewPropertyAnimator.animate(mIvClose1).alpha(0).setDuration(duration).setListener(endListener);

        if (mIvClose2 != null)
            ViewPropertyAnimator.animate(mIvClose2).alpha(0).setDuration(duration);
    }

    @Override
    public void setShowCloseButtons(boolean value)
    {
        // The base class always gets false, whatever value is passed, and both icons are then made
        // visible.
        super.setShowCloseButtons(false);

        if (mIvClose1 != null)
            mIvClose1.setVisibility(View.VISIBLE);
        if (mIvClose2 != null)
            mIvClose2.setVisibility(View.VISIBLE);

        // The header touch listener is removed and a click on the header opens the create-list
        // popup for the current list.
        setOnHeaderTouchListener(null);
        setOnHeaderClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FarmListCreateListPopup popup = new FarmListCreateListPopup(getView(), mFarmList);
                popup.showWithAnimation();
            }
        });
    }
}
