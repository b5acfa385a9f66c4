/*
 * Feeds a spinner that lists catapult targets as one flat sequence, built from a map of target
 * groups to building lists. The row order is fixed: an optional none row, the random-target row,
 * then, for resources, infrastructure and military in turn, a header row followed by that group's
 * buildings. buildTargets fills the map from the village level, tribe and big-building flags.
 * getCount, getCellTypeAt, getBuildingTypeAt and getTargetAt each recompute the same offsets from
 * the list sizes, so any change to the order must be made in all four. refreshTargets rebuilds the
 * map and notifies the spinner.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.TravianConstants.TribeId;
import com.telvinex.traviankingdoms.model.gen.Building.BuildingType;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendTroopsCatapultAdapter extends AbstractTravianSpinnerAdapter<Object> {

    private final Context context;

    /**
     * These are fixed-size lists shared by all instances. buildTargets puts resourceBuildings and
     * storageBuildings into the map directly, but copies the military and infrastructure lists
     * before adding to them.
     */
    private final static List resourceBuildings = Arrays.asList(
            BuildingType.WOOD,
            BuildingType.CLAY,
            BuildingType.IRON,
            BuildingType.CROP,
            BuildingType.SAWMILL,
            BuildingType.BRICKYARD,
            BuildingType.IRONFOUNDRY,
            BuildingType.GRAINMILL,
            BuildingType.BAKERY
    );

    private final static List infrastructureBuildings = Arrays.asList(
            BuildingType.STORAGE,
            BuildingType.GRANARY,
            BuildingType.MAIN_BUILDING,
            BuildingType.MARKETPLACE,
            BuildingType.EMBASSY,
            BuildingType.TOWN_HALL,
            BuildingType.RESIDENCE,
            BuildingType.PALACE,
            BuildingType.TREASURY,
            BuildingType.TRADE_OFFICE
    );

    private final static List militaryBuildings = Arrays.asList(
            BuildingType.SMITHY,
            BuildingType.TOURNAMENT_SQUARE,
            BuildingType.RALLYPOINT,
            BuildingType.BARRACKS,
            BuildingType.STABLE,
            BuildingType.WORKSHOP,
            BuildingType.ACADEMY,
            BuildingType.HEALING_TENT
    );

    private final static List storageBuildings = Arrays.asList(
            BuildingType.STORAGE,
            BuildingType.GRANARY
    );

    private static final List bigMilitaryBuildings = Arrays.asList(
            BuildingType.BIG_BARRACKS,
            BuildingType.BIG_STABLE
    );

    private static final List bigStorageBuildings = Arrays.asList(
            BuildingType.BIG_STORAGE,
            BuildingType.BIG_GRANARY,
            BuildingType.WORLD_WONDER
    );

    /**
     * Maps each group to its buildings. NONE and RANDOM_TARGET each map to a one-element list, and
     * a group left out of the map adds no rows.
     */
    private final Map targets = new HashMap<CatapultTarget, List<BuildingType>>();

    /**
     * showNone must be set before buildTargets runs, because it decides whether the none row
     * exists. The initial level 0 adds only the random-target row.
     */
    public SendTroopsCatapultAdapter(Context context, boolean includeNone) {
        super(context);
        this.context = context;
        this.showNone = includeNone;
        buildTargets(0, TribeId.NONE, false, false);
    }

    /**
     * Each group present adds its buildings plus one header row; e.g. with none shown at level 3:
     * 1 + 1 + (2 + 1) = 5 rows.
     */
    public int getCount() {
        int targetsC = 0;

        if (targets.containsKey(CatapultTarget.NONE))
            targetsC += 1;

        if (targets.containsKey(CatapultTarget.RANDOM_TARGET))
            targetsC += 1;

        if (targets.containsKey(CatapultTarget.RESOURCES))
            targetsC += ((List<BuildingType>) targets.get(CatapultTarget.RESOURCES)).size() + 1;

        if (targets.containsKey(CatapultTarget.INFRASTRUCTURE))
            targetsC += ((List<BuildingType>) targets.get(CatapultTarget.INFRASTRUCTURE)).size() + 1;

        if (targets.containsKey(CatapultTarget.MILITARY))
            targetsC += ((List<BuildingType>) targets.get(CatapultTarget.MILITARY)).size() + 1;

        return targetsC;

    }

    public Object getItem(int position) {
        return null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        CellType cellType = getCellTypeAt(position);

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = inflater.inflate(R.layout.cell_spinner_data, parent, false);
        }

        // Header rows look up a string resource named after the group's toString, such as
        // Resources, and do not respond to clicks.
        if (cellType == CellType.GROUP) {
            v.findViewById(R.id.groupLayout).setVisibility(View.VISIBLE);
            v.findViewById(R.id.dataLabel).setVisibility(View.GONE);

            TextView tv = (TextView) v.findViewById(R.id.groupLabel);
            int resId = context.getResources().getIdentifier(getTargetAt(position).toString(),
                    "string", context.getPackageName());

            tv.setText(Loca.getString(resId));
            v.setClickable(false);
            v.setOnTouchListener(null);
        } else {

            v.findViewById(R.id.groupLayout).setVisibility(View.GONE);
            v.findViewById(R.id.dataLabel).setVisibility(View.VISIBLE);


            TextView tv = (TextView) v.findViewById(R.id.dataLabel);

            // A building type whose getType() is 0 gets the random-target label instead of a
            // building name.
            if (getBuildingTypeAt(position).getType() == 0)
                tv.setText(Loca.getString(R.string.str_random_target));
            else
                tv.setText(Loca.getBuildingName(getBuildingTypeAt(position)));

            v.setClickable(true);


            v.setBackgroundResource(R.drawable.bg_card_frame_bottom);
            tv.setTextColor(Color.BLACK);
        }


        return super.getView(position, v, parent);
    }

    /**
     * Maps a row to its building by subtracting the rows before it, and returns DESTROYED for
     * header rows and for positions past the end. Resource items start at noneCount + 2, after the
     * random row and the header. For example, with none shown at level 10, position 3 gives
     * resources index 0 (WOOD), and infrastructure items start at 1 + 2 + 10 = 13.
     */
    public BuildingType getBuildingTypeAt(int position) {
        int noneCount = targets.containsKey(CatapultTarget.NONE) ? 1 : 0;
        int resourceCount = targets.containsKey(CatapultTarget.RESOURCES)
                ? ((List<BuildingType>) targets.get(CatapultTarget.RESOURCES)).size() + 1 : 0;
        int infrastructureCount = targets.containsKey(CatapultTarget.INFRASTRUCTURE)
                ? ((List<BuildingType>) targets.get(CatapultTarget.INFRASTRUCTURE)).size() + 1 : 0;
        int militaryCount = targets.containsKey(CatapultTarget.MILITARY)
                ? ((List<BuildingType>) targets.get(CatapultTarget.MILITARY)).size() + 1 : 0;

        if (getCellTypeAt(position).equals(CellType.GROUP)) {
            return BuildingType.DESTROYED;
        } else if (position < noneCount) {
            return ((List<BuildingType>) targets.get(CatapultTarget.NONE)).get(0);
        } else if (position < noneCount + 1) {
            return ((List<BuildingType>) targets.get(CatapultTarget.RANDOM_TARGET)).get(0);
        } else if (position < noneCount + 1 + resourceCount) {
            return ((List<BuildingType>) targets.get(CatapultTarget.RESOURCES)).get(position - (noneCount + 2));
        } else if (position < noneCount + 1 + resourceCount + infrastructureCount) {
            return ((List<BuildingType>) targets.get(CatapultTarget.INFRASTRUCTURE)).get(position - (noneCount + 2 + resourceCount));
        } else if (position < noneCount + 1 + resourceCount + infrastructureCount + militaryCount) {
            return ((List<BuildingType>) targets.get(CatapultTarget.MILITARY)).get(position - (noneCount + 2 + resourceCount + infrastructureCount));
        } else {
            return BuildingType.DESTROYED;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Building rows are selectable, including the none and random rows, while headers are not.
        // Position 0 is always enabled, and it is never a header because the first header sits at
        // noneCount + 1.
        if (getCellTypeAt(position) == CellType.BUILDING || position == 0) {
            return true;
        }

        return false;
    }

    /**
     * Headers sit right after the random row and after each group's block, and the military size
     * is not needed because nothing follows it. When resources are absent (levels 3 and 4),
     * resourceCount is 0, so the first two checks hit the same row, the infrastructure header.
     */
    public CellType getCellTypeAt(int position) {
        int noneCount = targets.containsKey(CatapultTarget.NONE) ? 1 : 0;
        int resourceCount = targets.containsKey(CatapultTarget.RESOURCES)
                ? ((List<BuildingType>) targets.get(CatapultTarget.RESOURCES)).size() + 1 : 0;
        int infrastructureCount = targets.containsKey(CatapultTarget.INFRASTRUCTURE)
                ? ((List<BuildingType>) targets.get(CatapultTarget.INFRASTRUCTURE)).size() + 1 : 0;

        if (position == noneCount + 1) {
            return CellType.GROUP;
        } else if (position == noneCount + 1 + resourceCount) {
            return CellType.GROUP;
        } else if (position == noneCount + 1 + resourceCount + infrastructureCount) {
            return CellType.GROUP;
        } else {
            return CellType.BUILDING;
        }
    }


    private final boolean showNone;

    /**
     * Clears the map first, so groups put by an earlier call do not remain.
     */
    public void refreshTargets(int villageLevel, TribeId tribe, boolean canHaveBigStorage, boolean canHaveBigMilitary) {
        targets.clear();
        buildTargets(villageLevel, tribe, canHaveBigStorage, canHaveBigMilitary);
        notifyDataSetChanged();
    }

    /**
     * Level thresholds: below 3, only the random target; from 3, the storage buildings; from 5,
     * resources as well; from 10, the full resource, infrastructure and military lists.
     */
    private void buildTargets(final int villageLevel, TribeId tribeId, boolean canHaveBigStorage, boolean canHaveBigMilitary) {

        if (showNone)
            targets.put(CatapultTarget.NONE, Collections.singletonList(BuildingType.NONE));

        if (villageLevel >= 10) {
            targets.put(CatapultTarget.RANDOM_TARGET, Collections.singletonList(BuildingType.RANDOM_TARGET));
            targets.put(CatapultTarget.RESOURCES, resourceBuildings);

            // Copied so that adding big buildings never touches the shared static list.
            // Collections.sort orders enum constants by declaration order, so the big buildings
            // are merged into enum order.
            List<BuildingType> m = new ArrayList<BuildingType>(militaryBuildings);
            if (canHaveBigMilitary) {
                m.addAll(bigMilitaryBuildings);
                Collections.sort(m);
            }
            targets.put(CatapultTarget.MILITARY, m);


            // Each of the three tribes named here adds its own building, and other tribes add
            // nothing. For Teutons, TravianConstants.teahouseEnabled chooses between teahouse and
            // brewery. This list is sorted whether or not big storage is added.
            List<BuildingType> i = new ArrayList<BuildingType>(infrastructureBuildings);
            if (tribeId == TribeId.ROMANS)
                i.add(BuildingType.DRINKING_TROUGH);
            else if (tribeId == TribeId.TEUTONS)
                i.add(TravianConstants.teahouseEnabled.booleanValue() ? BuildingType.TEAHOUSE : BuildingType.BREWERY);
            else if (tribeId == TribeId.GAULS)
                i.add(BuildingType.TRAPPER);

            if (canHaveBigStorage)
                i.addAll(bigStorageBuildings);
            Collections.sort(i);


            targets.put(CatapultTarget.INFRASTRUCTURE, i);


        } else if (villageLevel >= 5) {
            targets.put(CatapultTarget.RESOURCES, resourceBuildings);
            targets.put(CatapultTarget.RANDOM_TARGET, Collections.singletonList(BuildingType.RANDOM_TARGET));
            targets.put(CatapultTarget.INFRASTRUCTURE, storageBuildings);

        } else if (villageLevel >= 3) {
            targets.put(CatapultTarget.RANDOM_TARGET, Collections.singletonList(BuildingType.RANDOM_TARGET));
            targets.put(CatapultTarget.INFRASTRUCTURE, storageBuildings);

        } else {
            targets.put(CatapultTarget.RANDOM_TARGET, Collections.singletonList(BuildingType.RANDOM_TARGET));
        }
    }

    /**
     * Names the group for a header row so getView can pick its label. Position noneCount (the
     * random row) gives RANDOM_TARGET, and any position that is not a header falls back to NONE.
     */
    private CatapultTarget getTargetAt(int position) {

        int noneCount = targets.containsKey(CatapultTarget.NONE) ? 1 : 0;
        int resourceCount = targets.containsKey(CatapultTarget.RESOURCES)
                ? ((List<BuildingType>) targets.get(CatapultTarget.RESOURCES)).size() + 1 : 0;
        int infrastructureCount = targets.containsKey(CatapultTarget.INFRASTRUCTURE)
                ? ((List<BuildingType>) targets.get(CatapultTarget.INFRASTRUCTURE)).size() + 1 : 0;

        if (position == noneCount) {
            return CatapultTarget.RANDOM_TARGET;
        } else if (position == noneCount + 1 && resourceCount > 0) {
            return CatapultTarget.RESOURCES;
        } else if (position == noneCount + 1 + resourceCount) {
            return CatapultTarget.INFRASTRUCTURE;
        } else if (position == noneCount + 1 + resourceCount + infrastructureCount) {
            return CatapultTarget.MILITARY;
        } else {
            return CatapultTarget.NONE;
        }
    }

    /**
     * toString returns the short name that getView uses as a string resource identifier for header
     * labels.
     */
    public enum CatapultTarget {
        RANDOM_TARGET("Random"),
        RESOURCES("Resources"),
        INFRASTRUCTURE("Infrastructure"),
        MILITARY("Military"),
        NONE("None");

        private final String name;

        private CatapultTarget(String s) {
            name = s;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * GROUP marks a non-selectable header row, and BUILDING marks a selectable target row.
     */
    public enum CellType {
        GROUP, BUILDING;
    }
}
