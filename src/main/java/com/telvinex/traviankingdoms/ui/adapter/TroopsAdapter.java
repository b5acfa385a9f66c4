/*
 * Provides the grid of troop unit cells. Cell position p shows unit number p + 1 with the tribe's
 * icon and its count, plus a negative lost count when casualty data exists. The number of cells
 * depends on the tribe and on showExtendedUnits, and every setter redraws the grid.
 * TroopsViewHolder is a separate helper for an expandable troop section: its header toggles the
 * body, rotates an arrow and reports each change to an OnTroopExpandedListener.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Map;

/**
 * Adapter for the cell_troops_unit cells in the troop view
 */
public class TroopsAdapter extends BaseAdapter {

    /**
     * When true, units without a positive count report as disabled and are drawn at half opacity.
     */
    private boolean dimDisabled = false;
    private boolean showExtendedUnits = true;
    private LayoutInflater inflater;
    /**
     * Maps unit number to count, keyed by Integer from 1 up. It must be set through setUnitCounts
     * before the grid is drawn, because getView and isEnabled read it directly.
     */
    private Map unitCounts;
    /**
     * Maps unit number to casualty count; when null, no lost labels show.
     */
    private Map lostCounts;
    /**
     * Tribe used for the icons and for the cell count; a null tribe passed to setUnitCounts
     * becomes 0.
     */
    private int tribeId;

    /**
     * Holds objects for a spawned troop view
     */
    public static class TroopsViewHolder {
        /**
         * A header click toggles the section with animation. The final setExpanded(false, true)
         * hides the body. Because expanded already defaults to false, the arrow is left as it is,
         * and since no listener is set yet, nothing is notified.
         */
        public TroopsViewHolder(View view, Troops unit) {
            this.view = view;

            this.unit = unit;
            this.view.findViewById(R.id.cell_oasis_troops_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(!expanded, false);
                }
            });
            setExpanded(false, true);
        }

        public View view;
        public Troops unit;
        public boolean expanded;
        private OnTroopExpandedListener expandedListener;

        /**
         * Set the collapsed visibility of the expanding troop header. If the collapse does not match the current value,
         * the header arrow is rotated.
         *
         * @param expanded pass in true to switch to the expanded view, false otherwise
         * @param instant  pass in true to rotate the arrow without animation
         */
        public void setExpanded(boolean expanded, boolean instant) {
            if (view != null) {
                // The arrow rotates only on an actual change: to 180 degrees when expanded and
                // back to 0 when collapsed, over 200 ms or instantly. The body visibility below is
                // applied on every call.
                if (this.expanded != expanded) {
                    if (expanded) {
                        ViewPropertyAnimator.animate(view.findViewById(R.id.cell_oasis_troops_header_arrow)).rotation(180).setDuration(instant ? 0 : 200).setListener(null);
                    } else {
                        ViewPropertyAnimator.animate(view.findViewById(R.id.cell_oasis_troops_header_arrow)).rotation(0).setDuration(instant ? 0 : 200).setListener(null);
                    }
                }
                view.findViewById(R.id.cell_oasis_troops_body).setVisibility(expanded ? View.VISIBLE : View.GONE);
            }

            this.expanded = expanded;

            // The listener is notified on every call, including calls that leave the state
            // unchanged.
            if (expandedListener != null) {
                expandedListener.onExpandedChanged(this, expanded);
            }
        }

        /**
         * Set visibility of the button inside the troop cell
         */
        public void setButtonVisibility(int visibility) {
            if (view != null)
                view.findViewById(R.id.cell_oasis_troops_button).setVisibility(visibility);
        }

        /**
         * Set visibility of the troop upkeep view
         */
        public void setUpkeepVisibility(int visibility) {
            if (view != null)
                view.findViewById(R.id.cell_oasis_troops_upkeep).setVisibility(visibility);
        }

        public void setHeaderVisibility(int visibility) {
            if (view != null)
                view.findViewById(R.id.cell_oasis_troops_header).setVisibility(visibility);
        }

        public void setOnExpandedListener(OnTroopExpandedListener listener) {
            this.expandedListener = listener;
        }
    }

    /**
     * Interface definition for a callback to be invoked when a troop cell was expanded or collapsed
     */
    public interface OnTroopExpandedListener {
        void onExpandedChanged(TroopsViewHolder holder, boolean expanded);
    }

    /**
     * Create and set up the adapter
     */
    public TroopsAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Set troop casualty counts
     */
    public void setLostCounts(Map lostCounts) {
        this.lostCounts = lostCounts;
        this.notifyDataSetChanged();
    }

    /**
     * Set troop counts and the tribe used for the unit icons
     */
    public void setUnitCounts(Map unitCounts, Integer tribeId) {
        this.unitCounts = unitCounts;
        this.tribeId = tribeId == null ? 0 : tribeId;
        this.notifyDataSetChanged();
    }

    public void setShowExtendedUnits(boolean show) {
        this.showExtendedUnits = show;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Natars and nature show 10 units. Other tribes show 8 without extended units, or 11 with
        // them.
        if (this.tribeId == TravianConstants.TribeId.NATARS.type || this.tribeId == TravianConstants.TribeId.NATURE.type) {
            return 10;
        }

        if (!showExtendedUnits) {
            return 8;
        }

        return 11;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // While dimDisabled is set, a cell is enabled only when the unit's count is above zero;
        // without dimming every cell is enabled.
        if (dimDisabled) {
            final int unitNr = position + 1;

            if (unitCounts.keySet().contains(unitNr) && ((Integer) unitCounts.get(unitNr)) > 0) {
                return true;
            }
        }

        return !dimDisabled;
    }

    /**
     * Provide the grid cells for the troop units
     */
    @Override
    public View getView(final int position, View cellView, ViewGroup parentView) {
        // Grid positions are zero-based and unit numbers one-based, so position 0 is unit 1.
        final int unitNr = position + 1;

        if (cellView == null) {
            cellView = this.inflater.inflate(R.layout.cell_troops_unit, parentView, false);
        }

        // refresh unit symbol
        ((ImageView) cellView.findViewById(R.id.inc_troop_unit_img)).setImageDrawable(UnitModelHelper.getUnitIconDrawable(this.inflater.getContext(), tribeId, unitNr));

        // set amount label
        TextView amountLabel = (TextView) cellView.findViewById(R.id.inc_troop_unit_amount);
        Integer count = (Integer) unitCounts.get(unitNr);
        // A missing count reads as 0. Positive counts are shown as they are, negative ones as the
        // localized unknown text, and 0 as the localized none text.
        count = count != null ? count : 0;

        amountLabel.setText(count > 0 ? count.toString()
                : count < 0 ? Loca.getString(R.string.AdventureTable_unknown)
                : Loca.getString(R.string.AllianceMemberListViewCell_none));

        // Lost (casualties)
        TextView lostLabel = (TextView) cellView.findViewById(R.id.inc_troop_unit_lost);
        // Hidden by default so a recycled cell does not keep a previous unit's casualties.
        lostLabel.setVisibility(View.INVISIBLE);

        if (lostCounts != null && lostCounts.containsKey(unitNr)) {
            if (((Integer) lostCounts.get(unitNr)) > 0) {
                // Positive losses are shown negated, so 5 lost displays through Format_1 as -5.
                // Zero losses leave the label hidden.
                lostLabel.setText(TravianNumberFormat.Format_1.format(-(Integer) lostCounts.get(unitNr)));
                lostLabel.setVisibility(View.VISIBLE);
            }
        }

        // Half opacity applies only to disabled cells while dimming is on; every other cell gets
        // full opacity, which also resets a recycled cell.
        cellView.setAlpha(!isEnabled(position) && dimDisabled ? 0.5f : 1f);

        return cellView;
    }
}
