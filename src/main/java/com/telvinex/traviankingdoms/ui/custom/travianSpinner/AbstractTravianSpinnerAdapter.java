/*
 * Base adapter for the spinner's popup list. It stores the items and a selected index and reports
 * a single view type. Rows are never enabled as list items. Instead, getView puts a touch listener
 * on each row that highlights it, records the position and calls the SpinnerItemClick callback.
 * Subclasses inflate and fill the row and pass it to super.getView, which only attaches that
 * listener.
 */
package com.telvinex.traviankingdoms.ui.custom.travianSpinner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hud.InfoBar;

import java.util.List;

public abstract class AbstractTravianSpinnerAdapter extends BaseAdapter
        implements
        ListAdapter {

    public TravianSpinnerViewHolder mViewHolder;
    public InfoBar mInfoBar;
    public List<? extends Object> mObjectItems;
    /**
     * Starts at 0, so the first row counts as selected until a row is released or
     * setSelectedPosition is called.
     */
    private int mSelectedPosition = 0;

    protected LayoutInflater mInflater;
    protected Context mContext;

    protected SpinnerItemClick mListItemInterface;

    public interface SpinnerItemClick {
        void onSpinnerItemClicked(int position, AbstractTravianSpinnerAdapter adapter);
    }

    public AbstractTravianSpinnerAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public Integer getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    /**
     * A null argument is ignored, so an installed callback stays in place rather than being
     * cleared.
     */
    public void setListItemInterface(SpinnerItemClick ListItemInterface) {
        if (ListItemInterface != null)
            mListItemInterface = ListItemInterface;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Null input is dropped without notifying, leaving the current items and count unchanged.
     */
    public void setData(List<? extends Object> objectItems) {
        if (objectItems != null) {
            mObjectItems = objectItems;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView must be non-null here, so subclasses build their row first and call this
        // afterwards to attach the touch handling.
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isEnabled = v.isEnabled();
                // Returning false for a disabled view leaves the touch unconsumed and skips both
                // highlight and selection.
                if (!isEnabled) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundColor(Color.DKGRAY);
                        return true;
                    // Example: pressing row 3 turns it dark grey, and releasing it restores the
                    // frame background, stores 3 and calls onSpinnerItemClicked(3, this).
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.bg_card_frame_bottom);
                        mSelectedPosition = position;
                        if (mListItemInterface != null)
                            mListItemInterface.onSpinnerItemClicked(
                                    position, AbstractTravianSpinnerAdapter.this);
                        return true;

                    // MOVE breaks out to the reset below, so dragging over a row drops the dark
                    // highlight while still consuming the event.
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        v.setBackgroundResource(R.drawable.bg_card_frame_bottom);
                        return true;
                }
                v.setBackgroundResource(R.drawable.bg_card_frame_bottom);
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row reports disabled, so the ListView does not run its own item click handling and
     * selection happens only through the touch listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        if (mObjectItems != null)
            return mObjectItems.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Needs setData to have supplied a list. A null entry at position comes back as null.
        return (mObjectItems.get(position) != null) ? mObjectItems
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Always false, even when getCount is 0.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

}
