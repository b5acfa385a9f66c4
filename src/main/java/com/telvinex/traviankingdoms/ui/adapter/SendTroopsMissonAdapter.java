/*
 * Supplies the mission choices for sending troops to a spinner. The constructor builds all six
 * missions once in a fixed order, and setDisplayMode copies the subset for the current mode into
 * visibleMissions, which is what every position refers to. isEnabled then greys out some visible
 * rows depending on the village type and spy mode, and getView draws those rows at lower opacity.
 * Callers read the choice through getMovementType or the mission pairs, since getItem returns
 * null.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class SendTroopsMissonAdapter extends AbstractTravianSpinnerAdapter<SendTroopsMissonAdapter.MissionContainer> {

    public enum EDisplayMode {
        MODE_DEFAULT,
        MODE_SPY,
        MODE_SETTLER
    }

    /**
     * Holds a mission's label, already resolved through Loca when it is built, together with its
     * movement type and icon resource.
     */
    public static class MissionContainer {

        public final String label;
        public final MovementType movementType;
        public final int iconResId;

        public MissionContainer(int labelId, MovementType movementType, int iconResId) {
            this.label = Loca.getString(labelId);
            this.movementType = movementType;
            this.iconResId = iconResId;
        }
    }

    /**
     * Null until the constructor's first setDisplayMode call, which lets that call pass the
     * same-mode check.
     */
    private EDisplayMode displayMode = null;
    private Village.VillageType villageType = Village.VillageType.NORMAL;

    /**
     * Positions in getView, isEnabled and the getters index this list, not allMissions.
     */
    private List<MissionContainer> visibleMissions = new ArrayList<>();
    private List<MissionContainer> allMissions = new ArrayList<>();

    public SendTroopsMissonAdapter(Context context) {
        super(context);

        // Add all possible modes to the available missions
        allMissions.add(new MissionContainer(R.string.str_reinforce, MovementType.SUPPORT, R.drawable.ic_mission_support)); // Index 0
        allMissions.add(new MissionContainer(R.string.str_attack, MovementType.ATTACK, R.drawable.ic_mission_attack)); // Index 1
        allMissions.add(new MissionContainer(R.string.str_raid, MovementType.RAID, R.drawable.ic_mission_raid)); // Index 2
        allMissions.add(new MissionContainer(R.string.str_spy, MovementType.SPY, R.drawable.ic_mission_scout)); // Index 3
        allMissions.add(new MissionContainer(R.string.str_siege, MovementType.SIEGE, R.drawable.ic_mission_siege)); // Index 4
        allMissions.add(new MissionContainer(R.string.str_settle, MovementType.SETTLE, R.drawable.ic_mission_settle)); // Index 5

        // Initialize with default mode. Can be changed later.
        setDisplayMode(EDisplayMode.MODE_DEFAULT);
    }

    @Override
    public int getCount() {
        return visibleMissions.size();
    }

    @Override
    public MissionContainer getItem(int i) {
        return null;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.cell_rallypoint_send_type, viewGroup, false);
        }

        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
        TextView textView = (TextView) v.findViewById(R.id.textView);

        // A position of -1 leaves the previous icon and label in a reused view.
        if(i != -1) {
            imageView.setImageResource(visibleMissions.get(i).iconResId);
            textView.setText(visibleMissions.get(i).label);
        }

        // Only the text is dimmed, to 0.4, when isEnabled is false.
        final float alpha = this.isEnabled(i) ? 1.0f : 0.4f;
        textView.setAlpha(alpha);
        textView.setTextColor(Color.BLACK);

        v.setBackgroundResource(R.drawable.bg_card_frame_bottom);

        return super.getView(i, v, viewGroup);
    }

    @Override
    public boolean isEnabled(int position) {

        // For GOVERNOR_NPC_VILLAGE only the first visible mission, which is support in every mode,
        // is enabled; this check takes precedence over the spy-mode rule.
        if (villageType == Village.VillageType.GOVERNOR_NPC_VILLAGE) {
            return position == 0;
        }

        if (displayMode != EDisplayMode.MODE_SPY) {
            return true;
        }

        // In spy mode only support (0) and spy (3) stay enabled. These indices match the
        // five-mission list that MODE_SPY shares with MODE_DEFAULT.
        if (position == 0 || position == 3) {
            return true;
        }

        return false;
    }

    public EDisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Uses the superclass's selected position as an index into visibleMissions.
     */
    public Pair<String, Integer> getSelectedMissionPair() {
        return new Pair<>(visibleMissions.get(getSelectedPosition()).label, visibleMissions.get(getSelectedPosition()).iconResId);
    }

    public Pair<String, Integer> getMissionPair(Integer i) {
        return new Pair<>(visibleMissions.get(i).label, visibleMissions.get(i).iconResId);
    }

    public MovementType getMovementType(int i) {
        if (i == -1) {
            return null;
        }
        return visibleMissions.get(i).movementType;
    }

    public Village.VillageType getVillageType() {
        return villageType;
    }

    /**
     * Returning false makes the list ask isEnabled for each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A null mode becomes MODE_DEFAULT, and setting the current mode again returns without
     * rebuilding or notifying. Default and spy modes show the same five missions and differ only
     * in isEnabled; settler mode shows support and settle.
     */
    public void setDisplayMode(EDisplayMode displayMode) {

        if (displayMode == null) {
            displayMode = EDisplayMode.MODE_DEFAULT;
        }

        if (this.displayMode != null && this.displayMode == displayMode) {
            return;
        }

        if (visibleMissions == null) {
            visibleMissions = new ArrayList<>();
        }

        visibleMissions.clear();

        switch (displayMode) {
            case MODE_DEFAULT:
            case MODE_SPY: {
                visibleMissions.add(allMissions.get(0)); // Support
                visibleMissions.add(allMissions.get(1)); // Attack
                visibleMissions.add(allMissions.get(2)); // Raid
                visibleMissions.add(allMissions.get(3)); // Spy
                visibleMissions.add(allMissions.get(4)); // Siege
                break;
            }

            case MODE_SETTLER: {
                visibleMissions.add(allMissions.get(0)); // Support
                visibleMissions.add(allMissions.get(5)); // Settle
                break;
            }
        }

        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    public void setVillageType(Village.VillageType villageType) {
        this.villageType = villageType;
        notifyDataSetChanged();
    }
}
