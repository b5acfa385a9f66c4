/*
 * Shows the current village's three embassy oasis slots, lets the player assign a free oasis to an
 * open slot and clear an owned one. fillMergeAdapter builds the slots, and onInflateView locks or
 * opens slots 2 and 3 from the embassy level and attaches the overlay. startDataLoading starts a
 * cache loader for the troop ranking and a request for the oasis list. Each result goes through a
 * setter into updateSlots, which redraws all three slots. Assigning or clearing an oasis reloads
 * the oasis list. mSelectedSlot ties the tapped occupied slot to the overlay action.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import com.telvinex.traviankingdoms.model.gen.Resources;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse;
import com.telvinex.traviankingdoms.ui.adapter.EmbassyOasisSlotSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.OasisOverlayFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class EmbassyOasesSlotsCardFragment extends BaseMergeAdapterCardFragment {

    /**
     * Used by both initLoader and destroyLoader, so the two must keep using the same id.
     */
    private static final int OASIS_TROOP_RANKING_LOADER_ID = 0;
    /**
     * Null until the first oasis-list response arrives; updateSlots then treats it as no oases in
     * reach.
     */
    GetOasisListResponse mOasisInReach;
    /**
     * Starts empty rather than null so updateSlots can copy it before the loader has delivered
     * anything.
     */
    List<OasisTroopRanking> mOasisTroopRanking = new ArrayList<>();

    /**
     * All three stay null until fillMergeAdapter creates them.
     */
    EmbassyOasisSlot mOasisSlot0; // always unlocked
    EmbassyOasisSlot mOasisSlot10; // IF  Embassy LVL < 10 THEN LOCKED, ELSE UNLOCKED
    EmbassyOasisSlot mOasisSlot20; // IF  Embassy LVL < 20 THEN LOCKED, ELSE UNLOCKED

    private OasisOverlayFragment mOverlay;
    /**
     * The occupied slot last tapped; the overlay's action clears this slot's mOwnedOasis, and
     * updateSlots resets it to null once that slot owns nothing.
     */
    EmbassyOasisSlot mSelectedSlot;

    /**
     * Kept only so stopDataLoading can clean it up; clearing and assigning both store here, so
     * only the latest of those requests is held.
     */
    private BaseRequest<?> mVillageRequest;
    private BaseRequest<?> mBuildingRequest;

    /**
     * Each new response redraws all three slots at once.
     */
    public void setOasisInReach(GetOasisListResponse oasisInReach) {
        mOasisInReach = oasisInReach;
        updateSlots();
    }

    /**
     * The loader passes only non-null lists here, so the previous ranking stays when the cache
     * yields null.
     */
    public void setOasisTroopRanking(List<OasisTroopRanking> oasisTroopRanking) {
        mOasisTroopRanking = oasisTroopRanking;
        updateSlots();
    }

    /**
     * **********************************************************************************************
     * overrides
     * ***********************************************************************************************
     */

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("embassy oases slot card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns while fillMergeAdapter has not built the slots yet, in which case no overlay is
        // attached either.
        super.onInflateView(inflater, container, savedInstanceState);

        if (mOasisSlot0 == null && mOasisSlot10 == null && mOasisSlot20 == null)
            return;

        // LOCKED, UNOCCUPIED, OCCUPIED
        Building embassy = VillageModelHelper.getBuilding(Building.BuildingType.EMBASSY);

        // slot1
        mOasisSlot0.setSlotState(EmbassyOasisSlotState.UNOCCUPIED);

        // slot2 and 3
        if (embassy != null) {
            // Example: level 15 opens slot 2 and keeps slot 3 locked. With no embassy, both keep
            // their current state, LOCKED by default. UNOCCUPIED becomes OCCUPIED in update() when
            // the slot already owns an oasis.
            long embassyLvl = embassy.getLvl();
            if (embassyLvl < 10) {
                mOasisSlot10.setSlotState(EmbassyOasisSlotState.LOCKED);
                mOasisSlot20.setSlotState(EmbassyOasisSlotState.LOCKED);
            } else if (embassyLvl < 20) {
                mOasisSlot10.setSlotState(EmbassyOasisSlotState.UNOCCUPIED);
                mOasisSlot20.setSlotState(EmbassyOasisSlotState.LOCKED);
            } else {
                mOasisSlot10.setSlotState(EmbassyOasisSlotState.UNOCCUPIED);
                mOasisSlot20.setSlotState(EmbassyOasisSlotState.UNOCCUPIED);
            }
        }

        // A new overlay is registered on each inflate; setShowOverlays in this class toggles
        // whether it is shown.
        mOverlay = new OasisOverlayFragment();
        addOverlayFragment(mOverlay);

        mOverlay.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is nothing to clear unless the selected slot currently owns an oasis.
                if (mSelectedSlot == null || mSelectedSlot.mOwnedOasis == null)
                    return;

                // Clears the selected slot's oasis from the current village; on success the list
                // is reloaded rather than patched locally.
                mVillageRequest = TravianController.getVillageController().clearOasis(VillageModelHelper.getCurrentVillageId(),
                        mSelectedSlot.mOwnedOasis.getOasisId()).executeAsync(
                        new SimpleRequestListener<kotlin.Unit>() {
                            @Override
                            public void onResponse(kotlin.Unit result) {

                                // Deselects every slot so none stays highlighted. loadOasisList
                                // then fetches a new list, and setOasisInReach redraws the slots;
                                // mSelectedSlot is dropped there if its oasis is gone.
                                mOasisSlot0.setSelected(false);
                                mOasisSlot10.setSelected(false);
                                mOasisSlot20.setSelected(false);
                                loadOasisList();
                                setShowOverlays(false);
                            }

                            // Errors are ignored, so slots, selection and overlay stay as they
                            // were.
                            @Override
                            public void onErrorResponse(List<ResponseError> errors) {

                            }
                        });


            }
        });
    }

    /**
     * Fetches the oasis list for the current village; the response reaches the slots through
     * setOasisInReach.
     */
    private void loadOasisList() {
        CacheControllerKt.getOasisTroopRankingCollection(TravianController.getCacheController());

        // Stored so stopDataLoading can clean it up if the card stops before the response arrives.
        mBuildingRequest = TravianController.getBuildingController().getOasisList(VillageModelHelper.getCurrentVillageId()).executeAsync(
                new SimpleRequestListener<GetOasisListResponse>() {
                    @Override
                    public void onResponse(GetOasisListResponse result) {
                        setOasisInReach(result);
                    }
                });
    }

    @Override
    protected void startDataLoading() {

        // Load the oasis troop ranking from the cache
        getLoaderManager().initLoader(OASIS_TROOP_RANKING_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<OasisTroopRanking>>() {
            @Override
            public ModelLoader<OasisTroopRanking> onCreateLoader(int id, Bundle args) {
                // The loader is the cached troop-ranking collection, so its results arrive through
                // onLoadFinished.
                return CacheControllerKt.getOasisTroopRankingCollection(TravianController.getCacheController());
            }

            @Override
            public void onLoadFinished(Loader<List<OasisTroopRanking>> loader, List<OasisTroopRanking> data) {
                if (data != null) {
                    setOasisTroopRanking(data);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<OasisTroopRanking>> loader) {

            }
        });

        // Runs alongside the loader; whichever result arrives first redraws the slots with the
        // other's previous value.
        loadOasisList();
    }

    @Override
    protected void stopDataLoading() {
        // Destroying the loader stops further onLoadFinished callbacks after loading has stopped.
        getLoaderManager().destroyLoader(OASIS_TROOP_RANKING_LOADER_ID);

        if (mVillageRequest != null)
            mVillageRequest.cleanup();
        if (mBuildingRequest != null)
            mBuildingRequest.cleanup();
    }

    @Override
    protected void fillMergeAdapter() {

        // Each of the three cells is inflated from the same layout and added in display order.
        // setSlotNumber already calls update(), which creates the spinner and its adapter that
        // setAvailableOases later needs.
        View v1 = mInflater.inflate(R.layout.merge_cell_embassy_oasis_slot, null, false);
        addView(v1);
        mOasisSlot0 = new EmbassyOasisSlot(v1);
        mOasisSlot0.setSlotNumber(1);
        mOasisSlot0.setLevel(0);

        View v2 = mInflater.inflate(R.layout.merge_cell_embassy_oasis_slot, null, false);
        addView(v2);
        mOasisSlot10 = new EmbassyOasisSlot(v2);
        mOasisSlot10.setSlotNumber(2);
        mOasisSlot10.setLevel(10);

        View v3 = mInflater.inflate(R.layout.merge_cell_embassy_oasis_slot, null, false);
        addView(v3);
        mOasisSlot20 = new EmbassyOasisSlot(v3);
        mOasisSlot20.setSlotNumber(3);
        mOasisSlot20.setLevel(20);
    }

    /**
     * For each slot in order, the first remaining ranking entry used by the current village
     * becomes its owned oasis and is removed from the copy. The next slot therefore takes the next
     * entry. Example: entries A and B used by this village give slot 1 A, slot 2 B and slot 3
     * nothing.
     */
    private synchronized void updateSlots() {
        // OasesInReach without wild oases and without oases of rank 0
        List<GetOasisListResponse.InReach> availableOases = new ArrayList<>();

        // A null response leaves availableOases empty, so every dropdown ends up disabled.
        if (mOasisInReach != null) {
            for (GetOasisListResponse.InReach oasisInReach : mOasisInReach.getInReach()) {
                // Wild oases and oases where this player's rank is 0 are never offered.
                if (oasisInReach.isWild())
                    continue;
                if (oasisInReach.getMyRank() == 0)
                    continue;

                availableOases.add(oasisInReach);
            }
        }

        // A copy is used so that removing assigned entries does not alter mOasisTroopRanking
        // itself.
        List<OasisTroopRanking> usedValidOases = new ArrayList<>(mOasisTroopRanking);

        // SLOT 0
        mOasisSlot0.setOwnedOasis(null);
        // Every slot gets the same list, and setAvailableOases further drops oases already used by
        // a village. Clearing the owned oasis first lets a slot that lost its oasis fall back to
        // UNOCCUPIED.
        mOasisSlot0.setAvailableOases(availableOases);
        // Breaking right after the removal stops the loop from iterating further over the changed
        // list.
        for (OasisTroopRanking o : usedValidOases) {
            if (o.getUsedByVillage() == VillageModelHelper.getCurrentVillageId()) {
                mOasisSlot0.setOwnedOasis(o);
                usedValidOases.remove(o);
                break;
            }
        }
        // Resets the dropdown so no earlier pick stays marked after a redraw.
        mOasisSlot0.mSpinnerAdapter.setSelectedPosition(-1);
        mOasisSlot0.mAbstractSpinner.setSelected(false);

        // SLOT 10
        mOasisSlot10.setOwnedOasis(null);
        mOasisSlot10.setAvailableOases(availableOases);
        // Only entries not taken by slot 1 remain here.
        for (OasisTroopRanking o : usedValidOases) {
            if (o.getUsedByVillage() == VillageModelHelper.getCurrentVillageId()) {
                mOasisSlot10.setOwnedOasis(o);
                usedValidOases.remove(o);
                break;
            }
        }
        mOasisSlot10.mSpinnerAdapter.setSelectedPosition(-1);
        mOasisSlot10.mAbstractSpinner.setSelected(false);

        // SLOT 20
        mOasisSlot20.setOwnedOasis(null);
        mOasisSlot20.setAvailableOases(availableOases);
        for (OasisTroopRanking o : usedValidOases) {
            if (o.getUsedByVillage() == VillageModelHelper.getCurrentVillageId()) {
                mOasisSlot20.setOwnedOasis(o);
                usedValidOases.remove(o);
                break;
            }
        }
        mOasisSlot20.mSpinnerAdapter.setSelectedPosition(-1);
        mOasisSlot20.mAbstractSpinner.setSelected(false);

        // Selection is dropped only when the selected slot no longer owns an oasis.
        if (mOasisSlot0.mOwnedOasis == null && mSelectedSlot == mOasisSlot0) {
            mSelectedSlot = null;
        } else if (mOasisSlot10.mOwnedOasis == null && mSelectedSlot == mOasisSlot10) {
            mSelectedSlot = null;
        } else if (mOasisSlot20.mOwnedOasis == null && mSelectedSlot == mOasisSlot20) {
            mSelectedSlot = null;
        }

        // The overlay is shown exactly when a slot is still selected.
        setShowOverlays((mSelectedSlot != null) ? true : false);
    }

    /**
     * Callers set LOCKED or UNOCCUPIED; update() derives OCCUPIED from mOwnedOasis.
     */
    enum EmbassyOasisSlotState {
        LOCKED,
        UNOCCUPIED,
        OCCUPIED
    }

    /**
     * Wraps one cell view. Every setter stores its value and calls update() to redraw the cell.
     * The slot also receives its dropdown's clicks to assign the chosen oasis.
     */
    public class EmbassyOasisSlot implements AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener {
        View mView;
        int mSlotNumber = 0;
        int mMinLevel = 0;
        /**
         * Starts LOCKED, so slots 2 and 3 stay locked if no embassy is found.
         */
        EmbassyOasisSlotState mSlotState = EmbassyOasisSlotState.LOCKED;

        OasisTroopRanking mOwnedOasis;
        /**
         * Holds the unfiltered list passed in, while the dropdown gets only unused oases.
         */
        List<GetOasisListResponse.InReach> mAvailableOases = new ArrayList<>();
        boolean mSelected = false;

        /**
         * Found in update(), so it is null until the first setter has run.
         */
        TravianSpinner mAbstractSpinner;
        EmbassyOasisSlotSpinnerAdapter mSpinnerAdapter;

        EmbassyOasisSlot(View view) {
            mView = view;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
            update();
        }

        public void setSlotNumber(int slotNumber) {
            mSlotNumber = slotNumber;
            update();
        }

        public void setLevel(int level) {
            mMinLevel = level;
            update();
        }

        public void setSlotState(EmbassyOasisSlotState slotState) {
            mSlotState = slotState;
            update();
        }

        /**
         * Requires update() to have run once, because it uses the spinner and adapter that
         * update() creates.
         */
        public void setAvailableOases(List<GetOasisListResponse.InReach> availableOases) {
            mAvailableOases = availableOases;
            List<GetOasisListResponse.InReach> filteredList = new ArrayList<>();
            for (GetOasisListResponse.InReach oases : mAvailableOases) {
                // Only oases with usedByVillage 0 are offered. Example: of three entries, one used
                // by a village leaves two in the dropdown; none left disables it.
                if (oases.getUsedByVillage() != 0)
                    continue;

                filteredList.add(oases);
            }

            // A disabled spinner is also deselected, so it never shows as open with nothing to
            // pick.
            mAbstractSpinner.setEnabled(filteredList.size() > 0);
            if (!mAbstractSpinner.isEnabled())
                mAbstractSpinner.setSelected(false);

            mSpinnerAdapter.setOases(filteredList);
            mSpinnerAdapter.setSelectedPosition(-1);
            update();
        }

        public void setOwnedOasis(OasisTroopRanking usedOasis) {
            mOwnedOasis = usedOasis;
            update();
        }

        /**
         * Recomputes the state and then redraws the cell: the slot number, one of the three
         * layouts and, when occupied, the oasis details.
         */
        private void update() {

            View occupiedLayout = ButterKnife.findById(mView, R.id
                    .cell_oasis_slot_occupied);
            View notOccupiedLayout = ButterKnife.findById(mView, R.id.cell_oasis_slot_unoccupied);
            View notOccupiedContainer = ButterKnife.findById(notOccupiedLayout, R.id.cell_oasis_notOccupied_slot_container);
            View lockedLayout = ButterKnife.findById(mView, R.id.cell_oasis_slot_locked);

            // An owned oasis always forces OCCUPIED. Losing it drops the slot to UNOCCUPIED, never
            // LOCKED, so locking must come from setSlotState.
            if (mOwnedOasis != null)
                mSlotState = EmbassyOasisSlotState.OCCUPIED;
            else if (mSlotState == EmbassyOasisSlotState.OCCUPIED)
                mSlotState = EmbassyOasisSlotState.UNOCCUPIED;

            // ----------------------------------------------------------------
            // id
            TextView slotId = ButterKnife.findById(mView, R.id.cell_oasis_slotnumber);
            slotId.setText("" + mSlotNumber);

            // ----------------------------------------------------------------
            // visibility
            occupiedLayout.setVisibility(View.GONE);
            // All layouts are hidden first, so exactly one of them is made visible below.
            notOccupiedLayout.setVisibility(View.GONE);
            lockedLayout.setVisibility(View.GONE);
            notOccupiedContainer.setVisibility(View.GONE);


            // The highlight is reset here and restored only in the occupied branch from mSelected.
            occupiedLayout.setSelected(false);
            if (mSlotState == EmbassyOasisSlotState.LOCKED) {

                lockedLayout.setVisibility(View.VISIBLE);
                TextView lockedLabel = ButterKnife.findById(mView, R.id.cell_oasis_slot_locked_tv);
                // The minimum level fills the "lvl" placeholder, e.g. 10 for slot 2.
                lockedLabel.setText(Loca.getString(R.string.Embassy_Oasis_AvailableAt, "lvl", mMinLevel));

            } else if (mSlotState == EmbassyOasisSlotState.UNOCCUPIED) {

                notOccupiedLayout.setVisibility(View.VISIBLE);
                TextView assignLabel = ButterKnife.findById(notOccupiedLayout, R.id.cell_oasis_notOccupied_slot_text);
                assignLabel.setText(Loca.getString(R.string.Embassy_Oasis_DropdownAssignOasis));
                notOccupiedContainer.setVisibility(View.VISIBLE);

            } else { // mSlotState == EmbassyOasisSlotState.OCCUPIED

                occupiedLayout.setVisibility(View.VISIBLE);
                occupiedLayout.setSelected(mSelected);
                // Tapping the selected slot while the overlay shows deselects it and hides the
                // overlay. Tapping any other occupied slot moves the selection to it and shows the
                // overlay. The listener is set again on every redraw.
                occupiedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSelectedSlot != null)
                            mSelectedSlot.setSelected(false);

                        if (getShowOverlays() && mSelectedSlot == EmbassyOasisSlot.this) {
                            mSelectedSlot = null;
                            setShowOverlays(false);
                        } else {
                            mSelectedSlot = EmbassyOasisSlot.this;
                            setShowOverlays(true);
                        }

                        if (mSelectedSlot != null)
                            mSelectedSlot.setSelected(true);
                    }
                });

                if (mOwnedOasis != null) {

                    TextView villageLabel = ButterKnife.findById(occupiedLayout, R.id.cell_oasis_slot_village);
                    // The caption is the localized word plus the coordinate converted from the
                    // oasis id.
                    villageLabel.setText(Loca.getString(R.string.Oasis) + " " + Coordinate.id2Coord(mOwnedOasis.getOasisId()).toString());

                    {
                        // The tens digit of the oasis type selects the resource and the ones digit
                        // gives the count. Example: type 31 gives resource value 3 and count 1.
                        Resources.ResourcesType resource = Resources.ResourcesType.fromValue(mOwnedOasis.getOasisType() / 10);
                        int count = mOwnedOasis.getOasisType() % 10;

                        ImageView bonus1Image = ButterKnife.findById(occupiedLayout, R.id.cell_oasis_slot_bonus1_img);
                        ImageView bonus2Image = ButterKnife.findById(occupiedLayout, R.id.cell_oasis_slot_bonus2_img);
                        TextView bonus1TextView = ButterKnife.findById(occupiedLayout, R.id.cell_oasis_slot_bonus1);
                        TextView bonus2TextView = ButterKnife.findById(occupiedLayout, R.id.cell_oasis_slot_bonus2);
                        View bonus2Layout = ButterKnife.findById(occupiedLayout, R.id.cell_oasis_slot_bonus2_layout);
                        // The second bonus row is hidden by default and shown only in the
                        // double-resource case below.
                        bonus2Layout.setVisibility(View.GONE);

                        String bonusCaption;

                        // For ALL, none of the bonus views is set in this redraw.
                        if (resource != Resources.ResourcesType.ALL) {

                            bonus1Image.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(resource));
                            bonusCaption = Loca.getString(R.string.Embassy_Oasis_Resource_Bonus, "bonus", mOwnedOasis.getBonus().get(resource).intValue());

                            // Crop with count 1 shows only the crop bonus. Any other resource with
                            // count 1 shows that resource's bonus first and a crop bonus in the
                            // second row.
                            if (resource == Resources.ResourcesType.CROP && count == 1) {
                                bonus1Image.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP));
                                bonusCaption = Loca.getString(R.string.Embassy_Oasis_Resource_Bonus, "bonus", mOwnedOasis.getBonus().get(Resources.ResourcesType.CROP).intValue());
                            } else if (count == 1) { // Double Resource Oasis

                                bonus2Layout.setVisibility(View.VISIBLE);
                                bonus1Image.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(resource));
                                bonus2Image.setImageResource(TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP));
                                bonus2TextView.setText(Loca.getString(R.string.Embassy_Oasis_Resource_Bonus, "bonus", mOwnedOasis.getBonus().get(Resources.ResourcesType.CROP).intValue()));

                            }
                            bonus1TextView.setText(bonusCaption);
                        }
                    }
                }
            }

            // dropdown list
            mAbstractSpinner = ButterKnife.findById(mView, R.id.cell_oasis_slot_abstractSpinner);

            // The adapter is created and bound once per slot; later redraws only look up the
            // spinner view again.
            if (mSpinnerAdapter == null) {

                mSpinnerAdapter = new EmbassyOasisSlotSpinnerAdapter(getActivity());

                mAbstractSpinner.setAdapter(mSpinnerAdapter);
                mSpinnerAdapter.setSelectedPosition(-1);
                // Clicks in this slot's dropdown come back to onItemClick on this slot.
                mSpinnerAdapter.setItemClickListener(this);
            }
        }

        @Override
        public void onItemClick(int position, AbstractTravianSpinnerAdapter adapter) {
            if (adapter == mSpinnerAdapter) {
                // A negative position means nothing was picked, so only the spinner's selected
                // look is cleared.
                if (position < 0) {
                    mAbstractSpinner.setSelected(false);
                } else {
                    GetOasisListResponse.InReach oasisInReach = mSpinnerAdapter.getItem(position);

                    if (oasisInReach != null) {
                        mSelected = false;
                        // Uses the picked oasis, by its village id, for the current village; on
                        // success the overlay closes, selection is cleared and the list reloads.
                        mVillageRequest = TravianController.getVillageController().useOasis(
                                oasisInReach.getVillageId(),
                                VillageModelHelper.getCurrentVillageId()).executeAsync(
                                new SimpleRequestListener<Boolean>() {
                                    @Override
                                    public void onResponse(Boolean result) {

                                        setShowOverlays(false);
                                        if (mSelectedSlot != null) {
                                            mSelectedSlot.setSelected(false);
                                            mSelectedSlot = null;
                                        }

                                        loadOasisList();
                                    }

                                    @Override
                                    public void onErrorResponse(List<ResponseError> errors) {
                                        // On failure only the dropdown pick is cleared, and the
                                        // slot keeps its previous contents.
                                        mSpinnerAdapter.setSelectedPosition(-1);
                                    }
                                });
                    }
                }
                // The popup closes after every click from this slot's adapter, whether or not a
                // request was sent.
                mAbstractSpinner.getPopupOverlay().dismiss();
            }


        }
    }

}
