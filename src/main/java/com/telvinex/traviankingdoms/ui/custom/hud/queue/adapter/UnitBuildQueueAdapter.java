/*
 * Feeds a list view with one row per unit-training queue of the village: barracks, big barracks,
 * stable, big stable, workshop, trapper, plus a shared group for residence and palace.
 * updateDataList turns the queue map into rows and passes them to the inherited updateData. For
 * each building type it takes the entry that finishes last, and it adds a dimmed placeholder for a
 * building that exists but has nothing queued. getView binds each row to a recycled or newly
 * inflated cell showing the building icon and the remaining time. needsUIUpdate tells a periodic
 * caller whether a countdown is still running, and refreshUI rebinds every row so those times move
 * on.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UnitBuildQueueAdapter extends AbstractQueueAdapter {

    /**
     * Groups in row order. A two-type group such as residence and palace gets at most one
     * placeholder, attached to the first of its buildings that exists. A group's index also sets
     * its placeholder's unit type.
     */
    List<Building.BuildingType[]> buildingTypes =
            new ArrayList<Building.BuildingType[]>() {{
                this.add(new Building.BuildingType[] {Building.BuildingType.TYPE_BARRACKS});
                this.add(new Building.BuildingType[] {Building.BuildingType.TYPE_BIG_BARRACKS});
                this.add(new Building.BuildingType[] {Building.BuildingType.TYPE_STABLE});
                this.add(new Building.BuildingType[] {Building.BuildingType.TYPE_BIG_STABLE});
                this.add(new Building.BuildingType[] {Building.BuildingType.TYPE_WORKSHOP});
                this.add(new Building.BuildingType[] {Building.BuildingType.TYPE_TRAPPER});
                this.add(new Building.BuildingType[] {Building.BuildingType.TYPE_RESIDENCE, Building.BuildingType.TYPE_PALACE});
            }};

    public UnitBuildQueueAdapter(Activity parentActivity, ListView listView) {
        super(parentActivity, listView);
        // Starts with an empty row list, so needsUIUpdate has a list to scan before the first
        // updateDataList call.
        mData = new ArrayList<Object>();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getUnitView(getItem(position), convertView);
    }

    /**
     * The item must be a UnitQueueEntryWrapper, or the cast fails.
     */
    public View getUnitView(Object item, View convertView) {

        UnitQueueEntryWrapper wrapper = (UnitQueueEntryWrapper) item;
        Collections.UnitQueueEntry data = wrapper.data;

        UnitViewHolder viewAccess;

        // Get view holder
        if (null == convertView) {
            // A cell is inflated only when no recycled view is given. Its child views are cached
            // in a holder stored as the view's tag, which renderRemainingTime also reads.
            viewAccess = new UnitViewHolder();
            View view = mInflater.inflate(R.layout.cell_buildqueue_units, null);
            viewAccess.unitTimeTextView = (TextView)(view.findViewById(R.id.cell_buildqueue_unit_time));
            viewAccess.buildingImageView = (ImageView)(view.findViewById(R.id.cell_researchqueue_building));
            viewAccess.bgImageView = (ImageView)(view.findViewById(R.id.cell_researchqueue_bg));
            view.setTag(viewAccess);
            convertView = view;
        }
        viewAccess = (UnitViewHolder)convertView.getTag();
        // Update view data

        if (data != null) {
            // The building's current level picks the icon variant; -1 is passed when the village
            // has no such building.
            Building building = VillageModelHelper.getBuilding(Building.BuildingType.fromValue(wrapper.buildingType));
            Integer buildingDrawableId = 0;


            buildingDrawableId = TravianDrawableFactory.getInstance().getBuildingIconDrawableId(
                    mActivity,
                    wrapper.buildingType,
                    PlayerHelper.getTribeId(),
                    building != null ? building.getLvl() : -1);

            // The drawable id is kept as the image view's tag, so a recycled cell already showing
            // that icon is not reloaded. An id of 0 or less leaves the old image.
            if (buildingDrawableId > 0 &&
                    (viewAccess.buildingImageView.getTag() == null || !viewAccess.buildingImageView.getTag().equals(buildingDrawableId))) {
                viewAccess.buildingImageView.setImageDrawable(mActivity.getResources().getDrawable(buildingDrawableId));
                viewAccess.buildingImageView.setTag(buildingDrawableId);
            }

            // Placeholders from getUnitListData carry a negative unit type and show at half
            // opacity with empty text. A unit type of 0 shows full opacity, but
            // renderRemainingTime leaves its text unchanged.
            if (wrapper.data.unitType.intValue() >= 0) {
                viewAccess.buildingImageView.setAlpha(1.0f);
                renderRemainingTime(convertView, data);
            } else {
                viewAccess.buildingImageView.setAlpha(0.5f);
                viewAccess.unitTimeTextView.setText("");
            }
        }

        return convertView;
    }

    /**
     * Among all entries under this building type's key, returns the one with the latest
     * timeFinishedLast; null when data is null or holds no entry for the type.
     */
    private Collections.UnitQueueEntry getUnitQueueEntryByType(Building.BuildingType type, Collections.IntUnitQueueMap data) {
        Collections.UnitQueueEntry result = null;
        if (data != null) {
            Iterator iterator = data.entrySet().iterator();
            while (iterator.hasNext() ) {
                Map.Entry<Integer, List<Collections.UnitQueueEntry>> mapEntry = (Map.Entry<Integer, List<Collections.UnitQueueEntry>>) iterator.next();
                if (mapEntry.getKey() == type.type) {
                    for (Collections.UnitQueueEntry entry : mapEntry.getValue()) {
                        if (result == null || result.timeFinishedLast.before(entry.timeFinishedLast)) {
                            result = entry;
                        }
                    }
                }
            }
        }
        return result;
    }

    private ArrayList<UnitQueueEntryWrapper> getUnitListData(Collections.IntUnitQueueMap data) {
        ArrayList<UnitQueueEntryWrapper> result = new ArrayList<>();
        // queueIsIdle starts false for each group and is set only by a type with no entry. For a
        // single-type group, a placeholder is added only when there is no entry and the building
        // exists.
        for (Building.BuildingType[] buildingTypesArr : buildingTypes) {
            boolean queueIsIdle = false;
            for (Building.BuildingType buildingType : buildingTypesArr) {
                Collections.UnitQueueEntry val = getUnitQueueEntryByType(buildingType, data);
                if (val != null) {
                    result.add(new UnitQueueEntryWrapper(val, buildingType.type));
                    queueIsIdle = false;
                }
                if (val == null && !queueIsIdle) {
                    queueIsIdle = VillageModelHelper.doesBuildingExist(buildingType);
                }
            }
            if (queueIsIdle) {
                // placeholder entry with a negative unit type marks an idle queue
                Collections.UnitQueueEntry entry = new Collections.UnitQueueEntry();
                // Example: the stable group is at index 2, so its placeholder gets unit type -3;
                // adding one keeps the first group's value below zero.
                entry.unitType = -(buildingTypes.indexOf(buildingTypesArr) + 1);
                for (Building.BuildingType buildingType : buildingTypesArr) {
                    if (VillageModelHelper.doesBuildingExist(buildingType)) {
                        result.add(new UnitQueueEntryWrapper(entry, buildingType.type));
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Rows are rebuilt from the whole map on every call; the tick listener goes to the inherited
     * updateData as is.
     */
    public void updateDataList(Collections.IntUnitQueueMap data, GlobalTick.OnTickListener listener) {
        super.updateData(getUnitListData(data), listener);
    }

    public boolean needsUIUpdate() {
        if (mData != null) {
            for (Object o : mData) {
                if (o instanceof UnitQueueEntryWrapper) {
                    UnitQueueEntryWrapper entry = (UnitQueueEntryWrapper) o;
                    // Placeholders never set timeFinishedLast, but their negative unit type fails
                    // the first test, so the date is not read for them.
                    if (entry.data.unitType.intValue() > 0 && entry.data.timeFinishedLast.after(new Date()))
                        return true;
                }
            }
        }
        return false;
    }

    public void refreshUI() {
        // Rebinds every row through getView, which recomputes each countdown against the current
        // time.
        notifyDataSetChanged();
    }

    /**
     * The view must carry the UnitViewHolder tag set in getUnitView. For a null entry or a unit
     * type of zero or below, the text is left as it was.
     */
    private void renderRemainingTime(View view, Collections.UnitQueueEntry entry) {

        UnitViewHolder access = (UnitViewHolder)(view.getTag());

        if (entry != null && entry.unitType.intValue() > 0) {
            Date now = new Date();
            // When the finish time has passed, the text is cleared.
            if (entry.timeFinishedLast.after(now)) {
                String timeLeftStr;
                timeLeftStr = Loca.getString(R.string.dateformat_remaining_troops_time, "time", entry.timeFinishedLast);
                access.unitTimeTextView.setText(timeLeftStr);
            } else {
                access.unitTimeTextView.setText("");
            }
        }

    }

    /**
     * Holds a row's child views so that rebinding skips repeated findViewById lookups.
     */
    class UnitViewHolder {
        public TextView unitTimeTextView;
        public ImageView buildingImageView;
        public ImageView bgImageView;
    }
}
