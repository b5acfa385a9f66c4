/*
 * Shows the entries of one farm list as a sortable table and drives an overlay that summarizes the
 * selected entries and acts on them. onStart shows the list passed in the fragment arguments
 * straight away, then loadData starts loader 0 for the cached list. Each result of loader 0
 * restarts loader 1 for that list's entries, which feeds the adapter with the current sort and
 * recomputes the selection. Row clicks and checkbox changes edit the shared selectedVillageIds
 * set. updateSelection then pushes summed troops and movement-limit flags to the overlay, and
 * onStop unregisters the loaders and resets the selection.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.IncFarmlistAddlistBinding;
import com.telvinex.traviankingdoms.databinding.IncFarmlistFilterBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.loader.custom.AllTroopsLoader;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.NightPeaceType;
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType;
import com.telvinex.traviankingdoms.model.extensions.FarmListEntryKt;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.farmlist.GetAttackInfoResponse;
import com.telvinex.traviankingdoms.ui.adapter.FarmListVillagesAdapter;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.FarmListVillageViewHolder;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListAddVillagePopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListEditTroopsPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListMoveVillagePopup;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.FarmListOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.MovementLimitationsHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;

public class FarmListVillagesContentFragment extends BaseMergeAdapterContentFragment {

    /**
     * Obtained in onViewCreated. Loader ids 0, 1 and 2 are used for the farm list, its entries and
     * the moving troops.
     */
    private LoaderManager loaderManager;
    /**
     * Replaced by every non-null list given to loadFarmList. Loaders 0 and 1 read its list id, so
     * onStart sets it from the arguments before loadData runs.
     */
    private FarmList farmList;
    /**
     * Created in onViewCreated with overviewListener attached; updateSelection and onRowClick
     * write its flags and troop table.
     */
    private FarmListOverlayFragment overlayFragment;
    private ImageButton addVillageButton;
    private FarmListVillagesAdapter villagesAdapter;
    private View filterView;

    /**
     * Keyed by entry id; onRowClick casts values to GetAttackInfoResponse. It stays empty unless
     * the "EXTRA_ATTACK_INFO" argument is present.
     */
    private Map attackInfoMap = new HashMap();
    /**
     * Holds farm list entry ids: row clicks and checkbox changes add entryId values, and the raid
     * request sends them as the entry list.
     */
    private final Set selectedVillageIds = new HashSet();
    /**
     * Latest entries from loader 1. onStart clears it so the table starts empty until the loader
     * delivers.
     */
    private List farmListEntries = new ArrayList();

    /**
     * Default sort is VILLAGE ascending. Both fields change only through applySorting.
     */
    private SortingOption sortingOption = SortingOption.VILLAGE;
    private SortingDirection sortingDirection = SortingDirection.ASC;
    /**
     * Maps each SortingOption to its button in the filter row; filled in initContent.
     */
    private final Map sortButtons = new HashMap();

    /** Whether multiple villages can be selected at once */
    private boolean targetMode = false;
    /**
     * Description cell that setViewActive shows only while the list has no entries.
     */
    private ContentBoxView contentBox;
    /**
     * Created in initContent and started and stopped with the fragment. It answers the per-target
     * and total movement limits used to flag the overlay.
     */
    private MovementLimitationsHelper movementHelper;

    private final FarmListOverlayFragment.FarmListOverviewListener overviewListener = new FarmListOverlayFragment.FarmListOverviewListener() {
        @Override
        public void onCancelRequested() {

        }

        @Override
        public void onOpenTarget(Integer entryId) {

            // If the entry is no longer in the adapter, the callback does nothing and the
            // selection stays.
            FarmListEntry entry = villagesAdapter.getEntryById(entryId);

            if(entry != null) {

                FarmListMoveVillagePopup popup = new FarmListMoveVillagePopup(entry,
                        FarmListMoveVillagePopup.EditMode.COPY, getView(),
                        FarmListVillagesContentFragment.this);
                popup.showWithAnimation();

                //Deselect raid selection
                selectedVillageIds.clear();
                // Hiding the overlay also resets its selection and brings the filter row back.
                setOverlayVisible(false);
            }
        }

        @Override
        public void onMultiSelectionChanged(boolean active) {
            // targetMode decides which limit flag updateSelection sets on the overlay.
            targetMode = active;

            selectedVillageIds.clear();

            // Finds the village of the entry whose id equals the overlay's id; if several match,
            // the last one wins, and if none matches the lookup gets null.
            Integer targetVillage = null;

            for (FarmListEntry entry : (List<FarmListEntry>) farmListEntries) {
                if (Objects.equals(entry.getEntryId(), overlayFragment.getFarmListId())) {
                    targetVillage = entry.getVillageId();
                }
            }

            // The overlay's entry stays selected only while its target has not reached the
            // per-target movement limit.
            if(!movementHelper.maxPerTargetReached(targetVillage)) {
                selectedVillageIds.add(overlayFragment.getFarmListId());
            }

            // Notifications are turned on so the edit-mode switch redraws the rows.
            villagesAdapter.setNotifyOnChange(true);
            villagesAdapter.setEditMode(active);
            updateSelection( selectedVillageIds);
        }

        @Override
        public void onSelectAllRequested() {
            FarmListEditTroopsPopup popup = new FarmListEditTroopsPopup(selectedVillageIds, getView(), FarmListVillagesContentFragment.this);
            popup.showWithAnimation();
        }

        @Override
        public void onEditTarget(Integer entryId) {

        }

        @Override
        public void onRaidRequested() {
            // Raids only the selected entries, sent from the current village. No listener is
            // passed, so the result is not handled here.
            TravianController.getTroopsController()
                    .startPartialFarmListRaid(
                            farmList.getListId(),
                            new ArrayList<>(selectedVillageIds),
                            VillageModelHelper.getCurrentVillageId()
                    )
                    .executeAsync(null);
        }

        @Override
        public void onDeleteTarget(Integer entryId) {
            // Deletes the entry whose id the overlay holds. The overlay closes only after a
            // successful response.
            TravianController.getFarmListController()
                    .deleteEntry(overlayFragment.getFarmListId())
                    .executeAsync(new SimpleRequestListener<Unit>() {
                        @Override
                        public void onResponse(Unit response) {
                            setOverlayVisible(false);
                        }
                    });
        }
    };

    private final FarmListVillageViewHolder.FarmListVillageViewHolderListener villageViewHolderListener = new FarmListVillageViewHolder.FarmListVillageViewHolderListener() {

        @Override
        public void onRowClick(Integer entryId, Integer villageId, boolean selected) {

            // scrollPosition is kept one row above the clicked row, e.g. a row at merged position
            // 5 gives 4.
            int position = getAdapterItemPosition(villagesAdapter, villagesAdapter.indexOfEntryId(entryId));
            scrollPosition = position- 1;

            // The overlay is shown before its entry id is set, so the id applies to the visible
            // overlay.
            if (selected) {
                setOverlayVisible(true);
                overlayFragment.setFarmListId(entryId);
            } else {
                setOverlayVisible(false);
            }

            // A row click replaces any earlier selection with at most one entry.
            selectedVillageIds.clear();
            if(selected) {
                //Select a single row
                selectedVillageIds.add(entryId);

                // Limit flags are computed only for a selected row and cleared on deselect, so
                // stale limits do not carry over to the next row.
                overlayFragment.setMaxTotalReached(movementHelper.getMaxTotalReached());
                overlayFragment.setMaxPerTargetReached( movementHelper.maxPerTargetReached(villageId));
            } else {
                overlayFragment.setMaxTotalReached(false);
                overlayFragment.setMaxPerTargetReached(false);
            }

            // Without attack info for this entry, the overlay keeps whatever night-peace, vacation
            // and raid flags it already had.
            GetAttackInfoResponse attackInfo = (GetAttackInfoResponse) attackInfoMap.get(entryId);
            if(attackInfo != null) {

                boolean nightPeace = attackInfo.getNightPeaceStatus() != NightPeaceType.NONE;
                boolean playerOnVacation = attackInfo.getVacation() == FarmList.VacationInfo.PLAYER_WILL_BE_ON_VACATION;
                boolean targetOnVacation = attackInfo.getVacation() == FarmList.VacationInfo.TARGET_IS_ON_VACATION;
                boolean recentlyRelocated = attackInfo.getRelocation() != null && attackInfo.getRelocation().getServerTimeUTCSeconds() == 1;

                overlayFragment.setNightPeace(nightPeace);
                overlayFragment.setVacationInfo(attackInfo.getVacation());
                overlayFragment.setVillageRelocatedRecently(recentlyRelocated);
                // Raiding is allowed only with no night peace and neither side on vacation; e.g. a
                // target on vacation blocks the raid even outside night peace.
                overlayFragment.setRaidAllowed(!nightPeace && !playerOnVacation && !targetOnVacation);
            }

            updateSelection( selectedVillageIds);
        }

        @Override
        public void onCheckChanged(Integer entryId, boolean checked) {

            // The set ignores duplicates, so checking an already selected entry changes nothing.
            if (checked) {
                selectedVillageIds.add(entryId);
            } else {
                selectedVillageIds.remove(entryId);
            }

            villagesAdapter.setSelectedEntryIds(selectedVillageIds);
            updateSelection( selectedVillageIds);
        }
    };

    /**
     * Each option is bound to one header button in initContent.
     */
    public enum SortingOption {
        ATTACKING,
        VILLAGE,
        POPULATION,
        DISTANCE,
        TROOPS,
        LOST_TROOPS,
        LAST_ATTACK,
        BOUNTY
    }
    public enum SortingDirection {
        ASC, DESC
    }

    /**
     * Trace: with VILLAGE ASC active, clicking VILLAGE gives VILLAGE DESC, while clicking DISTANCE
     * gives DISTANCE ASC.
     */
    private void onSortingOptionSelected( SortingOption option) {

        SortingOption newOption = sortingOption;
        SortingDirection newDirection = sortingDirection;

        // Clicking the option that is already active keeps the option and reverses the direction.
        if(sortingOption != option){
            newOption = option;

            //For all new sorting options we always start with ASC new direction
            newDirection = SortingDirection.ASC;
        } else {
            newDirection = sortingDirection == SortingDirection.ASC ? SortingDirection.DESC : SortingDirection.ASC;
        }

        //Will call .setEntries, trigger reloading table
        if(newOption != sortingOption || newDirection != sortingDirection){
            applySorting(newOption, newDirection);
        }
    }

    private void updateHeaderText() {

        // Localized template filled with the named values farmlistName, used (current entry count)
        // and total (maximum entry count).
        getCardFragment().updateDetailFragmentHeaderText(Loca.getSpannableString(2131888054, new Object[]{"farmlistName", farmList.getListName(), "used", farmList.getEntryIds().size(), "total", farmList.getMaxEntriesCount()}));
    }

    /**
     * A non-empty village collection restarts loader 2 with those villages to find raids in
     * progress.
     */
    private final TravianLoaderManager.TravianLoaderListener villageLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List list) {
            if(list.size() > 0){
                loadRaidingTroops( TravianLoaderManager.filterModels(list, Village.class));
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };
    private final TravianLoaderManager.TravianLoaderListener troopsLoaderListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List list) {
            // Only local current-troops results count. The first Troops of the current village is
            // handed to the overlay and the search stops there.
            if(type == TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL){
                List<Troops> models = TravianLoaderManager.filterModels(list, Troops.class);
                for(Troops troops: models){
                    if(troops.getVillageId() == VillageModelHelper.getCurrentVillageId()){
                        //send troops to overview to handle that by implementation of fragment
                        overlayFragment.setTroops(troops);
                        return;
                    }
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };

    @Override
    protected void initContent() {

        //View sort row
        IncFarmlistFilterBinding filter = IncFarmlistFilterBinding.inflate( inflater);
        filterView = filter.getRoot();
        setContentView(filterView);

        sortButtons.put(SortingOption.ATTACKING, filter.filterButton1);
        sortButtons.put(SortingOption.VILLAGE, filter.filterButton2);
        sortButtons.put(SortingOption.POPULATION, filter.filterButton3);
        sortButtons.put(SortingOption.DISTANCE, filter.filterButton4);
        sortButtons.put(SortingOption.TROOPS, filter.filterButton5);
        sortButtons.put(SortingOption.LOST_TROOPS, filter.filterButton6);
        sortButtons.put(SortingOption.LAST_ATTACK, filter.filterButton7);
        sortButtons.put(SortingOption.BOUNTY, filter.filterButton8);

        // Every sort button shares onSortButtonClick, which reads the option back from the
        // button's tag.
        for (Map.Entry entry: (Set<Map.Entry>)sortButtons.entrySet()) {

            // The tag carries the sorting option read by the click handler
            ((Button)entry.getValue()).setTag(entry.getKey());

            ((Button)entry.getValue()).setOnClickListener(this::onSortButtonClick);
        }

        // Marks the default button as selected. villagesAdapter is still null here, so the list
        // itself is not updated yet.
        applySorting(sortingOption, sortingDirection);

        // Add village row
        IncFarmlistAddlistBinding addList = IncFarmlistAddlistBinding.inflate( inflater);

        addView(addList.getRoot());

        addList.labelTextView.setText(Loca.getString(2131888014));

        addVillageButton = addList.addListButton;

        addVillageButton.setOnClickListener(this::showAddVillagePopup);
        // Stays disabled until loadFarmList knows whether the list has free slots.
        addVillageButton.setEnabled(false);

        addSpacer();

        contentBox = (ContentBoxView) createDescriptionCell(null, Loca.getString(2131888059));
        contentBox.setShowHeader(false);

        // Must exist before the adapter, which takes it in its constructor.
        movementHelper = new MovementLimitationsHelper(this);

        villagesAdapter = new FarmListVillagesAdapter(getContext(), villageViewHolderListener, movementHelper);
        addListAdapter(villagesAdapter);
    }


    private void showAddVillagePopup(View view) {
        FarmListAddVillagePopup popup = new FarmListAddVillagePopup(farmList, getView(), this);
        popup.showWithAnimation();
    }

    /**
     * Destroys loader 2 before initLoader because initLoader would otherwise reuse an existing
     * loader with that id and its old village list.
     */
    private synchronized void loadRaidingTroops( final List villages){
        loaderManager.destroyLoader(2);
        loaderManager.initLoader(2, null, new LoaderManager.LoaderCallbacks<List<Troops>>() {
            @Override
            public ModelLoader onCreateLoader(int id, Bundle args) {
                return new AllTroopsLoader(villages, TroopsCollectionType.COLLECTION_MOVING);
            }

            @Override
            public void onLoadFinished(Loader loader, List data) {

                // Keeps only troops with a movement of type RAID; troops without a movement are
                // dropped.
                List<Troops> models = new ArrayList<>();
                for(Troops troopsInfo : (List<Troops>) data){
                    //filter data
                    if(troopsInfo.getMovement() != null && troopsInfo.getMovement().getMovementType() == MovementType.RAID){
                        models.add(troopsInfo);
                    }
                }
                villagesAdapter.setTroops(models);
            }

            @Override
            public void onLoaderReset(Loader loader) {

            }
        });
    }

    /**
     * A null list is ignored. The header first shows the plain name, then updateHeaderText
     * replaces it with the full template.
     */
    private void loadFarmList(FarmList currentFarmList) {

        if(currentFarmList != null) {
            farmList = currentFarmList;

            getCardFragment().updateDetailFragmentHeaderText(farmList.getListName());

            //Only allow adding villages while the list has free slots
            addVillageButton.setEnabled(farmList.getEntryIds().size() < farmList.getMaxEntriesCount());

            // Recreated so the new loader reads the current list id.
            loaderManager.destroyLoader(1);
            loaderManager.initLoader(1, null, new LoaderManager.LoaderCallbacks<List<FarmListEntry>>() {
                @Override
                public Loader onCreateLoader(int id, Bundle args) {
                    return CacheControllerKt.farmListEntryLoader(TravianController.getCacheController(), farmList.getListId());
                }

                @Override
                public void onLoadFinished(Loader loader, List data) {
                    farmListEntries = data;

                    villagesAdapter.setEntries(farmListEntries, sortingOption, sortingDirection);

                    // Shows the description only when the loaded list is empty.
                    setViewActive(contentBox, farmListEntries.size() == 0);

                    updateHeaderText();
                    // Recomputes the selection so the overlay totals match the reloaded entry
                    // units.
                    updateSelection(selectedVillageIds);
                }

                @Override
                public void onLoaderReset(Loader loader) {

                }
            });

            updateHeaderText();
        }
    }

    /**
     * The filter row is hidden while the overlay is shown and restored when it closes.
     */
    private void setOverlayVisible(boolean visible) {
        super.setShowOverlay(visible);

        if (!visible)
            overlayFragment.resetSelection();

        filterView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    /**
     * Unregisters first so repeated calls do not register the listeners twice, and starts nothing
     * once the activity is finishing.
     */
    private void loadData() {

        unregisterLoaders();

        if (isActivityFinished()) {
            return;
        }

        TravianLoaderManager.getInstance().registerVillageCollectionListener(villageLoaderListener);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL}, troopsLoaderListener);

        // Loader 0 reads the cached list by id. Its first element goes to loadFarmList, which
        // restarts loader 1; an empty result keeps the current list.
        loaderManager.initLoader(0, null, new LoaderManager.LoaderCallbacks<List<FarmList>>() {
            @Override
            public Loader onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.farmListLoader(TravianController.getCacheController(), farmList.getListId());
            }

            @Override
            public void onLoadFinished(Loader loader, List data) {

                if(data.size() > 0) {
                    loadFarmList((FarmList) data.get(0));
                }
            }

            @Override
            public void onLoaderReset(Loader loader) {

            }
        });
    }

    private void unregisterLoaders() {
        TravianLoaderManager.getInstance().unregisterAllModels(villageLoaderListener);
        TravianLoaderManager.getInstance().unregisterAllModels(troopsLoaderListener);
        loaderManager.destroyLoader(0);
        loaderManager.destroyLoader(1);
    }

    private void onSortButtonClick(View v) {

        // The tag was set to the button's SortingOption in initContent.
        SortingOption option = (SortingOption) v.getTag();

        onSortingOptionSelected(option);
    }

    @Override
    public void onStart() {
        super.onStart();

        movementHelper.onStart();

        farmListEntries.clear();
        villagesAdapter.setEntries(farmListEntries, sortingOption, sortingDirection);

        // requireArguments throws if the fragment has no arguments.
        FarmList argFarmList = (FarmList) requireArguments().getSerializable("EXTRA_FARM_LIST");

        loadFarmList(argFarmList);

        if(requireArguments().get("EXTRA_ATTACK_INFO") != null){

            attackInfoMap = (Map) requireArguments().get("EXTRA_ATTACK_INFO");
            villagesAdapter.setAttackInfo(attackInfoMap);
        }

        loadData();

        setOverlayFragment(overlayFragment);
    }

    @Override
    public void onStop() {
        // Stops loading and clears the selection. Adapter notifications are paused during the
        // edit-mode and selection resets and turned back on afterwards.
        super.onStop();

        movementHelper.onStop();

        // Clean up
        unregisterLoaders();
        selectedVillageIds.clear();
        villagesAdapter.setNotifyOnChange(false);
        villagesAdapter.setEditMode(false);
        villagesAdapter.setSelectedEntryIds(selectedVillageIds);
        villagesAdapter.setNotifyOnChange(true);
        setOverlayVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loaderManager = LoaderManager.getInstance(this);

        overlayFragment = new FarmListOverlayFragment();
        overlayFragment.setMode(FarmListOverlayFragment.FarmListOverlayMode.MODE_VILLAGE_LIST);
        overlayFragment.setListener(overviewListener);
    }

    /** call function with updated selection (eg. after onCheckChange) -- will also update FarmListEntry-Checkboxes immediately */
    private void updateSelection(Set selectedIds){

        Map troopMap = new HashMap();

        int numberSelected = 0;

        if(farmListEntries != null){

            for (FarmListEntry entry: (List<FarmListEntry>) farmListEntries) {

                if(selectedIds.contains(entry.getEntryId())) {

                    numberSelected++;

                    Map<Integer, Integer> unitMap = FarmListEntryKt.toMap(entry.getUnits());

                    for (Map.Entry<Integer, Integer> unit: unitMap.entrySet()) {

                        if(troopMap.containsKey(unit.getKey())){
                            troopMap.put(unit.getKey(), (int)troopMap.get(unit.getKey()) +  unit.getValue());
                        }else {
                            troopMap.put(unit.getKey(), unit.getValue());
                        }
                    }
                }
            }
        }

        villagesAdapter.setSelectedEntryIds(selectedIds); //update checkboxes

        overlayFragment.setInfoTableEnabled( numberSelected > 0);
        overlayFragment.setTroopData(troopMap);   //update summed troopTable

        // In multi-selection mode only the any-target flag is set; in single mode the result is
        // shown as the per-target flag instead.
        if(targetMode)
        {
            Set<Integer> villageIds = MovementLimitationsHelper.createVillageIdSetForFarmList(selectedIds, farmListEntries);
            overlayFragment.setMaxPerTargetReached(false);
            overlayFragment.setAnyMaxPerTargetReached(movementHelper.anyMaxPerTargetReached(villageIds));
        }
        else
        {
            Set<Integer> villageIds = MovementLimitationsHelper.createVillageIdSetForFarmList(selectedVillageIds, farmListEntries);
            overlayFragment.setMaxPerTargetReached(movementHelper.anyMaxPerTargetReached(villageIds));
            overlayFragment.setAnyMaxPerTargetReached(false);
        }
    }

    private void applySorting(SortingOption sort_option, SortingDirection sort_direction){

        sortingOption = sort_option;
        sortingDirection = sort_direction;

        //Update button states (selected means "sortingOption == itself")
        for (Map.Entry sortButton:(Set<Map.Entry>) sortButtons.entrySet()) {
            ((Button)sortButton.getValue()).setSelected(sortButton.getKey() == sortingOption);
            ((Button)sortButton.getValue()).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        if(villagesAdapter != null) {
            //Update list
            villagesAdapter.setEntries(farmListEntries, sortingOption, sortingDirection);
        }
    }
}
