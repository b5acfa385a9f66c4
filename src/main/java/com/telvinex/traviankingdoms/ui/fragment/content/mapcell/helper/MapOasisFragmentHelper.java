/*
 * Fills the header, detail, production and troop views of an oasis map cell from a MapDetails
 * object. showDetails stores the details, records each ranked player's bonus in playerBonusData,
 * asks NameService for player names and then calls bindMapDetails. bindMapDetails builds a fresh
 * OasisData snapshot covering own-troop production, oasis type, nature troops, kingdom and village
 * reach. It passes that snapshot to bindPlayers, bindProduction and bindTroops for every holder
 * made by createTroopsViewHolder. The views must be supplied through setHeaderView,
 * setProductionView and setDetailView before binding. Late name lookups re-run the bind methods
 * through TravianApplication.post or postDelayed, and refresh starts a 500 ms re-poll loop that
 * reset ends.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.extensions.MapDetailsKt;
import com.telvinex.traviankingdoms.model.extensions.TroopsKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.adapter.TroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the map details of an oasis cell to its views
 */
public class MapOasisFragmentHelper implements MapCellDetailHelper {
    /**
     * Its tag must be a MapCellHeaderHelper: both setHeaderView and bindMapDetails cast the tag,
     * and bindMapDetails dereferences this view without a null check.
     */
    protected View headerView;
    /**
     * Cast to ContentBoxView in bindProduction, so the view passed to setProductionView must be
     * one; when it is null, bindProduction does nothing.
     */
    protected View productionView;
    /**
     * Holds the kingdom line, the description and the five player slots; when it is null,
     * bindPlayers returns early.
     */
    protected View detailView;
    private BaseRequest baseRequest;
    private final Fragment fragment;
    /**
     * True only between refresh() and reset(). While it is true, bindMapDetails re-polls every 500
     * ms for a cell that is not next to the player's kingdom.
     */
    private boolean awaitingFetch = false;
    /**
     * Maps a player id to a JSONObject holding "rank" (the playersWithTroops key) and "bonus". It
     * is filled in showDetails, read for the current player in bindProduction, and entries are
     * never removed.
     */
    private final Map playerBonusData = new HashMap();
    /**
     * Current details, replaced by each showDetails call. bindMapDetails reads own troops, oasis
     * type, oasis bonuses and the defence bonus from this field, not from its argument.
     */
    private MapDetails mapDetails;
    /**
     * Fixed cell position, used for village reach, embassy reach, kingdom adjacency and the oasis
     * name shown in troop headers.
     */
    private final Coordinates coordinates;

    /**
     * Every holder made by createTroopsViewHolder; bindMapDetails rebinds each of them on every
     * call, and none is ever removed.
     */
    protected List troopsHolders = new ArrayList<>();

    /**
     * create an instance
     *
     * @param fragment       the containing fragment
     * @param mapDetails     the mapDetails object
     * @param coordinatesDto the coordinates which are displayed
     */
    public MapOasisFragmentHelper(Fragment fragment, MapDetails mapDetails, Coordinates coordinatesDto) {
        this.fragment = fragment;
        this.mapDetails = mapDetails;
        this.coordinates = coordinatesDto;
    }

    /**
     * Check, if coordinats are in reach of the current player's villages
     *
     * @param coordinates the coordinates of the cell
     *
     * @return true, if at least one village is in reach
     */
    private boolean isInReachOfVillage(Coordinates coordinates) {
        // Returns true at the first own village within distance 3 of the cell; with no villages
        // the loop does not run and the result is false.
        for (Village village : VillageModelHelper.getAllVillages()) {
            if (CoordinatesKt.inReach(coordinates, village.getCoordinates(), 3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Data Structure containing information to display on map cell
     */
    static class OasisData {
        public boolean hasTroops;
        public Resources.ResourcesType resourceType;
        public boolean hasOwnTroops;
        public boolean isCropOasis;
        public boolean inReachOfVillage;
        public boolean inEmbassyReach;
        /**
         * Extra production per resource type that the player's own troops give; bindMapDetails
         * empties it and then fills only the types that have a troop bonus.
         */
        public Resources troopProduction = new Resources();
        public boolean nearKingdom;
        public boolean sameKingdom;
        public boolean hasEmbassy;
        public boolean hasSingleBonus;

        private OasisData() {
        }
    }

    /**
     * set the kingdom texts, if one of the kingdom calls has been executed
     *
     * @param oasisData the OasisData object
     * @param kingdom   the kingdom's name
     */
    private void updateKingdomText(final OasisData oasisData, String kingdom) {
        // Shows the cached name right away, and shows it again when the NameService callback
        // delivers a fetched one. With nature troops present, the line and the description get
        // fixed texts. Otherwise the description is hidden and the line reads the label followed
        // by the kingdom name, or a fallback text when the name is null.
        TextView kingdomView = detailView.findViewById(R.id.cell_detail_oasis_kingdom);
        TextView descriptionView = detailView.findViewById(R.id.cell_detail_oasis_description);
        descriptionView.setVisibility(View.GONE);
        if (oasisData.hasTroops) {
            kingdomView.setText(Loca.getString(2131887222));
            descriptionView.setText(Loca.getString(2131887221));
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            String key = Loca.getString(2131888774) + ": ";
            if (kingdom != null) {
                kingdomView.setText(key + kingdom);
            } else {
                kingdomView.setText(key + Loca.getString(2131887223));
            }
        }

    }

    /**
     * bind data to the detail view
     *
     * @param oasis the OasisData object
     */
    private void bindPlayers(final OasisData oasis) {
        // Nothing can be bound until setDetailView has supplied the view.
        if (detailView == null) {
            return;
        }
        LinearLayout containerLinearLayout = detailView.findViewById(R.id.cell_details_detail_container);
        // Hidden first, so a cell with no ranked players shows no player rows at all.
        containerLinearLayout.setVisibility(View.GONE);
        // When the kingdom name arrives later, this listener posts updateKingdomText with the same
        // OasisData snapshot and the fetched name.
        NameService.OnFetchedKingdomNameListener listener = new NameService.OnFetchedKingdomNameListener(){
            @Override
            public void onFetchedKingdomName(int kingdomId, String name, boolean invalid) {
                TravianApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        updateKingdomText(oasis, name);
                    }
                });
            }
        };
        String kingdomName =  NameService.getKingdomName(mapDetails.getKingdomId(), listener).getName();
        updateKingdomText(oasis, kingdomName);
        // Keys are ranks. Only keys 0 to 4 are shown, each in its own fixed slot; a missing rank
        // skips its slot and leaves whatever that slot showed before.
        Map<Integer, MapDetails.PlayersWithTroops> array = MapDetailsKt.getMapValue(mapDetails.getPlayersWithTroops());
        if (array.size() > 0) {
            containerLinearLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 5; i++) {
                MapDetails.PlayersWithTroops p = array.get(i);
                if (p == null) continue;
                KeyValueView kvv = null;
                if (i == 0L) {
                    kvv = detailView.findViewById(R.id.cell_detail_oasis_player_1);
                } else if (i == 1) {
                    kvv = detailView.findViewById(R.id.cell_detail_oasis_player_2);
                } else if (i == 2) {
                    kvv = detailView.findViewById(R.id.cell_detail_oasis_player_3);
                } else if (i == 3) {
                    kvv = detailView.findViewById(R.id.cell_detail_oasis_player_4);
                } else if (i == 4) {
                    kvv = detailView.findViewById(R.id.cell_detail_oasis_player_5);
                }
                // Player id 0 gets a fixed label instead of a name lookup.
                if (p.getPlayerId() == 0) {
                    kvv.setKey(Loca.getString(2131891855));
                } else {
                    // Uses the cached name for now. If the name is fetched later, the callback
                    // re-runs the whole bindPlayers after 100 ms, which rewrites every slot.
                    String name = NameService.getPlayerName(p.getPlayerId(), new NameService.OnFetchedPlayerNameListener() {
                        @Override
                        public void onFetchedPlayerName(int playerId, String name, boolean invalid) {
                            TravianApplication.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bindPlayers(oasis);
                                }
                            }, 100);
                        }
                    }).getName();
                    kvv.setKey(name);
                }
                // Wraps the bonus in Loca's percent placeholder; for example, a bonus of 25
                // becomes {{25|percent}} before parsing.
                String pBonus = "{{" + p.getBonus() + "|percent}}";
                kvv.setValue(Loca.parseSpannableString(pBonus).toString());
            }

        }
    }

    /**
     * bind data to the production view
     *
     * @param oasisData the OasisData object
     */
    private void bindProduction(OasisData oasisData) {
        // Nothing can be bound until setProductionView has supplied the view.
        if (productionView == null) {
            return;
        }
        ContentBoxView box = (ContentBoxView) productionView;

        // One header applies only when nature troops are present and a village is in reach; every
        // other combination gets the second header.
        if (oasisData.hasTroops && oasisData.inReachOfVillage) {
            box.setHeader(Loca.getString(2131887234));
        } else if (!oasisData.hasTroops || !oasisData.inReachOfVillage) {
            box.setHeader(Loca.getString(2131887235));
        }


        TextView productionDescription = box.findViewById(R.id.cell_oasis_production_description);

        LinearLayout container = box.findViewById(R.id.oasis_production_value_container);
        ContentBoxView troopsBox = box.findViewById(R.id.cell_oasis_production_troops);
        ContentBoxView villageBox = box.findViewById(R.id.cell_oasis_production_village);

        // Every sub-box starts hidden, and only the branch below that applies makes its own boxes
        // visible.
        container.setVisibility(View.GONE);
        troopsBox.setVisibility(View.GONE);
        villageBox.setVisibility(View.GONE);

        StringBuilder text = new StringBuilder();

        productionDescription.setVisibility(View.GONE);

        // Exactly one case runs. Out of reach shows a hint. In reach with nature troops shows a
        // different hint. In reach without nature troops shows a third hint when the player has no
        // troops there, and otherwise shows the value, troops and village boxes.
        if (!oasisData.inReachOfVillage) {
            text.append(Loca.getString(2131887233));
            productionDescription.setVisibility(View.VISIBLE);
        } else if (oasisData.inReachOfVillage && oasisData.hasTroops) {
            text.append(Loca.getString(2131887241));
            productionDescription.setVisibility(View.VISIBLE);
        } else if (oasisData.inReachOfVillage && !oasisData.hasTroops) {
            if (!oasisData.hasOwnTroops) {
                text.append(Loca.getString(2131887238));
                productionDescription.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.VISIBLE);
                troopsBox.setVisibility(View.VISIBLE);
                villageBox.setVisibility(View.VISIBLE);
                //set resource view
                int baseTroopProduction = 0;
                OasisTroopRanking troops = mapDetails.getOwnTroops();
                if (troops != null) {
                    // Only usable troops count. For example, 120 troops with a maximum of 100 give
                    // 100, which is then multiplied by tgSpeed. Without own troops the base stays
                    // 0.
                    baseTroopProduction = Math.min(troops.getAmount(), troops.getMaxUsableTroops());
                }
                baseTroopProduction *= TravianConstants.tgSpeed.intValue();
                // Counts the bonus types with a positive value; this number caps the rows added
                // below.
                int maxBonusCount = 0;
                for (Map.Entry<Resources.ResourcesType, Integer> entry : mapDetails.getOasisBonus().entrySet()) {
                    if (entry.getValue() <= 0) {
                        continue;
                    }
                    maxBonusCount++;
                }
                // Rows follow the order of the enum values. The container is never cleared here,
                // so its child count includes rows left from earlier binds, and once that count
                // reaches maxBonusCount no more rows are added.
                for (Resources.ResourcesType type : Resources.ResourcesType.values()) {
                    if (mapDetails.getOasisBonus().containsKey(type)
                            && mapDetails.getOasisBonus().get(type) > 0 && container.getChildCount() < maxBonusCount) {
                        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View kvv = inflater.inflate(R.layout.cell_simple_keyvalueview, null);
                        // Each row adds this resource's own-troop production to the shared base.
                        // For example, 30 from troopProduction plus a base of 100 shows 130, and a
                        // row whose total is 0 or less is not added.
                        int value = oasisData.troopProduction.get(type).intValue() + baseTroopProduction;
                        KeyValueView kkvv = kvv.findViewById(R.id.cell_key_value_view_kvv);
                        kkvv.setKeyDrawable(TravianDrawableFactory.getResourceIconDrawableId(type));
                        kkvv.setValue(Loca.getString(2131891897, new Object[]{"value", value}));
                        if (kvv.getParent() == null && value > 0) {
                            container.addView(kvv);
                        }
                    }
                }
                //set troops
                View troopsContainer = troopsBox.findViewById(R.id.cell_oasis_production_troops_data);
                TextView troopsDescription = troopsBox.findViewById(R.id.cell_oasis_production_troops_description);
                troopsContainer.setVisibility(View.GONE);
                troopsDescription.setVisibility(View.GONE);
                // Only when the oasis belongs to the player's own kingdom does the troops box show
                // troop counts and amounts; every other case shows a fixed message instead.
                if (oasisData.sameKingdom) {
                    troopsBox.setShowHeader(true);
                    troopsBox.setHeader(Loca.getString(2131887237, new Object[]{"troops", troops.getAmount(), "max",
                            troops.getMaxUsableTroops()}));

                    troopsContainer.setVisibility(View.VISIBLE);

                    // With a positive base, up to two resource rows show the same base amount;
                    // with a base of 0 a message replaces the rows.
                    if (baseTroopProduction > 0) {
                        KeyValueView troopsRes1 = troopsBox.findViewById(R.id.cell_oasis_production_troops_data_res1);
                        KeyValueView troopsRes2 = troopsBox.findViewById(R.id.cell_oasis_production_troops_data_res2);
                        troopsRes1.setVisibility(View.GONE);
                        troopsRes2.setVisibility(View.GONE);

                        int count = 0;
                        // The first two positive bonus types fill the two rows, in the bonus map's
                        // iteration order, and any third type is ignored.
                        for (Map.Entry<Resources.ResourcesType, Integer> entry : mapDetails.getOasisBonus().entrySet()) {
                            if (entry.getValue() <= 0) {
                                continue;
                            }
                            if (count == 0) {
                                troopsRes1.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(entry.getKey()));
                                troopsRes1.setKey(null);
                                troopsRes1.setVisibility(View.VISIBLE);
                                troopsRes1.setValue(Loca.getString(2131891897, new Object[]{"value", baseTroopProduction}));
                            } else if (count == 1) {
                                troopsRes2.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(entry.getKey()));
                                troopsRes2.setKey(null);
                                troopsRes2.setVisibility(View.VISIBLE);
                                troopsRes2.setValue(Loca.getString(2131891897, new Object[]{"value", baseTroopProduction}));
                            } else {
                                break;
                            }
                            count++;
                        }

                    } else {
                        troopsContainer.setVisibility(View.GONE);
                        troopsDescription.setVisibility(View.VISIBLE);
                        troopsDescription.setText(Loca.getString(2131887230));
                    }
                } else {
                    troopsBox.setShowHeader(false);
                    troopsContainer.setVisibility(View.GONE);
                    troopsDescription.setVisibility(View.VISIBLE);
                    troopsDescription.setText(Loca.getString(2131887232));
                }
                //set village box
                if (troops != null && troops.getUsedByVillage() > 0
                        && VillageModelHelper.getVillage(troops.getUsedByVillage()) != null) {
                    villageBox.setHeader(Loca.getString(2131887239, new Object[]{"villageName", VillageModelHelper.getVillage(troops.getUsedByVillage()).getName()}));
                }
                villageBox.setVisibility(troops != null && troops.getUsedByVillage() > 0 ? View.VISIBLE : View.GONE);
                View resView1 = villageBox.findViewById(R.id.cell_oasis_production_village_resource1);
                View resView2 = villageBox.findViewById(R.id.cell_oasis_production_village_resource2);
                resView1.setVisibility(View.GONE);
                resView2.setVisibility(View.GONE);
                // The bonus is looked up for the logged-in player's id. If showDetails stored
                // no entry for that player, it shows as 0%.
                JSONObject bonusData = (JSONObject) playerBonusData.get(PlayerHelper.getPlayer().getPlayerId());
                int bonusValue = 0;
                if (bonusData != null) {
                    bonusValue = bonusData.optInt("bonus");
                }
                // Up to two resources with positive own-troop production are shown, in the
                // troopProduction iteration order. Each is labelled with the same player bonus
                // percentage and shows that resource's amount.
                int lastType = 0;
                for (Map.Entry<Resources.ResourcesType, Integer> entry : oasisData.troopProduction.entrySet()) {
                    if (entry.getValue() <= 0) {
                        continue;
                    }
                    if (lastType == 0) {
                        resView1.setVisibility(View.VISIBLE);
                        KeyValueView kv = resView1.findViewById(R.id.cell_oasis_production_village_resource1_keyvalue);
                        kv.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(entry.getKey()));
                        kv.setKey(Loca.parseSpannableString("{{" + bonusValue + "|percent}}").toString());
                        kv.setValue(Loca.getString(2131891897, new Object[]{"value", oasisData.troopProduction.get(entry.getKey())}));
                    } else if (lastType == 1) {
                        resView2.setVisibility(View.VISIBLE);
                        KeyValueView kv = resView2.findViewById(R.id.cell_oasis_production_village_resource2_keyvalue);
                        kv.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(entry.getKey()));
                        kv.setKey(Loca.parseSpannableString("{{" + bonusValue + "|percent}}").toString());
                        kv.setValue(Loca.getString(2131891897, new Object[]{"value", oasisData.troopProduction.get(entry.getKey())}));
                    } else {
                        break;
                    }
                    lastType++;
                }
            }
        }

        // On the path that fills the boxes, the builder stays empty, so the description is set to
        // an empty text and stays hidden.
        productionDescription.setText(text.toString());
    }

    /**
     * Bind the data to the troops view, as nature, your own or another player's troops
     *
     * @param oasisData   the OasisData object
     * @param troopHolder the view holder object
     */
    private void bindTroops(final OasisData oasisData, final TroopsAdapter.TroopsViewHolder troopHolder) {
        // The grid is given a new TroopsAdapter filled with this holder's units on every call, so
        // a rebind always reflects the current unit counts.
        ContentBoxView box = troopHolder.view.findViewById(R.id.cell_oasis_troopsBox);
        box.setHeader(2131891768);
        box.setShowHeader(true);
        ExpandGridView grid = troopHolder.view.findViewById(R.id.cell_oasis_troops_grid);
        grid.setExpanded(true);
        TroopsAdapter adapter = new TroopsAdapter(troopHolder.view.getContext());
        grid.setAdapter(adapter);
        adapter.setUnitCounts(troopHolder.unit.getUnits(), troopHolder.unit.getTribeId());
        // Nature troops are shown expanded, without header, upkeep or withdraw button, the same
        // setup createTroopsViewHolder applies.
        if (troopHolder.unit.getTribeId() == TravianConstants.TribeId.NATURE.type) {
            troopHolder.setExpanded(true, false);
            troopHolder.setHeaderVisibility(View.GONE);
            troopHolder.setUpkeepVisibility(View.GONE);
            troopHolder.setButtonVisibility(View.GONE);
        } else {
            // get details for troops
            troopHolder.setExpanded(false, false);
            troopHolder.setHeaderVisibility(View.VISIBLE);
            troopHolder.setUpkeepVisibility(View.VISIBLE);
            troopHolder.setButtonVisibility(View.VISIBLE);
            // Names come from the cache for now. Each name fetched later re-runs bindTroops for
            // this holder after 500 ms, so two late names cause two rebinds.
            String pName = NameService.getPlayerName(troopHolder.unit.getPlayerId(), new NameService.OnFetchedPlayerNameListener() {
                @Override
                public void onFetchedPlayerName(int playerId, String name, boolean invalid) {
                    TravianApplication.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindTroops(oasisData, troopHolder);
                        }
                    }, 500);
                }
            }).getName();
            String vName = NameService.getVillageName(troopHolder.unit.getVillageId(), new NameService.OnFetchedVillageNameListener() {
                @Override
                public void onFetchedVillageName(int villageId, String name, boolean invalid) {
                    TravianApplication.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindTroops(oasisData, troopHolder);
                        }
                    }, 500);
                }
            }).getName();
            // The oasis name is a fixed label followed by the coordinates' toString text.
            String oName = Loca.getString(2131889749) + " " + coordinates.toString();
            TextView headerTextView = troopHolder.view.findViewById(R.id.cell_oasis_troops_header_text);
            headerTextView.setText(Loca.getString(2131890708, new Object[]{"villageName", vName, "playerName", pName, "oasisName", oName}));
            // For player troops the box header is hidden, and the text header inside the holder
            // replaces it.
            box.setShowHeader(false);
            KeyValueView keyValueView = troopHolder.view.findViewById(R.id.cell_oasis_troops_upkeep);
            // Upkeep is the troops' supply value, formatted with Format_1 before it is inserted
            // into the localized text.
            keyValueView.setValue(Loca.getSpannableString(2131890739, new Object[]{"upkeep", TravianNumberFormat.Format_1.format(troopHolder.unit.getSupplyTroops())}));
            RequestButton withdrawButton = (RequestButton) troopHolder.view.findViewById(R.id.cell_oasis_troops_button);
            withdrawButton.setText(2131891795);
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends every unit of this troop entry home asynchronously with no callback;
                    // this code changes no view after the request.
                    TravianController.getTroopsController().moveTroopsHome(troopHolder.unit.getTroopId(), troopHolder.unit.getUnits()).executeAsync(null);
                }
            });
        }
    }

    /**
     * Creates the holder, stores it as the view's tag and adds it to troopsHolders, so every later
     * bindMapDetails reaches it. Its first visibility setup matches what bindTroops applies for
     * nature versus player troops.
     */
    public TroopsAdapter.TroopsViewHolder createTroopsViewHolder(View view, Troops troops) {
        TroopsAdapter.TroopsViewHolder viewHolder = new TroopsAdapter.TroopsViewHolder(view, troops);
        view.setTag(viewHolder);
        if (troops.getTribeId() == TravianConstants.TribeId.NATURE.type) {
            viewHolder.setExpanded(true, false);
            viewHolder.setHeaderVisibility(View.GONE);
            viewHolder.setUpkeepVisibility(View.GONE);
            viewHolder.setButtonVisibility(View.GONE);
        } else {
            viewHolder.setExpanded(false, false);
            viewHolder.setHeaderVisibility(View.VISIBLE);
            viewHolder.setUpkeepVisibility(View.VISIBLE);
            viewHolder.setButtonVisibility(View.VISIBLE);
        }
        troopsHolders.add(viewHolder);
        return viewHolder;
    }

    /**
     * The view's tag must already be a MapCellHeaderHelper; the content header text is set once
     * here and is not changed by later binds.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;

        MapCellHeaderHelper headerViewHelper = (MapCellHeaderHelper) headerView.getTag();
        headerViewHelper.setContentHeader(Loca.getString(2131889242), Boolean.TRUE);
    }

    /**
     * Hides the three production sub-boxes until bindProduction decides which of them to show.
     */
    public void setProductionView(View productionView) {
        this.productionView = productionView;
        LinearLayout container = productionView.findViewById(R.id.oasis_production_value_container);
        ContentBoxView troopsBox = this.productionView.findViewById(R.id.cell_oasis_production_troops);
        ContentBoxView villageBox = this.productionView.findViewById(R.id.cell_oasis_production_village);

        container.setVisibility(View.GONE);
        troopsBox.setVisibility(View.GONE);
        villageBox.setVisibility(View.GONE);

    }

    @Override
    public void showVillage(Village village) {

    }

    @Override
    public void showPlayer(Player player) {

    }


    /**
     * Sets the flag that the 500 ms re-poll loop checks, so the loop stops at its next check. Also
     * cleans up baseRequest when one is set.
     */
    @Override
    public void reset() {
        awaitingFetch = false;
        if (baseRequest != null) {
            baseRequest.cleanup();
        }
    }

    /**
     * Set the map detail's data to the views
     *
     * @param mapDetails the map detail's object
     */
    @Override
    public void showDetails(MapDetails mapDetails) {
        this.mapDetails = mapDetails;
        // Each ranked player's rank and bonus are stored under the player id, replacing any
        // earlier entry for the same id. If the JSON put fails, that player is simply skipped.
        Map<Integer, MapDetails.PlayersWithTroops> array = MapDetailsKt.getMapValue(mapDetails.getPlayersWithTroops());
        if (array.size() > 0) {
            for (Map.Entry<Integer, MapDetails.PlayersWithTroops> entry : array.entrySet()) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("rank", entry.getKey());
                    object.put("bonus", entry.getValue().getBonus());
                    playerBonusData.put(entry.getValue().getPlayerId(), object);
                } catch (JSONException e) {
                }
            }
        }
        // Only ranks 0 to 4 get a name prefetch. Each name that arrives later triggers a full
        // rebind after 500 ms, using whatever the field holds at that moment.
        for (int i = 0; i < 5; i++) {
            MapDetails.PlayersWithTroops data = array.get(i);
            if (data == null) continue;
            NameService.getPlayerName(data.getPlayerId(), new NameService.OnFetchedPlayerNameListener() {
                @Override
                public void onFetchedPlayerName(int playerId, String name, boolean invalid) {
                    TravianApplication.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindMapDetails(MapOasisFragmentHelper.this.mapDetails);
                        }
                    }, 500);
                }
            });
        }
        // Binds at once with cached names; any late names rebind again through the callbacks
        // above.
        bindMapDetails(this.mapDetails);
    }

    /**
     * Mark the helper as active and apply the current map details again
     */
    @Override
    public void refresh() {
        // Enables polling before binding, so a cell not yet known as next to the kingdom is
        // checked again every 500 ms until reset().
        awaitingFetch = true;
        // Runs the full showDetails path on the stored details, so bonuses are recorded again and
        // a complete bind follows.
        showDetails(mapDetails);
    }

    /**
     * fill the containers information
     *
     * @param mapDetails the map detail's object
     */
    private void bindMapDetails(final MapDetails mapDetails) {
        // Built fresh each time, so no flag survives from an earlier bind.
        final OasisData oasisData = new OasisData();
        final OasisTroopRanking troopRanking = this.mapDetails.getOwnTroops();
        oasisData.troopProduction.emptyResources();
        oasisData.hasOwnTroops = false;
        // Own troops count only with a rank of 1 or higher. Per type, production is the base
        // production of the village they serve times the bonus divided by 100, rounded; for
        // example, 400 × 25 / 100 = 100.
        if (troopRanking != null && troopRanking.getRank() >= 1) {
            oasisData.hasOwnTroops = true;
            Resources resources = VillageModelHelper.getBaseProductionForVillage(troopRanking.getUsedByVillage(), troopRanking.getBonus());
            for (Resources.ResourcesType type : Resources.ResourcesType.values()) {
                if (troopRanking.getBonus() != null && troopRanking.getBonus().get(type) != null) {
                    int troopBonus = (int) Math.round(resources.get(type).doubleValue() * troopRanking.getBonus().get(type).doubleValue() / 100.0);
                    oasisData.troopProduction.put(type, troopBonus);
                }
            }
        }

        oasisData.nearKingdom = false;
        oasisData.sameKingdom = false;
        // The resource type is the tens digit of the oasis type; for example, 42 / 10 = 4.2, which
        // is floored to 4.
        oasisData.resourceType = Resources.ResourcesType.fromValue((int) Math.floor(this.mapDetails.getOasisType() / 10f));
        // A last digit of 1 marks a single bonus; for example, 41 % 10 = 1.
        oasisData.hasSingleBonus = ((mapDetails.getOasisType() % 10) == 1);
        if (oasisData.hasSingleBonus) {
            int oasisType = mapDetails.getOasisType();
            oasisData.isCropOasis = oasisType == 41;
        } else {
            oasisData.isCropOasis = false;
        }
        // True only for troops of the nature tribe whose unit sum is positive.
        oasisData.hasTroops = mapDetails.getTroops() != null && mapDetails.getTroops().getTribeId() == TravianConstants.TribeId.NATURE.type
                && mapDetails.getTroops() != null && TroopsKt.getTroopsSum(mapDetails.getTroops()) > 0;

        // headerView must already be set, because it is dereferenced here without a check; only a
        // missing tag helper skips the header boxes.
        MapCellHeaderHelper headerViewHelper = (MapCellHeaderHelper) headerView.getTag();
        if (headerViewHelper != null) {
            // When the last digit is not 1, box 1 shows the oasis resource's bonus and box 2 is
            // hidden. A single-bonus oasis other than type 41 adds the crop bonus in box 2. Type
            // 41 shows only the crop bonus, in box 1.
            if (!oasisData.hasSingleBonus) {
                headerViewHelper.setBoxVisibility(1, View.VISIBLE);
                headerViewHelper.setBoxVisibility(2, View.INVISIBLE);
                headerViewHelper.setBoxImage(1, TravianDrawableFactory.getMapDetailResourceIconDrawable(oasisData.resourceType));

                String value1 = "{{" + Math.round((this.mapDetails.getOasisBonus().get(oasisData.resourceType)).intValue()) + "|percent}}";
                headerViewHelper.setBoxText(1, Loca.parseSpannableString(value1).toString());
            } else if (oasisData.hasSingleBonus && !oasisData.isCropOasis) {
                headerViewHelper.setBoxVisibility(1, View.VISIBLE);
                headerViewHelper.setBoxVisibility(2, View.VISIBLE);

                headerViewHelper.setBoxImage(1, TravianDrawableFactory.getMapDetailResourceIconDrawable(oasisData.resourceType));
                headerViewHelper.setBoxImage(2, TravianDrawableFactory.getMapDetailResourceIconDrawable(Resources.ResourcesType.CROP));

                String value1 = "{{" + Math.round((this.mapDetails.getOasisBonus().get(oasisData.resourceType)).intValue()) + "|percent}}";
                headerViewHelper.setBoxText(1, Loca.parseSpannableString(value1).toString());

                String value2 = "{{" + Math.round((this.mapDetails.getOasisBonus().get(Resources.ResourcesType.CROP)).intValue()) + "|percent}}";
                headerViewHelper.setBoxText(2, Loca.parseSpannableString(value2).toString());
            } else if (oasisData.isCropOasis) {
                headerViewHelper.setBoxVisibility(1, View.VISIBLE);
                headerViewHelper.setBoxVisibility(2, View.INVISIBLE);

                headerViewHelper.setBoxImage(1, TravianDrawableFactory.getMapDetailResourceIconDrawable(Resources.ResourcesType.CROP));

                String value1 = "{{" + Math.round((this.mapDetails.getOasisBonus().get(Resources.ResourcesType.CROP)).intValue()) + "|percent}}";
                headerViewHelper.setBoxText(1, Loca.parseSpannableString(value1).toString());
            }

            // Box 3 always shows the cell's defence bonus, whichever layout boxes 1 and 2 use.
            headerViewHelper.setBoxVisibility(3, View.VISIBLE);
            headerViewHelper.setBoxImage(3, R.drawable.ic_mapdetail_defense);
            String deff = "{{" + Math.round(this.mapDetails.getDefBonus().intValue()) + "|percent}}";
            headerViewHelper.setBoxText(3, Loca.parseSpannableString(deff).toString());
        }
        // A matching kingdom id sets both flags. Otherwise, if the player belongs to a kingdom,
        // the map bridge decides whether the cell only borders it.
        if (mapDetails.getKingdomId() != null && mapDetails.getKingdomId().equals(PlayerHelper.getPlayer().getKingdomId())) {
            oasisData.nearKingdom = true;
            oasisData.sameKingdom = true;
        } else if (PlayerHelper.getPlayer().getKingdomId() > 0) {
            boolean nextToMyKingdom = KingdomsMapBridge.isNextToKingdom(CoordinatesKt.toId(coordinates), PlayerHelper.getPlayer().getKingdomId());
            if (!nextToMyKingdom) {
                // While awaitingFetch is set, a cell not yet seen as next to the kingdom is
                // rebound every 500 ms. The loop stops once it is adjacent or reset() runs.
                if (awaitingFetch) {
                    // The delayed rebind uses the captured argument, and it keeps repeating every
                    // 500 ms while the cell is not adjacent and awaitingFetch stays true.
                    TravianApplication.postDelayed(() -> refreshDetails(mapDetails), 500);
                }
            } else {
                oasisData.nearKingdom = true;
            }
        }
        oasisData.inReachOfVillage = isInReachOfVillage(coordinates);
        oasisData.inEmbassyReach = false;
        oasisData.hasEmbassy = false;
        // Embassy reach is checked only when the player has no troops in the oasis. It is measured
        // from the current village with range 3, and counts only with an embassy of level above 0.
        if (!oasisData.hasOwnTroops) {
            oasisData.inEmbassyReach = CoordinatesKt.inReach(CoordinatesKt.id2Coord(VillageModelHelper.getCurrentVillageId()), coordinates, 3);
            if (oasisData.inEmbassyReach) {
                Building embassy = VillageModelHelper.getBuilding(Building.BuildingType.EMBASSY);
                if (embassy != null && embassy.getLvl() > 0) {
                    oasisData.hasEmbassy = true;
                }
            }
        }
        // Players, then production, then every stored troop holder are bound, all from the same
        // snapshot.
        bindPlayers(oasisData);
        bindProduction(oasisData);
        for (TroopsAdapter.TroopsViewHolder troopsViewHolder : (List<TroopsAdapter.TroopsViewHolder>) this.troopsHolders) {
            bindTroops(oasisData, troopsViewHolder);
        }
    }

    /**
     * Used by the re-poll loop to bind again with the details captured when the poll was
     * scheduled.
     */
    private void refreshDetails(MapDetails mapDetails) {
        bindMapDetails(mapDetails);
    }

    /**
     * bindPlayers and updateKingdomText read this view, so it must be set before they have
     * anything to fill.
     */
    public void setDetailView(View view) {
        this.detailView = view;
    }

}
