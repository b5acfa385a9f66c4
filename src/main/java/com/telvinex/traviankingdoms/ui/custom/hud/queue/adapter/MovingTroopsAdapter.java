/*
 * Shows moving troops as list rows, each with a state button, direction arrow, movement-type icon
 * and remaining-time text, and passes each row's touch gestures to a registered listener. Incoming
 * lists are sorted by finish time and wrapped in TroopsQueueEntryWrapper both when installed and
 * when compared, so the base class's change check and fade work on wrappers. getView binds a
 * recycled or new row, builds a fresh gesture detector for it and routes the row's touches through
 * handleTouch. villageId decides which movements count as outgoing and which can be cancelled.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.CellTroopsqueueMovingBinding;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MovingTroopsAdapter extends AbstractQueueAdapter
{
    /**
     * The shown village's id; when it is null the arrow and type icons are left as they were.
     */
    protected Integer villageId;

    private OnItemLongClickListener longClickListener;

    public MovingTroopsAdapter(Activity activity, List entries, Integer villageId, ListView listView)
    {
        super(activity, listView);

        this.villageId = villageId;

        // Sets the field directly rather than through setItems, so no redraw is requested during
        // construction.
        this.items = wrapEntries(entries);
        if(entries == null) {
            this.items = new ArrayList();
        }
    }

    private List wrapEntries(List troopsList)
    {
        List wrappedList = new ArrayList();

        if (null != troopsList) {
            // Sorts the caller's list in place, so the list passed in is reordered as a side
            // effect.
            Collections.sort(troopsList, new QueueHelper.FinishTimeComparator());

            Iterator<Troops> iterator = troopsList.iterator();
            while (iterator.hasNext()) {
                wrappedList.add(new TroopsQueueEntryWrapper(iterator.next()));
            }
        }

        return wrappedList;
    }

    @Override
    public boolean hasItemsChanged(List newItems)
    {
        // Wraps the raw list first so the base class compares wrappers against wrappers.
        return super.hasItemsChanged(wrapEntries(newItems));
    }

    @Override
    protected void setItems(List items)
    {
        // Every list that reaches the base class, including the pending list after a fade, is
        // sorted and wrapped here.
        super.setItems(wrapEntries(items));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // Inflates only when no recycled view is given; the ViewHolder stored in the tag saves
        // later lookups.
        if (view == null) {
            CellTroopsqueueMovingBinding binding = CellTroopsqueueMovingBinding.inflate(inflater, viewGroup, false);
            view = binding.getRoot();
            view.setTag(new ViewHolder(binding));
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Assumes items holds wrappers and the index is in range, since getItem returns null
        // otherwise.
        Troops troops = ((TroopsQueueEntryWrapper)getItem(i)).troops;

        updateButtonIcon(view, troops);
        updateArrowIcons(view, troops);
        updateTimeText(view, troops);

        final View rootView = viewHolder.rootView;
        // A new detector is built on every bind and replaces the previous touch listener, so
        // gestures always report the troops currently shown in this row.
        final GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(
                activity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override public boolean onDown(MotionEvent e)
                    {
                        // Notifies the listener on every touch down, before the gesture is
                        // identified.
                        if(longClickListener != null) {
                            longClickListener.onItemDown(rootView);
                        }

                        // Needed to handle onLongPress!
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if(longClickListener != null) {
                            longClickListener.onItemLongPress(troops, rootView);
                        }
                        super.onLongPress(e);
                    }

                    @Override public void onShowPress(MotionEvent e)
                    {
                        if(longClickListener != null) {
                            longClickListener.onItemShowPress(troops, rootView);
                        }
                    }

                    // Fires only once a double tap is ruled out; returning false reports the tap
                    // as unhandled.
                    @Override public boolean onSingleTapConfirmed(MotionEvent e)
                    {
                        if(longClickListener != null) {
                            longClickListener.onItemTap(troops, rootView);
                        }

                        return false;
                    }
                }
        );

        rootView.setOnTouchListener((v, event) -> handleTouch(troops, gestureDetectorCompat, v, event));

        return view;
    }

    /**
     * Move events are consumed here and never reach the detector, and are reported through
     * onItemMove instead; every other action goes to the detector, whose result becomes the touch
     * listener's return value.
     */
    private boolean handleTouch(Troops troops, GestureDetectorCompat gestureDetectorCompat,
                                View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            if(longClickListener != null) {
                longClickListener.onItemMove(troops);
            }
            return true;
        }

        return gestureDetectorCompat.onTouchEvent(event);
    }

    /**
     * Enabled art when the movement can be finished instantly, or can be cancelled by this player
     * and is not already cancelled locally; otherwise disabled art.
     */
    private void updateButtonIcon(View view, Troops troops)
    {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if(TroopsModelHelper.isTroopsMovementInstantFinishable(troops) ||
                (TroopsModelHelper.isTroopsMovementCancelable(troops, villageId) && troops.getLocalState() != Troops.LocalState.CANCELED)) {
            viewHolder.buttonIcon.setImageResource(R.drawable.btn_queue_troops_button);
        } else {
            viewHolder.buttonIcon.setImageResource(R.drawable.btn_queue_troops_button_disabled);
        }
    }

    /**
     * Incoming rows show a left arrow coloured by type (red for attack or siege; green for return,
     * transport, support or tribute collection; orange otherwise). Outgoing rows show only the
     * orange right arrow.
     */
    private void updateArrowIcons(View view, Troops troops)
    {
        if(troops == null || troops.getMovement() == null) return;
        if(villageId == null) return;

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        boolean isOutgoing = TroopsModelHelper.isTroopOutgoing(troops, villageId);

        if(!isOutgoing) {
            viewHolder.leftArrow.setVisibility(View.VISIBLE);

            viewHolder.rightArrow.setVisibility(View.INVISIBLE);

            if(TroopsModelHelper.hasMovementType(troops, MovementType.ATTACK) || TroopsModelHelper.hasMovementType(troops, MovementType.SIEGE)) {
                viewHolder.leftArrow.setImageResource(R.drawable.bg_queue_troops_arrow_left_red);

            } else if(TroopsModelHelper.hasMovementType(troops, MovementType.RETURN) ||
                    TroopsModelHelper.hasMovementType(troops, MovementType.TRANSPORT) ||
                    TroopsModelHelper.hasMovementType(troops, MovementType.SUPPORT) ||
                    TroopsModelHelper.hasMovementType(troops, MovementType.TRIBUTE_COLLECT)) {
                viewHolder.leftArrow.setImageResource(R.drawable.bg_queue_troops_arrow_left_green);

            } else {
                viewHolder.leftArrow.setImageResource(R.drawable.bg_queue_troops_arrow_left_orange);
            }

        } else {
            viewHolder.leftArrow.setVisibility(View.INVISIBLE);

            viewHolder.rightArrow.setVisibility(View.VISIBLE);
            viewHolder.rightArrow.setImageResource(R.drawable.bg_queue_troops_arrow_right_orange);
        }

        // Hidden on every bind so a recycled row never keeps it visible.
        viewHolder.overlay.setVisibility(View.INVISIBLE);
        // Branches are tested in order and only the first match sets the icon; if none match, the
        // icon from a recycled row's previous bind stays.
        if(TroopsModelHelper.hasMovementType(troops, MovementType.RETURN) ||
           TroopsModelHelper.hasMovementType(troops, MovementType.RETURN_ADVENTURE) ||
           TroopsModelHelper.hasMovementType(troops, MovementType.REGENERATION)) {

            viewHolder.typeIcon.setImageResource(R.drawable.ic_support_in);

        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.ADVENTURE)) {
            viewHolder.typeIcon.setImageResource(R.drawable.ic_adventures_in_out);

        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.ATTACK) ||
                  TroopsModelHelper.hasMovementType(troops, MovementType.SIEGE)  ||
                  TroopsModelHelper.hasMovementType(troops, MovementType.SPY)    ||
                  TroopsModelHelper.hasMovementType(troops, MovementType.RAID)) {

            if(isOutgoing) {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_attack_out);
            } else {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_attack_in);
            }

        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.SUPPORT)) {
            if(isOutgoing) {
                TroopsMovementInfo movement = troops.getMovement();
                // A target player id of -1 marks a robber camp
                if(movement != null && movement.getPlayerIdTarget() == -1) {
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_robber_camp_victory);
                } else {
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_support_out);
                }
            } else {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_support_in);
            }
        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.SETTLE)) {
            viewHolder.typeIcon.setImageResource(R.drawable.ic_settlers_out);

        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.TRANSPORT)) {
            if(isOutgoing) {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_merchant_out);
            } else {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_merchant_in);
            }
        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.TRANSPORT_RETURN)) {
            viewHolder.typeIcon.setImageResource(R.drawable.ic_merchant_return);
        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.TRIBUTE_COLLECT)) {
            viewHolder.typeIcon.setImageResource(R.drawable.ic_tributes_in);
        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.TREASURE_RESOURCES)) {
            if(isOutgoing) {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_merchant_out);
            } else {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_merchant_in);
            }
        } else if(TroopsModelHelper.hasMovementType(troops, MovementType.REGENERATION)) {
            viewHolder.typeIcon.setImageDrawable(null);
        }
    }

    /**
     * Shows completion text only for movements finishing in the future; a finished one gets null,
     * which clears text left by a recycled row.
     */
    private void updateTimeText(View view, Troops troops)
    {
        if(troops == null || troops.getMovement() == null || view == null) return;
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        if(viewHolder == null) return;

        Date date = troops.getMovement().getTimeFinish();
        String timeString = null;
        if(date.after(new Date())) {
            timeString = Loca.getString(R.string.troopsqueue_mvtype_completion, "time", date);
        }
        viewHolder.timeText.setText(timeString);
    }

    /**
     * The listener gets the row gestures of every row bound after this call.
     */
    public void setListener(OnItemLongClickListener longClickListener)
    {
        this.longClickListener = longClickListener;
    }

    /**
     * True as soon as one shown movement finishes after now; wrappers whose troops have no
     * movement are skipped.
     */
    public boolean hasActiveMovements()
    {
        for (Iterator<TroopsQueueEntryWrapper> iterator = items.iterator(); iterator.hasNext(); ) {
            TroopsQueueEntryWrapper next = iterator.next();
            Troops troops = next.troops;
            if(troops.getMovement() != null) {
                if(troops.getMovement().getTimeFinish().after(new Date())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Caches the binding's views; rootView is the content view that receives the touch listener,
     * not the inflated root.
     */
    static class ViewHolder
    {
        public View rootView;
        public TextView timeText;
        public ImageView leftArrow;
        public ImageView rightArrow;
        public ImageView buttonIcon;
        public ImageView typeIcon;
        public View overlay;

        public ViewHolder(CellTroopsqueueMovingBinding binding)
        {
            rootView = binding.troopsqueueContent;
            timeText = binding.movingTime;
            leftArrow = binding.movingBgIn;
            rightArrow = binding.movingBgOut;
            buttonIcon = binding.movingBgContent;
            typeIcon = binding.movingIcon;
            overlay = binding.movingIconUnknown;
        }
    }

    /**
     * Redraws rows without changing items, which recomputes time text and icons against the
     * current time.
     */
    public void refresh()
    {
        notifyDataSetChanged();
    }

    /**
     * The listener is read when each event fires, so setting it after rows exist still takes
     * effect.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * onItemDown receives only the row view; the other callbacks also get the troops bound to that
     * row.
     */
    public interface OnItemLongClickListener {
        void onItemDown(View itemView);
        void onItemShowPress(Troops troops, View itemView);
        void onItemTap(Troops troops, View itemView);
        void onItemLongPress(Troops troops, View itemView);
        void onItemMove(Troops troops);
    }
}
