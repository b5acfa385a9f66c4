/*
 * Fills the sections of a map-cell detail card for a cell held by an NPC, choosing which sections
 * to show from the NPC type. The owning fragment first hands over each section view through the
 * setters. startDataLoading, OnUpdateMapDetails or a non-null setCharge then runs updateNPCInfos.
 * That method takes one of two paths: the robber-camp path driven by the current charge, or the
 * path for other NPC villages. Either path also refreshes the troop grid and the card header.
 * OnVillageLoaded later stores the village and fills the tribute table and collect button for
 * governor villages, all methods sharing the held details, village, charge and coordinate.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.TroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;

public class NPCVillageCardHelper implements MapCellDetailHelper {

    /**
     * Section views injected by the setters below; each update path switches them on or off
     * through setViewActive and looks up their child widgets, so the setters must run before any
     * update.
     */
    protected View mNPCVillageDetailsView;
    protected View mNPCVillageLandDistributionView;
    protected View mNPCVillageTributeInfosView;
    protected ContentBoxView mNPCVillageDescriptionContentBox;
    protected ContentBoxView mNPCVillageHeaderView;
    protected ContentBoxView mNPCVillageChargeClearedContentBox;
    protected View mNPCVillageLootView;
    protected View mNPCVillageTroopsView;

    /**
     * Both fields hold the same object; the constructor casts it, so the fragment passed in must
     * be a BaseMapDetailCardFragment or construction throws ClassCastException.
     */
    private Fragment mFragment;
    private BaseMapDetailCardFragment mCardFragment;


    /**
     * Current charge of a robber camp; only the robber-camp path reads it, and while it is null
     * that path draws nothing but the header.
     */
    private MapDetails.NpcInfo.Charges mCharge;

    /**
     * A non-null charge redraws the whole card at once; storing null only clears the field and
     * leaves the views as they were.
     */
    public void setCharge(MapDetails.NpcInfo.Charges mCharge) {
        this.mCharge = mCharge;
        if(mCharge != null)
            updateNPCInfos();
    }

    private MapDetails mDetails;
    private Village mVillage;
    private Coordinate mCoordinate;



    /**
     * No views are known yet; details and coordinate may be null, and village may stay null until
     * OnVillageLoaded supplies one.
     */
    public NPCVillageCardHelper(Fragment fragment, MapDetails details, Village village, Coordinate coordinate) {
        mFragment = fragment;
        mCardFragment = (BaseMapDetailCardFragment) mFragment;
        mDetails = details;
        mVillage = village;
        mCoordinate = coordinate;
    }

    /**
     * The header view must be a ContentBoxView, because it is cast here and later used for the
     * countdown.
     */
    public void setHeaderView(View headerView){
        mNPCVillageHeaderView = (ContentBoxView) headerView;
    }

    public void setDetailsView(View detailView) {
        this.mNPCVillageDetailsView = detailView;
    }

    public void setLandDistributionView(View landDistribution){mNPCVillageLandDistributionView = landDistribution;}

    public void setTributeInfosView(View v){
        mNPCVillageTributeInfosView = v;
    }

    public void setDescriptionView(View descriptionView){mNPCVillageDescriptionContentBox = (ContentBoxView) descriptionView;}

    public void setChargeClearedView(View chargeCleared){mNPCVillageChargeClearedContentBox = (ContentBoxView) chargeCleared;}

    public void setLootView(View lootView) {this.mNPCVillageLootView = lootView;}

    public void setTroopsView(View troopsView) {this.mNPCVillageTroopsView = troopsView;}

    @Override
    public void startDataLoading() {
        updateNPCInfos();
        stopDataLoading();
    }

    @Override
    public void stopDataLoading() {
        // Destroys loader ID 10 in the fragment's loader manager; the ID is fixed, so any loader
        // started under it elsewhere is ended here.
        mFragment.getLoaderManager().destroyLoader(10);
    }

    /**
     * Does nothing without details and NpcInfo. A robber camp with no charge skips both its
     * sections and its troops but still gets the header. Every other type shows the NpcInfo troops
     * with no lost counts.
     */
    public void updateNPCInfos() {
        if(this.mDetails != null && this.mDetails.getNpcInfo() != null) {
            if(this.mDetails.getNpcInfo().getType() == Village.VillageType.ROBBER_CAMP) {
                if(mCharge != null){
                    updateKingdomRobberInfos();
                    // Only a charge carries lost troops, so only this path passes a lost map to
                    // the troop grid.
                    updateTroops(this.mCharge.getTroops().getUnits(), this.mCharge.getTroops().getLostTroops(), this.mDetails.getNpcInfo().getTribeId());
                }
            } else {
                updateNPCVillageInfos();
                updateTroops(this.mDetails.getNpcInfo().getTroops().getUnits(), null, this.mDetails.getNpcInfo().getTribeId());
            }

            if(mCardFragment != null) {
                // header shows the NPC name, followed by the coordinate if known
                String headerText = this.mDetails.getNpcInfo().getName();
                // Example: name "Robbers" with a coordinate whose toString gives "(3|-7)" yields
                // the header "Robbers (3|-7)"; without a coordinate the name stands alone.
                if (mCoordinate != null) {
                    headerText = this.mDetails.getNpcInfo().getName() + " " + mCoordinate.toString();
                }

                mCardFragment.setHeaderText(headerText);
            }
        }
    }

    /**
     * Hides the village-only sections and shows the charge, loot and troop sections, then fills
     * the countdown, the charge title, the cleared or open state and the loot.
     */
    private void updateKingdomRobberInfos(){
        mCardFragment.setViewActive(mNPCVillageDetailsView, false);
        mCardFragment.setViewActive(mNPCVillageLandDistributionView, false);
        mCardFragment.setViewActive(mNPCVillageTributeInfosView, false);
        mCardFragment.setViewActive(mNPCVillageDescriptionContentBox, true);
        mCardFragment.setViewActive(mNPCVillageChargeClearedContentBox, true);
        mCardFragment.setViewActive(mNPCVillageLootView, true);
        mCardFragment.setViewActive(mNPCVillageTroopsView, true);

        if(mDetails != null) {
            mNPCVillageHeaderView.setShowHeader(true);
            // The label is built with an empty time placeholder because the countdown itself is
            // passed separately. The tick cast requires the fragment's activity to be an
            // AbstractTravianActivity.
            mNPCVillageHeaderView.setCountdown(
                    Loca.getString(R.string.CellDetails_NextNPCAttack, "time", ""),
                    mDetails.getNpcInfo().getNextAttack().getTime(),
                    ((AbstractTravianActivity) mFragment.getActivity()).getGlobalTick());
        }

        // Both boxes get the same title with the charge number, because the steps below leave only
        // one of them visible.
        mNPCVillageDescriptionContentBox.setHeader(Loca.getString(R.string.CellDetails_ChargeDetail_Title, "charge", mCharge.getNumber()));
        mNPCVillageChargeClearedContentBox.setHeader(Loca.getString(R.string.CellDetails_ChargeDetail_Title, "charge", mCharge.getNumber()));
        if(mCharge.getCleared()){
                if(mCharge.getClearedBy() == 0) {
                    ((TextView) ButterKnife.findById(mNPCVillageDescriptionContentBox, R.id.cell_description)).setText(Loca.getString(R.string.CellDetails_ChargeDetail_NotCleared));
                } else {
                    KeyValueView keyView = ((KeyValueView)ButterKnife.findById(mNPCVillageChargeClearedContentBox, R.id.CellNPCVillageClearedBy_keyValueView));
                    // The key's placeholders are filled with empty strings because the player name
                    // goes into the value instead.
                    keyView.setKey(Loca.getString(R.string.CellDetails_ChargeDetail_ClearedBy, "playerId", "", "playerName", ""));
                    // The value shows whatever getName returns at call time. When the name is
                    // fetched, the listener redraws the whole card 500 ms later so the value can
                    // pick up the name.
                    keyView.setValue(NameService.getPlayerName(mCharge.getClearedBy(), new NameService.OnFetchedPlayerNameListener() {
                        @Override
                        public void onFetchedPlayerName(int playerId, String playerName, boolean isDeleted) {
                            TravianApplication.postRunnableDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the delayed redraw once the fragment has no activity,
                                    // because the views may no longer be attached.
                                    if (mFragment.getActivity() != null)
                                        updateNPCInfos();
                                }
                            }, 500);
                        }
                    }).getName());
                }
            mCardFragment.setViewActive(mNPCVillageDescriptionContentBox,mCharge.getClearedBy() == 0);
            mCardFragment.setViewActive(mNPCVillageChargeClearedContentBox,mCharge.getClearedBy() != 0);
        } else {
            ((TextView) ButterKnife.findById(mNPCVillageDescriptionContentBox, R.id.cell_description)).setText(
                    mCharge.getLocked() ? Loca.getString(R.string.CellDetails_ChargeDetail_Locked) : Loca.getString(R.string.CellDetails_ChargeDetail_Active));

            // Uncleared charges always use the description box, saying locked or active.
            mCardFragment.setViewActive(mNPCVillageDescriptionContentBox, true);
            mCardFragment.setViewActive(mNPCVillageChargeClearedContentBox, false);
        }

        // Treasures that are missing or not an integer become -1, which updateLoot shows as
        // Unknown; for example, null treasures put Unknown in cell 4.
        updateLoot(mCharge, this.mCharge.getLoot(), this.mCharge.getTreasures() != null && this.mCharge.getTreasures().isInteger() ? this.mCharge.getTreasures().getAsInteger() : -1, R.drawable.ic_treasures);
    }

    /**
     * Governor villages show the land distribution and tributes and hide loot and troops; every
     * other type shows loot and troops instead. The header countdown is turned off for all of
     * them.
     */
    private void updateNPCVillageInfos(){
        if (this.mDetails != null && this.mDetails.getNpcInfo() != null) {
            boolean isGovernor = this.mDetails.getNpcInfo().getType() == Village.VillageType.GOVERNOR_NPC_VILLAGE;
            mCardFragment.setViewActive(mNPCVillageDetailsView,true);
            mCardFragment.setViewActive(mNPCVillageDescriptionContentBox,false);
            mCardFragment.setViewActive(mNPCVillageChargeClearedContentBox,false);
            if (isGovernor){
                mCardFragment.setViewActive(mNPCVillageLandDistributionView,true);
                mCardFragment.setViewActive(mNPCVillageTributeInfosView,true);
                mCardFragment.setViewActive(mNPCVillageLootView,false);
                mCardFragment.setViewActive(mNPCVillageTroopsView,false);

            } else {
                mCardFragment.setViewActive(mNPCVillageLandDistributionView,false);
                mCardFragment.setViewActive(mNPCVillageTributeInfosView,false);
                mCardFragment.setViewActive(mNPCVillageLootView,true);
                mCardFragment.setViewActive(mNPCVillageTroopsView,true);
            }

            mNPCVillageHeaderView.setShowHeader(false);

            // Setup details view
            KeyValueView village = ButterKnife.findById(mNPCVillageDetailsView, R.id.CellNPCVillageOwner_textView);
            KeyValueView tribe = ButterKnife.findById(mNPCVillageDetailsView, R.id.CellNPCVillageTribe_textView);
            KeyValueView population = ButterKnife.findById(mNPCVillageDetailsView, R.id.CellNPCVillagePopulation_textView);

            // Only robber hideouts and governor villages set the owner and population rows; for
            // any other type, those rows keep their current content and visibility.
            if (this.mDetails.getNpcInfo().getType() == Village.VillageType.ROBBER_HIDEOUT) {
                village.setValue(Loca.getString(R.string.Robber));
                population.setVisibility(View.GONE);
            } else if (this.mDetails.getNpcInfo().getType() == Village.VillageType.GOVERNOR_NPC_VILLAGE) {
                village.setValue(Loca.getString(R.string.NPCGovernor));
                population.setValue(TravianNumberFormat.Format_1.format(this.mDetails.getPopulation()));
                population.setVisibility(View.VISIBLE);
            }
            tribe.setValue(Loca.getTribeName(this.mDetails.getNpcInfo().getTribeId()));


            TextView textView = ButterKnife.findById(mNPCVillageDetailsView, R.id.CellNPCVillageDescription_textView);
            if (textView != null) {
                if (this.mDetails.getNpcInfo().getType() != null) {
                    // The text key is "NPCVillageType_" with the type's own value appended, so
                    // each type needs a matching localized string.
                    textView.setText(Loca.getString("NPCVillageType_" + this.mDetails.getNpcInfo().getType().getType()));
                } else {
                    textView.setVisibility(View.GONE);
                }
            }

            // The same fill is repeated in OnVillageLoaded. Until a village with tributes is
            // known, every cell and the amount-of-total line read 0.
            if (this.mNPCVillageTributeInfosView != null && isGovernor){
                ContentBoxView contentbox = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_cbv);
                contentbox.setHeader(R.string.CellDetails_tributes);

                TravianInfoTable table = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_table);
                if(mVillage != null && mVillage.getTributes() != null) {
                    // Tribute cells 0 to 3 are wood, clay, iron and treasures; crop has no tribute
                    // cell.
                    table.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(mVillage.getTributes().get(Resources.ResourcesType.WOOD)));
                    table.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(mVillage.getTributes().get(Resources.ResourcesType.CLAY)));
                    table.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(mVillage.getTributes().get(Resources.ResourcesType.IRON)));
                    table.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(mVillage.getTributeTreasures()));

                    KeyValueView tributeCapacityView = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_capacity);
                    // Amount is the sum of the held tributes and total is the village's tribute
                    // capacity, for example 1500 of 3000.
                    tributeCapacityView.setValue(Loca.getString(R.string.AmountOfTotal, "amount", mVillage.getTributes().getSum(), "total", mVillage.getTributesCapacity()));
                } else {
                    table.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(0));
                    table.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(0));
                    table.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(0));
                    table.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(0));

                    KeyValueView tributeCapacityView = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_capacity);
                    tributeCapacityView.setValue(Loca.getString(R.string.AmountOfTotal, "amount", 0, "total", 0));
                }
            }

            // A NullPointerException during the loot update is reported to Crashlytics and
            // swallowed, so the sections already drawn stay as they are.
            try{
                // No charge is passed, so the locked rule never hides values on this path.
                updateLoot(null, this.mDetails.getNpcInfo().getLoot(), this.mDetails.getNpcInfo().getTreasures(), R.drawable.ic_treasures);
            } catch (NullPointerException e){
                Crashlytics.getInstance();
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Cells 0 to 3 take wood, clay, iron and crop, and cell 4 takes treasures with the given icon.
     * A negative amount or a locked charge shows Unknown. Examples: wood -1 gives Unknown, and
     * wood 1200 with an unlocked charge gives 1200 formatted. Null loot leaves cells 0 to 3
     * untouched, and null treasures leaves cell 4 untouched.
     */
    private void updateLoot(MapDetails.NpcInfo.Charges charge, Resources loot, Integer treasures, int lootIcon){

        TravianInfoTable lootTable = ButterKnife.findById(this.mNPCVillageLootView, R.id.CellNPCVillageLoot_table);

        if(loot != null) {
            if (loot.get(Resources.ResourcesType.WOOD) < 0 || (charge!= null && charge.getLocked()))
                lootTable.setCell(0, R.drawable.ic_wood, Loca.getString(R.string.Unknown));
            else
                lootTable.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(loot.get(Resources.ResourcesType.WOOD)));

            if (loot.get(Resources.ResourcesType.CLAY) < 0 || (charge!= null && charge.getLocked()))
                lootTable.setCell(1, R.drawable.ic_clay, Loca.getString(R.string.Unknown));
            else
                lootTable.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(loot.get(Resources.ResourcesType.CLAY)));

            if (loot.get(Resources.ResourcesType.IRON) < 0 || (charge!= null && charge.getLocked()))
                lootTable.setCell(2, R.drawable.ic_iron, Loca.getString(R.string.Unknown));
            else
                lootTable.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(loot.get(Resources.ResourcesType.IRON)));

            if (loot.get(Resources.ResourcesType.CROP) < 0 || (charge!= null && charge.getLocked()))
                lootTable.setCell(3, R.drawable.ic_crop, Loca.getString(R.string.Unknown));
            else
                lootTable.setCell(3, R.drawable.ic_crop, TravianNumberFormat.Format_1.format(loot.get(Resources.ResourcesType.CROP)));
        }
        if(treasures != null){
            if(treasures < 0 || (charge!= null && charge.getLocked()))
                lootTable.setCell(4, lootIcon, Loca.getString(R.string.Unknown));
            else
                lootTable.setCell(4, lootIcon, TravianNumberFormat.Format_1.format(treasures));
        }
    }


    /**
     * Builds a fresh adapter on every call and attaches it before setting counts, replacing the
     * grid's previous adapter. Lost may be null on the non-robber path.
     */
    private void updateTroops(java.util.Map units, java.util.Map lost, int tribeId){
        ExpandGridView troopsGrid = ButterKnife.findById(this.mNPCVillageTroopsView, R.id.CellNPCVillageTroops_grid);
        troopsGrid.setExpanded(true);
        TroopsAdapter adapter = new TroopsAdapter(this.mNPCVillageTroopsView.getContext());
        adapter.setShowExtendedUnits(false);
        troopsGrid.setAdapter(adapter);
        adapter.setUnitCounts(units, tribeId);
        adapter.setLostCounts(lost);
    }

    @Override
    public void OnUpdateMapDetails(MapDetails details) {
        mDetails = details;
        updateNPCInfos();
    }

    @Override
    public void OnVillageLoaded(Village village) {
        if (village == null) {
            return;
        }

        MapDetails details = this.mDetails;
        boolean isGovernor = details != null && details.getNpcInfo().getType() == Village.VillageType.GOVERNOR_NPC_VILLAGE;

        this.mVillage = village;

        // Hiding first means non-governor villages, and governor villages of other kings, end with
        // the section hidden, even though updateNPCVillageInfos shows it for every governor
        // village.
        mCardFragment.setViewActive(this.mNPCVillageTributeInfosView, false);

        if (isGovernor)
        {
            Village v = mVillage;
            // Ownership is decided by comparing the village's king ID with the logged-in player's
            // ID.
            if (v != null && v.getBelongsToKing() == PlayerHelper.getPlayer().getPlayerId()) {
                mCardFragment.setViewActive(this.mNPCVillageTributeInfosView, true);
            }
        }

        if (this.mNPCVillageTributeInfosView != null && isGovernor){
            TravianInfoTable table = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_table);
            if(mVillage != null && mVillage.getTributes() != null) {
                table.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(mVillage.getTributes().get(Resources.ResourcesType.WOOD)));
                table.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(mVillage.getTributes().get(Resources.ResourcesType.CLAY)));
                table.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(mVillage.getTributes().get(Resources.ResourcesType.IRON)));
                table.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(mVillage.getTributeTreasures()));

                KeyValueView tributeCapacityView = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_capacity);
                tributeCapacityView.setValue(Loca.getString(R.string.AmountOfTotal, "amount", mVillage.getTributes().getSum(), "total", mVillage.getTributesCapacity()));
            } else {
                table.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(0));
                table.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(0));
                table.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(0));
                table.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(0));

                KeyValueView tributeCapacityView = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_capacity);
                tributeCapacityView.setValue(Loca.getString(R.string.AmountOfTotal, "amount", 0, "total", 0));
            }

            // The collect button starts disabled and is enabled only when both the tributes and
            // the fetch threshold are known and the sum reaches the threshold. For example, a sum
            // of 900 against 1000 stays disabled, while 1000 enables it.
            Button getTributes = ButterKnife.findById(this.mNPCVillageTributeInfosView, R.id.cell_detail_tribute_collect);
            if(mVillage != null) {
                getTributes.setEnabled(false);
                if(mVillage.getTributes() != null && mVillage.getTributesRequiredToFetch() != null)
                    getTributes.setEnabled(mVillage.getTributes().getSum() >= mVillage.getTributesRequiredToFetch());

                getTributes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Integer> ids = new ArrayList<Integer>();
                        // The village is read at click time, so a later OnVillageLoaded changes
                        // which village is fetched. The request sends a list with just this
                        // village's ID plus the current village ID, and passes no callback, so the
                        // card is not refreshed from here.
                        if (mVillage != null) {
                            ids.add(mVillage.getVillageId());
                            TravianController.getTroopsController().fetchTributesForVillages(VillageModelHelper.getCurrentVillageId(), ids).executeAsync(null);
                        }
                    }
                });
            }
        }

    }

    /**
     * Player data is not used by this card, so the callback does nothing.
     */
    @Override
    public void OnPlayerLoaded(Player player) {

    }
}
