/*
 * Shows a building's three expansion slots and lets the player train units, limited by how many
 * free control points the village has. Slot labels are first set from the building level. They are
 * then replaced by village names from the server's expansion list. Slots still free get unit
 * icons, built from leader and settler counts taken from the training queue, from troops at home
 * and from troops elsewhere. Those counts, the village and the tribe's unit icons arrive through
 * one loader listener, which is registered only after the expansion list response arrives. Every
 * model load redraws the icons.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.ExpansionListEntry;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.enums.UnitTypes;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.model.responses.BuildingExpansionList;
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.ResidenceExpansionSlotViewHolder;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class ResidenceExpansionsCardFragment extends TrainCardFragment
{
    /**
     * Last expansion list from the server; null until the first response, so the slots keep the
     * building-level labels until then.
     */
    private BuildingExpansionList mBuildingExpansionList;
    private BuildingRequest mExpansionRequest;
    /**
     * Current village from the loader, read only for its control points; until it arrives
     * freeControlPoints() yields 0 and training stays disabled.
     */
    private Village mVillage;

    private Drawable mSettlerIcon;
    private Drawable mLeaderIcon;

    /**
     * mLeader and mSettler are the sums of the queue, local and elsewhere counts below; they are
     * rebuilt on each redraw and then used up slot by slot.
     */
    private int mLeader;
    private int leaderInQueue;
    private int leaderLocal;
    private int leaderElseWhere;
    private int mSettler;
    private int settlerInQueue;
    private int settlerLocal;
    private int settlerElseWhere;
    /**
     * 1-based index of the first slot without an expansion entry: 1 to 3 for a free slot, 4 when
     * all three are taken, and 0 while no expansion list has been read.
     */
    private int mFirstFreeSlot;

    /**
     * Each slot view carries its ResidenceExpansionSlotViewHolder as its tag, set in
     * initViewElements; every other method reads the holder back from the tag.
     */
    private View mSlot1View;
    private View mSlot2View;
    private View mSlot3View;

    @Override
    public void onInflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The root view must exist before initViewElements looks up the slot layouts, and the
        // holders must exist before the level text is written into them.
        super.onInflateView(inflater, container, savedInstanceState);
        initViewElements();
        setSlotTextDependentOnBuildingLevel((long) getBuilding().getLvl());
    }


    @Override
    protected void startDataLoading() {
        // The progress bar stays visible until the loader reports that all loaders have finished.
        setProgressbarVisibility(View.VISIBLE);
        loadRecruitList();
        // The request is kept so that stopDataLoading can clean it up if the card stops before the
        // response arrives.
        mExpansionRequest = new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().getExpansionList((long) getVillageId(), new SimpleRequestListener<BuildingExpansionList>() {
                @Override
                public void onResponse(final BaseRequest request, final BuildingExpansionList data) {
                    mBuildingExpansionList = data;
                    setSlotTextDependentOnBuildingExpansionList();
                    setSlotUnitIconsDependentOnBuildUnits();
                    // Registering only here means model loads never redraw the slots before the
                    // expansion list has had a chance to set mFirstFreeSlot.
                    TravianLoaderManager.getInstance().registerListener(
                        new TravianLoaderManager.IModelType[]{
                            TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                            TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS,
                            TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL,
                            TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE,
                            TravianLoaderManager.ModelType.PLAYER},
                        mDataModelListener
                    );
                }
            }
        );
    }

    @Override
    protected void stopDataLoading() {
        // After unregistering, later model loads no longer redraw this card.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        if (mExpansionRequest != null)
            mExpansionRequest.cleanup();
        cancelRecruitListLoading();
    }

    private void updateUnitIconView() {
        // Totals are rebuilt from the three sources on each call, because updateSlotUnitIcons
        // subtracts from them while drawing.
        mSettler = settlerElseWhere + settlerInQueue + settlerLocal;
        mLeader = leaderElseWhere + leaderInQueue + leaderLocal;

        List<ResidenceExpansionSlotViewHolder> list = new ArrayList<ResidenceExpansionSlotViewHolder>() {{
                add(((ResidenceExpansionSlotViewHolder) mSlot1View.getTag()));
                add(((ResidenceExpansionSlotViewHolder) mSlot2View.getTag()));
                add(((ResidenceExpansionSlotViewHolder) mSlot3View.getTag()));
            }
        };

        // When no slot is free (4), or no expansion list has been read yet (0), the slot text is
        // rewritten from the expansion list instead of drawing icons.
        if (mFirstFreeSlot > 3 || mFirstFreeSlot == 0) {
            setSlotTextDependentOnBuildingExpansionList();
            setSlotUnitIconsDependentOnBuildUnits();
        } else {
            // Free slots are filled in order from mFirstFreeSlot, so earlier slots get units
            // first. For example, with mFirstFreeSlot at 2 and 4 settlers, slot 2 shows three
            // settler icons, leaving 1, and slot 3 shows one.
            for (int i = mFirstFreeSlot; i <= 3; i++)
                updateSlotUnitIcons(list.get(i - 1));
        }
    }

    /**
     * Draws one slot and subtracts what it drew: up to three settler icons, otherwise one leader
     * icon, and with neither left, the info text. Settlers come first, so leaders only appear in
     * the slots left after all settlers are placed.
     */
    private void updateSlotUnitIcons(ResidenceExpansionSlotViewHolder holder) {
        if (mSettler > 0) {
            /**
             * settler training or exists in local or elsewhere
             */
            holder.getInfoView().setVisibility(View.GONE);
            holder.getUnitIconsLayout().setVisibility(View.VISIBLE);

            holder.getUnitIconView1().setVisibility(View.VISIBLE);
            holder.getUnitIconView1().setImageDrawable(mSettlerIcon);
            if (mSettler > 1) {
                holder.getUnitIconView2().setVisibility(View.VISIBLE);
                holder.getUnitIconView2().setImageDrawable(mSettlerIcon);
                if (mSettler > 2) {
                    holder.getUnitIconView3().setVisibility(View.VISIBLE);
                    holder.getUnitIconView3().setImageDrawable(mSettlerIcon);
                    mSettler -= 3;
                } else {
                    holder.getUnitIconView3().setVisibility(View.GONE);
                    mSettler -= 2;
                }
            } else {
                holder.getUnitIconView2().setVisibility(View.GONE);
                holder.getUnitIconView3().setVisibility(View.GONE);
                mSettler -= 1;
            }
        } else {
            if (mLeader > 0) {
                /**
                 * leader training or exists in local or elsewhere
                 */
                holder.getInfoView().setVisibility(View.GONE);
                holder.getUnitIconsLayout().setVisibility(View.VISIBLE);
                holder.getUnitIconView1().setVisibility(View.VISIBLE);
                holder.getUnitIconView1().setImageDrawable(mLeaderIcon);
                mLeader--;
            } else {
                /**
                 * no training of leader settler
                 */
                holder.getInfoView().setVisibility(View.VISIBLE);
                holder.getUnitIconsLayout().setVisibility(View.GONE);
            }
            holder.getUnitIconView2().setVisibility(View.GONE);
            holder.getUnitIconView3().setVisibility(View.GONE);
        }
    }

    /**
     * Reads the queue entries for this card's building type. It maps each unit id to a unit number
     * for the player's tribe and keeps the leader and settler counts. Both reset to 0 first, so a
     * missing list means none are queued; if several entries match, the last one sets the count.
     */
    private void getLeaderSettlerInQueue(UnitQueue unitQueue) {
        leaderInQueue = 0;
        settlerInQueue = 0;
        List<UnitQueue.BuildingTypes> list = unitQueue.getBuildingTypes().get(getBuilding().getBuildingType().getType());
        if (list != null) {
            for (UnitQueue.BuildingTypes q : list) {
                int unitType = TroopsModelHelper.idToUnitNr(q.getUnitType(), PlayerHelper.getTribeId());
                if (unitType == UnitTypes.LEADER.getType()) leaderInQueue = q.getCount();
                if (unitType == UnitTypes.SETTLER.getType()) settlerInQueue = q.getCount();
            }
        }
    }

    /**
     * Resets the local leader and settler counts and reads them from each troop's units map; each
     * Troops entry holding the type replaces the count, so the last one seen sets it.
     */
    private void getLeaderSettlerLocal(List<Troops> list) {
        leaderLocal = 0;
        settlerLocal = 0;
        for (Troops t : list) {
            if(t.getUnits().containsKey(UnitTypes.LEADER.getType()))
                leaderLocal = t.getUnits().get(UnitTypes.LEADER.getType());
            if(t.getUnits().containsKey(UnitTypes.SETTLER.getType()))
                settlerLocal = t.getUnits().get(UnitTypes.SETTLER.getType());
        }
    }

    /**
     * Works the same way as getLeaderSettlerLocal, but for troops elsewhere.
     */
    private void getLeaderSettlerElseWhere(List<Troops> list) {
        leaderElseWhere = 0;
        settlerElseWhere = 0;
        for (Troops t : list) {
            if(t.getUnits().containsKey(UnitTypes.LEADER.getType()))
                leaderElseWhere = t.getUnits().get(UnitTypes.LEADER.getType());
            if(t.getUnits().containsKey(UnitTypes.SETTLER.getType()))
                settlerElseWhere = t.getUnits().get(UnitTypes.SETTLER.getType());
        }
    }

    /**
     * Finds the three slot layouts, attaches a holder to each as its tag, then labels them in
     * order with the localized indexes 1, 2 and 3.
     */
    private void initViewElements() {
        mSlot1View = ButterKnife.findById(getRootView(), R.id.slot1Layout);
        mSlot1View.setTag(new ResidenceExpansionSlotViewHolder(mSlot1View));
        mSlot2View = ButterKnife.findById(getRootView(), R.id.slot2Layout);
        mSlot2View.setTag(new ResidenceExpansionSlotViewHolder(mSlot2View));
        mSlot3View = ButterKnife.findById(getRootView(), R.id.slot3Layout);
        mSlot3View.setTag(new ResidenceExpansionSlotViewHolder(mSlot3View));
        int slotNumber = 1;
        for (ResidenceExpansionSlotViewHolder holder : new ArrayList<ResidenceExpansionSlotViewHolder>() {{
                add(((ResidenceExpansionSlotViewHolder) mSlot1View.getTag()));
                add(((ResidenceExpansionSlotViewHolder) mSlot2View.getTag()));
                add(((ResidenceExpansionSlotViewHolder) mSlot3View.getTag()));
            }
        }) {
            holder.getIndexView().setText(Loca.getString(R.string.ExpansionSlots_ExpansionList_slotindex, "index", slotNumber++));
        }
    }

    private void setSlotTextDependentOnBuildingLevel(Long lvl) {
        ResidenceExpansionSlotViewHolder slotViewHolder1 = (ResidenceExpansionSlotViewHolder) mSlot1View.getTag();
        ResidenceExpansionSlotViewHolder slotViewHolder2 = (ResidenceExpansionSlotViewHolder) mSlot2View.getTag();
        ResidenceExpansionSlotViewHolder slotViewHolder3 = (ResidenceExpansionSlotViewHolder) mSlot3View.getTag();
        // A residence unlocks slot 1 at level 10 and slot 2 at level 20, and slot 3 always gets
        // the OnlyPalace text. Any other building type unlocks slots at levels 10, 15 and 20. For
        // example, a non-residence at level 12 shows slot 1 unlocked, slot 2 unlocking at 15 and
        // slot 3 at 20.
        if (getBuilding().getBuildingType().getType() == Building.BuildingType.RESIDENCE.getType()) {
            slotViewHolder3.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_OnlyPalace), false, R.style.text_style8);
            if (lvl >= 10L) {
                slotViewHolder1.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocked), false, R.style.text_style7);
                if (lvl >= 20L) {
                    slotViewHolder2.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocked), false, R.style.text_style7);
                } else {
                    slotViewHolder2.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 20), true, R.style.text_style8);
                }
            } else {
                slotViewHolder2.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 20), true, R.style.text_style8);
                slotViewHolder1.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 10), true, R.style.text_style8);
            }
        } else {
            if (lvl >= 10L) {
                slotViewHolder1.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocked), false, R.style.text_style7);
                if (lvl >= 15L) {
                    slotViewHolder2.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocked), false, R.style.text_style7);
                    if (lvl >= 20L) {
                        slotViewHolder3.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocked), false, R.style.text_style7);
                    } else {
                        slotViewHolder3.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 20), true, R.style.text_style8);
                    }
                } else {
                    slotViewHolder3.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 20), true, R.style.text_style8);
                    slotViewHolder2.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 15), true, R.style.text_style8);
                }
            } else {
                slotViewHolder3.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 20), true, R.style.text_style8);
                slotViewHolder2.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 15), true, R.style.text_style8);
                slotViewHolder1.setInfo(Loca.getString(R.string.ExpansionSlots_ExpansionList_Unlocks, "lvl", 10), true, R.style.text_style8);
            }
        }
    }

    private void setSlotTextDependentOnBuildingExpansionList() {
        // Writes each entry's village name into slots 1 to 3 in order and records the first slot
        // left free; an empty name is shown as "0". Two entries, for example, name slots 1 and 2
        // and set mFirstFreeSlot to 3. A null list or null entries leave both the text and
        // mFirstFreeSlot unchanged.
        if (mBuildingExpansionList != null && mBuildingExpansionList.getEntries() != null) {
            List<ExpansionListEntry> entries = mBuildingExpansionList.getEntries();
            if (entries.size() > 0) {
                String villageName = entries.get(0).getVillageName();
                ((ResidenceExpansionSlotViewHolder) mSlot1View.getTag())
                        .setInfo(villageName.isEmpty() ? "0" : villageName, false, R.style.text_style3);
                if (entries.size() > 1) {
                    villageName = entries.get(1).getVillageName();
                    ((ResidenceExpansionSlotViewHolder) mSlot2View.getTag())
                            .setInfo(villageName.isEmpty() ? "0" : villageName, false, R.style.text_style3);
                    if (entries.size() > 2) {
                        villageName = entries.get(2).getVillageName();
                        ((ResidenceExpansionSlotViewHolder) mSlot3View.getTag())
                                .setInfo(villageName.isEmpty() ? "0" : villageName, false, R.style.text_style3);
                        mFirstFreeSlot = 4;
                    } else
                        mFirstFreeSlot = 3;
                } else
                    mFirstFreeSlot = 2;
            } else
                mFirstFreeSlot = 1;
        }
    }

    private void setSlotUnitIconsDependentOnBuildUnits() {
    }

    @Override
    public int getInflateLayout() {
        return R.layout.fr_ca_residence_expansions;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Recomputes the training limit for the recruit object at the chosen position.
        super.onItemSelected(parent, view, position, id);
        setMaxTrainUnits(getList().get(position));
    }

    /**
     * Shared by all five model types registered in startDataLoading. Each load stores its model,
     * then redraws the slot icons and the empty-list text.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> result) {
            // A null or empty result changes no stored state but still triggers the redraw below.
            if (result != null && result.size() > 0) {
                if (modelType == TravianLoaderManager.ModelType.CURRENT_VILLAGE)
                    mVillage = (Village) result.get(0);
                else if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS) {
                    UnitQueue uq = ((UnitQueue) result.get(0));
                    // The adapter gets only the queue entries for this building's type, the same
                    // list the queued leader and settler counts are read from.
                    getAdapter().setQueue(uq.getBuildingTypes().get(getBuilding().getBuildingType().getType()));
                    getLeaderSettlerInQueue(uq);
                } else if (modelType == TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL) {
                    getLeaderSettlerLocal(TravianLoaderManager.filterModels(result, Troops.class));
                } else if (modelType == TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE) {
                    getLeaderSettlerElseWhere(TravianLoaderManager.filterModels(result, Troops.class));
                } else if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                    int tribeId = ((Player) result.get(0)).getTribeId();
                    mSettlerIcon = UnitModelHelper.getUnitIconDrawable(getActivity(), tribeId, UnitTypes.SETTLER.getType());
                    mLeaderIcon = UnitModelHelper.getUnitIconDrawable(getActivity(), tribeId, UnitTypes.LEADER.getType());
                }
            }
            updateUnitIconView();
            // The empty text is shown only when the adapter holds no recruit objects.
            setEmptyTextViewVisibility(View.GONE);
            if (getAdapter().getCount() == 0) {
                setEmptyTextViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset() {
        }

        @Override
        public void onAllLoadersFinished() {
            setProgressbarVisibility(View.INVISIBLE);
        }
    };

    /**
     * Sets the overlay's maximum training amount from free control points: each leader needs three
     * points, any other unit one. For example, 7 free points allow 2 leaders or 7 of another unit.
     * With 2 free points the leader maximum is 0, which shows the not-enough-slots text and
     * disables the action.
     */
    private void setMaxTrainUnits(RecruitObjectArrayAdapter.BuildableRecruitObject object) {
        if (object != null) {
            int maxAmount;
            if (TroopsModelHelper.idToUnitNr(object.getUnitType(), PlayerHelper.getTribe().type) == UnitTypes.LEADER.getType())
                maxAmount = freeControlPoints() / 3;
            else
                maxAmount = freeControlPoints() / 1;
            getResourceOverlayFragment().setMaxAmount(maxAmount);
            // Zero or negative room disables training, whatever isReady() reports.
            if (maxAmount <= 0) {
                getResourceOverlayFragment().setActionText(getResources().getText(R.string.ExpansionSlots_ExpansionList_NotEnoughSlots).toString());
                getResourceOverlayFragment().setActionEnabled(false);
            } else {
                getResourceOverlayFragment().setActionText(getResources().getText(R.string.Button_Train).toString());
                getResourceOverlayFragment().setActionEnabled(object.isReady());
            }
        }
    }

    /**
     * Free control points are available minus used; a missing village or a missing available value
     * gives 0.
     */
    private int freeControlPoints() {
        return (mVillage != null && mVillage.getAvailableControlPoints() != null) ?
                mVillage.getAvailableControlPoints().intValue() - mVillage.getUsedControlPoints().intValue() : 0;
    }
}
