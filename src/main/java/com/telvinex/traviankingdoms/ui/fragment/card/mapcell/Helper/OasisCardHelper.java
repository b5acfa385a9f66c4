/*
 * Fills an oasis map-cell card with four parts: a header showing the oasis resource and defense
 * bonuses, a details block showing the owning kingdom and up to five ranked players, a production
 * block showing what the player's own village would gain, and one view per troop stack in the
 * oasis. The setters attach the views. startDataLoading then runs OnUpdateMapDetails, which
 * records each ranked player's bonus and calls updateOasisData. updateOasisData derives a fresh
 * OasisData from the map details, the player and the player's own villages, then pushes it to the
 * details block, the production block and every registered troop view, in that order. The header
 * view must be set before loading because updateOasisData reads its tag without a null check; a
 * missing details or production view is simply skipped. Name lookups and a kingdom-reach retry
 * re-run parts of the refresh on delayed runnables.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.village.VillageRequest;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.extensions.MapDetailsKt;
import com.telvinex.traviankingdoms.model.extensions.TroopsKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.gen.Player;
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
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellHeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest MapDetails lives in mDetails, and the drawing code re-reads it when a delayed
 * callback fires. So a refresh scheduled earlier draws the details current when it runs, not those
 * from when it was scheduled.
 */
public class OasisCardHelper implements MapCellDetailHelper {
    protected View mOasisHeaderView;
    protected View mOasisDetailsView;
    protected View mOasisProductionView;

    private Fragment mFragment;
    private MapDetails mDetails;
    private Coordinate mCoordinate;
    /**
     * Set by startDataLoading and cleared by stopDataLoading. It only gates the 500 ms
     * kingdom-reach retry in updateOasisData, not the name-lookup refreshes.
     */
    private boolean isLoadingStarted = false;

    /**
     * Maps a player id to a JSON object holding "rank" (the key in the players-with-troops map)
     * and "bonus". It is filled in OnUpdateMapDetails and read in updateOasisProduction for the
     * current player's bonus percentage. A later update overwrites a player's entry but does not
     * remove players who dropped out.
     */
    private Map<Integer, JSONObject> mPlayerRankMap = new HashMap<Integer, JSONObject>();
    private VillageRequest mVillageRequest;

    /**
     * Troop view holders registered through addTroopsView. Each one is redrawn, in insertion
     * order, at the end of every updateOasisData.
     */
    protected List<TroopsAdapter.TroopsViewHolder> mTroopsList = new ArrayList<TroopsAdapter.TroopsViewHolder>();

    /**
     * Only stores its arguments; no view exists yet, so the set*View methods and addTroopsView
     * must run before startDataLoading.
     */
    public OasisCardHelper(Fragment fragment, MapDetails details, Coordinate coordinate) {
        mFragment = fragment;
        mDetails = details;
        mCoordinate = coordinate;
    }

    /**
     * The header view's tag must be a MapCellHeaderHelper: the cast throws on any other type, and
     * a null tag fails at the next call. The same tag is read again by every updateOasisData to
     * fill the bonus boxes.
     */
    public void setHeaderView(View headerView) {
        mOasisHeaderView = headerView;
        MapCellHeaderHelper headerHelper = (MapCellHeaderHelper) mOasisHeaderView.getTag();
        headerHelper.setContentHeader(Loca.getString(R.string.MapCellDetails_OasisBonusAndDefense), true);
    }


    public void setDetailsView(View detailsView) {
        mOasisDetailsView = detailsView;
    }

    /**
     * Hides the resource, troops and village boxes so nothing shows until the first
     * updateOasisProduction decides which of them apply.
     */
    public void setProductionView(View mapDetailsOasis) {
        mOasisProductionView = mapDetailsOasis;

        LinearLayout resBox = ButterKnife.findById(mOasisProductionView, R.id.oasis_production_value_container);
        LinearLayout troopsBox = ButterKnife.findById(mOasisProductionView, R.id.cell_oasis_production_troops);
        LinearLayout villageBox = ButterKnife.findById(mOasisProductionView, R.id.cell_oasis_production_village);

        resBox.setVisibility(View.GONE);
        troopsBox.setVisibility(View.GONE);
        villageBox.setVisibility(View.GONE);
    }

    /**
     * Wraps the view and its troop in a holder, stores the holder as the view's tag and registers
     * it for redraws. Nothing checks for duplicates, so registering the same view twice redraws it
     * twice. The visibility branch matches the one in updateOasisTroop: nature troops show
     * expanded with no header, upkeep or button; any other tribe shows collapsed with all three
     * visible.
     */
    public TroopsAdapter.TroopsViewHolder addTroopsView(View v, Troops troop) {
        TroopsAdapter.TroopsViewHolder viewHolder = new TroopsAdapter.TroopsViewHolder(v, troop);
        v.setTag(viewHolder);
        if (troop.getTribeId() == TravianConstants.TribeId.NATURE.type) {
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

        mTroopsList.add(viewHolder);

        return viewHolder;
    }

    @Override
    public void startDataLoading() {
        // The flag is set before the first refresh because that refresh runs synchronously and may
        // already need to schedule the kingdom-reach retry.
        isLoadingStarted = true;
        OnUpdateMapDetails(mDetails);
    }

    @Override
    public void stopDataLoading() {
        // Clearing the flag stops new kingdom-reach retries; a retry already posted still runs
        // once but does not repost. Name-lookup callbacks are not affected.
        isLoadingStarted = false;

        if (mVillageRequest != null) {
            mVillageRequest.cleanup();
        }
    }

    @Override
    public void OnPlayerLoaded(Player player) {
    }

    @Override
    public void OnVillageLoaded(Village village) {

    }

    @Override
    public void OnUpdateMapDetails(MapDetails details) {
        // Replacing the field first means the rank map below and every later delayed callback use
        // these details.
        mDetails = details;

        // The map key is the player's rank and the value carries the player id and bonus.
        // Re-keying by player id lets updateOasisProduction find the current player's entry
        // directly.
        Map<Integer, MapDetails.PlayersWithTroops> players = MapDetailsKt.getMapValue(mDetails.getPlayersWithTroops());
        if (players != null) {
            for (Map.Entry<Integer, MapDetails.PlayersWithTroops> entry : players.entrySet()) {
                JSONObject data = new JSONObject();
                try {
                    data.put("rank", entry.getKey());
                    data.put("bonus", entry.getValue().getBonus());

                    // Example: rank 0 with bonus 50 for player 1234 stores {"rank":0,"bonus":50}
                    // under 1234. If put throws, that player is left without an entry; when that
                    // player is the current one, updateOasisProduction then shows a 0 percent
                    // label.
                    mPlayerRankMap.put(entry.getValue().getPlayerId(), data);
                } catch (JSONException e) {

                }
            }
        }


        Map<Integer, MapDetails.PlayersWithTroops> playersWithTroops = MapDetailsKt.getMapValue(mDetails.getPlayersWithTroops());
        // Ranks are looked up as keys 0 to 4, and the loop variable is an int so each key boxes to
        // Integer; a long key would box to Long and never match this Map<Integer, ...>.
        for (int i = 0; i < 5; i++) {
            MapDetails.PlayersWithTroops entry = playersWithTroops.get(i);
            if(entry != null) {
                // The returned name is not used here. The call only registers a listener, whose
                // callback redraws the whole card 500 ms later so the fetched name can appear.
                NameService.getPlayerName(entry.getPlayerId(), new NameService.OnFetchedPlayerNameListener() {
                    @Override
                    public void onFetchedPlayerName(int playerId, String playerName, boolean isDeleted) {
                        TravianApplication.postRunnableDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateOasisData(mDetails);
                            }
                        }, 500);
                    }
                });
            }
        }


        // Draws at once with whatever names are already cached; the callbacks above redraw once
        // names arrive.
        updateOasisData(mDetails);
    }

    /**
     * Most values come from the field mDetails, but the crop flags, the animal check and the
     * kingdom id come from the argument. The two are the same object when called from
     * OnUpdateMapDetails, while a delayed retry passes the details it captured. A new OasisData is
     * built on every call, so no flag carries over from an earlier refresh.
     */
    private void updateOasisData(final MapDetails details) {
        final OasisData data = new OasisData();

        OasisTroopRanking ranking = mDetails.getOwnTroops();

        data.villageProductionBonus.emptyResources();

        // Only a positive own rank counts as a top-five place. A null ranking or rank 0 leaves
        // inTop5 false and villageProductionBonus as emptied above.
        if (ranking != null && ranking.getRank() >= 1) {
            data.inTop5 = true;

            Resources baseProduction =
                    VillageModelHelper.getBaseProductionForVillage(
                            ranking.getUsedByVillage(),
                            ranking.getBonus());

            // Each resource with a bonus percentage gets base production times that percentage
            // over 100, rounded to the nearest whole unit; types without a bonus entry keep their
            // emptied value. Example: base 333 and bonus 25 give 333 * 25 / 100 = 83.25, stored as
            // 83.
            for (Resources.ResourcesType type : Resources.ResourcesType.values()) {
                if (ranking.getBonus() != null
                        && ranking.getBonus().get(type) != null) {
                    double res = 0;
                    res += Math.round(baseProduction.get(type)
                            * ranking.getBonus().get(type)
                            / 100.0);

                    data.villageProductionBonus.put(type, (int) res);
                }
            }
        } else {
            data.inTop5 = false;
        }

        data.inReachOfKingdom = false;
        data.inOwnKingdom = false;

        // The oasis type packs the main resource in its tens digit and a bonus-crop flag in its
        // units digit. Example: type 41 passes 4 to fromValue, sets bonus crop because 41 % 10 =
        // 1, and also sets the double-crop flag, so the header code below shows a single crop box.
        data.oasisMainRes = Resources.ResourcesType.fromValue((int) (Math.floor(mDetails.getOasisType() / 10)));
        data.oasisHasBonusCrop = (details.getOasisType() % 10 == 1);
        data.oasisHasDoubleCrop = (details.getOasisType() == 41);

        // True only when troops are present, belong to the nature tribe and sum above zero. Any
        // other case, including a zero troop sum, counts as no animals.
        data.animals = !(details.getTroops() == null ||
                details.getTroops().getTribeId() != TravianConstants.TribeId.NATURE.type ||
                details.getTroops() == null || TroopsKt.getTroopsSum(details.getTroops()) <= 0);

        // The type flags choose one of three header cases: no bonus crop shows the main resource
        // alone, bonus crop shows the main resource plus crop, and double crop shows crop alone.
        // INVISIBLE on box 2 keeps its space in the layout, unlike GONE. Box 3 always shows the
        // defense bonus.
        MapCellHeaderHelper headerHelper = ((MapCellHeaderHelper) mOasisHeaderView.getTag());
        if (headerHelper != null) {

            if (!data.oasisHasBonusCrop) {
                headerHelper.setBoxVisibility(1, View.VISIBLE);
                headerHelper.setBoxVisibility(2, View.INVISIBLE);

                headerHelper.setBoxImage(1, TravianDrawableFactory.getMapDetailResourceIconDrawable(data.oasisMainRes));
                // The bonus is rounded to a whole number and wrapped in the "{{n|percent}}"
                // template that Loca formats; for example, a bonus of 24.6 becomes
                // "{{25|percent}}".
                headerHelper.setBoxText(1, Loca.parseSpannableString("{{" + (Math.round(mDetails.getOasisBonus().get(data.oasisMainRes))) + "|percent}}").toString());
            } else if (data.oasisHasBonusCrop && !data.oasisHasDoubleCrop) {
                headerHelper.setBoxVisibility(1, View.VISIBLE);
                headerHelper.setBoxVisibility(2, View.VISIBLE);

                headerHelper.setBoxImage(1, TravianDrawableFactory.getMapDetailResourceIconDrawable(data.oasisMainRes));
                headerHelper.setBoxImage(2, TravianDrawableFactory.getMapDetailResourceIconDrawable(Resources.ResourcesType.CROP));
                headerHelper.setBoxText(1, Loca.parseSpannableString("{{" + (Math.round(mDetails.getOasisBonus().get(data.oasisMainRes))) + "|percent}}").toString());
                headerHelper.setBoxText(2, Loca.parseSpannableString("{{" + (Math.round(mDetails.getOasisBonus().get(Resources.ResourcesType.CROP))) + "|percent}}").toString());
            } else if (data.oasisHasDoubleCrop) {
                headerHelper.setBoxVisibility(1, View.VISIBLE);
                headerHelper.setBoxVisibility(2, View.INVISIBLE);

                headerHelper.setBoxImage(1, TravianDrawableFactory.getMapDetailResourceIconDrawable(Resources.ResourcesType.CROP));
                headerHelper.setBoxText(1, Loca.parseSpannableString("{{" + (Math.round(mDetails.getOasisBonus().get(Resources.ResourcesType.CROP))) + "|percent}}").toString());
            }

            headerHelper.setBoxVisibility(3, View.VISIBLE);
            headerHelper.setBoxImage(3, R.drawable.ic_mapdetail_defense);
            headerHelper.setBoxText(3, Loca.parseSpannableString("{{" + (Math.round(mDetails.getDefBonus())) + "|percent}}").toString());

        }

        // If the oasis is in the player's kingdom, both reach flags are set. Otherwise the
        // neighbourhood check runs only when the player belongs to a kingdom (id above 0); with no
        // kingdom, both flags stay false.
        if (details.getKingdomId() != null && details.getKingdomId().equals(PlayerHelper.getPlayer().getKingdomId())) {
            data.inReachOfKingdom = true;
            data.inOwnKingdom = true;
        } else if (PlayerHelper.getPlayer().getKingdomId() > 0) {
            int reach = KingdomsMapBridge.isNextToKingdom(mCoordinate.toId().intValue(), PlayerHelper.getPlayer().getKingdomId()) ? 1 : -1;

            // the bridge answers false until it sees the cell next to the kingdom (its region may
            // not be loaded yet), so a negative result retries while loading
            if(reach < 0) {
                // The retry repeats every 500 ms for as long as the bridge answers false and
                // loading is on. Without this check it would keep rescheduling itself after
                // stopDataLoading.
                if(isLoadingStarted) {
                    TravianApplication.postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateOasisData(details);
                        }
                    }, 500);
                }
            } else {
                data.inReachOfKingdom = reach > 0;
            }
        }

        // True when any of the player's villages lies within distance 3 of this oasis. This
        // decides whether the production block shows an explanation or numbers.
        data.inVillageReach = this.checkIfOwnVillageInReach(mCoordinate);

        data.activeVillageInReach = false;
        data.activeVillageHasEmbassy = false;

        if (!data.inTop5) {
            data.activeVillageInReach = Coordinate.inReach(Coordinate.id2Coord(VillageModelHelper.getCurrentVillageId()), mCoordinate, 3);

            if (data.activeVillageInReach) {
                Building building = VillageModelHelper.getBuilding(Building.BuildingType.EMBASSY);

                if (building != null && building.getLvl() > 0) {
                    data.activeVillageHasEmbassy = true;
                }
            }
        }

        // All three parts draw from the same OasisData, so they agree on reach, animals and rank
        // within one refresh.
        updateOasisDetails(data);
        updateOasisProduction(data);

        for (TroopsAdapter.TroopsViewHolder viewHolder : mTroopsList) {
            updateOasisTroop(data, viewHolder);
        }
    }

    /**
     * Returns early when no details view was attached. The ranked-players container starts hidden
     * and is shown only when the players map is not empty.
     */
    private void updateOasisDetails(final OasisData oasisData) {
        if (mOasisDetailsView == null) {
            return;
        }
        LinearLayout detailContainer = ButterKnife.findById(mOasisDetailsView, R.id.cell_details_detail_container);
        detailContainer.setVisibility(View.GONE);

        // setOwnerName runs once now with the cached kingdom name, which may be null and then
        // shows as no kingdom. It runs again on the UI thread when the lookup delivers a non-null
        // name.
        setOwnerName(oasisData, NameService.getKingdomName(mDetails.getKingdomId(), new NameService.OnFetchedKingdomNameListener() {
            @Override
            public void onFetchedKingdomName(int kingdomId, final String name, boolean isValid) {
                if (name != null) {
                    TravianApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setOwnerName(oasisData, name);
                        }
                    });
                }
            }
        }).getName());

        Map<Integer, MapDetails.PlayersWithTroops> playersWithTroops = MapDetailsKt.getMapValue(mDetails.getPlayersWithTroops());
        if (playersWithTroops.size() > 0) {
            detailContainer.setVisibility(View.VISIBLE);

            // Ranks 0 to 4 map, in order, to the five fixed player rows. A rank with no entry
            // leaves its row untouched rather than hidden.
            for (int i = 0; i < 5; i++) {
                MapDetails.PlayersWithTroops entry = playersWithTroops.get(i);

                if (entry != null) {
                    KeyValueView keyValueView = null;
                    if (i == 0) {
                        keyValueView = ButterKnife.findById(mOasisDetailsView, R.id.cell_detail_oasis_player_1);
                    } else if (i == 1) {
                        keyValueView = ButterKnife.findById(mOasisDetailsView, R.id.cell_detail_oasis_player_2);
                    } else if (i == 2) {
                        keyValueView = ButterKnife.findById(mOasisDetailsView, R.id.cell_detail_oasis_player_3);
                    } else if (i == 3) {
                        keyValueView = ButterKnife.findById(mOasisDetailsView, R.id.cell_detail_oasis_player_4);
                    } else if (i == 4) {
                        keyValueView = ButterKnife.findById(mOasisDetailsView, R.id.cell_detail_oasis_player_5);
                    }

                    // Player id 0 has no name to look up, so the row shows the "Undefined" text.
                    if (entry.getPlayerId() == 0) {
                        keyValueView.setKey(Loca.getString(R.string.Undefined));
                    } else {
                        // Shows the cached name now. When the lookup delivers, only this details
                        // block is redrawn, 100 ms later, with the same OasisData.
                        keyValueView.setKey(
                                NameService.getPlayerName(entry.getPlayerId(), new NameService.OnFetchedPlayerNameListener() {
                                    @Override
                                    public void onFetchedPlayerName(int playerId, String playerName, boolean isDeleted) {
                                        TravianApplication.postRunnableDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateOasisDetails(oasisData);
                                            }
                                        }, 100);
                                    }
                                }).getName()
                        );
                    }

                    // The bonus is shown as given, without rounding, in the same percent template
                    // the header uses.
                    keyValueView.setValue(Loca.parseSpannableString("{{" + (entry.getBonus()) + "|percent}}").toString());
                }
            }
        }
    }

    /**
     * The description is hidden first and shown again only for a wild oasis. When animals are
     * present, the owner line shows the nature owner whatever kingdom name was passed. Otherwise
     * it shows the kingdom label, ": " and the name, or the no-kingdom text when the name is null.
     */
    private void setOwnerName(OasisData data, String kingdomName) {
        TextView oasisOwner = ButterKnife.findById(mOasisDetailsView, R.id.cell_detail_oasis_kingdom);
        TextView description = ButterKnife.findById(mOasisDetailsView, R.id.cell_detail_oasis_description);
        description.setVisibility(View.GONE);

        if (data.animals) {
            oasisOwner.setText(Loca.getString(R.string.CellDetails_Oasis_NatureOwner));

            description.setText(Loca.getString(R.string.CellDetails_Oasis_NatureDescription));
            description.setVisibility(View.VISIBLE);
        } else {
            String textString = Loca.getString(R.string.Kingdom) + ": ";
            oasisOwner.setText((kingdomName != null) ? textString + kingdomName : textString + Loca.getString(R.string.CellDetails_Oasis_NoKingdom));
        }
    }

    /**
     * Returns early when no production view was attached; that view must be a ContentBoxView, as
     * it is cast below.
     */
    private void updateOasisProduction(final OasisData data) {
        if(mOasisProductionView == null) {
            return;
        }

        ContentBoxView headerView = (ContentBoxView) mOasisProductionView;
        // The two conditions are complements, so exactly one title is set: the conquest title for
        // a wild oasis in reach, the production title in every other case.
        if (data.animals && data.inVillageReach) {
            headerView.setHeader(Loca.getString(R.string.CellDetails_Oasis_Production_Title_Conquest));
        } else if (!data.animals || !data.inVillageReach) {
            headerView.setHeader(Loca.getString(R.string.CellDetails_Oasis_Production_Title_Production));
        }

        TextView description = ButterKnife.findById(headerView, R.id.cell_oasis_production_description);
        LinearLayout resBox = ButterKnife.findById(headerView, R.id.oasis_production_value_container);
        ContentBoxView troopsBox = ButterKnife.findById(headerView, R.id.cell_oasis_production_troops);

        ContentBoxView villageBox = ButterKnife.findById(headerView, R.id.cell_oasis_production_village);
        // Every box is hidden first, and only the top-five branch below shows them again. The
        // other branches show only a text explaining why there is nothing to produce.
        resBox.setVisibility(View.GONE);
        troopsBox.setVisibility(View.GONE);
        villageBox.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();
        description.setVisibility(View.GONE);
        // Cases are checked in this order: out of reach, wild in reach, tame in reach without a
        // top-five place. Only a tame oasis in reach with a top-five place shows numbers.
        if (!data.inVillageReach) {
            sb.append(Loca.getString(R.string.CellDetails_Oasis_Production_OutOfReach));
            description.setVisibility(View.VISIBLE);
        } else if (data.inVillageReach && data.animals) {
            sb.append(Loca.getString(R.string.CellDetails_Oasis_Production_Wild));
            description.setVisibility(View.VISIBLE);
        } else if (data.inVillageReach && !data.animals) {
            if (!data.inTop5) {
                sb.append(Loca.getString(R.string.CellDetails_Oasis_Production_Unassigned));
                description.setVisibility(View.VISIBLE);
            } else {
                resBox.setVisibility(View.VISIBLE);
                troopsBox.setVisibility(View.VISIBLE);
                villageBox.setVisibility(View.VISIBLE);


                // ranking is non-null whenever this branch runs, because inTop5 is set only for a
                // non-null ranking; the null check below still guards supplyPerType.
                OasisTroopRanking ranking = mDetails.getOwnTroops();

                int supplyPerType = 0;
                int oasisBonuses = 0;

                if (ranking != null) {
                    // Troop supply is capped by the usable limit. Example: 150 troops with a limit
                    // of 100 give 100, which is added to every bonus resource.
                    supplyPerType = Math.min(ranking.getAmount(), ranking.getMaxUsableTroops());
                }

                // Counts the bonus types above zero; for example, wood 25 and crop 25 give 2. This
                // count caps how many rows the loop below may add.
                for (Map.Entry<Resources.ResourcesType, Integer> bonusEntry : mDetails.getOasisBonus().entrySet()) {
                    if (bonusEntry.getValue().intValue() <= 0) {
                        continue;
                    }
                    ++oasisBonuses;
                }

                for (Resources.ResourcesType resType : Resources.ResourcesType.values()) {
                    if(mDetails.getOasisBonus().containsKey(resType) && mDetails.getOasisBonus().get(resType) > 0) {
                        // Rows are added only while the box has fewer children than that count. So
                        // once the rows exist, later refreshes add nothing, and existing rows keep
                        // the values from the refresh that added them.
                        if (resBox.getChildCount() < oasisBonuses) {
                            View v = ((LayoutInflater) resBox.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.cell_simple_keyvalueview, null);


                            // Example: a village bonus of 100 plus a supply of 80 gives 180 per
                            // hour for this resource.
                            int totalProd = data.villageProductionBonus.get(resType).intValue() + supplyPerType;

                            KeyValueView kvv = ButterKnife.findById(v, R.id.cell_key_value_view_kvv);
                            kvv.setKeyDrawable(TravianDrawableFactory.getResourceIconDrawableId(resType));
                            kvv.setValue(Loca.getString(R.string.ValuePerHour, "value", totalProd));

                            // The view is inflated with no root, so its parent is null here. A row
                            // is added only for a positive total, so a zero total leaves the box
                            // one child short, and a later refresh may fill that slot.
                            if (v.getParent() == null && totalProd > 0) {
                                resBox.addView(v);
                            }
                        }
                    }
                }

                View cell_oasis_production_troops_data = ButterKnife.findById(troopsBox, R.id.cell_oasis_production_troops_data);
                TextView cell_oasis_production_troops_description = ButterKnife.findById(troopsBox, R.id.cell_oasis_production_troops_description);
                cell_oasis_production_troops_data.setVisibility(View.GONE);
                cell_oasis_production_troops_description.setVisibility(View.GONE);

                // Inside the own kingdom, the header shows the troops used against the maximum;
                // ranking is known to be non-null here for the reason above.
                if (data.inOwnKingdom) {
                    troopsBox.setShowHeader(true);
                    troopsBox.setHeader(Loca.getString(R.string.CellDetails_Oasis_Production_Troops, "troops", ranking.getAmount(), "max", ranking.getMaxUsableTroops()));
                    cell_oasis_production_troops_data.setVisibility(View.VISIBLE);

                    if (supplyPerType > 0) {
                        KeyValueView res1 = ButterKnife.findById(troopsBox, R.id.cell_oasis_production_troops_data_res1);
                        KeyValueView res2 = ButterKnife.findById(troopsBox, R.id.cell_oasis_production_troops_data_res2);

                        // At most two bonus resources are listed, filling res1 then res2 in the
                        // map's iteration order, and both show the same capped supply. Further
                        // positive bonuses are ignored because i only advances in these two
                        // branches.
                        int i = 0;
                        res1.setVisibility(View.GONE);
                        res2.setVisibility(View.GONE);

                        for (Map.Entry<Resources.ResourcesType, Integer> mapEntry : mDetails.getOasisBonus().entrySet()) {
                            if (mapEntry.getValue().intValue() > 0) {
                                if (i == 0) {
                                    res1.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(mapEntry.getKey()));
                                    res1.setKey(null);
                                    res1.setVisibility(View.VISIBLE);
                                    res1.setValue(Loca.getString(R.string.ValuePerHour, "value", supplyPerType));
                                    ++i;
                                } else if (i == 1) {
                                    res2.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(mapEntry.getKey()));
                                    res2.setKey(null);
                                    res2.setVisibility(View.VISIBLE);
                                    res2.setValue(Loca.getString(R.string.ValuePerHour, "value", supplyPerType));
                                    ++i;
                                }
                            }
                        }
                    } else {
                        // With no supply, the data rows stay hidden and a "no troops" text takes
                        // their place.
                        cell_oasis_production_troops_data.setVisibility(View.GONE);
                        cell_oasis_production_troops_description.setVisibility(View.VISIBLE);
                        cell_oasis_production_troops_description.setText(Loca.getString(R.string.CellDetails_Oasis_Production_NoTroops));
                    }

                } else {
                    // An oasis in another kingdom shows only the explanation text, without a
                    // header.
                    troopsBox.setShowHeader(false);
                    cell_oasis_production_troops_data.setVisibility(View.GONE);
                    cell_oasis_production_troops_description.setVisibility(View.VISIBLE);
                    cell_oasis_production_troops_description.setText(Loca.getString(R.string.CellDetails_Oasis_Production_OtherKingdom));
                }

                // Setting the header needs the village to be among the player's own villages, but
                // the visibility below depends only on a positive usedByVillage. A village not
                // found there therefore shows the box with whatever header it had before.
                if (ranking != null && ranking.getUsedByVillage() > 0 && VillageModelHelper.getVillage(ranking.getUsedByVillage()) != null) {
                    villageBox.setHeader(Loca.getString(R.string.CellDetails_Oasis_Production_Village, "villageName", VillageModelHelper.getVillage(ranking.getUsedByVillage()).getName()));
                }
                villageBox.setVisibility((ranking == null || ranking.getUsedByVillage() <= 0) ? View.GONE : View.VISIBLE);

                View res1 = ButterKnife.findById(villageBox, R.id.cell_oasis_production_village_resource1);
                View res2 = ButterKnife.findById(villageBox, R.id.cell_oasis_production_village_resource2);

                int i = 0;
                res1.setVisibility(View.GONE);
                res2.setVisibility(View.GONE);

                // The percent label comes from the current player's entry in the rank map. It is 0
                // when there is no entry, and optInt also gives 0 when the entry lacks "bonus".
                JSONObject playerData = mPlayerRankMap.get(PlayerHelper.getPlayer().getPlayerId());
                int rankPercent = 0;
                if (playerData != null) {
                    rankPercent = playerData.optInt("bonus");
                }

                // Positive village bonuses fill res1 then res2, both labelled with the same rank
                // percent. i counts every positive entry, so a third one is skipped.
                for (Map.Entry<Resources.ResourcesType, Integer> mapEntry : data.villageProductionBonus.entrySet()) {
                    if (mapEntry.getValue().intValue() > 0) {
                        if (i == 0) {
                            res1.setVisibility(View.VISIBLE);

                            KeyValueView kvv = ButterKnife.findById(res1, R.id.cell_oasis_production_village_resource1_keyvalue);
                            kvv.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(mapEntry.getKey()));
                            kvv.setKey(Loca.parseSpannableString("{{" + rankPercent + "|percent}}").toString());
                            kvv.setValue(Loca.getString(R.string.ValuePerHour, "value", data.villageProductionBonus.get(mapEntry.getKey()).intValue()));

                        } else if (i == 1) {
                            res2.setVisibility(View.VISIBLE);

                            KeyValueView kvv = ButterKnife.findById(res2, R.id.cell_oasis_production_village_resource2_keyvalue);
                            kvv.setKeyIcon(TravianDrawableFactory.getResourceIconDrawableId(mapEntry.getKey()));
                            kvv.setKey(Loca.parseSpannableString("{{" + rankPercent + "|percent}}").toString());
                            kvv.setValue(Loca.getString(R.string.ValuePerHour, "value", data.villageProductionBonus.get(mapEntry.getKey()).intValue()));
                        }

                        ++i;
                    }
                }
            }
        }

        // Runs in every case; in the top-five branch the builder is empty and the description
        // stays hidden.
        description.setText(sb.toString());
    }

    /**
     * A new TroopsAdapter is built from the holder's troop and attached on every call. For
     * non-nature troops, the generic header set here is hidden again and replaced by a line naming
     * the supporting village, the player and this oasis.
     */
    private void updateOasisTroop(final OasisData oasisData, final TroopsAdapter.TroopsViewHolder viewHolder) {
        ContentBoxView troopsBox = ButterKnife.findById(viewHolder.view, R.id.cell_oasis_troopsBox);
        troopsBox.setHeader(R.string.Troops);
        troopsBox.setShowHeader(true);

        ExpandGridView troopsGrid = ButterKnife.findById(viewHolder.view, R.id.cell_oasis_troops_grid);
        troopsGrid.setExpanded(true);
        TroopsAdapter adapter = new TroopsAdapter(viewHolder.view.getContext());
        troopsGrid.setAdapter(adapter);

        adapter.setUnitCounts(viewHolder.unit.getUnits(), viewHolder.unit.getTribeId());

        if (viewHolder.unit.getTribeId() == TravianConstants.TribeId.NATURE.type) {
            viewHolder.setExpanded(true, false);
            viewHolder.setHeaderVisibility(View.GONE);
            viewHolder.setUpkeepVisibility(View.GONE);
            viewHolder.setButtonVisibility(View.GONE);
        } else {
            viewHolder.setExpanded(false, false);
            viewHolder.setHeaderVisibility(View.VISIBLE);
            viewHolder.setUpkeepVisibility(View.VISIBLE);
            viewHolder.setButtonVisibility(View.VISIBLE);

            // Both names come from the cache now. Each lookup callback redraws this holder 500 ms
            // later with the same OasisData.
            String playerName = NameService.getPlayerName(viewHolder.unit.getPlayerId(), new NameService.OnFetchedPlayerNameListener() {
                @Override
                public void onFetchedPlayerName(int playerId, String playerName, boolean isDeleted) {
                    TravianApplication.postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateOasisTroop(oasisData, viewHolder);
                        }
                    }, 500);
                }
            }).getName();

            String villageName = NameService.getVillageName(viewHolder.unit.getVillageId(), new NameService.OnFetchedVillageNameListener() {
                @Override
                public void onFetchedVillageName(int villageId, String villageName, boolean isValid) {
                    TravianApplication.postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateOasisTroop(oasisData, viewHolder);
                        }
                    }, 500);
                }
            }).getName();

            // The oasis is named by the localized "Oasis" text plus this cell's coordinate string,
            // and is fed with the two names into the supporter template.
            String oasisName = Loca.getString(R.string.Oasis) + " " + mCoordinate.toString();

            TextView headerText = ButterKnife.findById(viewHolder.view, R.id.cell_oasis_troops_header_text);
            headerText.setText(Loca.getString(R.string.RallyPoint_Troops_Oasis_Supporter,
                    "villageName", villageName,
                    "playerName", playerName,
                    "oasisName", oasisName
            ));
            troopsBox.setShowHeader(false);

            KeyValueView cell_oasis_troops_upkeep = ButterKnife.findById(viewHolder.view, R.id.cell_oasis_troops_upkeep);
            // The troop's supply value is formatted with TravianNumberFormat.Format_1 and placed
            // into the per-hour upkeep template.
            cell_oasis_troops_upkeep.setValue(
                    Loca.getSpannableString(R.string.RallyPoint_Troops_Upkeep_PerHour,
                            "upkeep",
                            TravianNumberFormat.Format_1.format(viewHolder.unit.getSupplyTroops())
                    )
            );

            Button btn = (RequestButton) ButterKnife.findById(viewHolder.view, R.id.cell_oasis_troops_button);
            btn.setText(R.string.Troops_CallBack);
            // The listener is replaced on each redraw. A click asks the troops controller to send
            // this troop id home with all of its units, run asynchronously with a null argument.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TravianController.getTroopsController().moveTroopsHome(viewHolder.unit.getTroopId(), viewHolder.unit.getUnits()).executeAsync(null);
                }
            });
        }
    }

    /**
     * Scans the player's villages and stops at the first one within distance 3 of the coordinate;
     * with no villages, the result is false.
     */
    private boolean checkIfOwnVillageInReach(Coordinate coord) {
        boolean res = false;

        Iterator<Village> it = VillageModelHelper.getAllVillages().iterator();

        while (it.hasNext()) {
            Coordinates coordinates = it.next().getCoordinates();
            Coordinate vcoord = new Coordinate(coordinates.getX(), coordinates.getY());
            if (Coordinate.inReach(coord, vcoord, 3)) {
                res = true;
                break;
            }
        }

        return res;
    }

    /**
     * A per-refresh snapshot built by updateOasisData and handed to the drawing methods. A new one
     * replaces it on every refresh.
     */
    private static class OasisData {
        /**
         * Holds the rounded bonus production per resource for the village that uses the oasis.
         * updateOasisProduction adds the troop supply to it and lists its positive entries.
         */
        public Resources villageProductionBonus = new Resources();

        public Resources.ResourcesType oasisMainRes;
        public boolean oasisHasBonusCrop;
        public boolean oasisHasDoubleCrop;

        public boolean inReachOfKingdom;
        public boolean inOwnKingdom;
        public boolean animals;
        public boolean inVillageReach;
        public boolean inTop5;
        public boolean activeVillageInReach;
        public boolean activeVillageHasEmbassy;
    }
}
