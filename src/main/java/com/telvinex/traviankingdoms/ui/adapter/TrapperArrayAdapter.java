/*
 * Shows the trapper's grid cell: the trap illustration, the number of traps in the queue, a
 * countdown to the end of the trap queue and a progress animation for the trap currently being
 * built. setQueueItems supplies the unit queue and triggers a redraw. getView then finds the first
 * trap entry and, if it is still running, starts the countdown. For position 0 it also starts the
 * progress animation, and when that animation ends the adapter redraws itself so the next trap's
 * progress begins.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.UnitTypes;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.responses.building.GetTrapperInfosResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.imageview.ProgressImageView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.Date;
import java.util.List;

public class TrapperArrayAdapter extends BaseConstructTrainResearchAdapter<GetTrapperInfosResponse> {

    /**
     * Unit queue entries, read as UnitQueue.BuildingTypes; a null or empty list shows zero traps.
     */
    private List queueItems;

    public TrapperArrayAdapter(Context context, List array) {
        super(context, array);
    }

    public void setQueueItems(List queueItems) {
        this.queueItems = queueItems;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View cellView, ViewGroup parentView) {
        final GetTrapperInfosResponse item = this.getItem(position);

        // early exit for missing items
        if (item == null) {
            return cellView;
        }

        if (cellView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.cell_grid_view_item, parentView, false);
        }

        // A new holder is built on every call rather than being kept in the tag.
        ViewHolder currentViewHolder = new ViewHolder(cellView);

        currentViewHolder.getLockIcon().setVisibility(View.GONE);

        currentViewHolder.getColorImage().setImageResource(R.drawable.trapper_illu);

        boolean found = false;
        if (queueItems != null && queueItems.size() > 0) {
            for (Object o : queueItems) {
                UnitQueue.BuildingTypes queueEntry = (UnitQueue.BuildingTypes) o;
                // Non-trap entries are skipped. The break below ends the scan at the first trap
                // entry, whether or not that entry is still running.
                if (queueEntry.getUnitType() != UnitTypes.TRAP.getType()) {
                    continue;
                }

                Date currentTime = new java.util.Date();
                // til is when the last queued trap finishes; pt is the build time of one unit in
                // milliseconds.
                long til = queueEntry.getTimeFinishedLast().getTime();
                long pt = queueEntry.getDurationPerUnit() * 1000L;

                if (currentTime.getTime() < til) {
                    Context context = getContext();
                    if (context instanceof AbstractTravianActivity) {
                        currentViewHolder.getCountdownText().startCountdownWithOptionalIcon(til, ((AbstractTravianActivity) context).getGlobalTick(), false);
                    }

                    found = true;

                    if (position == 0) {
                        // Works out the time left for the trap now being built. The pending count
                        // is the rounded-up quotient, and all but one full unit time is
                        // subtracted. Example: 150000 ms left with pt 60000 gives elems 2.5 and
                        // pending 3, so diff becomes 150000 - 120000 = 30000 and the progress ends
                        // 30 seconds from now.
                        long diff = til - currentTime.getTime();
                        float elems = (float) diff / pt;
                        int pending = (int) Math.ceil(elems);
                        diff -= (pending - 1) * pt;

                        currentViewHolder.getProductionText().setText(TravianNumberFormat.Format.format(queueEntry.getCount()));
                        if (elems > 0) {
                            currentViewHolder.getColorImage().startAnimation(pt, currentTime.getTime() + diff, new ProgressImageView.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    TrapperArrayAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    currentViewHolder.getProductionText().setText(TravianNumberFormat.Format.format(queueEntry.getCount()));
                }

                // only the first trap entry of the queue is considered
                break;
            }
        }

        // With no running trap entry, the progress and countdown are cleared and a count of 0 is
        // shown.
        if (!found) {
            currentViewHolder.getColorImage().stopAnimation(true);
            currentViewHolder.getCountdownText().stopCountdown();
            currentViewHolder.getProductionText().setText(TravianNumberFormat.Format.format(0));
        }

        // Selection is set again on every call so the cell reflects the adapter's current selected
        // position.
        if (this.getSelectedPosition() == position) {
            currentViewHolder.getGridItemContainer().setSelected(true);
        } else {
            currentViewHolder.getGridItemContainer().setSelected(false);
        }

        return cellView;
    }

}
