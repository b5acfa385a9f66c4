/*
 * Draws the celebration grid with one cell per celebration type, each showing an illustration. A
 * cell also shows a lock when a big celebration is not yet allowed, and a queued-entry count plus
 * a countdown when that type is running. setQueues and setServerTime push in the queue list and
 * the server time and redraw only when asked; setBuilding always redraws. Among queued non-brewery
 * types, only the one whose entry ends first gets the progress animation. The brewery cell
 * animates and counts down from the stored server time.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.enums.CelebrationType;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.CelebrationQueue;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.List;

public class CelebrateArrayAdapter extends BaseConstructTrainResearchAdapter<GetCelebrationListResponse> {

    /**
     * Raw list of CelebrationQueue.Queues entries. When it is null or empty, no queue-driven
     * count, animation or countdown is shown.
     */
    private List queues;
    /**
     * When set, drives the brewery cell's animation and countdown. It is applied after any queue
     * entry of that type.
     */
    private TravianDate serverTime;
    /**
     * The building whose level gates the big celebration. When it is null, no cell shows a lock.
     */
    private Building building;

    /**
     * Counts the queue entries whose type matches the cell's type. For example, two small entries
     * and one big entry give 2 for the small cell.
     */
    private int countQueuesOfType(GetCelebrationListResponse data) {

        int result = 0;

        CelebrationType type = data.getType();

        if (queues != null && queues.size() > 0) {
            for (CelebrationQueue.Queues queue : (List<CelebrationQueue.Queues>) queues) {

                if (queue.getType() == type) {
                    result++;
                }
            }
        }

        return result;
    }

    private boolean isNextToFinish(GetCelebrationListResponse data) {

        // A brewery cell always counts as next to finish, so a queued brewery entry always starts
        // its animation.
        if (data.getType() == CelebrationType.BREWERY) {
            return true;
        }

        long smallestTime = Long.MAX_VALUE;
        int queueType = -1;

        if (queues != null && queues.size() > 0) {
            for (CelebrationQueue.Queues queue : (List<CelebrationQueue.Queues>) queues) {

                // Brewery entries are skipped here. For example, with small ending at 500 and big
                // at 300, the big type wins and only its cell animates. Because the comparison is
                // strict, on equal end times the earlier entry in list order keeps the place.
                if (queue.getType() != CelebrationType.BREWERY && smallestTime > queue.getEndTime().getTime()) {
                    smallestTime = queue.getEndTime().getTime();
                    queueType = queue.getType().getType();
                }
            }

            // Types are compared by their numeric value. If there is no non-brewery entry,
            // queueType stays -1 and nothing matches.
            return data.getType().getType() == queueType;
        }

        return false;
    }

    public void setServerTime(TravianDate serverTime, boolean updateViews) {

        this.serverTime = serverTime;

        if (updateViews) {
            notifyDataSetChanged();
        }
    }

    /**
     * With updateViews false, the new queues appear only on the next redraw, such as one triggered
     * by setServerTime or setBuilding.
     */
    public void setQueues(List queue, boolean updateViews) {

        this.queues = queue;
        if (updateViews) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GetCelebrationListResponse data = getItem(position);

        if (data == null) {
            // A position without data returns the recycled view as it is.
            return convertView;
        }

        boolean isConfigured = false;
        View cellView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.cell_grid_view_item, parent, false);
        } else {
            cellView = convertView;
        }

        final ViewHolder holder = new ViewHolder(cellView);
        // Every cell starts with its countdown hidden, so a recycled cell shows no timer unless a
        // branch below turns it on.
        holder.getCountdownText().setVisibility(View.INVISIBLE);

        if (building != null) {
            holder.getLockIcon().setVisibility(View.GONE);
            if (data.getType() == CelebrationType.BIG) {
                // A big celebration is locked when the building level is below the configured
                // first level. Otherwise it is locked when the player has fewer villages than the
                // configured village count.
                if (building.getLvl() < TravianConstants.celebrationConfig.getBonus(TravianConstants.CelebrationConfiguration.Property.FIRST_LEVEL_OF_TOWNHALL_FOR_BIG_CELEBRATION)) {
                    holder.getLockIcon().setVisibility(View.VISIBLE);
                } else if (VillageModelHelper.getAllVillages().size() < TravianConstants.celebrationConfig.getBonus(TravianConstants.CelebrationConfiguration.Property.VILLAGE_COUNT_FOR_BIG_CELEBRATION)) {
                    holder.getLockIcon().setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.getLockIcon().setVisibility(View.GONE);
        }

        if (data.getType() == CelebrationType.SMALL) {
            holder.getColorImage().setImageResource(R.drawable.celebration_small_illu);
        } else if (data.getType() == CelebrationType.BIG) {
            holder.getColorImage().setImageResource(R.drawable.celebration_large_illu);
        } else if (data.getType() == CelebrationType.BREWERY) {
            if (TravianConstants.teahouseEnabled) {
                holder.getColorImage().setImageResource(R.drawable.celebration_teahouse_illu);
            } else {
                holder.getColorImage().setImageResource(R.drawable.celebration_brewery_illu);
            }
        }

        // The brewery cell never shows the queue count.
        if (data.getType() == CelebrationType.BREWERY) {
            holder.getProductionText().setVisibility(View.GONE);
        }

        if (queues != null && queues.size() > 0) {
            for (CelebrationQueue.Queues queue : (List<CelebrationQueue.Queues>) queues) {

                if (data.getType() == queue.getType()) {
                    if (isNextToFinish(data)) {
                        // The duration is cast to long before multiplying by 1000, so the product
                        // is computed in long arithmetic. The animation ends at the entry's end
                        // time, and its completion callback redraws the whole grid.
                        holder.getColorImage().startAnimation((long)data.getDuration() * 1000, queue.getEndTime().getTime(), () -> notifyDataSetChanged());
                    }
                    isConfigured = true;

                    holder.getProductionText().setVisibility(View.VISIBLE);
                    // Shows how many entries of this type are queued, not only the entry that
                    // matched.
                    holder.getProductionText().setText(TravianNumberFormat.Format.format(countQueuesOfType(data)));

                    Context context = getContext();
                    // The countdown needs the activity's global tick, so outside an
                    // AbstractTravianActivity it stays hidden.
                    if (context instanceof AbstractTravianActivity) {
                        holder.getCountdownText().setVisibility(View.VISIBLE);
                        holder.getCountdownText().startCountdownWithOptionalIcon(queue.getEndTime().getTime(), ((AbstractTravianActivity) context).getGlobalTick(), false);
                    }

                    // Only the first matching entry configures the cell.
                    break;
                }
            }
        }

        // Runs after the queue loop, so for the brewery the server time replaces any animation
        // started from a queue entry.
        if (serverTime != null && data.getType() == CelebrationType.BREWERY) {
            holder.getColorImage().startAnimation(data.getDuration() * 1000, serverTime.getTime(), () -> notifyDataSetChanged());
            isConfigured = true;

            Context context = getContext();
            if (context instanceof AbstractTravianActivity) {
                // The countdown shows only when the server time's UTC value is positive. The
                // animation above starts regardless.
                if (serverTime.getServerTimeUTC() > 0) {
                    holder.getCountdownText().setVisibility(View.VISIBLE);
                    holder.getCountdownText().startCountdownWithOptionalIcon(serverTime.getTime(), ((AbstractTravianActivity) context).getGlobalTick(), false);
                }
            }
        }

        // Cells with nothing running stop any animation or countdown left over from a recycled
        // view and hide the count. The brewery cell is skipped for the count because its count was
        // already hidden.
        if (!isConfigured) {
            if (data.getType() != CelebrationType.BREWERY) {
                holder.getProductionText().setVisibility(View.GONE);
            }

            holder.getColorImage().stopAnimation(true);
            holder.getCountdownText().stopCountdown();
            holder.getCountdownText().setVisibility(View.INVISIBLE);
        }

        // Highlights the cell at the base's selected position.
        holder.getGridItemContainer().setSelected(getSelectedPosition() == position);

        return cellView;
    }

    public void setBuilding(Building building) {
        this.building = building;
        notifyDataSetChanged();
    }

    public CelebrateArrayAdapter(Context context, List objects) {

        super(context, objects);
    }
}
