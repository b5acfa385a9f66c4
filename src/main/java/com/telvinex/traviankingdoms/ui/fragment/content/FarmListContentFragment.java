/*
 * Shows the player's farm lists: a fixed cell at the top holds the default list, an adapter below
 * holds the other lists, and a button opens the popup that creates a list. Selecting a row, or
 * ticking check boxes in multi-select mode, rewrites selectedListIds, which then drives the
 * overlay: summed troop counts, the max-per-target flag and an async attack-info request whose
 * answer sets the overlay's warnings and whether a raid is allowed. Data comes from loader-manager
 * listeners for player, troops and villages, a farm-list loader, and a moving-troops loader
 * rebuilt whenever villages arrive. All of these start in onStart and stop in onStop, and they
 * rely on the overlay and movementHelper that onViewCreated creates.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.loader.custom.AllTroopsLoader;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.NightPeaceType;
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType;
import com.telvinex.traviankingdoms.model.extensions.FarmListKt;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.farmlist.GetAttackInfoResponse;
import com.telvinex.traviankingdoms.ui.adapter.FarmListFarmListAdapter;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.FarmListViewHolder;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListCreateListPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListEditTroopsPopup;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.FarmListOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.MovementLimitationsHelper;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FarmListContentFragment extends BaseMergeAdapterContentFragment{

    /**
     *
     * This fragment contains the list of farmLists
     **/

    private final float disabledAlpha = 0.5f;

    /**
     * Loader id for the farm-list loader; it must differ from movingTroopsLoaderId because both
     * loaders share this fragment's LoaderManager and are created and destroyed by id.
     */
    private final int farmListLoaderId = 10;

    /**
     * Loader id for the moving-troops loader, which is destroyed and created again each time a new
     * village list arrives.
     */
    private final int movingTroopsLoaderId = 11;

    /**
     * The latest attack-info request, kept so it can be cleaned up before the next one is sent and
     * when loading stops.
     */
    private BaseRequest request;
    /**
     * Created in onViewCreated and started and stopped together with the fragment; it answers the
     * max-per-target and max-total queries for the overlay.
     */
    private MovementLimitationsHelper movementHelper;

    /**
     * Fixed cell that shows the default farm list; its tag holds the FarmListViewHolder set in
     * initContent, which several callbacks cast back out.
     */
    private View cellView;
    private FarmListFarmListAdapter adapter;


    /**
     * Ids of the selected farm lists: a single selection replaces the whole set, a check box
     * change adds or removes one id, and raids, summaries, target limits and attack-info requests
     * all read it.
     */
    private final Set<Integer> selectedListIds = new HashSet<>();
    /**
     * Created on first use and then reused, with fresh arguments each time it is shown.
     */
    private FarmListVillagesContentFragment villagesFragment;
    /**
     * Every loaded farm list, the default one included; it stays null until the farm-list loader
     * first delivers data.
     */
    private List<FarmList> farmLists = null;

    private FarmListOverlayFragment overlayFragment;
    /**
     * Last non-null attack-info response, handed to the villages detail fragment together with the
     * current farm list.
     */
    private Map<Integer, GetAttackInfoResponse> attackInfos = new HashMap<>();
    private ImageButton addListButton;

    /**
     * A retained instance keeps its fields, including the selection, across configuration changes
     * instead of being rebuilt.
     */
    public FarmListContentFragment() {
        super();
        setRetainInstance(true);
    }

    /**
     * Handles the actions raised by the overlay: raid, delete, edit, multi-select toggle, troop
     * editing and opening the villages detail.
     */
    private final FarmListOverlayFragment.FarmListOverviewListener overviewListener = new FarmListOverlayFragment.FarmListOverviewListener() {
        @Override
        public void onRaidRequested() {
            // The set is copied into a list because the raid call takes a list; the raid is sent
            // for every selected list from the current village, and no listener is passed.
            List<Integer> selectedIds = new ArrayList<>(selectedListIds);
            TravianController.getTroopsController().startFarmListRaid(selectedIds, VillageModelHelper.getCurrentVillageId()).executeAsync(null);
        }

        @Override
        public void onDeleteTarget(Integer listId) {
            // The id comes from the overlay's current farm list rather than from the listId
            // parameter; the overlay is hidden right after the delete request is sent.
            TravianController.getFarmListController().deleteList(overlayFragment.getFarmListId()).executeAsync(null);
            setShowOverlay(false);
        }

        @Override
        public void onEditTarget(Integer listId) {
            // Opens the create-list popup with an existing list passed in; that list comes from
            // the loaded data and is null if no list has that id.
            new FarmListCreateListPopup(getView(), findFarmList(listId))
                .showWithAnimation();
        }

        @Override
        public void onOpenTarget(Integer listId) {

        }

        @Override
        public void onMultiSelectionChanged(boolean isSelectMode) {
            // Toggling select mode resets the selection to just the list the overlay is showing,
            // so the new mode starts with that one entry selected.
            selectedListIds.clear();
            selectedListIds.add(overlayFragment.getFarmListId());
            updateTargetLimits();

            FarmListViewHolder vh = (FarmListViewHolder) cellView.getTag();
            vh.setCheckBoxVisible(isSelectMode);
            // The fixed cell is ticked only when it holds the overlay's list; adapter rows get the
            // same selection through updateOverlaySummary.
            vh.setChecked(overlayFragment.getFarmListId().equals(vh.getFarmList().getListId()));

            adapter.setEditMode(isSelectMode);

            updateOverlaySummary(selectedListIds);
            loadAttackInfo();
        }

        @Override
        public void onSelectAllRequested() {
            // A set is used so that an entry id found in several selected lists is passed to the
            // troop-edit popup only once.
            Set<Integer> ids = new HashSet<>();

            if (farmLists != null) {
                for (FarmList item : farmLists) {
                    if (selectedListIds.contains(item.getListId())) {
                        ids.addAll(item.getEntryIds());
                    }
                }
            }

            new FarmListEditTroopsPopup(ids, getView(), FarmListContentFragment.this).showWithAnimation();
        }

        @Override
        public void onCancelRequested() {
            Bundle args = new Bundle();
            FarmList farmList = null;
            for (FarmList item : farmLists) {
                // The overlay's id is unboxed so the match is a numeric comparison; the search
                // stops at the first list with that id, and farmList stays null if there is none.
                if (item.getListId() == overlayFragment.getFarmListId().intValue()) {
                    farmList = item;
                    break;
                }
            }
            args.putSerializable("EXTRA_FARM_LIST", farmList);
            // The cast is needed because Map itself is not Serializable; it succeeds only while
            // the stored map is a serializable implementation such as the initial HashMap.
            args.putSerializable("EXTRA_ATTACK_INFO", (Serializable) attackInfos);
            if (villagesFragment == null) {
                villagesFragment = new FarmListVillagesContentFragment();
            }

            villagesFragment.setArguments(args);
            getCardFragment().showDetailFragment(villagesFragment, Loca.getString(2131891363));

        }
    };

    /**
     * Listener for the fixed default-list cell: a selection shows the overlay for that single
     * list, and a deselection hides it and empties the selection.
     */
    private final FarmListViewHolder.FarmListViewHolderListener cellListener = new FarmListViewHolder.FarmListViewHolderListener() {
        @Override
        public void onSelectionChanged(Integer listId, boolean selected) {
            // The cell's position is saved in the inherited scrollPosition before the overlay
            // changes the layout.
            scrollPosition = getItemPosition(cellView);
            FarmList item = findFarmList(listId);
            if (selected) {
                setShowOverlay(true);
                // Sending is turned off in the overlay whenever the selected list is the default
                // one.
                overlayFragment.setSendEnabled(!item.isDefault());
                overlayFragment.setFarmListId(listId);
            } else {
                setShowOverlay(false);
            }
            // After a deselection the set stays empty, so updateOverlaySummary turns off the info
            // table and sends an empty troop map.
            selectedListIds.clear();
            if (selected) {
                selectedListIds.add(listId);
                updateTargetLimits();
                loadAttackInfo();
            }
            updateOverlaySummary(selectedListIds);
        }

        @Override
        public void onCheckChanged(Integer listId, boolean isChecked) {
            // Multi-select path: one id is added or removed, and then limits, adapter ticks,
            // summary and attack info are all recomputed from the whole set.
            if (isChecked) {
                selectedListIds.add(listId);
            } else {
                selectedListIds.remove(listId);
            }
            updateTargetLimits();
            adapter.setSelectedListIds(selectedListIds);
            updateOverlaySummary(selectedListIds);
            loadAttackInfo();
        }
    };

    /**
     * Same flow as cellListener, but for adapter rows: the scroll position comes from the row's
     * adapter index, and the fixed cell is deselected so only one row looks selected.
     */
    private final FarmListViewHolder.FarmListViewHolderListener adapterListener = new FarmListViewHolder.FarmListViewHolderListener() {
        @Override
        public void onSelectionChanged(Integer listId, boolean selected) {
            scrollPosition = getAdapterItemPosition(adapter, adapter.indexOfListId(listId));
            FarmListViewHolder vh = (FarmListViewHolder) cellView.getTag();
            vh.setSelected(false);
            FarmList item = findFarmList(listId);
            if (selected) {
                setShowOverlay(true);
                overlayFragment.setSendEnabled(!item.isDefault());
                overlayFragment.setFarmListId(listId);
            } else {
                setShowOverlay(false);
            }
            selectedListIds.clear();
            if (selected) {
                selectedListIds.add(listId);
                updateTargetLimits();
                loadAttackInfo();
            }
            updateOverlaySummary(selectedListIds);
        }

        @Override
        public void onCheckChanged(Integer listId, boolean isChecked) {
            if (isChecked) {
                selectedListIds.add(listId);
            } else {
                selectedListIds.remove(listId);
            }
            updateTargetLimits();
            adapter.setSelectedListIds(selectedListIds);
            updateOverlaySummary(selectedListIds);
            loadAttackInfo();
        }
    };

    /**
     * Asks the server for attack info on every selected list from the current village, after
     * cleaning up any request still held. The counters in the response callback decide the
     * overlay's warnings and whether a raid is allowed.
     */
    private void loadAttackInfo() {
        List<Integer> selectedIds = new ArrayList<>(selectedListIds);
        if (request != null) {
            request.cleanup();
        }
        request = TravianController.getFarmListController().getAttackInfo(VillageModelHelper.getCurrentVillageId(), selectedIds).executeAsync(new SimpleRequestListener<Map<Integer, GetAttackInfoResponse>>() {
            @Override
            public void onResponse(Map<Integer, GetAttackInfoResponse> response) {
                // A null response leaves both attackInfos and the overlay as they were.
                if (response == null) return;

                attackInfos = response;
                boolean anyRelocationNotAvailable = false;
                TravianDate globalRelocationDates = null;

                int importedVillagesNightPeace = 0;
                boolean nightPeace = false;
                boolean anySourceNeedToBeDelete = false;
                int targetsOnVacation = 0;
                int sourcesBeginnerProtectionCount = 0;
                int sourcesOnRelocationCount = 0;

                for (Map.Entry<Integer, GetAttackInfoResponse> item : response.entrySet()) {

                    GetAttackInfoResponse info = item.getValue();

                    // A night-peace status of NONE sets anySourceNeedToBeDelete; any other status
                    // is counted in importedVillagesNightPeace.
                    if (info.getNightPeaceStatus() == NightPeaceType.NONE)
                        anySourceNeedToBeDelete = true;
                    else
                        importedVillagesNightPeace++;

                    // Entries marked TARGET_IS_ON_VACATION are counted; any other vacation value
                    // sets nightPeace.
                    if (info.getVacation() == FarmList.VacationInfo.TARGET_IS_ON_VACATION)
                        targetsOnVacation++;
                    else
                        nightPeace = true;

                    if (info.getNoobProtection() != null &&
                            info.getNoobProtection().getServerTimeUTCSeconds() != 0)
                        sourcesBeginnerProtectionCount++;

                    if (info.getRelocation() != null) {
                        // A relocation value of exactly 1 second is only counted. Any other
                        // nonzero value is kept as the cooldown date, and only the first such
                        // entry is kept.
                        if (info.getRelocation().getServerTimeUTCSeconds() == 1) {
                            sourcesOnRelocationCount++;
                        }
                        else if (info.getRelocation().getServerTimeUTCSeconds() != 0) {
                            if (globalRelocationDates == null) {
                                globalRelocationDates = info.getRelocation();
                            }
                        }
                    }

                }

                boolean playerOnVacation = PlayerHelper.getPlayer().getVacationState() == Player.VacationState.ACTIVE;

                // A raid is allowed only if at least one entry has night-peace status NONE, at
                // least one is not TARGET_IS_ON_VACATION, no entry carries a cooldown date, and
                // the player is not on vacation. An empty response therefore blocks the raid.
                boolean raidEnabled = anySourceNeedToBeDelete && nightPeace && globalRelocationDates == null && !playerOnVacation;

                // The overlay is updated only while it is visible; attackInfos is stored either
                // way.
                if (overlayFragment.isVisible()) {
                    // True only for a partial match: with 3 entries, 1 on vacation gives true,
                    // while 0 or all 3 give false. The night-peace flag below follows the same
                    // rule.
                    overlayFragment.setSomeVillagesReachedDuringVacationMode(targetsOnVacation != 0 && targetsOnVacation != response.size());
                    overlayFragment.setNotAllVillagesReachedBeforeNightPeace(importedVillagesNightPeace != 0 && importedVillagesNightPeace != response.size());
                    overlayFragment.setSomeVillagesUnderBeginnersProtection(sourcesBeginnerProtectionCount > 0);
                    overlayFragment.setSomeVillagesRelocatedRecently(sourcesOnRelocationCount > 0);
                    overlayFragment.setPlayerRelocationCooldown(globalRelocationDates);
                    overlayFragment.setNightPeace(!anySourceNeedToBeDelete);
                    overlayFragment.setVacationInfo(playerOnVacation ? FarmList.VacationInfo.PLAYER_WILL_BE_ON_VACATION : FarmList.VacationInfo.NONE);
                    overlayFragment.setMaxTotalReached(movementHelper.getMaxTotalReached());
                    overlayFragment.setRaidAllowed(raidEnabled);
                }
            }
        });
    }

    /**
     * Linear search by id; returns null when the lists are not loaded yet or no list has that id.
     */
    private FarmList findFarmList(Integer listId) {
        if (farmLists != null) {
            for (FarmList item : farmLists) {
                if (item.getListId() == listId.intValue()) return item;
            }
        }
        return null;
    }

    private void onAddListClicked(View view) {
        // Without a farm list argument the popup creates a new list.
        new FarmListCreateListPopup(getView()).showWithAnimation();
    }

    /**
     * Handles two model types. For PLAYER it trims the selection and sets the add button; for
     * CURRENT_TROOPS_LOCAL it passes the current village's troops to the overlay.
     */
    private final TravianLoaderManager.TravianLoaderListener playerTroopsLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List list) {
            if (type == TravianLoaderManager.ModelType.PLAYER) {
                if (list != null && list.size() > 0) {
                    List players = TravianLoaderManager.filterModels(list, Player.class);
                    Player player = (Player) players.get(0);
                    // Without a Plus account every non-default list is dropped from the selection,
                    // so only the default list can stay selected.
                    if (!PlayerHelper.hasPlusAccount(player) && farmLists != null) {
                        for (FarmList item : farmLists) {
                            if (!item.isDefault()) {
                                selectedListIds.remove(item.getListId());
                            }
                        }
                    }
                    updateTargetLimits();
                    updateOverlaySummary(selectedListIds);
                    adapter.setPlayer(player);
                    if (PlayerHelper.hasPlusAccount()) {
                        addListButton.setAlpha(1f);
                        if (farmLists != null) {
                            // The button is enabled only for 1 to 99 lists: 0 or 100 lists disable
                            // it. If the lists are not loaded yet, only the alpha is restored.
                            addListButton.setEnabled(farmLists.size() > 0 && farmLists.size() < 100);
                        }
                    } else {
                        addListButton.setEnabled(false);
                        addListButton.setAlpha(disabledAlpha);
                    }
                }
            } else if (type.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL)) {
                // pass the troops of the current village to the overlay
                for (Troops troops : (List<Troops>) TravianLoaderManager.filterModels(list, Troops.class)) {
                    // Only the first troops entry for the current village is used; the loop
                    // returns once it is found.
                    if (troops.getVillageId() == VillageModelHelper.getCurrentVillageId()) {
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

    /**
     * Any earlier moving-troops loader is destroyed first, because initLoader reuses an existing
     * loader with the same id and would keep the old village list.
     */
    private synchronized void loadMovingTroops(final List<Village> villages) {
        final LoaderManager loaderManager = LoaderManager.getInstance(FarmListContentFragment.this);
        loaderManager.destroyLoader(movingTroopsLoaderId);

        loaderManager.initLoader(movingTroopsLoaderId, null, new LoaderManager.LoaderCallbacks<List<Troops>>() {
            @Override
            public ModelLoader onCreateLoader(int i, Bundle bundle) {
                return new AllTroopsLoader(villages, TroopsCollectionType.COLLECTION_MOVING);
            }

            @Override
            public void onLoadFinished(androidx.loader.content.Loader<List<Troops>> loader, List<Troops> data) {
                List<Troops> lists = new ArrayList<>();
                // Only troops whose movement is a RAID are kept; troops with no movement are
                // skipped.
                for (Troops troops : data) {
                    if (troops.getMovement() != null) {
                        if (troops.getMovement().getMovementType() == MovementType.RAID) {
                            lists.add(troops);
                        }
                    }
                }

                FarmListViewHolder vh = (FarmListViewHolder) cellView.getTag();
                // The same raid list goes to both the fixed cell and the adapter.
                vh.setTroops(lists);
                adapter.setLists(lists);
            }

            @Override
            public void onLoaderReset(androidx.loader.content.Loader loader) {

            }
        });
    }

    /**
     * Each non-empty village delivery rebuilds the moving-troops loader with those villages; an
     * empty delivery changes nothing.
     */
    private final TravianLoaderManager.TravianLoaderListener villageLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List list) {
            if (list.size() > 0) {
                loadMovingTroops(TravianLoaderManager.filterModels(list, Village.class));
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };

    /**
     * Turns the selected lists into a set of village ids and asks movementHelper whether any of
     * them has reached its per-target maximum.
     */
    private void updateTargetLimits() {
        Set<Integer> targetIds = MovementLimitationsHelper.createVillageIdSetForFarmLists(selectedListIds, farmLists);
        overlayFragment.setAnyMaxPerTargetReached(movementHelper.anyMaxPerTargetReached(targetIds));
    }

    /**
     *
     * LOADER LIFECYCLE
     *
     */

    private void startLoading() {
        // Stopping first means a restart never registers the listeners twice or keeps stale
        // loaders and requests.
        stopLoading();

        // Nothing is registered once the activity is finishing.
        if (isActivityFinished()) return;

        TravianLoaderManager.getInstance().registerVillageCollectionListener(villageLoaderListener);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{
                                TravianLoaderManager.ModelType.PLAYER,
                                TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL}, playerTroopsLoaderListener);

        LoaderManager loaderManager = LoaderManager.getInstance(FarmListContentFragment.this);
        loaderManager.initLoader(farmListLoaderId, null, new LoaderManager.LoaderCallbacks<List<FarmList>>() {
            @Override
            public Loader onCreateLoader(int i, Bundle bundle) {
                return CacheControllerKt.farmListsLoader(TravianController.getCacheController());
            }

            @Override
            public void onLoadFinished(Loader<List<FarmList>> loader, List<FarmList> data) {
                // If several lists are marked default, the last one found goes to the fixed cell.
                FarmList defaultFarmList = null;

                List<FarmList> lists = new ArrayList<>();
                for (FarmList item : data) {
                    if (item.isDefault()) {
                        defaultFarmList = item;
                        continue;
                    }
                    lists.add(item);
                }

                FarmListViewHolder vh = (FarmListViewHolder) cellView.getTag();
                vh.setFarmList(defaultFarmList);
                adapter.setFarmLists(lists);
                // farmLists keeps the full list, default included, while the adapter gets only the
                // non-default lists.
                farmLists = data;

                if (PlayerHelper.hasPlusAccount()) {
                    addListButton.setAlpha(1f);
                    // Same 1 to 99 limit as in the player callback; both places apply it, so the
                    // button is correct whichever load finishes last.
                    addListButton.setEnabled(farmLists.size() > 0 && farmLists.size() < 100);
                } else {
                    addListButton.setEnabled(false);
                    addListButton.setAlpha(disabledAlpha);
                }
                updateOverlaySummary(selectedListIds);

                // initContent leaves the cell inactive, and it is activated only once at least one
                // list has arrived.
                if (farmLists.size() > 0) {
                    setViewActive(cellView, true);
                }

            }

            @Override
            public void onLoaderReset(Loader loader) {

            }
        });
    }

    /**
     * Reverses startLoading: it unregisters both listeners, destroys both loaders and cleans up
     * the pending attack-info request.
     */
    private void stopLoading() {
        TravianLoaderManager.getInstance().unregisterAllModels(playerTroopsLoaderListener);
        TravianLoaderManager.getInstance().unregisterAllModels(villageLoaderListener);

        LoaderManager loaderManager = LoaderManager.getInstance(FarmListContentFragment.this);
        loaderManager.destroyLoader(farmListLoaderId);
        loaderManager.destroyLoader(movingTroopsLoaderId);

        if (request != null) {
            request.cleanup();
        }

    }

    /**
     * Sums entries and troop units over the selected lists. For example, list A with 3 entries and
     * units {1:5, 2:10} plus list B with 2 entries and units {1:3} gives 5 sources and the map
     * {1:8, 2:10}.
     */
    private void updateOverlaySummary(Set<Integer> ids) {
        Map<Integer, Integer> count = new HashMap<>();
        int sources = 0;
        if (farmLists != null) {
            for (FarmList item : farmLists) {
                if (ids.contains(item.getListId())) {
                    sources += item.getEntryIds().size();
                    for (Map.Entry<Integer, Integer> unit : FarmListKt.toMap(item.getUnits()).entrySet()) {
                        if (count.containsKey(unit.getKey())) {
                            count.put(unit.getKey(), count.get(unit.getKey()) + unit.getValue());
                        } else {
                            count.put(unit.getKey(), unit.getValue());
                        }
                    }
                }
            }
        }
        // The adapter is updated on every call, so its ticks follow each change to the selection.
        adapter.setSelectedListIds(ids);

        // With no entries in any selected list, the info table is turned off.
        overlayFragment.setInfoTableEnabled(sources > 0);
        overlayFragment.setTroopData(count);
    }

    /**
     * Fragment lifecycle events
     */

    @Override
    protected void initContent() {
        // Builds the merged layout in this order: add-list button, spacer, fixed default-list
        // cell, separator, then the adapter rows.
        View addList = inflater.inflate(R.layout.inc_farmlist_addlist, null, false);
        addView(addList);

        addListButton = addList.findViewById(R.id.farmlist_addlist_btn);
        addListButton.setOnClickListener(this::onAddListClicked);
        addListButton.setEnabled(PlayerHelper.hasPlusAccount());
        // The button starts enabled and opaque only with a Plus account; the loaders may change it
        // later.
        addListButton.setAlpha(PlayerHelper.hasPlusAccount() ? 1f : 0.5f);

        addSpacer();

        cellView = inflater.inflate(R.layout.cell_farmlist, null, false);
        addView(cellView);
        // The holder is stored in the tag because the callbacks read the cell's holder back from
        // it.
        cellView.setTag(new FarmListViewHolder(cellView, cellListener));
        setViewActive(cellView, false);

        addView(inflater.inflate(R.layout.merge_cell_seperator, null, false));

        adapter = new FarmListFarmListAdapter(getActivity(), adapterListener);
        addListAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper is started before loading, because the loader callbacks query it.
        movementHelper.onStart();
        startLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        movementHelper.onStop();
        stopLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both objects are created here because startLoading and every listener dereference them;
        // onStart depends on this method having run first.
        movementHelper = new MovementLimitationsHelper(this);

        overlayFragment = new FarmListOverlayFragment();
        setOverlayFragment(overlayFragment);
        overlayFragment.setMode(FarmListOverlayFragment.FarmListOverlayMode.MODE_FARM_LIST);
        overlayFragment.setListener(overviewListener);
    }
}
