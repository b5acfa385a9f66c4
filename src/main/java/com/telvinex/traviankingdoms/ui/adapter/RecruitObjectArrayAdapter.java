/*
 * Shows the recruitable units of a building as grid cells and keeps them in a set order. Units
 * with unfinished queue entries come first, then units that can be trained, then those that
 * cannot, the last two groups ascending by unit type. setQueue stores the training queue and calls
 * notifyDataSetChanged, which asks isOrdered whether the items already follow that order and runs
 * sortQueue if they do not. getView reads the same queue to show each unit's remaining count, a
 * countdown and a progress animation for the unit being trained now.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.model.responses.extensions.RecruitObject;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.imageview.ProgressImageView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class RecruitObjectArrayAdapter extends BaseConstructTrainResearchAdapter<RecruitObjectArrayAdapter.BuildableRecruitObject>
{
    /*
     * Data container for one recruitable element:
     * the unit type,
     *  the {@link RecruitObject} from the api and
     *   a flag, if the unit can currently be trained
     */
    public record BuildableRecruitObject(int unitType, RecruitObject recruitObject, boolean isReady)
    {
        /**
         * Bean-style accessors next to the record's own unitType() and recruitObject(); readiness
         * is always read through the generated isReady().
         */
        public RecruitObject getRecruitObject()
        {
            return recruitObject;
        }

        public int getUnitType()
        {
            return unitType;
        }
    }

    /**
     * Raw list of UnitQueue.BuildingTypes entries set by setQueue; null and empty both mean no
     * training is running, and every reader casts it to the typed list.
     */
    private List queue;

    /**
     * Returns true when the items already match the order this adapter wants, letting
     * notifyDataSetChanged skip sorting; an adapter with no items counts as ordered.
     */
    private boolean isOrdered()
    {
        if (getCount() < 1)
            return true;

        List<UnitQueue.BuildingTypes> ordered = new ArrayList<>();

        int i;
        // Entries whose last unit already finished are ignored; the rest, sorted by finish time,
        // must match the first adapter items one by one, and i ends just past that prefix.
        if (queue != null && queue.size() > 0)
        {
            long currentTime = new DateTime().getMillis();

            /*
             * only use items with higher completion time than now
             */
            for(UnitQueue.BuildingTypes queuedItem : (List<UnitQueue.BuildingTypes>) queue)
            {
                if (currentTime < queuedItem.getTimeFinishedLast().getTime())
                    ordered.add(queuedItem);
            }

            Collections.sort(ordered, (objA, objB) -> compareFinishTimes(objA, objB));

            /*
             * check if items are ordered
             */
            i = 0;
            // E.g. unfinished entries for types 3 and 1 that finish in 5 and 2 minutes sort to [1,
            // 3], so items 0 and 1 must be of types 1 and 3.
            while(i < ordered.size())
            {
                if (ordered.get(i).getUnitType() != getItem(i).getUnitType())
                {
                    return false;
                }
                ++i;
            }
        }
        else
        {
            i = 0;
        }

        /*
         * first make sure all tainable items are at the beginning of the list (and ordered by unit type)
         */
        while(i < (getCount()-1) && getItem(i).isReady())
        {
            if (getItem(i+1).isReady())
            {
                if (getItem(i).getUnitType() > getItem(i+1).getUnitType())
                    return false;

                ++i;
            }
            else
            {
                break;
            }
        }

        // The loop above never steps over the last ready item of the run, so this moves past it;
        // otherwise that item would start the non-ready part and fail the readiness check below.
        if (i < getCount() && getItem(i).isReady())
            ++i;

        /*
         * after untrainable items are allowed but its neccessary to order them by unit type, too
         */
        while(i < (getCount()-1))
        {
            BuildableRecruitObject pair1 = getItem(i);
            BuildableRecruitObject pair2 = getItem(i+1);

            if ((true == pair1.isReady()) || (true == pair2.isReady()))
                return false;

            if (getItem(i).getUnitType() > getItem(i+1).getUnitType())
            {
                return false;
            }
            ++i;
        }

        return true;

    }

    /**
     * Reorders the items with this.sort. The list of unfinished entries is built before the queue
     * list itself, the one passed to setQueue, is sorted in place by finish time, so comparator
     * indexes follow the unfinished entries as they stood at call time.
     */
    private void sortQueue()
    {
        List<UnitQueue.BuildingTypes> ordered = new ArrayList<>();

        if (queue != null && queue.size() > 0)
        {
            long currentTime = new DateTime().getMillis();

            /*
             * only use items with higher completion time than now
             */
            for(UnitQueue.BuildingTypes queuedItem : (List<UnitQueue.BuildingTypes>) queue)
            {
                if (currentTime < queuedItem.getTimeFinishedLast().getTime())
                    ordered.add(queuedItem);
            }

            Collections.sort((List<UnitQueue.BuildingTypes>) queue, (objA, objB) -> compareFinishTimesAlt(objA, objB));
        }

        this.sort(new Comparator<BuildableRecruitObject>() {


            @Override
            public int compare(BuildableRecruitObject a, BuildableRecruitObject b)
            {

                /*
                 * 1. order items based on building type time queue
                 * 2. if neither is queued
                 *      put buildable items at the beginning (ordered asc by building type)
                 *      place unbuildable items to the end (ordered asc by building type)
                 */
                Integer indexA = Integer.MAX_VALUE;
                Integer indexB = Integer.MAX_VALUE;

                for (int i = 0; i < ordered.size(); ++i)
                {
                    if (ordered.get(i).getUnitType() == a.getUnitType())
                    {
                        indexA = i;
                    }
                    else if (ordered.get(i).getUnitType() == b.getUnitType())
                    {
                        indexB = i;
                    }
                }

                if (indexA.equals(Integer.MAX_VALUE) && indexB.equals(Integer.MAX_VALUE))
                {
                    if (a.isReady() == b.isReady())
                    {
                        indexA = a.getUnitType();
                        indexB = b.getUnitType();
                    }
                    else if (a.isReady())
                    {
                        indexA = a.getUnitType();
                    }
                    else
                    {
                        indexB = b.getUnitType();
                    }
                }

                return indexA.compareTo(indexB);
            }

        });
    }


    /**
     * Binds one cell: the unit image for the player's tribe, its ready state and, if the queue
     * holds an entry for the unit, the number still to train, a countdown to the last finish time
     * and a progress animation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        BuildableRecruitObject buildableUnit = getItem(position);
        // A missing item returns the recycled view untouched.
        if (buildableUnit == null)
        {
            return convertView;
        }

        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.cell_grid_view_item, parent, false);
        }
        // A new holder wraps the view on each call; none is kept in the view's tag.
        ViewHolder holder = new ViewHolder(view);

        // During vacation the image is inactive and shows no progress, matching the hidden
        // countdown below.
        if (PlayerHelper.isOnVacation())
        {
            holder.getColorImage().setActive(false);
            holder.getColorImage().setProgressEnabled(false);
        }
        else
        {
            holder.getColorImage().setActive(true);
            holder.getColorImage().setProgressEnabled(true);
        }

        // The unit type is first mapped to the tribe-specific unit number, because the drawable
        // lookup takes the tribe id and that number.
        int unitNr = TroopsModelHelper.idToUnitNr(buildableUnit.getUnitType(), PlayerHelper.getTribeId());
        int drawableResId = UnitModelHelper.getUnitDrawableId(getContext(), PlayerHelper.getTribeId(), unitNr);
        holder.getColorImage().setImageResource(drawableResId);

        holder.getColorImage().setScaleType(ImageView.ScaleType.CENTER_CROP);

        updateState(holder, buildableUnit.isReady());

        boolean hasQueue = false;

        if (queue != null && queue.size() > 0)
        {
            for(UnitQueue.BuildingTypes item : (List<UnitQueue.BuildingTypes>) queue)
            {
                // Only the first entry with this unit type is used; the break at the end skips any
                // later one.
                if (item.getUnitType() == buildableUnit.getUnitType())
                {
                    long currentTime     = new Date().getTime();
                    long completitonTime = item.getTimeFinishedLast().getTime();

                    hasQueue = true;

                    /*
                     * get duration per unit in milliseconds
                     */
                    long duration = item.getDurationPerUnit()*1000L;

                    // update count down
                    Context context = getContext();
                    // The countdown needs the activity's global tick, so it is only touched when
                    // the context is an AbstractTravianActivity.
                    if (context instanceof AbstractTravianActivity)
                    {
                        if (PlayerHelper.isOnVacation() == true)
                        {
                            holder.getCountdownText().setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            holder.getCountdownText().setVisibility(View.VISIBLE);
                            holder.getCountdownText().startCountdownWithOptionalIcon(completitonTime, ((AbstractTravianActivity) context).getGlobalTick(), false);
                        }
                    }

                    // E.g. 60 s per unit is 60000 ms; with the last unit finishing 150000 ms from
                    // now this gives 2.5 units left.
                    float remainingUnits = (completitonTime - currentTime) / (float)duration;

                    // Rounding up counts the unit now in training (2.5 becomes 3); max keeps
                    // finished entries at 0 and min caps at the entry's count, so a count of 5
                    // shows 3.
                    int firstUnitInProgress = Math.max(0, (int)Math.ceil(remainingUnits));
                    int villageProgressAvailableUnits = Math.min(item.getCount(), firstUnitInProgress);

                    holder.getProductionText().setText("" + TravianNumberFormat.Format.format(villageProgressAvailableUnits));

                    // End of the unit now in training: the remaining time minus the (n-1) units
                    // still after it; in the example 150000 - 2 * 60000 puts it 30000 ms from now.
                    long startTime = ((completitonTime - currentTime) - ((villageProgressAvailableUnits-1) * duration)) + currentTime;

                    if (remainingUnits > 0)
                    {
                        // The animation starts only if that unit has already begun (its end minus
                        // one duration, here 30 s ago, is not in the future); when it ends the
                        // listener calls notifyDataSetChanged, so counts and animation are
                        // computed again.
                        if ((startTime - duration) <= currentTime)
                        {
                            holder.getColorImage().startAnimation(duration, startTime, new ProgressImageView.OnAnimationEndListener()
                            {
                                @Override
                                public void onAnimationEnd()
                                {
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                    break;
                }
            }
        }

        // No entry for this unit: stop any animation and countdown left on a recycled view and
        // show zero.
        if (!hasQueue)
        {
            holder.getColorImage().stopAnimation(true);
            holder.getCountdownText().stopCountdown();

            holder.getProductionText().setText(TravianNumberFormat.Format.format(0));
        }

        // set selected
        if (getSelectedPosition() == position)
        {
            holder.getGridItemContainer().setSelected(true);
        }
        else
        {
            holder.getGridItemContainer().setSelected(false);
        }

        return view;
    }

    /**
     * Keeps the given list reference and goes through the overridden notifyDataSetChanged, so a
     * new queue can reorder the items.
     */
    public void setQueue(List queue)
    {
        this.queue = queue;
        this.notifyDataSetChanged();
    }

    /**
     * When items are out of order sortQueue runs instead; super.notifyDataSetChanged is called
     * here directly only when isOrdered returns true.
     */
    @Override
    public void notifyDataSetChanged()
    {
        if (!isOrdered())
        {
            sortQueue();
        }
        else
        {
            super.notifyDataSetChanged();
        }
    }

    public RecruitObjectArrayAdapter(Context context, List<BuildableRecruitObject> buildableRecruitObjects)
    {
        super(context, buildableRecruitObjects);
    }

    /**
     * Ascending by last finish time, so the entry that finishes first comes first.
     */
    private static int compareFinishTimes(UnitQueue.BuildingTypes a, UnitQueue.BuildingTypes b)
    {
        return a.getTimeFinishedLast().compareTo(b.getTimeFinishedLast());
    }

    /**
     * Same comparison as compareFinishTimes; sortQueue uses it to sort the queue list in place.
     */
    private static int compareFinishTimesAlt(UnitQueue.BuildingTypes a, UnitQueue.BuildingTypes b)
    {
        return a.getTimeFinishedLast().compareTo(b.getTimeFinishedLast());
    }
}
