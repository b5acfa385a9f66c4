/*
 * Base list adapter for the spinner dialog that holds the item list and records which row was last
 * tapped. getView does not build rows. It takes the supplied convertView, attaches a touch
 * listener and returns it. On that listener, a press darkens the row and a release restores its
 * frame background, stores the row's position as selected and reports it to the registered
 * OnSpinnerItemClickListener. Every row reports itself disabled to the ListView, so choosing a row
 * goes through this touch listener rather than the list's own item clicks.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.telvinex.traviankingdoms.R;

import java.util.List;

public abstract class AbstractTravianSpinnerAdapter<T> extends BaseAdapter implements ListAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List items;
    /**
     * Starts at row 0 before any tap and is not checked against the item count.
     */
    private int selectedPosition = 0;
    private OnSpinnerItemClickListener itemClickListener;

    public AbstractTravianSpinnerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * A null list is ignored. Otherwise the given list itself is kept, not a copy.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Together with isEnabled, this turns off the ListView's own click and selection handling for
     * every row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    /**
     * A null list counts as empty, so the adapter can be attached before setItems runs.
     */
    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // The position must lie between 0 and getCount() minus one.
        return items.get(i);
    }

    /**
     * Every row gets id 0, which matches hasStableIds returning false.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Expects a non-null convertView. The listener is replaced on every bind, so a recycled view
     * reports the position it was last bound to.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView.setOnTouchListener(new View.OnTouchListener() {
                                           @Override
                                           public boolean onTouch(View view, MotionEvent motionEvent) {
                                               // A disabled row returns false, so its background
                                               // and the selection are left untouched.
                                               if (!view.isEnabled()) {
                                                   return false;
                                               }

                                               switch (motionEvent.getAction()) {
                                                   // For example, releasing on the third row sets
                                                   // selectedPosition to 2 and calls onItemClick(2,
                                                   // this).
                                                   case MotionEvent.ACTION_UP:
                                                       view.setBackgroundResource(R.drawable.bg_card_frame_bottom);
                                                       selectedPosition = position;
                                                       if (itemClickListener != null) {
                                                           itemClickListener.onItemClick(position, AbstractTravianSpinnerAdapter.this);
                                                       }
                                                       break;
                                                   case MotionEvent.ACTION_DOWN:
                                                       view.setBackgroundColor(Color.DKGRAY);
                                                       break;
                                                   // Moves and cancels also restore the background
                                                   // without selecting, so a finger sliding during a
                                                   // press clears the dark highlight.
                                                   default:
                                                       view.setBackgroundResource(R.drawable.bg_card_frame_bottom);
                                                       break;
                                               }
                                               // Consuming each event keeps the rest of the gesture
                                               // going to this row's listener.
                                               return true;
                                           }
                                       }
        );
        return convertView;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    /**
     * One view type means any recycled row can be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public void setSelectedPosition(Integer position) {
        selectedPosition = position;
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared this way.
     */
    public void setItemClickListener(OnSpinnerItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    public interface OnSpinnerItemClickListener<T> {
        void onItemClick(int position, AbstractTravianSpinnerAdapter adapter);
    }
}
