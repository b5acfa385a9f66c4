/*
 * Horizontal scroll view whose scrolling can be switched off at runtime. When it is off, the view
 * neither takes touches away from its children nor acts on down and move events itself. Up, cancel
 * and any other action still reach the base class, so it can finish a gesture that began before
 * scrolling was locked. touchActive is written on each event but not read here.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockableHorizontalScrollView extends HorizontalScrollView
{
    private boolean scrollingEnabled = true;
    private boolean touchActive = false;

    public LockableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the whole gesture to the child views.
        if (!scrollingEnabled) {
            return false;
        }
        else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // getAction also encodes the pointer index, so secondary pointer events never match DOWN
        // or MOVE and fall to the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                if (scrollingEnabled) {
                    // if we can scroll pass the event to the superclass
                    return super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchActive = true;
                if (scrollingEnabled) {
                    // if we can scroll pass the event to the superclass
                    return super.onTouchEvent(ev);
                }
                break;
            default:
                touchActive = false;
                return super.onTouchEvent(ev);
        }
        // Returning false for ACTION_DOWN while locked means this view gets no further events from
        // that gesture.
        return false;
    }

    /**
     * Takes effect from the next touch event and leaves the current scroll position where it is.
     */
    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }
}
