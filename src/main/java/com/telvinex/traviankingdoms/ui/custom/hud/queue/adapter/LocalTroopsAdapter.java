/*
 * Turns a list of Troops records into the rows of a list view with two kinds of row: one header
 * row per tribe, showing its total unit count, followed by one row per unit type with that type's
 * count. buildQueueEntries merges all records of the same tribe into one map of unit counts,
 * orders the tribes, and flattens them into header and unit wrapper objects. The constructor,
 * setItems and hasItemsChanged all pass raw Troops lists through it, so the base adapter holds and
 * compares only the flattened rows. getView picks the header or unit layout from getItemViewType.
 * It reuses a recycled cell only when the cell's tag holds the matching view holder.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adapter whose items, as set by the constructor and setItems here, are flattened header and unit
 * rows rather than Troops records.
 */
public class LocalTroopsAdapter extends AbstractQueueAdapter {
    protected Integer villageId;

    /**
     * A null items list yields an empty list of rows.
     */
    public LocalTroopsAdapter(final Activity activity, List<Troops> items, Integer villageId, final ListView listview) {
        super(activity, listview);

        this.villageId = villageId;
        this.items = buildQueueEntries(items);

        if (items == null) {
            this.items = new ArrayList();
        }
    }

    /**
     * Returns header and unit rows in display order; null or empty input gives an empty list.
     * Example: two records of tribe 1 with units {1:5, 2:null} and {1:3, 3:4} merge to {1:8, 2:0,
     * 3:4}, giving a header with total 12 followed by unit rows for ids 1, 2 and 3.
     */
    private List buildQueueEntries(List<Troops> troops) {
        List newEntries = new ArrayList();
        if (troops != null) {

            // Maps each tribe id to a map from unit id to summed count.
            Map<Integer, Map<Integer, Integer>> tribe_units = new HashMap<Integer, Map<Integer, Integer>>();
            for (Troops t : troops) {
                // first troops of a tribe: take a copy of their units
                if (tribe_units.get(t.getTribeId()) == null) {
                    // The first record's map is copied so that later sums change only this
                    // adapter's map, not the Troops object's; null counts become 0 so the totals
                    // below can unbox every value.
                    Map<Integer, Integer> first_units = (Map<Integer, Integer>) new HashMap<Integer, Integer>(t.getUnits()).clone();
                    for (Map.Entry<Integer, Integer> first_entry : first_units.entrySet()) {
                        if (first_entry.getValue() == null) {
                            first_entry.setValue(0);
                        }
                    }
                    tribe_units.put(t.getTribeId(), first_units);
                } else { // if there are more, sum them
                    Map<Integer, Integer> total_unit_count = tribe_units.get(t.getTribeId());
                    // Unit ids not seen before start from 0, and null counts add nothing, so every
                    // value stored in the merged map is non-null.
                    for (Map.Entry<Integer, Integer> new_entry : t.getUnits().entrySet()) {
                        Integer unit_count = total_unit_count.get(new_entry.getKey());
                        if (unit_count == null) {
                            unit_count = 0;
                        }
                        if (new_entry.getValue() != null) {
                            unit_count += new_entry.getValue();
                        }
                        total_unit_count.put(new_entry.getKey(), unit_count);
                    }
                }
            }

            // The keys come from a HashMap, so tribes that compare as equal start in the map's
            // iteration order; Collections.sort is stable and keeps that order.
            List<Integer> list_keys = new LinkedList<Integer>(tribe_units.keySet());

            // Nature troops are always at the end and the player's own troops are always
            // at the beginning; the other tribes keep their order.
            Collections.sort(list_keys, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    if (lhs.equals(rhs)) {
                        return 0;
                    }
                    if (lhs == TravianConstants.TribeId.NATURE.type) {
                        return 1;
                    }
                    if (rhs == TravianConstants.TribeId.NATURE.type) {
                        return -1;
                    }
                    // The player's tribe is read from PlayerHelper at each comparison that gets
                    // this far, so it is needed only when there is more than one tribe to sort.
                    if (lhs.equals(PlayerHelper.getPlayer().getTribeId())) {
                        return -1;
                    }
                    if (rhs.equals(PlayerHelper.getPlayer().getTribeId())) {
                        return 1;
                    }
                    return 0;
                }
            });

            Map<Integer, Integer> unitCounts = null;
            for (Integer tribeId : list_keys) {
                unitCounts = tribe_units.get(tribeId);
                int total_unit = 0;
                for (Map.Entry<Integer, Integer> u : unitCounts.entrySet()) {
                    // Because of the merge above, every value here is non-null and unboxing does
                    // not fail; the sum becomes the header's total.
                    total_unit += (int)u.getValue();
                }

                // The header row keeps the tribe's whole unit map as well as its total.
                AbstractMap.SimpleEntry<Integer, Map<Integer, Integer>> tribeEntry = new AbstractMap.SimpleEntry<Integer, Map<Integer, Integer>>(tribeId, unitCounts);
                newEntries.add(new LocalTroopsTribeWrapper(tribeEntry, total_unit));

                // A TreeMap orders the unit rows by ascending unit id, whatever order the HashMap
                // had.
                Map<Integer, Integer> sortedMap = new TreeMap<Integer, Integer>(unitCounts);
                for (Iterator<Map.Entry<Integer, Integer>> iter = sortedMap.entrySet().iterator(); iter.hasNext();) {
                    Map.Entry e = iter.next();
                    // Each unit row carries its tribe id, so getUnitView can look up the
                    // tribe-specific unit icon.
                    TroopsQueueUnitEntryWrapper ewrap = new TroopsQueueUnitEntryWrapper(e, tribeId);
                    newEntries.add(ewrap);
                }
            }
        }

        return newEntries;
    }

    /**
     * Reuses the recycled cell only if its tag is a TribeViewHolder; otherwise it inflates the
     * header layout and stores a new holder as the tag, so findViewById runs once per inflated
     * cell. Null data keeps the row's space but hides its icon and count.
     */
    private View getTribeHeaderView(Object data, View cell) {
        Object viewHolder = null;
        TribeViewHolder holder;

        if (cell != null) {
            viewHolder = cell.getTag();
        }

        if (cell == null || viewHolder == null || !(viewHolder instanceof TribeViewHolder)) {
            holder =new TribeViewHolder();

            cell  = inflater.inflate(R.layout.cell_troopsqueue_stationary_header, null);

            holder.unitCount = (TextView) cell.findViewById(R.id.cell_troopsqueue_tribeUnitCnt);
            holder.icon = (ImageView) cell.findViewById(R.id.cell_troopsqueue_tribeImg);

            cell.setTag(holder);
        }

        holder = (TribeViewHolder)cell.getTag();

        if (data != null) {
            LocalTroopsTribeWrapper uewrap = (LocalTroopsTribeWrapper)data;
            Map.Entry<Integer, Map<Integer, Integer>> tuple = (Map.Entry<Integer, Map<Integer, Integer>>) uewrap.entry;

            holder.icon.setImageDrawable(UnitModelHelper.getTribeIconDrawable(activity, tuple.getKey()));
            // The header's number is the wrapper's size, written as plain text without the number
            // format used for unit rows.
            holder.unitCount.setText("" + uewrap.size);

            holder.icon.setVisibility(View.VISIBLE);
            holder.unitCount.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.unitCount.setVisibility(View.INVISIBLE);
        }

        return cell;
    }

    /**
     * Follows the same reuse rule as the header, keyed on UnitViewHolder and the stationary unit
     * layout.
     */
    private View getUnitView(Object data, View cell) {
        Object viewHolder = null;
        UnitViewHolder holder;

        if (cell != null) {
            viewHolder = cell.getTag();
        }

        if (cell == null || viewHolder == null || !(viewHolder instanceof UnitViewHolder)) {
            holder =new UnitViewHolder();

            cell  = inflater.inflate(R.layout.cell_troopsqueue_stationary, null);
            holder.name  = (TextView)cell.findViewById(R.id.cell_troopsqueue_stationary_name);
            holder.icon = (ImageView) cell.findViewById(R.id.cell_troopsqueue_stationary_img);

            cell.setTag(holder);
        }

        holder = (UnitViewHolder)cell.getTag();

        if (data != null) {
            TroopsQueueUnitEntryWrapper uewrap = (TroopsQueueUnitEntryWrapper)data;
            Map.Entry<Integer, Integer> entry = uewrap.entry;
            TravianConstants.TribeId tribeId = uewrap.getTribe();
            // The count goes through Format_1, and the icon lookup takes both the tribe type and
            // the unit id, because a unit id alone does not pick the icon.
            holder.name.setText(TravianNumberFormat.Format_1.format(entry.getValue()));
            holder.icon.setImageDrawable(UnitModelHelper.getUnitIconDrawable(activity, tribeId.type, entry.getKey()));

            holder.name.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.name.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
        }

        return cell;
    }

    @Override
    public boolean hasItemsChanged(List newSourceItems){
        // Raw Troops lists are rebuilt into rows first, so the base comparison sees the same form
        // of rows the adapter displays.
        return super.hasItemsChanged(buildQueueEntries(newSourceItems));
    }

    @Override
    protected void setItems(List items){
        //We need to build the contents before we set it to displayed items.
        super.setItems(buildQueueEntries(items));
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);

        if (data instanceof LocalTroopsTribeWrapper) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        // The type decides which builder gets the recycled cell; ListView passes back only cells
        // of the same type, and the builders still check the tag.
        Object data = getItem(position);
        int type = getItemViewType(position);

        switch (type) {
            case 0: {
                cell = getTribeHeaderView(data, cell);
                break;
            }
            case 1: {
                cell = getUnitView(data, cell);
                break;
            }
            default: {
                // unknown view type: the given cell is returned as it is
            }
        }

        return cell;
    }

    /**
     * These holders are cached in each cell's tag, and the holder's class also shows which layout
     * the cell was inflated from.
     */
    static class UnitViewHolder {
        public TextView name;
        public ImageView icon;
    }

    static class TribeViewHolder {
        public TextView unitCount;
        public ImageView icon;
    }
}
