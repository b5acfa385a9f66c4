/*
 * Fills the detail card for an NPC map cell (a robber camp or another NPC village type such as a
 * governor village or robber hideout) from three pieces of state: map details, the village and the
 * robber charges. showDetails, setCharges and refresh all end in updateNPCInfos; showVillage
 * stores the village and redraws only the tribute section. updateNPCInfos uses the NPC type to
 * pick the robber card or the village card, fills the troops grid and sets the fragment header. A
 * player-name lookup made while drawing schedules a delayed redraw, and that redraw runs only
 * while the fragment still has an activity.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper;

import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailNpcVillageBinding;
import com.telvinex.traviankingdoms.databinding.MergeCellDescriptionBinding;
import com.telvinex.traviankingdoms.databinding.MergeCellInfoTributesBinding;
import com.telvinex.traviankingdoms.databinding.MergeCellNpcvillageClearedBinding;
import com.telvinex.traviankingdoms.databinding.MergeCellNpcvillageLootBinding;
import com.telvinex.traviankingdoms.databinding.MergeCellNpcvillageTroopsBinding;
import com.telvinex.traviankingdoms.databinding.MergeCellNpcvillageVillageBinding;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.TroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailNPCVillageContentFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NPCVillageCardHelper implements MapCellDetailHelper {

    /**
     * Replaced by showDetails. While it or its NPC info is null, updateNPCInfos draws nothing.
     */
    private MapDetails mapDetails;
    private final Coordinates coordinates;
    private final MapCellDetailNPCVillageContentFragment fragment;
    /**
     * May be null until showVillage supplies one. It feeds the tribute table and the collect
     * button, and decides whether the tribute box is shown.
     */
    private Village village;
    /**
     * Set through setCharges. A robber camp card is drawn only once this is non-null.
     */
    private MapDetails.NpcInfo.Charges charges;

    private final ContentBoxView headerBox;
    private final MergeCellNpcvillageVillageBinding villageBinding;
    private final MergeCellDescriptionBinding descriptionBinding;
    private final MergeCellNpcvillageClearedBinding clearedBinding;
    private final MergeCellNpcvillageLootBinding lootBinding;
    private final MergeCellNpcvillageTroopsBinding troopsBinding;
    /**
     * Root of the land-distribution section. It is shown or hidden together with the tribute
     * binding, but only governor villages show it.
     */
    private final View tributesView;
    private final MergeCellInfoTributesBinding tributesBinding;

    /**
     * Only stores references and splits the screen binding into its sections. Nothing is drawn
     * until showDetails or setCharges runs.
     */
    public NPCVillageCardHelper(
        MapCellDetailNPCVillageContentFragment fragment,
        FrCoMapCellDetailNpcVillageBinding view,
        MapDetails details,
        Village village,
        Coordinates coordinates
    ) {
        this.fragment = fragment;
        this.mapDetails = details;
        this.village = village;
        this.coordinates = coordinates;

        headerBox = view.header.getRoot();
        villageBinding = view.village;
        descriptionBinding = view.description;
        clearedBinding = view.cleared;
        lootBinding = view.loot;
        troopsBinding = view.troops;
        tributesView = view.landDistribution.getRoot();
        tributesBinding = view.tributes;
    }

    /**
     * Click handler for the collect button. It sends an asynchronous request for this village's
     * tributes, with the current village id as the requesting village, and passes no callback. If
     * no village is known it sends nothing.
     */
    private void fetchTributes(View v) {
        List<Integer> villageIdList = new ArrayList<>();

        if (village != null) {
            villageIdList.add(village.getVillageId());
            TravianController.getTroopsController()
                .fetchTributesForVillages(
                    VillageModelHelper.getCurrentVillageId(),
                    villageIdList
                )
                .executeAsync(null);
        }

    }

    /**
     * A null activity means the fragment is detached, so a late callback must not touch its views.
     */
    private void refreshIfAttached() {
        if (fragment.getActivity() != null) {
            updateNPCInfos();
        }
    }

    /**
     * Precondition: charges is non-null, because it is used without a check; updateNPCInfos calls
     * this only after testing it. Section visibility is set first, and the description and cleared
     * sections are then narrowed below to show just one of the two.
     */
    private void showRobberCard() {
        villageBinding.getRoot().setVisibility(View.GONE);
        tributesView.setVisibility(View.GONE);
        tributesBinding.getRoot().setVisibility(View.GONE);
        descriptionBinding.getRoot().setVisibility(View.VISIBLE);
        clearedBinding.getRoot().setVisibility(View.VISIBLE);
        lootBinding.getRoot().setVisibility(View.VISIBLE);
        troopsBinding.getRoot().setVisibility(View.VISIBLE);

        if (mapDetails != null) {
            headerBox.setShowHeader(true);

            if (fragment.getActivity() != null) {
                // The countdown needs the activity's global tick, so it is set up only while a
                // fragment activity exists. The hint's "time" placeholder is filled with an empty
                // string, and the end time is passed separately.
                headerBox.setCountdown(
                    Loca.getString(R.string.nextAttackHint, "time", ""),
                    mapDetails.getNpcInfo().getNextAttack().getTime(),
                    ((AbstractTravianActivity) fragment.getActivity()).getGlobalTick()
                );
            }
        }

        descriptionBinding.getRoot().setHeader(Loca.getString(R.string.robberHideoutChargeN, "charge", charges.getNumber()));
        clearedBinding.getRoot().setHeader(Loca.getString(R.string.robberHideoutChargeN, "charge", charges.getNumber()));

        // A cleared charge with a clearer id of 0 shows the "cleared, unknown" text. For any other
        // id the cleared-by row shows the name from NameService, and onPlayerNameResolved is
        // passed as its callback, which schedules a redraw.
        if (charges.getCleared()) {
            if (charges.getClearedBy() == 0) {
                descriptionBinding.description.setText(Loca.getString(R.string.robberHideoutChargeClearedUnknown));
            } else {
                clearedBinding.clearedByView.setKey(Loca.getString(R.string.clearedBy, "playerId", "", "playerName", ""));
                clearedBinding.clearedByView.setValue(
                    NameService.getPlayerName(charges.getClearedBy(), this::onPlayerNameResolved).getName()
                );
            }

            // These two lines keep exactly one of the description and cleared sections visible.
            // For example, a clearer id of 0 shows the description and hides the cleared row.
            descriptionBinding.getRoot().setVisibility(charges.getClearedBy() == 0 ? View.VISIBLE : View.GONE);
            clearedBinding.getRoot().setVisibility(charges.getClearedBy() == 0 ? View.GONE : View.VISIBLE);
        } else {
            // An uncleared charge shows either the locked text or the standard text, and it never
            // shows the cleared row.
            descriptionBinding.description.setText(
                    charges.getLocked() ?
                    Loca.getString(R.string.robberHideoutChargeLocked) :
                    Loca.getString(R.string.robberHideoutChargeStandard)
            );
            descriptionBinding.getRoot().setVisibility(View.VISIBLE);
            clearedBinding.getRoot().setVisibility(View.GONE);
        }

        // -1 stands for "no usable treasure count" when the value is missing or not an integer.
        // fillLootTable then shows "unknown" in cell 4.
        int treasures = charges.getTreasures() != null && charges.getTreasures().isInteger() ? charges.getTreasures().getAsInteger() : -1;

        fillLootTable(charges, charges.getLoot(), treasures, R.drawable.ic_treasures);
    }

    /**
     * Cells 0 to 3 hold wood, clay, iron and crop, and cell 4 holds the icon given by iconId. A
     * number is shown only if it is at least 0 and the charge is absent or not locked; otherwise
     * the cell shows "unknown". For example, wood 120 shows Format_1 of 120, but the same 120 on a
     * locked charge shows "unknown". A null resources leaves cells 0 to 3 untouched, and a null
     * treasures leaves cell 4 untouched.
     */
    private void fillLootTable(
        MapDetails.NpcInfo.Charges charges,
        Resources resources,
        Integer treasures,
        int iconId
    ) {
        TravianInfoTable resourceTable = lootBinding.table;

        if (resources != null) {
            if (resources.get(Resources.ResourcesType.WOOD) >= 0 && (charges == null || !charges.getLocked())) {
                resourceTable.setCell(
                    0,
                    R.drawable.ic_wood,
                    TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.WOOD))
                );
            } else {
                resourceTable.setCell(0, R.drawable.ic_wood, Loca.getString(R.string.unknown));
            }

            if (resources.get(Resources.ResourcesType.CLAY) >= 0 && (charges == null || !charges.getLocked())) {
                resourceTable.setCell(
                    1,
                    R.drawable.ic_clay,
                    TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CLAY))
                );
            } else {
                resourceTable.setCell(1, R.drawable.ic_clay, Loca.getString(R.string.unknown));
            }

            if (resources.get(Resources.ResourcesType.IRON) >= 0 && (charges == null || !charges.getLocked())) {
                resourceTable.setCell(
                    2,
                    R.drawable.ic_iron,
                    TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.IRON))
                );
            } else {
                resourceTable.setCell(2, R.drawable.ic_iron, Loca.getString(R.string.unknown));
            }
            if (resources.get(Resources.ResourcesType.CROP) >= 0 && (charges == null || !charges.getLocked())) {
                resourceTable.setCell(
                    3,
                    R.drawable.ic_crop,
                    TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CROP))
                );
            } else {
                resourceTable.setCell(3, R.drawable.ic_crop, Loca.getString(R.string.unknown));
            }
        }

        // treasures is an Integer, so the null check must come before the comparison, which
        // unboxes it.
        if (treasures != null) {
            if (treasures >= 0 && (charges == null || !charges.getLocked())) {
                resourceTable.setCell(4, iconId, TravianNumberFormat.Format_1.format(treasures));
            } else {
                resourceTable.setCell(4, iconId, Loca.getString(R.string.unknown));
            }
        }
    }

    /**
     * Shows the village section and hides the robber description and cleared sections. Governor
     * villages show the tribute sections instead of loot and troops. The tribute box itself
     * appears only when the village's belongsToKing value equals the current player's id.
     */
    private void showNpcVillageCard() {
        if (mapDetails == null || mapDetails.getNpcInfo() == null) {
            return;
        }

        boolean isGovernorVillage = mapDetails.getNpcInfo().getType() == Village.VillageType.GOVERNOR_NPC_VILLAGE;

        villageBinding.getRoot().setVisibility(View.VISIBLE);
        descriptionBinding.getRoot().setVisibility(View.GONE);
        clearedBinding.getRoot().setVisibility(View.GONE);
        if (isGovernorVillage) {
            tributesView.setVisibility(View.VISIBLE);
            tributesBinding.getRoot().setVisibility(
                    village != null && village.getBelongsToKing() == PlayerHelper.getPlayer().getPlayerId()
                            ? View.VISIBLE : View.GONE
            );
            lootBinding.getRoot().setVisibility(View.GONE);
            troopsBinding.getRoot().setVisibility(View.GONE);
        } else {
            tributesView.setVisibility(View.GONE);
            tributesBinding.getRoot().setVisibility(View.GONE);
            lootBinding.getRoot().setVisibility(View.VISIBLE);
            troopsBinding.getRoot().setVisibility(View.VISIBLE);
        }

        // Unlike the robber card, this card hides the header box, which also hides the next-attack
        // countdown.
        headerBox.setShowHeader(false);

        KeyValueView ownerView, tribeView, populationView;
        ownerView = villageBinding.ownerView;
        tribeView = villageBinding.tribeView;
        populationView = villageBinding.populationView;
        // Only robber hideouts and governor villages set the owner value. For any other type, the
        // owner and population views keep whatever they last showed.
        if (mapDetails.getNpcInfo().getType() == Village.VillageType.ROBBER_HIDEOUT) {
            ownerView.setValue(Loca.getString(R.string.playerRobbersUnabbreviated));
            populationView.setVisibility(View.GONE);
        } else if (mapDetails.getNpcInfo().getType() == Village.VillageType.GOVERNOR_NPC_VILLAGE) {
            ownerView.setValue(Loca.getString(R.string.governor));
            populationView.setValue(TravianNumberFormat.Format_1.format(mapDetails.getPopulation()));
            populationView.setVisibility(View.VISIBLE);
        }
        tribeView.setValue(Loca.getTribeName(mapDetails.getNpcInfo().getTribeId()));

        // The description string is looked up by a key built at runtime from the NPC type's type
        // value, not by a resource id.
        villageBinding.descriptionView.setText(
                Loca.getString("NPCVillageType_" + mapDetails.getNpcInfo().getType().getType())
        );

        if (isGovernorVillage) {
            TravianInfoTable mTravianInfoTable = tributesBinding.cellDetailTributeTable;
            tributesBinding.cellDetailTributeCbv.setHeader(R.string.tributes);
            // With no village or no tributes yet, every cell shows 0 and the capacity line is
            // filled with amount 0 and total 0. This matches the fallback in showVillage.
            if (village == null || village.getTributes() == null) {
                mTravianInfoTable.setCell(
                        0,
                        R.drawable.ic_wood,
                        TravianNumberFormat.Format_1.format(0)
                );

                mTravianInfoTable.setCell(
                        1,
                        R.drawable.ic_clay,
                        TravianNumberFormat.Format_1.format(0)
                );

                mTravianInfoTable.setCell(
                        2,
                        R.drawable.ic_iron,
                        TravianNumberFormat.Format_1.format(0)
                );

                mTravianInfoTable.setCell(
                        3,
                        R.drawable.ic_treasures,
                        TravianNumberFormat.Format_1.format(0)
                );

                tributesBinding.cellDetailTributeCapacity.setValue(
                        Loca.getString(
                                R.string.tributesTotalFormat,
                                "amount", 0,
                                "total", 0
                        )
                );
            } else {
                mTravianInfoTable.setCell(
                        0,
                        R.drawable.ic_wood,
                        TravianNumberFormat.Format_1.format(village.getTributes().get(Resources.ResourcesType.WOOD))
                );

                mTravianInfoTable.setCell(
                        1,
                        R.drawable.ic_clay,
                        TravianNumberFormat.Format_1.format(village.getTributes().get(Resources.ResourcesType.CLAY))
                );

                mTravianInfoTable.setCell(
                        2,
                        R.drawable.ic_iron,
                        TravianNumberFormat.Format_1.format(village.getTributes().get(Resources.ResourcesType.IRON))
                );

                mTravianInfoTable.setCell(
                        3,
                        R.drawable.ic_treasures,
                        TravianNumberFormat.Format_1.format(village.getTributeTreasures())
                );

                tributesBinding.cellDetailTributeCapacity.setValue(
                        Loca.getString(
                                R.string.tributesTotalFormat,
                                "amount", village.getTributes().getSum(),
                                "total", village.getTributesCapacity()
                        )
                );
            }

        }

        // Runs for every type, including governor villages whose loot section is hidden. A
        // NullPointerException from missing NPC data is sent to Crashlytics instead of crashing
        // the screen.
        try {
            fillLootTable(
                    null,
                    mapDetails.getNpcInfo().getLoot(),
                    mapDetails.getNpcInfo().getTreasures(),
                    R.drawable.ic_treasures
            );
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a new adapter on each call, so counts from an earlier draw are not kept. The adapter
     * is attached before counts are set. lostMap is null for NPC villages, which have no lost
     * troops.
     */
    private void fillTroops(Map troopMap, Map lostMap, int tribeID) {
        ExpandGridView gridView = troopsBinding.troopsGrid;
        gridView.setExpanded(true);

        TroopsAdapter adapter = new TroopsAdapter(troopsBinding.getRoot().getContext());
        adapter.setShowExtendedUnits(false);
        gridView.setAdapter(adapter);
        adapter.setUnitCounts(troopMap, tribeID);
        adapter.setLostCounts(lostMap);
    }

    /**
     * A null charges value is stored but does not trigger a redraw, so the card keeps what it last
     * showed.
     */
    public void setCharges(MapDetails.NpcInfo.Charges charges) {
        this.charges = charges;
        if (charges != null) {
            updateNPCInfos();
        }
    }

    @Override
    public void showPlayer(Player player) {

    }

    /**
     * A robber camp stays blank until charges arrive. Its troops and losses come from the charge,
     * while other types take troops from the NPC info. The header is always set from the NPC name,
     * with the coordinates' string form appended after a space when coordinates are known.
     */
    public void updateNPCInfos() {
        if (mapDetails == null || mapDetails.getNpcInfo() == null) {
            return;
        }

        if (mapDetails.getNpcInfo().getType() == Village.VillageType.ROBBER_CAMP) {
            if (charges != null) {
                showRobberCard();
                fillTroops(charges.getTroops().getUnits(), charges.getTroops().getLostTroops(), mapDetails.getNpcInfo().getTribeId());
            }
        } else {
            showNpcVillageCard();
            fillTroops(mapDetails.getNpcInfo().getTroops().getUnits(), null, mapDetails.getNpcInfo().getTribeId());
        }

        String headerText = mapDetails.getNpcInfo().getName();

        if (coordinates != null) {
            headerText += " " + coordinates;
        }

        fragment.setHeaderText(headerText);
    }

    /**
     * Redraws from the stored state and then calls reset, which does nothing in this class.
     */
    @Override
    public void refresh() {

        updateNPCInfos();
        this.reset();
    }

    /**
     * Ignores a null village. For governor villages it refills the tribute table and the collect
     * button from the new data, without redrawing the rest of the card.
     */
    @Override
    public void showVillage(Village village) {
        if (village == null) {
            return;
        }
        boolean isGovernorVillage = mapDetails != null && mapDetails.getNpcInfo().getType() == Village.VillageType.GOVERNOR_NPC_VILLAGE;

        // ACT ON GOTTEN VILLAGE DATA
        this.village = village;
        // The tribute box is hidden first and shown again only for a governor village whose
        // belongsToKing value equals the current player's id.
        tributesBinding.getRoot().setVisibility(View.GONE);
        if (isGovernorVillage) {
            if (this.village != null && this.village.getBelongsToKing() == PlayerHelper.getPlayer().getPlayerId()) {
                tributesBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }

        if (isGovernorVillage) {
            TravianInfoTable mTravianInfoTable = tributesBinding.cellDetailTributeTable;
            if (this.village == null || this.village.getTributes() == null) {
                mTravianInfoTable.setCell(
                        0,
                        R.drawable.ic_wood,
                        TravianNumberFormat.Format_1.format(0)
                );

                mTravianInfoTable.setCell(
                        1,
                        R.drawable.ic_clay,
                        TravianNumberFormat.Format_1.format(0)
                );

                mTravianInfoTable.setCell(
                        2,
                        R.drawable.ic_iron,
                        TravianNumberFormat.Format_1.format(0)
                );

                mTravianInfoTable.setCell(
                        3,
                        R.drawable.ic_treasures,
                        TravianNumberFormat.Format_1.format(0)
                );

                tributesBinding.cellDetailTributeCapacity.setValue(
                        Loca.getString(
                                R.string.tributesTotalFormat,
                                "amount", 0,
                                "total", 0
                        )
                );
            } else {
                mTravianInfoTable.setCell(
                        0,
                        R.drawable.ic_wood,
                        TravianNumberFormat.Format_1.format(this.village.getTributes().get(Resources.ResourcesType.WOOD))
                );

                mTravianInfoTable.setCell(
                        1,
                        R.drawable.ic_clay,
                        TravianNumberFormat.Format_1.format(this.village.getTributes().get(Resources.ResourcesType.CLAY))
                );

                mTravianInfoTable.setCell(
                        2,
                        R.drawable.ic_iron,
                        TravianNumberFormat.Format_1.format(this.village.getTributes().get(Resources.ResourcesType.IRON))
                );

                mTravianInfoTable.setCell(
                        3,
                        R.drawable.ic_treasures,
                        TravianNumberFormat.Format_1.format(this.village.getTributeTreasures())
                );

                tributesBinding.cellDetailTributeCapacity.setValue(
                        Loca.getString(
                                R.string.tributesTotalFormat,
                                "amount", this.village.getTributes().getSum(),
                                "total", this.village.getTributesCapacity()
                        )
                );
            }

            // SET UP COLLECT BUTTON
            final View collectButton = tributesBinding.cellDetailTributeCollect;
            // The button starts disabled and is enabled only when both the tributes and the
            // required amount are known and the tribute sum reaches the required amount. For
            // example, a sum of 900 against a requirement of 1000 leaves it disabled.
            if (this.village != null) {
                collectButton.setEnabled(false);
                if (this.village.getTributes() != null
                        && this.village.getTributesRequiredToFetch() != null) {
                    collectButton.setEnabled(
                            this.village.getTributes().getSum()
                                    >= this.village.getTributesRequiredToFetch()
                    );
                }

                collectButton.setOnClickListener(this::fetchTributes);
            }
        }


    }

    /**
     * Replaces the stored details and redraws the whole card with them.
     */
    @Override
    public void showDetails(MapDetails mapDetails) {
        this.mapDetails = mapDetails;
        updateNPCInfos();
    }

    @Override
    public void reset() {

    }

    /**
     * Ignores its arguments and waits 500 ms before redrawing, so the resolved name appears on the
     * card. refreshIfAttached skips the redraw if the fragment has since detached.
     */
    private void onPlayerNameResolved(int id, String name, boolean success) {
        TravianApplication.postDelayed(this::refreshIfAttached, 500);
    }
}
