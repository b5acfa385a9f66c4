/*
 * Displays the resources and optional treasures carried by a troop movement as a single
 * non-selectable row, struck through when the movement type is TRANSPORT_RETURN. The adapter keeps
 * its own Resources object, which setTroops and updateResources clear and refill before requesting
 * a redraw. getView inflates the cell when no view is recycled and binds it through a holder. The
 * holder fills an info table with four resource cells, plus a fifth for treasures when a count is
 * present.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public class RallyPointOverviewResourcesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    /**
     * The adapter keeps its own instance and copies entries into it, rather than keeping the
     * caller's object.
     */
    private final Resources resources;

    /**
     * Null means the treasures cell is left out and the table has four cells.
     */
    private Integer treasures;

    private int selectedPosition = -1;

    private TroopsMovementInfo movement;

    public RallyPointOverviewResourcesAdapter(Context context, Troops troops) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.resources = new Resources();

        // Called after resources is created, because setTroops may write into it.
        setTroops(troops);
    }

    public void setTroops(Troops troops) {
        // Troops must not be null. A null movement leaves the previous resources and treasures in
        // place.
        this.movement = troops.getMovement();
        if (this.movement != null) updateResources(this.movement.getResources(), this.movement.getTreasures());
    }

    public void updateResources(Resources resources, Integer treasures) {
        // Emptying first ensures that entries missing from the new Resources do not keep old
        // values. A null argument leaves the map empty.
        this.resources.emptyResources();
        if (resources != null) {
            this.resources.putAll(resources);
        }
        this.treasures = treasures;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is clickable or selectable.
        return false;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, whatever the data. getItem returns null, and the row is
        // bound directly from the adapter fields.
        return 1;
    }

    @Override
    public Resources getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching gives the cell the parent's layout
            // parameters.
            convertView = inflater.inflate(R.layout.cell_rallypoint_resource_overview, parent, false);
        }

        // A new holder is made on every call, so the info table is looked up each time instead of
        // being cached in a tag.
        RallypointOverviewResourcesViewHolder viewHolder = new RallypointOverviewResourcesViewHolder(convertView);

        viewHolder.bind(resources, treasures);

        return convertView;
    }

    private class RallypointOverviewResourcesViewHolder {
        private final TravianInfoTable infoTable;

        public RallypointOverviewResourcesViewHolder(View v) {
            this.infoTable = (TravianInfoTable) v.findViewById(R.id.rallypoint_resources_overview_infoTable);
        }

        public void bind(Resources r, Integer treasures) {
            // Never null here, because resources is final and assigned in the constructor.
            if(r == null) {
                return;
            } else {
                // The cell count is set before cells are filled: four without treasures, five with
                // them.
                if (treasures == null) {
                    infoTable.setCellCount(4);
                } else {
                    infoTable.setCellCount(5);
                }

                // Every side of the table gets the same medium margin as padding.
                int padding = context.getResources().getDimensionPixelOffset(R.dimen.margin_medium);
                infoTable.setPadding(padding, padding, padding, padding);

                String resourceString;
                SpannableString resourceSpannableString;

                // For TRANSPORT_RETURN movements, every number is struck through, including
                // treasures.
                boolean strikeThrough = movement != null && movement.getMovementType() == MovementType.TRANSPORT_RETURN;

                // Cells 0 to 3 follow the fixed order wood, clay, iron, crop.
                infoTable.setCellIcon(0, R.drawable.ic_wood);
                resourceString = Integer.toString(r.get(Resources.ResourcesType.WOOD));
                if (strikeThrough) {
                    resourceSpannableString = new SpannableString(resourceString);
                    // The span covers the whole number, from 0 to its length, with no span flags.
                    resourceSpannableString.setSpan(new StrikethroughSpan(), 0, resourceString.length(), 0);
                    infoTable.setCellText(0, resourceSpannableString);
                } else {
                    infoTable.setCellText(0, resourceString);
                }
                
                infoTable.setCellIcon(1, R.drawable.ic_clay);
                resourceString = Integer.toString(r.get(Resources.ResourcesType.CLAY));
                if (strikeThrough) {
                    resourceSpannableString = new SpannableString(resourceString);
                    resourceSpannableString.setSpan(new StrikethroughSpan(), 0, resourceString.length(), 0);
                    infoTable.setCellText(1, resourceSpannableString);
                } else {
                    infoTable.setCellText(1, resourceString);
                }
                
                infoTable.setCellIcon(2, R.drawable.ic_iron);
                resourceString = Integer.toString(r.get(Resources.ResourcesType.IRON));
                if (strikeThrough) {
                    resourceSpannableString = new SpannableString(resourceString);
                    resourceSpannableString.setSpan(new StrikethroughSpan(), 0, resourceString.length(), 0);
                    infoTable.setCellText(2, resourceSpannableString);
                } else {
                    infoTable.setCellText(2, resourceString);
                }
                
                infoTable.setCellIcon(3, R.drawable.ic_crop);
                resourceString = Integer.toString(r.get(Resources.ResourcesType.CROP));
                if (strikeThrough) {
                    resourceSpannableString = new SpannableString(resourceString);
                    resourceSpannableString.setSpan(new StrikethroughSpan(), 0, resourceString.length(), 0);
                    infoTable.setCellText(3, resourceSpannableString);
                } else {
                    infoTable.setCellText(3, resourceString);
                }
                
                // Cell 4 is only written when the table was given five cells above.
                if (treasures != null) {
                    infoTable.setCellIcon(4, R.drawable.ic_treasures);
                    resourceString = Integer.toString(treasures);
                    if (strikeThrough) {
                        resourceSpannableString = new SpannableString(resourceString);
                        resourceSpannableString.setSpan(new StrikethroughSpan(), 0, resourceString.length(), 0);
                        infoTable.setCellText(4, resourceSpannableString);
                    } else {
                        infoTable.setCellText(4, resourceString);
                    }
                }

            }
        }
    }
}
