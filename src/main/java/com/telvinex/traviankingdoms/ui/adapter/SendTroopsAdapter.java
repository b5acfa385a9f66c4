/*
 * Backs a grid of eleven troop slots for choosing how many units of each type to send from the
 * current village. Position p stands for unit type p+1. Two maps keyed by unit type hold the
 * available count (units) and the chosen count (selected): loadTroops or setUnits fills the first,
 * and setSelectedCount or setSelected fills the second. Every setter calls notifyDataSetChanged so
 * getView redraws. Chosen counts are clamped to the available count both when stored and when
 * read, and isEnabled decides which slots may be picked.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.TravianConstants.TribeId;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SendTroopsAdapter extends BaseAdapter {

    protected LayoutInflater inflater;

    private Context context;

    private TribeId tribeId;

    /**
     * Maps unit type to available count. In getView a negative count is shown as unknown and zero
     * as none.
     */
    private final Map units;
    /**
     * Maps unit type to chosen count; a type missing here counts as zero chosen.
     */
    private final Map selected;

    /**
     * When true, each cell shows only the available count, written into the selected-count text
     * view.
     */
    private boolean hideTotals = false;
    /**
     * When true, only the unit type returned by TravianConstants.getTribeSlotCount (the spy slot)
     * for the tribe can be enabled.
     */
    private boolean restrictTribe;

    protected boolean interactive = true;

    /**
     * -1 means no cell is highlighted; isSelected compares this with the cell position.
     */
    private int selectedPosition = -1;


    public SendTroopsAdapter(Context context, List troops) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.units = new HashMap();
        this.selected = new HashMap();
        loadTroops(troops);
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Sums the chosen counts over all selected types, each read through getSelectedCount so it is
     * clamped first; e.g. selected {1:10, 3:2} with units {1:4, 3:5} gives 4 + 2 = 6.
     */
    public Integer getTotalSelected() {
        int uniqueUnits = 0;
        final Iterator iter = selected.keySet().iterator();
        while (iter.hasNext()) {
            final Integer unitType = (Integer) iter.next();
            uniqueUnits += getSelectedCount(unitType);
        }
        return uniqueUnits;

    }

    /**
     * Always eleven slots, unit types 1 to 11, whether or not the village has those units; types
     * the village lacks are drawn disabled.
     */
    public int getCount() {
        return 11;
    }

    public Troops getItem(int location) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Reads the stored count and, if it exceeds the current total (for example after setUnits
     * lowered it), stores the total back through setSelectedCount and returns that; e.g. stored 8
     * with total 5 gives 5.
     */
    public Integer getSelectedCount(int unitType) {
        if (selected.keySet().contains(unitType)) {
            int unitCnt = (Integer) selected.get(unitType);
            int maxCnt = getUnitTotal(unitType);
            if (unitCnt > maxCnt) {
                setSelectedCount(unitType, maxCnt);
                unitCnt = maxCnt;
            }
            return unitCnt;
        }
        return 0;
    }

    public int getUnitTotal(int unitType) {
        if (units.keySet().contains(unitType)) {
            return (Integer) units.get(unitType);
        }
        return 0;
    }

    public Integer getUnitType(int position) {
        return position + 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Integer unitType = getUnitType(position);

        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.cell_sendtroops_unit, parent, false);
        }

        ImageView unitImg = (ImageView) v.findViewById(R.id.inc_sendtroops_img);
        unitImg.setImageDrawable(UnitModelHelper.getUnitIconDrawable(context,
                tribeId != null ? tribeId.type : 0, unitType));

        TextView unitSelected = (TextView) v.findViewById(R.id.inc_sendtroops_selected);
        unitSelected.setText(String.valueOf(getSelectedCount(unitType)));

        TextView unitTotal = (TextView) v.findViewById(R.id.inc_sendtroops_total);
        // Cells start half transparent and become opaque only when the village has a positive
        // count of this unit.
        float alpha = 0.5f;

        if (units.keySet().contains(unitType)) {
            int maxCnt = (Integer) units.get(unitType);
            // The enabled state comes from isEnabled, so with restrictTribe set a cell can show a
            // positive count and still not be selectable.
            v.setEnabled(isEnabled(position));

            if (maxCnt > 0) {
                unitTotal.setText(String.valueOf(maxCnt));
            } else if (maxCnt < 0) {
                unitTotal.setText(Loca.getString(R.string.str_unknown));
            } else {
                unitTotal.setText(Loca.getString(R.string.str_none));
            }

            alpha = maxCnt > 0 ? 1.0f : 0.5f;

        } else {
            v.setEnabled(false);
            unitTotal.setText(Loca.getString(R.string.str_none));
        }

        v.setAlpha(alpha);

        // Hiding totals removes the separator and the total text, and reuses the selected view to
        // show the total, so the chosen count is not displayed.
        if (hideTotals) {
            v.findViewById(R.id.inc_sendtroops_seperator).setVisibility(View.GONE);
            unitTotal.setVisibility(View.GONE);
            unitSelected.setText(unitTotal.getText());
        }

        View container = v.findViewById(R.id.inc_sendtroops_container);
        // When not interactive, the container and the row are forced disabled and unselected,
        // regardless of isEnabled and selectedPosition.
        if (interactive) {
            container.setSelected(isSelected(position));
            container.setEnabled(v.isEnabled());
        } else {
            container.setSelected(false);
            container.setEnabled(false);
            v.setEnabled(false);
        }

        return v;
    }

    /**
     * Returns the live map itself; changes made through it do not call notifyDataSetChanged.
     */
    public Map getUnits() {
        return units;
    }

    public Map getSelected() {
        return selected;
    }

    /**
     * A slot is enabled only if its unit type is in units with a count above zero and, when
     * restrictTribe is set, also equals the tribe's restricted unit type.
     */
    @Override
    public boolean isEnabled(int position) {
        final int unitType = position + 1;
        if (units.keySet().contains(unitType)) {
            if ((int) units.get(unitType) > 0) {
                if (!restrictTribe) {
                    return true;
                } else if (unitType == TravianConstants.getTribeSlotCount(tribeId)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isSelected(int position) {
        return selectedPosition == position;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Takes the first troop group whose village id equals the current village and copies its tribe
     * and units. A null list, or no matching group, leaves the previous state untouched.
     */
    public void loadTroops(List troops) {

        if (troops == null) {
            return;
        }

        for (Troops troopGroup : (List<Troops>) troops) {
            if (troopGroup.getVillageId() != VillageModelHelper.getCurrentVillageId()) {
                continue;
            }

            setTribeId(TribeId.fromType(troopGroup.getTribeId()));
            setUnits(troopGroup.getUnits());
            break;

        }

    }

    public void setHideTotals(boolean hide) {
        this.hideTotals = hide;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setRestrictTribe(boolean restrictTribe) {
        this.restrictTribe = restrictTribe;
        notifyDataSetChanged();
    }

    public void setTribeId(TribeId tribeId) {
        this.tribeId = tribeId;
        notifyDataSetChanged();
    }

    /**
     * Only the upper bound is enforced. A request above the total is cut to it, e.g. total 5 and
     * request 8 stores 5. A type absent from units has total 0, so any positive request for it
     * stores 0.
     */
    public void setSelectedCount(int unitType, int unitCnt) {
        int maxCnt = getUnitTotal(unitType);
        if (unitCnt > maxCnt) {
            unitCnt = maxCnt;
        }
        selected.put(unitType, unitCnt);
        notifyDataSetChanged();
    }

    /**
     * Copies into the existing final map, so references obtained from getUnits stay valid. Stored
     * selections are not adjusted here; they are clamped the next time they are read.
     */
    public void setUnits(Map units) {
        this.units.clear();
        this.units.putAll(units);
        notifyDataSetChanged();
    }

    public void setSelected(Map selected) {
        this.selected.clear();
        this.selected.putAll(selected);
        notifyDataSetChanged();
    }

}
