/*
 * Shows the embassy's three oasis slots and lets the player assign a free oasis to a slot or clear
 * an assigned one. The troop rankings come from a cache loader started in onStart, and the oasis
 * list comes from an async request. Each result is stored and then funnels into refreshSlots,
 * which rebuilds all three slots from whichever data has arrived so far. onViewCreated locks or
 * unlocks slots by embassy level. EmbassyOasisSlot holds each slot's views and state, and redraws
 * them in refreshView whenever its ranking, state, highlight or choices change.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.TextViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.MergeCellEmbassyOasisSlotBinding;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse;
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse.InReach;
import com.telvinex.traviankingdoms.ui.adapter.EmbassyOasisSlotSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.AbstractSimpleCardOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.OasisOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The oases slot screen in the embassy.
 */
public class EmbassyOasesSlotsContentFragment extends BaseMergeAdapterContentFragment {

    private enum EmbassyOasisSlotState {
        LOCKED,
        UNOCCUPIED,
        OCCUPIED
    }

    /**
     * The three slots are created in initContent, and most methods dereference them without a null
     * check.
     */
    private EmbassyOasisSlot firstSlot;

    private EmbassyOasisSlot secondSlot;

    private EmbassyOasisSlot thirdSlot;

    /**
     * Slot whose detail overlay is open. Set or toggled by onSlotClicked, and reset after a
     * successful assignment or when refreshSlots finds its ranking gone.
     */
    private EmbassyOasisSlot selectedSlot;

    /**
     * Holds the latest useOasis or clearOasis request so that onStop can clean it up. A newer
     * request overwrites the older one.
     */
    private BaseRequest useOasisRequest;

    private BaseRequest oasisListRequest;

    private GetOasisListResponse oasisListResponse;

    /**
     * Troop rankings from the loader. Until the first load finishes this is empty, so refreshSlots
     * leaves every slot without a ranking.
     */
    private List rankings = new ArrayList();

    /**
     * Requires an open slot that already holds a ranking. On success every highlight is cleared
     * and the list is reloaded, which runs refreshSlots again and drops selectedSlot if its
     * ranking is gone.
     */
    private void onClearOasisClicked(View view) {
        if (selectedSlot != null && selectedSlot.getRanking() != null) {
            useOasisRequest = TravianController.getVillageController()
                    .clearOasis(VillageModelHelper.getCurrentVillageId(), selectedSlot.getRanking().getOasisId())
                    .executeAsync(new SimpleRequestListener<Unit>() {
                        @Override
                        public void onResponse(Unit response) {
                            firstSlot.setHighlighted(false);
                            secondSlot.setHighlighted(false);
                            thirdSlot.setHighlighted(false);
                            loadOasisList();
                            setShowOverlay(false);
                        }
                    });
        }
    }

    private void loadOasisList() {
        CacheControllerKt.getOasisTroopRankingCollection(TravianController.getCacheController());
        oasisListRequest = TravianController.getBuildingController().getOasisList(VillageModelHelper.getCurrentVillageId()).executeAsync(new SimpleRequestListener<GetOasisListResponse>() {
            @Override
            public void onResponse(GetOasisListResponse response) {
                onOasisListLoaded(response);
            }
        });
    }

    public void onOasisListLoaded(GetOasisListResponse response) {
        oasisListResponse = response;
        refreshSlots();
    }

    public void onRankingsLoaded(List rankings) {
        this.rankings = rankings;
        refreshSlots();
    }

    /**
     * Synchronized because it can run from either the loader callback or the oasis-list callback.
     * Both write shared fields and rebuild all three slots from scratch.
     */
    private synchronized void refreshSlots() {
        List<InReach> allAvailableRankings = new ArrayList<>();
        if (oasisListResponse != null) {
            for (InReach r : oasisListResponse.getInReach()) {
                // Offers only non-wild oases where the player has a nonzero rank. Each slot later
                // narrows this list further to oases that no village is using yet.
                if (!r.isWild() && r.getMyRank() != 0) {
                    allAvailableRankings.add(r);
                }
            }
        }

        // Works on a copy, so removing an assigned ranking here never changes the rankings field.
        // Each slot takes the first remaining ranking used by the current village, so one ranking
        // can never land in two slots.
        List<OasisTroopRanking> remainingModels = new ArrayList(rankings);

        // Clearing the ranking first lets refreshView turn an OCCUPIED slot back to UNOCCUPIED
        // when no ranking is left for it. A LOCKED slot stays locked either way.
        firstSlot.setRanking(null);
        firstSlot.setAvailableRankings(allAvailableRankings);
        for (OasisTroopRanking r : remainingModels) {
            // Slots fill in list order. For example, with two rankings used by this village, slots
            // 1 and 2 are filled and slot 3 stays empty.
            if (r.getUsedByVillage() == VillageModelHelper.getCurrentVillageId()) {
                firstSlot.setRanking(r);
                // Removing during the for-each is followed at once by break, so the loop's
                // iterator is never advanced after the change.
                remainingModels.remove(r);
                break;
            }
        }
        // Clears any spinner choice left from an earlier assignment, so an unoccupied slot shows
        // no selection.
        firstSlot.getSpinnerAdapter().setSelectedPosition(-1);
        firstSlot.getSpinnerAdapter().setHasSelection(false);


        secondSlot.setRanking(null);
        secondSlot.setAvailableRankings(allAvailableRankings);
        for (OasisTroopRanking r : remainingModels) {
            if (r.getUsedByVillage() == VillageModelHelper.getCurrentVillageId()) {
                secondSlot.setRanking(r);
                remainingModels.remove(r);
                break;
            }
        }
        secondSlot.getSpinnerAdapter().setSelectedPosition(-1);
        secondSlot.getSpinnerAdapter().setHasSelection(false);

        thirdSlot.setRanking(null);
        thirdSlot.setAvailableRankings(allAvailableRankings);
        for (OasisTroopRanking r : remainingModels) {
            if (r.getUsedByVillage() == VillageModelHelper.getCurrentVillageId()) {
                thirdSlot.setRanking(r);
                remainingModels.remove(r);
                break;
            }
        }
        thirdSlot.getSpinnerAdapter().setSelectedPosition(-1);
        thirdSlot.getSpinnerAdapter().setHasSelection(false);


        // selectedSlot matches at most one slot, so the else-if chain checks only that slot. The
        // overlay then stays open only if the selected slot still holds a ranking.
        if (firstSlot.getRanking() == null && selectedSlot == firstSlot) {
            selectedSlot = null;
        } else if (secondSlot.getRanking() == null && selectedSlot == secondSlot) {
            selectedSlot = null;
        } else if (thirdSlot.getRanking() == null && selectedSlot == thirdSlot) {
            selectedSlot = null;
        }

        setShowOverlay(selectedSlot != null);
    }

    /**
     * Inflates one cell per slot in display order. The last argument is the embassy level that the
     * locked title shows for that slot.
     */
    @Override
    protected void initContent() {
        MergeCellEmbassyOasisSlotBinding binding1 = MergeCellEmbassyOasisSlotBinding.inflate(inflater, null, false);
        addView(binding1.getRoot());
        firstSlot = new EmbassyOasisSlot(binding1, 1, 00);
        MergeCellEmbassyOasisSlotBinding binding2 = MergeCellEmbassyOasisSlotBinding.inflate(inflater, null, false);
        addView(binding2.getRoot());
        secondSlot = new EmbassyOasisSlot(binding2, 2, 10);
        MergeCellEmbassyOasisSlotBinding binding3 = MergeCellEmbassyOasisSlotBinding.inflate(inflater, null, false);
        addView(binding3.getRoot());
        thirdSlot = new EmbassyOasisSlot(binding3, 3, 20);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loader id 0 must match the destroyLoader call in onStop. A null result is ignored, so
        // the rankings field keeps its last list.
        LoaderManager.getInstance(this).initLoader(0, null, new LoaderManager.LoaderCallbacks<List<OasisTroopRanking>>() {
            @Override
            public ModelLoader onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.getOasisTroopRankingCollection(TravianController.getCacheController());
            }

            @Override
            public void onLoadFinished(Loader<List<OasisTroopRanking>> loader, List<OasisTroopRanking> data) {
                if (data != null) {
                    onRankingsLoaded(data);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<OasisTroopRanking>> loader) {

            }
        });
        // Starts the oasis list in parallel with the rankings. Whichever finishes second triggers
        // the refresh that shows complete data.
        loadOasisList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tearing down the loader and cleaning up pending requests stops callbacks from changing
        // the slots after the fragment is stopped.
        LoaderManager.getInstance(this).destroyLoader(0);
        if (useOasisRequest != null) {
            useOasisRequest.cleanup();
        }
        if (oasisListRequest != null) {
            oasisListRequest.cleanup();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The slots exist only after initContent has run. If any is missing, no state or overlay
        // is set up.
        if (firstSlot != null && secondSlot != null && thirdSlot != null) {
            // Slot 1 is always usable. Slot 2 unlocks at embassy level 10 and slot 3 at level 20.
            // If no embassy is found, slots 2 and 3 keep their default LOCKED state.
            Building embassy = VillageModelHelper.getBuilding(Building.BuildingType.EMBASSY);
            firstSlot.setState(EmbassyOasisSlotState.UNOCCUPIED);
            if (embassy != null) {
                // For example, at level 15 the first branch fails and the second passes, so slot 2
                // opens and slot 3 stays locked.
                if (embassy.getLvl() < 10) {
                    secondSlot.setState(EmbassyOasisSlotState.LOCKED);
                    thirdSlot.setState(EmbassyOasisSlotState.LOCKED);
                } else if (embassy.getLvl() < 20) {
                    secondSlot.setState(EmbassyOasisSlotState.UNOCCUPIED);
                    thirdSlot.setState(EmbassyOasisSlotState.LOCKED);
                } else {
                    secondSlot.setState(EmbassyOasisSlotState.UNOCCUPIED);
                    thirdSlot.setState(EmbassyOasisSlotState.UNOCCUPIED);
                }
            }

            AbstractSimpleCardOverlayFragment frag = new OasisOverlayFragment();
            setOverlayFragment(frag);
            // The overlay's action button clears the oasis held by the selected slot.
            frag.setActionClickListener(view1 -> onClearOasisClicked(view1));
        }
    }

    /**
     * Tracks one slot's views and state. It also listens to its own spinner, so choosing an oasis
     * there starts the assignment.
     */
    public class EmbassyOasisSlot implements AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener {

        private final View rootView;

        private final TravianSpinner spinner;

        private final ImageView iconImage;

        private final TextView titleText;

        private final TextView coordinatesText;

        private final TextView bonusText;

        private final Group detailGroup;

        private final EmbassyOasisSlotSpinnerAdapter spinnerAdapter;

        /**
         * Starts LOCKED, so a slot whose state onViewCreated never sets stays hidden.
         */
        private EmbassyOasisSlotState state = EmbassyOasisSlotState.LOCKED;

        private boolean highlighted = false;

        private boolean hasAvailableRankings = false;

        /**
         * Embassy level shown in the locked title for this slot.
         */
        private final int level;

        private OasisTroopRanking ranking;

        private final ImageView secondIconImage;

        private final TextView secondBonusText;

        private final Group secondGroup;

        EmbassyOasisSlot(MergeCellEmbassyOasisSlotBinding binding, int slotNumber, int level) {
            this.level = level;

            this.rootView = binding.cellOasisSlotButtonLayout;
            this.spinner = binding.cellOasisSlotAbstractSpinner;
            this.titleText = binding.cellOasisSlotText;
            this.coordinatesText = binding.cellOasisSlotVillage;
            this.iconImage = binding.cellOasisSlotBonus1Img;
            this.bonusText = binding.cellOasisSlotBonus1;
            this.detailGroup = binding.cellOasisOccupiedGroup;
            this.secondIconImage = binding.cellOasisSlotBonus2Img;
            this.secondBonusText = binding.cellOasisSlotBonus2;
            this.secondGroup = binding.cellOasisSlotBonus2Group;
            binding.cellOasisSlotNumber.setText(String.valueOf(slotNumber));

            // Position -1 means nothing is selected in the spinner.
            spinnerAdapter = new EmbassyOasisSlotSpinnerAdapter(getActivity());
            spinner.setAdapter(spinnerAdapter);
            spinnerAdapter.setSelectedPosition(-1);
            spinnerAdapter.setItemClickListener(this);
        }

        /**
         * Clicking the selected slot again while the overlay is open closes it. Clicking any other
         * slot moves the selection and the highlight to that slot.
         */
        private void onSlotClicked(View view) {
            if (selectedSlot != null) {
                selectedSlot.setHighlighted(false);
            }
            if (isShowingOverlay() && selectedSlot == this) {
                selectedSlot = null;
                setShowOverlay(false);
            } else {
                selectedSlot = this;
                setShowOverlay(true);
            }
            if (selectedSlot != null) {
                selectedSlot.setHighlighted(true);
            }
        }

        /**
         * Rebuilds the whole slot on every call. The common views are reset first, and then one
         * branch fills them in. The priority is LOCKED, then vacation, then UNOCCUPIED, then
         * OCCUPIED.
         */
        private void refreshView() {
            // A ranking always forces OCCUPIED, even over LOCKED. Losing it reverts only OCCUPIED
            // to UNOCCUPIED.
            if (ranking != null) {
                state = EmbassyOasisSlotState.OCCUPIED;
            } else if (state == EmbassyOasisSlotState.OCCUPIED) {
                state = EmbassyOasisSlotState.UNOCCUPIED;
            }

            rootView.setVisibility(View.VISIBLE);
            rootView.setSelected(false);
            rootView.setEnabled(true);
            rootView.setOnClickListener(null);
            titleText.setVisibility(View.VISIBLE);
            TextViewCompat.setTextAppearance(titleText, R.style.text_style3);
            detailGroup.setVisibility(View.GONE);
            secondGroup.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);

            if (state == EmbassyOasisSlotState.LOCKED) {
                // The whole cell is hidden while locked, even though the title and its style are
                // still set.
                rootView.setVisibility(View.GONE);
                titleText.setText(Loca.getString(R.string.A12, "lvl", level));
                TextViewCompat.setTextAppearance(titleText, R.style.text_style8);

            } else if (PlayerHelper.isOnVacation()) {
                rootView.setEnabled(false);
                titleText.setText(R.string.ls0D);

            } else if (state == EmbassyOasisSlotState.UNOCCUPIED) {
                spinner.setVisibility(View.VISIBLE);
                if (hasAvailableRankings) {
                    titleText.setText(R.string.A13);
                } else {
                    titleText.setText(R.string.A15);
                }

            } else {
                rootView.setSelected(highlighted);
                titleText.setVisibility(View.GONE);
                detailGroup.setVisibility(View.VISIBLE);
                // The click listener is attached only in this branch, so only occupied slots can
                // be selected.
                rootView.setOnClickListener(view -> onSlotClicked(view));
                if (ranking != null) {
                    coordinatesText.setText(Loca.getString(R.string.A18) + " " + CoordinatesKt.id2Coord(ranking.getOasisId()));

                    // oasisType packs two digits: the tens pick the resource type and the units
                    // digit is the spec. For example, 31 gives fromValue(3) and spec 1.
                    Resources.ResourcesType type = Resources.ResourcesType.fromValue(ranking.getOasisType() / 10);
                    int spec = ranking.getOasisType() % 10;

                    if (type != Resources.ResourcesType.ALL) {
                        iconImage.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(type));

                        Integer bonusValue = ranking.getBonus().get(type);
                        String bonus = Loca.getString(R.string.A26, "bonus", bonusValue);
                        // If the resource is crop with spec 1, the main row shows the crop bonus.
                        // Any other resource with spec 1 adds a second row for the crop bonus.
                        if (type == Resources.ResourcesType.CROP && spec == 1) {
                            iconImage.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP));
                            bonusValue = ranking.getBonus().get(Resources.ResourcesType.CROP);
                            bonus = Loca.getString(R.string.A26, "bonus", bonusValue);
                        } else if (spec == 1) {
                            secondGroup.setVisibility(View.VISIBLE);
                            iconImage.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(type));
                            secondIconImage.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP));
                            bonusValue = ranking.getBonus().get(Resources.ResourcesType.CROP);
                            secondBonusText.setText(Loca.getString(R.string.A26, "bonus", bonusValue));
                        }

                        bonusText.setText(bonus);
                    }
                }
            }
        }

        @Override
        public void onItemClick(int position, AbstractTravianSpinnerAdapter adapter) {
            if (adapter == spinnerAdapter) {
                // A negative position clears the spinner's selection flag instead of starting a
                // request. Either way the popup is dismissed.
                if (position >= 0) {
                    InReach r = spinnerAdapter.getItem(position);
                    if (r != null) {
                        highlighted = false;
                        useOasisRequest = TravianController.getVillageController().useOasis(r.getVillageId(), VillageModelHelper.getCurrentVillageId())
                                .executeAsync(new SimpleRequestListener<Boolean>() {
                                    @Override
                                    public void onResponse(Boolean response) {
                                        // After a successful assignment the selection and
                                        // highlight are reset, and the list is reloaded so
                                        // refreshSlots moves the oasis into its slot.
                                        setShowOverlay(false);
                                        if (selectedSlot != null) {
                                            selectedSlot.setHighlighted(false);
                                            selectedSlot = null;
                                        }
                                        loadOasisList();
                                    }

                                    @Override
                                    public void onErrorResponse(List errors) {
                                        // On error the spinner choice is reset so that no oasis
                                        // appears assigned.
                                        spinnerAdapter.setSelectedPosition(-1);
                                    }
                                });
                    }
                } else {
                    spinnerAdapter.setHasSelection(false);
                }
                spinner.getPopupOverlay().dismiss();
            }
        }

        /**
         * Keeps only oases not yet used by any village, and disables the spinner when none are
         * left. This also picks between the two titles shown when the slot is unoccupied.
         */
        public void setAvailableRankings(List allAvailableRankings) {
            List<InReach> availableRankings = new ArrayList<>();
            for (Object o : allAvailableRankings) {
                InReach r = (InReach) o;
                if (r.getUsedByVillage() == 0) {
                    availableRankings.add(r);
                }
            }

            hasAvailableRankings = availableRankings.size() > 0;
            spinner.setEnabled(availableRankings.size() > 0);
            if (!spinner.isEnabled()) {
                spinner.setSelected(false);
            }
            spinnerAdapter.setItems(availableRankings);
            spinnerAdapter.setSelectedPosition(-1);
            refreshView();
        }

        public void setRanking(OasisTroopRanking ranking) {
            this.ranking = ranking;
            refreshView();
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            refreshView();
        }

        public void setState(EmbassyOasisSlotState state) {
            this.state = state;
            refreshView();
        }

        public OasisTroopRanking getRanking() {
            return ranking;
        }

        public EmbassyOasisSlotSpinnerAdapter getSpinnerAdapter() {
            return spinnerAdapter;
        }
    }
}
