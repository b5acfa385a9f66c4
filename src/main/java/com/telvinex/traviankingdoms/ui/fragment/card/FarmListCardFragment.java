/*
 * Shows the player's farm lists as a card: a create-list button, a row for the default list, and
 * an adapter holding every other list, with an overlay that acts on the current selection.
 * startDataLoading registers listeners for villages, player and local troops, and starts a cached
 * farm list loader whose result fills the default row, the adapter and mAllFarmLists. The two row
 * listeners and the overlay listener all edit one shared set, mSelectedFarmListIds. After each
 * edit the code recomputes summed troops and requests attack info, which sets the overlay's night
 * peace, vacation and raid flags. When villages load, their moving troops are loaded and the raids
 * among them are shown in the rows. stopDataLoading undoes all registrations and loaders.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.farmlist.FarmListRequest;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.loader.custom.AllTroopsLoader;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.GetAttackInfo;
import com.telvinex.traviankingdoms.ui.adapter.FarmListFarmListAdapter;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.FarmListViewHolder;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListCreateListPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FarmListEditTroopsPopup;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.FarmListOverlayFragment;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.NightPeaceType;
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType;
import com.telvinex.traviankingdoms.model.extensions.FarmListKt;
import com.telvinex.traviankingdoms.model.responses.farmlist.GetAttackInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FarmListCardFragment extends BaseMergeAdapterCardFragment {


    /**
     * After lists load, enabled only for a Plus account that has between 1 and 99 lists; otherwise
     * it is disabled and drawn at half opacity.
     */
    ImageButton mCreateNewListButton;

    /**
     * Both loader ids are destroyed in stopDataLoading, so a fresh startDataLoading always creates
     * new loaders instead of reusing old ones.
     */
    private final int FARMLIST_LOADER_ID = 10;
    private final int ALL_VILLAGES_TROOPS_LOADER_ID = 11;
    /**
     * Its tag holds its FarmListViewHolder, set in fillMergeAdapter; every listener casts
     * getTag(), so that must happen before any callback runs.
     */
    View mDefaultFarmList;
    FarmListFarmListAdapter mFarmListAdapter;
    private FarmListOverlayFragment mOverlay;
    /**
     * Selection state shared by the overlay listener, both row listeners and the player listener;
     * it is handed to the adapter and drives the troop totals and the attack info request.
     */
    private Set<Integer> mSelectedFarmListIds = new HashSet<Integer>();
    /**
     * Stays null until the first farm list load finishes; it includes the default list.
     */
    private List<FarmList> mAllFarmLists = null;
    /**
     * Holds only the latest attack info request, since each getAttackInfo call replaces it;
     * stopDataLoading cleans it up.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mFarmListRequest;
    /**
     * Last non-null attack info response keyed by integer id; it is passed on to the next card
     * when the overlay is cancelled.
     */
    private Map<Integer, GetAttackInfoResponse> mAttackInfoMap = new HashMap<Integer, GetAttackInfoResponse>();
    private FarmListOverlayFragment.FarmListOverviewListener mFarmListOverlayListener = new FarmListOverlayFragment.FarmListOverviewListener() {

        @Override
        public void onSelectAllRequested() {
            // Gathers the entry ids of every selected list into a set, so an entry shared by two
            // lists appears once in the edit popup.
            Set<Integer> entryIds = new HashSet<>();
            if (mAllFarmLists != null) {
                for (FarmList list : mAllFarmLists) {
                    if (mSelectedFarmListIds.contains(list.getListId())) {
                        entryIds.addAll(list.getEntryIds());
                    }
                }
            }

            FarmListEditTroopsPopup farmListEditTroopsPopup = new FarmListEditTroopsPopup(entryIds, getView(), FarmListCardFragment.this);
            farmListEditTroopsPopup.showWithAnimation();
        }

        @Override
        public void onRaidRequested() {
            // Starts one raid for all selected lists, sent from the current village; the result is
            // ignored because no listener is given.
            TravianController.getTroopsController().startFarmListRaid(new ArrayList<>(mSelectedFarmListIds), VillageModelHelper.getCurrentVillageId()).executeAsync(null);
        }

        @Override
        public void onMultiSelectionChanged(boolean selected) {
            // Switching multi-select on or off resets the selection to just the list the overlay
            // shows.
            mSelectedFarmListIds.clear();
            mSelectedFarmListIds.add(mOverlay.getFarmListId());

            // The default row is a plain view, not an adapter item, so its checkbox and check
            // state are set by hand here.
            FarmListViewHolder holder = (FarmListViewHolder) mDefaultFarmList.getTag();
            holder.setCheckBoxVisible(selected);

            if (mOverlay.getFarmListId().equals(holder.getFarmList().getListId())) {
                holder.setChecked(true);
            } else {
                holder.setChecked(false);
            }

            // The adapter, troop totals and attack info are then brought in line with the reset
            // selection.
            mFarmListAdapter.setEditMode(selected);
            mFarmListAdapter.setSelectedListIds(mSelectedFarmListIds);
            updateSelectedFarmlistTroops(mSelectedFarmListIds);
            getAttackInfo();
        }

        @Override
        public void onCancelRequested() {
            // Finds the overlay's list and passes it, together with the last attack info map, to
            // card index 1 before switching to that card and turning sliding back on.
            FarmList farmList = null;
            Bundle extras = new Bundle();
            for (FarmList list : mAllFarmLists) {
                if (mOverlay.getFarmListId().equals(list.getListId())) {
                    farmList = list;
                    break;
                }
            }
            ((BaseSlidingCardFragment) getParentCardFragment()).setSlidingActive(true);
            extras.putSerializable("EXTRA_FARMLIST", farmList);
            extras.putSerializable("EXTRA_ATTACK_INFO", (Serializable)mAttackInfoMap);
            ((BaseSlidingCardFragment) getParentCardFragment()).setFragmentArguments(1, extras, true);
            ((BaseSlidingCardFragment) getParentCardFragment()).setSelectedCard(1);
        }

        @Override
        public void onDeleteTarget(Integer id) {
            // Deletes the list the overlay currently shows, then hides the overlays.
            TravianController.getFarmListController().deleteList(mOverlay.getFarmListId()).executeAsync(null);
            setShowOverlays(false);
        }

        @Override
        public void onEditTarget(Integer id) {

        }

        @Override
        public void onOpenTarget(Integer id) {

        }
    };

    /**
     * Handles the default row; it mirrors the adapter listener below, except for how the row
     * position is found.
     */
    private FarmListViewHolder.FarmListViewHolderListener mDefaultFarmListListener = new FarmListViewHolder.FarmListViewHolderListener() {
        @Override
        public void onCheckChanged(Integer id, boolean isChecked) {
            // In multi-select mode a checkbox adds or removes one id; attack info is requested
            // again even when the set becomes empty.
            if (isChecked) {
                mSelectedFarmListIds.add(id);
            } else {
                mSelectedFarmListIds.remove(id);
            }
            mFarmListAdapter.setSelectedListIds(mSelectedFarmListIds);
            updateSelectedFarmlistTroops(mSelectedFarmListIds);
            getAttackInfo();
        }

        @Override
        public void onSelectionChanged(Integer id, boolean checked) {
            // The default row is a merged view, so its position comes from the view itself rather
            // than from an adapter index.
            mSelectedRowNr = getRowNr(mDefaultFarmList);

            FarmList farmList = getFarmList(id);
            if (checked) {
                setShowOverlays(true);
                // Sending is turned off when the chosen list is the default list.
                mOverlay.setSendEnabled(!farmList.isDefault());
                mOverlay.setFarmListId(id);
            } else {
                setShowOverlays(false);
            }
            // Single selection: the set holds at most the one chosen id. Troops are recomputed
            // even when unchecked, so the overlay totals drop to zero, but attack info is fetched
            // only when something is selected.
            mSelectedFarmListIds.clear();
            if (checked) {
                mSelectedFarmListIds.add(id);
                getAttackInfo();
            }
            updateSelectedFarmlistTroops(mSelectedFarmListIds);
        }
    };

    /**
     * Handles rows inside the adapter and works the same way as the default row listener.
     */
    private FarmListViewHolder.FarmListViewHolderListener mFarmListListener = new FarmListViewHolder.FarmListViewHolderListener() {
        @Override
        public void onCheckChanged(Integer id, boolean isChecked) {
            if (isChecked) {
                mSelectedFarmListIds.add(id);
            } else {
                mSelectedFarmListIds.remove(id);
            }
            mFarmListAdapter.setSelectedListIds(mSelectedFarmListIds);
            updateSelectedFarmlistTroops(mSelectedFarmListIds);
            getAttackInfo();
        }

        @Override
        public void onSelectionChanged(Integer id, boolean checked) {
            // Finds the row position from the list's index in the adapter, then deselects the
            // default row so only one row across both parts looks selected.
            mSelectedRowNr = getRowNr(mFarmListAdapter, mFarmListAdapter.indexOfListId(id));
            ((FarmListViewHolder)mDefaultFarmList.getTag()).setSelected(false);

            FarmList farmList = getFarmList(id);
            if (checked) {
                setShowOverlays(true);
                mOverlay.setSendEnabled(!farmList.isDefault());
                mOverlay.setFarmListId(id);
            } else {
                setShowOverlays(false);
            }
            mSelectedFarmListIds.clear();
            if (checked) {
                mSelectedFarmListIds.add(id);
                getAttackInfo();
            }
            updateSelectedFarmlistTroops(mSelectedFarmListIds);
        }
    };

    /**
     * Linear search over all loaded lists; returns null before the first load or when no list has
     * the id.
     */
    private FarmList getFarmList(Integer id) {
        FarmList farmList = null;
        if (mAllFarmLists != null) {
            for (FarmList list : mAllFarmLists) {
                if (list.getListId() == id) {
                    farmList = list;
                    break;
                }
            }
        }
        return farmList;
    }

    /**
     * Copies the selection into a list because the request takes a List; the answer arrives
     * asynchronously for the current village.
     */
    private void getAttackInfo() {
        List<Integer> listIds = new ArrayList<>();
        listIds.addAll(mSelectedFarmListIds);
        mFarmListRequest = TravianController.getFarmListController().getAttackInfo(
                VillageModelHelper.getCurrentVillageId(),
                listIds).executeAsync(
                new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<Map<Integer, GetAttackInfoResponse>>() {
                    @Override
                    public void onResponse(Map<Integer, GetAttackInfoResponse> model) {
                        // A null response leaves the previous map and overlay flags unchanged.
                        if (model == null) {
                            return;
                        }
                        mAttackInfoMap = model;
                        boolean hasVillageWithoutNightPeace = false;
                        boolean hasVillageWithoutVacationMode = false;

                        int villagesInNightPeace = 0;
                        int villagesInVacationMode = 0;

                        // Each entry is counted twice: once as in or out of night peace, and once
                        // as on or off vacation.
                        for (Map.Entry<Integer, GetAttackInfoResponse> entry : model.entrySet()) {
                            GetAttackInfoResponse value = entry.getValue();

                            // calculate night peace status
                            if (value.getNightPeaceStatus() == NightPeaceType.NONE) {
                                hasVillageWithoutNightPeace = true;
                            } else {
                                villagesInNightPeace++;
                            }

                            // count villages in vacation mode
                            if (value.getVacation() == FarmList.VacationInfo.TARGET_IS_ON_VACATION) {
                                villagesInVacationMode++;
                            } else {
                                hasVillageWithoutVacationMode = true;
                            }
                        }

                        // Raiding is allowed when at least one entry is outside night peace and at
                        // least one is off vacation, and these need not be the same entry.
                        // Example: A is in night peace but not on vacation, and B is on vacation
                        // but not in night peace; both flags become true.
                        boolean isSomeAttackPossible = hasVillageWithoutNightPeace && hasVillageWithoutVacationMode;

                        // The map is always stored, but the overlay is updated only while it is
                        // visible.
                        if (mOverlay.isVisible()) {
                            // Both warnings mean "some but not all". With 3 entries and 1 on
                            // vacation the first is true; with 0 or 3 on vacation it is false.
                            mOverlay.setSomeVillagesReachedDuringVacationMode(villagesInVacationMode != 0 && villagesInVacationMode != model.size());
                            mOverlay.setNotAllVillagesReachedBeforeNightPeace(villagesInNightPeace != 0 && villagesInNightPeace != model.size());
                            // An empty response leaves hasVillageWithoutNightPeace false, so the
                            // overlay shows night peace and raiding is not allowed.
                            mOverlay.setNightPeace(!hasVillageWithoutNightPeace);
                            // The farm list overlay takes no target vacation state (setVacationInfo refuses it in this
                            // mode); the raid button below carries it.
                            mOverlay.setRaidAllowed(isSomeAttackPossible);
                        }
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> errors) {
                        List<String> messages = new ArrayList<>();
                        if (errors != null) {
                            for (ResponseError error : errors) {
                                String message = error.getMessage();
                                if (message != null) {
                                    messages.add(message);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Sums unit counts per unit key across all selected lists and counts their entries. Example:
     * lists with units {1:5, 2:3} and {1:2} give {1:7, 2:3}. The parameter hides the field of the
     * same name, and every caller passes that field.
     */
    private void updateSelectedFarmlistTroops(Set<Integer> mSelectedFarmListIds) {
        Collections.IntIntMap troops = new Collections.IntIntMap();
        int numEntries = 0;
        if (mAllFarmLists != null) {
            for (FarmList list : mAllFarmLists) {
                if (mSelectedFarmListIds.contains(list.getListId())) {
                    numEntries += list.getEntryIds().size();
                    for (Map.Entry entry : FarmListKt.toMap(list.getUnits()).entrySet()) {
                        if (troops.containsKey(entry.getKey())) {
                            troops.put((Integer)entry.getKey(), troops.get(entry.getKey()) + (Integer)entry.getValue());
                        } else {
                            troops.put((Integer)entry.getKey(), (Integer)entry.getValue());
                        }
                    }
                }
            }
        }
        // The info table is shown only when the selected lists hold at least one entry in total.
        mFarmListAdapter.setSelectedListIds(mSelectedFarmListIds);
        mOverlay.setInfoTableEnabled(numEntries > 0);
        mOverlay.setTroopData(troops);
    }

    /**
     * Loading is started explicitly from onCardActivated, and setRetainInstance keeps this
     * fragment, including its selection, across configuration changes.
     */
    public FarmListCardFragment() {
        super();
        setEnableDataLoading(false);
        setRetainInstance(true);
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("farmlist card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // The overlay is created and wired here; the listeners above dereference mOverlay, so it
        // must exist before any selection or load callback.
        mOverlay = new FarmListOverlayFragment();
        addOverlayFragment(mOverlay);
        mOverlay.setMode(FarmListOverlayFragment.FarmListOverlayMode.MODE_FARM_LIST);
        mOverlay.setListener(mFarmListOverlayListener);
    }

    @Override
    protected void fillMergeAdapter() {

        // add create new list button
        View createListButton = mInflater.inflate(R.layout.inc_farmlist_addlist, null, false);
        addView(createListButton);
        mCreateNewListButton = ButterKnife.findById(createListButton, R.id.farmlist_addlist_btn);
        mCreateNewListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FarmListCreateListPopup farmListCreateListPopup = new FarmListCreateListPopup(getView());
                farmListCreateListPopup.showWithAnimation();
            }
        });
        // The first state depends only on the Plus account; the list count limit is applied once
        // the lists have loaded.
        mCreateNewListButton.setEnabled(PlayerHelper.hasPlusAccount());
        mCreateNewListButton.setAlpha(PlayerHelper.hasPlusAccount() ? 1f : 0.5f);

        // spacer
        addSpacer();

        // default farm list
        mDefaultFarmList = mInflater.inflate(R.layout.cell_farmlist, null, false);
        addView(mDefaultFarmList);
        mDefaultFarmList.setTag(new FarmListViewHolder(mDefaultFarmList, mDefaultFarmListListener));
        // Kept inactive until a load returns at least one list.
        setViewActive(mDefaultFarmList, false);

        View seperator = mInflater.inflate(R.layout.merge_cell_seperator, null, false);
        addView(seperator);

        // The adapter holds every non-default list and is merged after the separator.
        mFarmListAdapter = new FarmListFarmListAdapter(getActivity(), mFarmListListener);
        addAdapter(mFarmListAdapter);
    }

    @Override
    protected void startDataLoading() {
        // Stops first so repeated activations neither register listeners twice nor reuse an
        // existing loader, which initLoader would do for an id that is still alive.
        stopDataLoading();
        if (isActivityFinished()) {
            // view not valid anymore
            return;
        }

        // Village loads feed loadTroopsForAllVillages, while player and local troop loads feed
        // mDataModelListener.
        TravianLoaderManager.getInstance().registerVillageCollectionListener(mVillageCollectionListener);
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL}, mDataModelListener);
        getLoaderManager().initLoader(FARMLIST_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<FarmList>>() {
            @Override
            public Loader<List<FarmList>> onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.farmListsLoader(TravianController.getCacheController());
            }

            @Override
            public void onLoadFinished(Loader<List<FarmList>> loader, List<FarmList> data) {

                // separate the default list from the other lists
                List<FarmList> farmLists = new ArrayList<FarmList>();
                FarmList defaultFarmList = null;
                // The data is split: a list flagged default goes to the default row and all others
                // go to the adapter. If several lists are flagged, the last one wins.
                for (FarmList farmList : data) {
                    if (farmList.isDefault()) {
                        defaultFarmList = farmList;
                    } else {
                        farmLists.add(farmList);
                    }
                }

                ((FarmListViewHolder) mDefaultFarmList.getTag()).setFarmList(defaultFarmList);
                mFarmListAdapter.setFarmLists(farmLists);
                mAllFarmLists = data;

                // Example: a Plus player with 100 loaded lists gets a visible but disabled button,
                // because the size must stay below 100.
                if (PlayerHelper.hasPlusAccount()) {
                    mCreateNewListButton.setAlpha(1f);
                    mCreateNewListButton.setEnabled(mAllFarmLists.size() > 0 && mAllFarmLists.size() < 100);
                } else {
                    mCreateNewListButton.setEnabled(false);
                    mCreateNewListButton.setAlpha(0.5f);
                }
                // Reapplies the existing selection, which may survive because the instance is
                // retained, to the freshly loaded lists.
                updateSelectedFarmlistTroops(mSelectedFarmListIds);
                if (mAllFarmLists.size() > 0) {
                    setViewActive(mDefaultFarmList, true);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<FarmList>> loader) {

            }
        });
    }

    /**
     * Whenever a non-empty village collection arrives, reloads moving troops for exactly those
     * villages.
     */
    TravianLoaderManager.TravianLoaderListener mVillageCollectionListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> list) {
            if (list.size() > 0) {
                loadTroopsForAllVillages(TravianLoaderManager.filterModels(list, Village.class));
            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    /**
     * Reacts to player loads, which control Plus-dependent selection and the button, and to local
     * troop loads, which feed the overlay.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> list) {
            if (type == TravianLoaderManager.ModelType.PLAYER) {
                if (list != null && list.size() > 0) {
                    List<Player> playerList = TravianLoaderManager.filterModels(list, Player.class);
                    Player player = playerList.get(0);
                    // Without Plus only the default list may stay selected, so selected
                    // non-default lists are dropped. This check uses the loaded player, while the
                    // button check below uses hasPlusAccount() with no argument.
                    if (!PlayerHelper.hasPlusAccount(player) && mAllFarmLists != null) {
                        for (FarmList farmList : mAllFarmLists) {
                            if (! farmList.isDefault()) {
                                if (mSelectedFarmListIds.contains(farmList.getListId())) {
                                    mSelectedFarmListIds.remove(farmList.getListId());
                                }
                            }
                        }
                    }
                    updateSelectedFarmlistTroops(mSelectedFarmListIds);
                    mFarmListAdapter.setPlayer(player);

                    if (PlayerHelper.hasPlusAccount()) {
                        mCreateNewListButton.setAlpha(1f);
                        if (mAllFarmLists != null) {
                            // Before the lists have loaded, the enabled state is left unchanged.
                            mCreateNewListButton.setEnabled(mAllFarmLists.size() > 0 && mAllFarmLists.size() < 100);
                        }
                    } else {
                        mCreateNewListButton.setEnabled(false);
                        mCreateNewListButton.setAlpha(0.5f);
                    }
                }
            } else if (type.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL)) {
                // Hands the overlay the troops of the current village only, stopping at the first
                // match.
                for (Troops troop : TravianLoaderManager.filterModels(list, Troops.class)) {
                    if (troop.getVillageId() == VillageModelHelper.getCurrentVillageId()) {
                        mOverlay.setTroops(troop);
                        break;
                    }
                }
            }

        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    @Override
    protected void stopDataLoading() {
        // Both loader listeners are unregistered and both loaders destroyed, matching everything
        // startDataLoading and loadTroopsForAllVillages set up.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mVillageCollectionListener);
        getLoaderManager().destroyLoader(FARMLIST_LOADER_ID);
        getLoaderManager().destroyLoader(ALL_VILLAGES_TROOPS_LOADER_ID);

        if (mFarmListRequest != null) {
            mFarmListRequest.cleanup();
        }
    }

    /**
     * load all moving troops for all villages,
     * filter raids and show them in the default farm list and the list adapter
     */
    private synchronized void loadTroopsForAllVillages(final List<Village> villages) {
        getLoaderManager().destroyLoader(ALL_VILLAGES_TROOPS_LOADER_ID);
        getLoaderManager().initLoader(ALL_VILLAGES_TROOPS_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Troops>>() {
            @Override
            public ModelLoader<Troops> onCreateLoader(int id, Bundle args) {
                return new AllTroopsLoader(villages, TroopsCollectionType.COLLECTION_MOVING);
            }

            @Override
            public void onLoadFinished(Loader<List<Troops>> loader, List<Troops> data) {

                // filter troops by RAID movement type
                List<Troops> raidTroops = new ArrayList<Troops>();
                // Keeps only movements of type RAID; troops without a movement are skipped.
                for (Troops troops : data) {
                    if (troops.getMovement() != null) {
                        if (troops.getMovement().getMovementType() == MovementType.RAID) {
                            raidTroops.add(troops);
                        }
                    }
                }

                FarmListViewHolder defaultRaidViewHolder = (FarmListViewHolder) mDefaultFarmList.getTag();
                // The same raid list goes to the default row and to the adapter, and each
                // presumably picks out its own lists' raids.
                defaultRaidViewHolder.setTroops(raidTroops);
                mFarmListAdapter.setLists(raidTroops);
            }

            @Override
            public void onLoaderReset(Loader<List<Troops>> loader) {

            }
        });
    }


    @Override
    public void onCardActivated(boolean isActive) {
        super.onCardActivated(isActive);
        ((BaseSlidingCardFragment) getParentCardFragment()).setSlidingActive(false);
        startDataLoading();
    }


}
