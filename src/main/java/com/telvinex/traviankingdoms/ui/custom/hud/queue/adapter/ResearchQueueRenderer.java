/*
 * Shows a village's smithy and academy research queues as two fixed cells in a list view, each
 * with its building icon and a countdown to the research's finish time. The icon is at full
 * opacity while a research runs and at half opacity otherwise. render keeps the entry list and
 * redraws both cells from scratch, while refreshUI only rewrites the countdown texts.
 * needsUIUpdate tells a caller whether any countdown is still running, and hasDataChanged compares
 * a new list with the kept one. Until render has run, refreshUI does nothing, needsUIUpdate
 * returns false and hasDataChanged returns true.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResearchQueueRenderer {

    private Activity mActivity;
    private ViewGroup mResearchListView;
    /**
     * Entries from the last render call, kept by reference; refreshUI, needsUIUpdate and
     * hasDataChanged all read it.
     */
    ArrayList<UnitResearchQueueEntryWrapper> mResearchItems;
    /**
     * Cells for the smithy and academy queues, looked up once; setResearchActive and refreshUI
     * pick one of them by building type.
     */
    ViewGroup cellSmithy;
    ViewGroup cellAcademy;

    public ResearchQueueRenderer(Activity parentActivity, ViewGroup listView) {

        mActivity = parentActivity;

        // The layout must hold the research list with both cell ids, or the constructor or later
        // lookups fail on a null view.
        mResearchListView = (ViewGroup) listView.findViewById(R.id.buildqueue_research_list);
        cellSmithy = (ViewGroup) mResearchListView.findViewById(R.id.buildqueue_research_cell_smithy);
        cellAcademy = (ViewGroup) mResearchListView.findViewById(R.id.buildqueue_research_cell_academy);

    }


    public void render(ArrayList<UnitResearchQueueEntryWrapper> data) {
        mResearchItems = data;
        // Both cells are reset to dimmed with a hidden time first, so a queue with no entry in
        // data stays dimmed; a null or empty list leaves both dimmed.
        setResearchActive(Building.BuildingType.TYPE_SMITHY.type, null, false);
        setResearchActive(Building.BuildingType.TYPE_ACADEMY.type, null, false);

        if (data != null) {
            for (int i=0;i<data.size();i++) {
                UnitResearchQueueEntryWrapper researchQueueEntry = data.get(i);
                // An entry whose building type is neither smithy nor academy passes this check but
                // changes nothing in setResearchActive.
                if (researchQueueEntry == null ||
                        researchQueueEntry.data == null ||
                        researchQueueEntry.data.unitType.intValue() < 0) {
                    // entries without an active research stay inactive
                } else {
                    setResearchActive(researchQueueEntry.buildingType, researchQueueEntry, true);
                }
            }
        }
    }


    /**
     * Resolves the cell for the building type and sets its icon for the player's tribe with level
     * -1. It then hides the time and shows it again only for an active entry with a unit type of
     * zero or more. Any other building type leaves icon null, so nothing changes.
     */
    private void setResearchActive(Integer type, UnitResearchQueueEntryWrapper entry, boolean active) {
        ImageView icon = null;
        View scrollView = null;
        if (type.intValue() == Building.BuildingType.TYPE_SMITHY.type) {
            scrollView = cellSmithy.findViewById(R.id.cell_researchqueue_content);
            icon = (ImageView) scrollView.findViewById(R.id.cell_researchqueue_icon);
            icon.setImageResource(TravianDrawableFactory.getInstance().getBuildingIconDrawableId(mActivity, Building.BuildingType.TYPE_SMITHY.type, PlayerHelper.getTribeId(), -1));
        } else if (type.intValue() == Building.BuildingType.TYPE_ACADEMY.type) {
            scrollView = cellAcademy.findViewById(R.id.cell_researchqueue_content);
            icon = (ImageView) scrollView.findViewById(R.id.cell_researchqueue_icon);
            icon.setImageResource(TravianDrawableFactory.getInstance().getBuildingIconDrawableId(mActivity, Building.BuildingType.TYPE_ACADEMY.type, PlayerHelper.getTribeId(), -1));
        }
        if (icon != null) {
            // Hiding first means an inactive cell, or an active one without a usable entry, never
            // keeps a stale countdown.
            renderRemainingTime(null, scrollView);
            if (active) {
                icon.setAlpha(1.0f);
                if (entry != null && entry.data != null && entry.data.unitType.intValue() >= 0) {
                    renderRemainingTime(entry.data, scrollView);
                }
            }
            else {
                icon.setAlpha(0.5f);
            }
        }
    }

    /**
     * Hides the time when the entry is missing or its unit type is zero or below, so a unit type
     * of 0 lights the icon in render but shows no time. Otherwise the text is made visible,
     * holding a localized remaining-time string or, once the finish time has passed, null, which a
     * TextView shows as empty.
     */
    private void renderRemainingTime(Collections.UnitResearchQueueEntry entry, View view) {
        if (view != null) {
            TextView time = (TextView) view.findViewById(R.id.cell_buildingqueue_research_time);
            if (entry == null || entry.unitType.intValue() <= 0) {
                time.setVisibility(View.INVISIBLE);
                return;
            }
            else {

                String timeLeftStr = null;

                Date now = new Date();
                if (entry.finished.after(now)) {
                    timeLeftStr = Loca.getString(R.string.dateformat_remaining_troops_time, "time", entry.finished);
                }

                time.setText(timeLeftStr);
                time.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rewrites only the countdown texts from the kept entries and leaves icon opacity as render
     * set it. It searches the whole cell for the time view, not its content view. Entries for
     * other building types are ignored.
     */
    public void refreshUI() {

        if (mResearchItems != null) {
            int len = mResearchItems.size();
            for (int i=0;i<len;i++) {
                UnitResearchQueueEntryWrapper entry = mResearchItems.get(i);
                if (entry == null) {
                    continue;
                }
                if (entry.buildingType.intValue() == Building.BuildingType.TYPE_SMITHY.type) {
                    renderRemainingTime(entry.data, cellSmithy);
                }
                if (entry.buildingType.intValue() == Building.BuildingType.TYPE_ACADEMY.type) {
                    renderRemainingTime(entry.data, cellAcademy);
                }

            }
        }
    }

    /**
     * Returns true while at least one kept entry finishes in the future; entries with null data or
     * a null finish time are skipped.
     */
    public boolean needsUIUpdate() {
        if (mResearchItems != null) {
            for (UnitResearchQueueEntryWrapper entry : mResearchItems) {
                if (entry == null) {
                    continue;
                }
                if (entry.data != null &&
                        entry.data.finished != null) {
                    Date now = new Date();
                    if (entry.data.finished.after(now)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only unit types are compared, one way: each kept entry's type must appear among the new
     * ones. Example: kept [3, 3] against new [3, 4] finds both 3s and returns false, while kept
     * [3, 5] against new [3, 7] misses 5 and returns true.
     */
    public boolean hasDataChanged(List<UnitResearchQueueEntryWrapper> newData) {
        // Find diff between new data and existing data

        if (newData == null || mResearchItems == null) {
            return true;
        }
        if (newData.size() != mResearchItems.size()) {
            return true;
        }

        boolean mustUpdate = false;

        for(UnitResearchQueueEntryWrapper entry : mResearchItems) {
            boolean inNewData = false;
            for (UnitResearchQueueEntryWrapper newEntry : newData) {
                Integer type = unitTypeOf(entry);
                Integer newType = unitTypeOf(newEntry);
                // Null-safe match: two entries without data count as equal.
                if (type == null ? newType == null : type.equals(newType)) {
                    inNewData = true;
                    break;
                }
            }
            if (!inNewData) {
                mustUpdate = true;
                break;
            }
        }

        return mustUpdate;
    }

    private static Integer unitTypeOf(UnitResearchQueueEntryWrapper entry) {
        return (entry == null || entry.data == null) ? null : entry.data.unitType;
    }


    /**
     * Pairs a research entry with the building type whose cell shows it; render and refreshUI
     * route by buildingType, the time logic reads data.
     */
    public static class UnitResearchQueueEntryWrapper {
        protected Collections.UnitResearchQueueEntry data;
        protected Integer buildingType;

        public UnitResearchQueueEntryWrapper(Collections.UnitResearchQueueEntry data, Integer type) {
            this.data = data;
            this.buildingType = type;
        }
    }
}
