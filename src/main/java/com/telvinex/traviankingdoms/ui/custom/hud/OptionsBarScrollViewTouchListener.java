/*
 * Handles touches on the options bar's scroll view. While the bar is locked, it swallows every
 * touch. Otherwise it offers each event to the given gesture detector first. On release or cancel,
 * it compares the scroll offset with the bar's target offset to set a direction, then snaps by
 * item, by page, or one step, depending on the scroll mode.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableHorizontalScrollView;

public class OptionsBarScrollViewTouchListener implements View.OnTouchListener
{

    interface IOptionsBar
    {
        boolean isLocked();

        View getView();

        void setDragging(boolean dragging);

        int getItemWidth2();

        float getTargetScrollX();

        OptionsBar.ScrollDirection getScrollDirection();

        OptionsBar.ScrollMode getScrollMode();

        void setDirection(OptionsBar.ScrollDirection left);

        void scrollToNext();

        void scrollToPrevious();

        void scrollToItem(int i);

        void scrollToPage(int i);
    }

    private final OptionsBarScrollViewTouchListener.IOptionsBar mOptionsBar;
    private final LockableHorizontalScrollView mScrollView;
    private final ViewGroup container;
    private final GestureDetector mGestureDetector;

    public OptionsBarScrollViewTouchListener(OptionsBarScrollViewTouchListener.IOptionsBar optionsBar, LockableHorizontalScrollView scrollView,
                                             ViewGroup container, GestureDetector gestureDetector)
    {
        mOptionsBar = optionsBar;
        mScrollView = scrollView;
        this.container = container;
        mGestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (mOptionsBar.isLocked())
        {
            // Parents are told not to intercept, so the locked bar keeps the whole gesture and
            // nothing scrolls.
            mScrollView.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        if (mOptionsBar.getView() != null && mOptionsBar.getView().isEnabled() && motionEvent != null)
        {
            // This is set on every event, including the final up or cancel, and this listener
            // never clears it.
            mOptionsBar.setDragging(true);
            // A gesture the detector consumes ends handling here, so the snapping below is skipped
            // for it.
            if (mGestureDetector.onTouchEvent(motionEvent))
            {
                return true;
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                    motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
            {
                int scrollX = mScrollView.getScrollX();

                // Already at the target, so no snap is needed; returning false leaves the up event
                // to the scroll view.
                if (scrollX == mOptionsBar.getTargetScrollX())
                {
                    return false;
                }
                if (scrollX < mOptionsBar.getTargetScrollX())
                {
                    mOptionsBar.setDirection(OptionsBar.ScrollDirection.RIGHT);
                }
                else if (scrollX > mOptionsBar.getTargetScrollX())
                {
                    mOptionsBar.setDirection(OptionsBar.ScrollDirection.LEFT);
                }

                // There is no snap at either end of the range, 0 or container width minus view
                // width; a 1000 px container in a 400 px view ends at 600.
                if (scrollX != 0 && scrollX != container.getWidth() - mScrollView.getWidth())
                {
                    // Despite its name, this is the content x under the view's centre: scrollX 250
                    // with width 400 gives 450, and an item width of 200 then gives index 450 /
                    // 200 = 2.
                    int halfScreenWidth = scrollX + mScrollView.getMeasuredWidth() / 2;
                    if (mOptionsBar.getScrollMode() == OptionsBar.ScrollMode.SNAP_TO_ITEM)
                    {
                        mOptionsBar.scrollToItem(halfScreenWidth / mOptionsBar.getItemWidth2());
                    }
                    else if (mOptionsBar.getScrollMode() == OptionsBar.ScrollMode.SNAP_TO_PAGE)
                    {
                        mOptionsBar.scrollToPage(halfScreenWidth / mOptionsBar.getItemWidth2());
                    }
                    else if (mOptionsBar.getScrollMode() == OptionsBar.ScrollMode.PAGINATE)
                    {
                        // LEFT means the offset went past the target, so paging moves forward to
                        // the next item.
                        if (mOptionsBar.getScrollDirection() == OptionsBar.ScrollDirection.LEFT)
                        {
                            mOptionsBar.scrollToNext();
                        }
                        else
                        {
                            mOptionsBar.scrollToPrevious();
                        }
                    }
                }
                return true;
            }
            else
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                {
                    // The lock was already checked above, so this normally returns false and lets
                    // the scroll view move.
                    return mOptionsBar.isLocked();
                }
            }
        }
        return false;
    }
}
