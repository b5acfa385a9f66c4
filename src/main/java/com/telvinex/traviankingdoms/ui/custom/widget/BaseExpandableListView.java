/*
 * Expandable list view with extra controls. It can block drag scrolling, collapse every group on
 * demand or after a state restore, and set its margins from dimension resources. Touch dispatch is
 * wrapped so that an exception from the list's own handling is sent to Firebase Crashlytics and
 * the touch is treated as unhandled.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * This class is a base class but it is able to be initializable with an xml.
 */
public class BaseExpandableListView extends ExpandableListView {

    /**
     * When false, move events are swallowed, while presses and releases still pass through.
     */
    private boolean scrollingEnabled = true;
    /**
     * Read only in onRestoreInstanceState, so it must be set before the state is restored.
     */
    public boolean collapseOnRestore = false;

    /**
     * Instantiates a new Base expandable list view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BaseExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Collapse all groups.
     */
    public void collapseAllGroups() {
        if (getExpandableListAdapter() == null) {
            return;
        }
        int groupCount = getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            collapseGroup(i);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes each move, so the list never sees a drag
        // and cannot scroll.
        if (!scrollingEnabled && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        boolean response;
        try {
            response = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            response = false;
        }
        return response;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // super restores the saved expansion first, and the loop below undoes it. With this flag
        // set, an adapter must already be attached.
        super.onRestoreInstanceState(state);

        if (collapseOnRestore) {
            for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
                if (isGroupExpanded(i)) {
                    collapseGroup(i);
                }
            }
        }
    }

    /**
     * The margin argument is a dimension resource id, not pixels. For example, 8dp at density 2
     * gives 16 px on all four sides. The current layout params must be MarginLayoutParams.
     */
    public void setLayoutMargin(int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        int size = getResources().getDimensionPixelOffset(margin);
        params.setMargins(size, size, size, size);
        this.setLayoutParams(params);

    }

    /**
     * Sets top and bottom to zero, replacing any margins set there before.
     */
    public void setLayoutMarginLeftRight(int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        int size = getResources().getDimensionPixelOffset(margin);
        params.setMargins(size, 0, size, 0);
        this.setLayoutParams(params);

    }

    /**
     * Sets left and right to zero, replacing any margins set there before.
     */
    public void setLayoutMarginTopBottom(int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        int size = getResources().getDimensionPixelOffset(margin);
        params.setMargins(0, size, 0, size);
        this.setLayoutParams(params);

    }

    /**
     * Takes effect from the next move event. A drag already in progress stops scrolling at once.
     */
    public void setScrollingEnabled(boolean value) {
        this.scrollingEnabled = value;
    }

}
