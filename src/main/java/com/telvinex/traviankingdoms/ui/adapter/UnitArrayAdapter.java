/*
 * Shows the unit research grid. Each cell has the unit image for the player's tribe and an
 * optional level label. A lock overlay appears when research is not possible, and a countdown and
 * progress ring run while that unit is in the research queue. setResearchQueue supplies the queue
 * entries. getView matches the first entry with the cell's unit type, drives the countdown and
 * progress from its start and finish times, and redraws when the progress animation ends.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;
import java.util.List;

public class UnitArrayAdapter extends BaseConstructTrainResearchAdapter<Research.Units> {

    private List researchQueue;
    private boolean showLevels = false;

    public UnitArrayAdapter(Context context, List array) {
        super(context, array);
    }

    @Override
    protected void updateState(ViewHolder currentViewHolder, boolean b) {
        if (b) {
            currentViewHolder.getLockIcon().setVisibility(View.GONE);
            currentViewHolder.getColorImage().setAlpha(1f);
        } else {
            currentViewHolder.getLockIcon().setVisibility(View.VISIBLE);
            currentViewHolder.getColorImage().setAlpha(0.2f);
        }
    }

    @Override
    public Research.Units getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The value is only stored and takes effect on the next redraw, since no notify is issued
     * here.
     */
    public void setShowLevels(boolean showLevels) {
        this.showLevels = showLevels;
    }

    /**
     * Redraws only when the new list differs by equals, so passing the same queue again does not
     * restart the progress animations.
     */
    public void setResearchQueue(List researchQueue) {
        if (!researchQueue.equals(this.researchQueue)) {
            this.researchQueue = researchQueue;
            this.notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, View cellView, ViewGroup parentView) {
        final Research.Units item = this.getItem(position);

        // early exit for missing items
        if (item == null) {
            return cellView;
        }

        if (cellView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.cell_grid_view_item, parentView, false);

            ViewHolder viewHolder = new ViewHolder(cellView);
            cellView.setTag(viewHolder);
        }

        // The holder comes from the tag set when the cell was first inflated.
        ViewHolder currentViewHolder = (ViewHolder) cellView.getTag();

        currentViewHolder.getProductionText().setVisibility(showLevels ? View.VISIBLE : View.GONE);
        // A unit counts as available when it can be researched and either can be upgraded or
        // already has units in upgrade.
        updateState(currentViewHolder, item.getCanResearch() && (item.getCanUpgrade() || item.getUnitsInUpgrade() > 0));

        currentViewHolder.getColorImage().setActive(true);
        // The image is resolved from the player's tribe and the unit number converted from the
        // item's unit type.
        currentViewHolder.getColorImage().setImageResource(UnitModelHelper.getUnitDrawableId(
                getContext(),
                PlayerHelper.getTribeId(),
                TroopsModelHelper.idToUnitNr(
                        item.getUnitType(),
                        PlayerHelper.getTribeId()
                )
        ));

        currentViewHolder.getColorImage().setScaleType(ImageView.ScaleType.CENTER_CROP);

        currentViewHolder.getProductionText().setText(
                showLevels ?
                        Loca.getString(R.string.FarmlistBoostView_magnitude, new Object[]{"lvl", TravianNumberFormat.Format.format(item.getUnitLevel())})
                        : ""
        );

        boolean found = false;
        if (researchQueue != null) {
            for (Object o : researchQueue) {
                UnitResearchQueue.BuildingTypes researchEntry = (UnitResearchQueue.BuildingTypes) o;
                TRLog.i(getClass(), researchEntry.toString());
                if (researchEntry.getUnitType() != item.getUnitType()) {
                    continue;
                }

                Date currentTime = new Date();
                long til = researchEntry.getFinished().getTime();
                // pt is the whole research duration from start to finish, used as the progress
                // span that ends at til.
                long pt = researchEntry.getFinished().getTime() - researchEntry.getStartTime().getTime();

                if (currentTime.getTime() < til) {
                    Context context = getContext();
                    if (context instanceof AbstractTravianActivity) {
                        currentViewHolder.getCountdownText().startCountdownWithOptionalIcon(til, ((AbstractTravianActivity) context).getGlobalTick(), false);
                    }

                    found = true;

                    // When the animation ends, the adapter redraws, which resets the cell once the
                    // research has finished.
                    currentViewHolder.getColorImage().startAnimation(pt, til, this::notifyDataSetChanged);

                    currentViewHolder.getCountdownText().setVisibility(View.VISIBLE);
                }

                // only the first queue entry of this unit type is considered
                break;
            }
        }

        // With no running entry for this unit, the progress is cleared and the countdown is
        // stopped and hidden.
        if (!found) {
            currentViewHolder.getColorImage().stopAnimation(true);
            currentViewHolder.getCountdownText().stopCountdown();
            currentViewHolder.getCountdownText().setVisibility(View.INVISIBLE);
        }

        if (this.getSelectedPosition() == position) {
            currentViewHolder.getGridItemContainer().setSelected(true);
        } else {
            currentViewHolder.getGridItemContainer().setSelected(false);
        }

        return cellView;
    }
}
