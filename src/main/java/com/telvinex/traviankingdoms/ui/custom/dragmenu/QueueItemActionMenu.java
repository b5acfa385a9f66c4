/*
 * A two-stage overlay for a queue item. First a long-press circle is shown, then an action button
 * centred on the touch point, which can be tapped directly. After DRAG_DROP_DELAY a system drag of
 * mDraggedView starts, and the action button becomes its drop target. The caller must supply the
 * drop-target drawables through setActionMenuResources before show(true), and the drag view and
 * shadow through setDragData before the delayed drag starts. mDragStarted is shared state: once
 * the drag is running, clicks are ignored and onDrag takes over, and any path that closes the menu
 * ends in show(false), which cancels the pending drag.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telvinex.traviankingdoms.R;

/**
 * Compound View with a long press indicator and an action target.
 * <p>
 * The ActionTarget is also a drop target for the dragged view.
 */
public class QueueItemActionMenu extends FrameLayout implements View.OnDragListener, GestureDetector.OnGestureListener {
    /**
     * Declared here but not used in this class. The show and hide animations come from
     * DragMenuAnimationHelper.
     */
    private static final int ANIM_SHOW_DURATION = 150;
    /**
     * Milliseconds between showing the action button and starting the drag, measured from
     * showActionButtonAt.
     */
    private static final int DRAG_DROP_DELAY = 700;

    /**
     * True once the drag has been started by mModeChangeRunnable.
     */
    private boolean mDragStarted = false;
    /**
     * Passed to startDrag by mModeChangeRunnable and set through setDragData.
     */
    private View.DragShadowBuilder mShadowBuilder;

    /**
     * Background of the menu; clicking it closes the menu
     */

    private View mBackground;

    /**
     * The ActionTarget of this Compound View
     */
    private Button mActionTarget;

    /**
     * The view that gets dragged
     */
    private View mDraggedView;

    private LongPressCircleView mLongPressCircleView;

    /**
     * A Handler calls with a delay this.mModeChangeRunnable to change the menu from long press menu to drop target
     */
    private Handler mModeChangeHandler = new Handler();

    /**
     * Is true, while the action target is shown
     */

    private boolean mIsContentActive = false;

    /**
     * Background for the action target while a drag hovers over it. It must be non-zero before
     * show(true).
     */
    private int mActiveActionMenuBackgroundResId = 0;
    /**
     * Background for the action target while it is idle. It must be non-zero before show(true).
     */
    private int mActionMenuBackgroundResId = 0;

    private OnActionListener mOnActionListener;

    /**
     * Passed unchanged to OnActionListener.onAction on a tap or a drop.
     */
    private Object mData;

    public QueueItemActionMenu(Context context) {
        super(context);
        init();
    }

    public QueueItemActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QueueItemActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Change the backgroundView of the dropTarget
     */

    public void activateDropTarget(boolean isActive) {
        // Only the background swaps here. Both resource ids come from setActionMenuResources.
        if (isActive) {
            mActionTarget.setBackgroundResource(mActiveActionMenuBackgroundResId);
        } else {
            mActionTarget.setBackgroundResource(mActionMenuBackgroundResId);
        }
    }

    public void hideActionButton() {
        hideActionButton(false);
    }

    public void hideLongPress() {
        hideLongPress(false);
    }

    protected void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.wg_action_menu, this);
        mBackground = findViewById(R.id.action_background);

        mActionTarget = (Button) findViewById(R.id.action_target);
        mLongPressCircleView = (LongPressCircleView) findViewById(R.id.action_longclick);

        mBackground.setVisibility(GONE);
        mActionTarget.setVisibility(INVISIBLE);
        mLongPressCircleView.setVisibility(INVISIBLE);

        setVisibility(View.INVISIBLE);

        // Tapping outside closes the menu only before the drag has started. During a drag, closing
        // goes through onDrag instead.
        mBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDragStarted) {
                    show(false);
                }
            }
        });

        mActionTarget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the target fires the action and closes the menu, as a drop would.
                if (!mDragStarted) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onAction(mData);
                    }
                    show(false);
                }
            }
        });

        // The target receives drag events only because this menu is registered as its drag
        // listener.
        mActionTarget.setOnDragListener(this);

        // measure(0, 0) passes UNSPECIFIED specs, so the button gets its natural size before the
        // first layout. showActionButtonAt needs that size to centre it.
        if (mActionTarget.getMeasuredHeight() == 0 || mActionTarget.getMeasuredWidth() == 0) {
            mActionTarget.measure(0,0);
        }
    }

    /**
     * Indicates if the action target is shown
     */

    public boolean isContentActive() {
        return mIsContentActive;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDrag(View parent, final DragEvent event) {
        // Events are handled only while this menu's own drag is running. Returning true keeps the
        // target receiving the later events of that drag.
        if (mDragStarted) {
            // The local state is the mDraggedView that mModeChangeRunnable passed to startDrag.
            final View draggedView = (View) event.getLocalState();

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    activateDropTarget(false);

                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    activateDropTarget(true);

                    break;
                // The drag ends whether or not it was dropped here. The runnable closes the menu
                // and resets the dragged view's alpha to 1 after the current dispatch returns.
                case DragEvent.ACTION_DRAG_ENDED:

                    post(new Runnable() {
                        @Override
                        public void run() {
                            show(false);

                            draggedView.setAlpha(1.0f);
                        }
                    });

                    break;

                // The action fires only on a drop onto the target, deferred by post like the ended
                // case.
                case DragEvent.ACTION_DROP:
                    post(new Runnable() {
                        @Override
                        public void run() {
                            show(false);

                            if (mOnActionListener != null) {
                                mOnActionListener.onAction(mData);
                            }
                        }
                    });


                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    activateDropTarget(false);
                    break;
            }

            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent moveEvent, float velocityX, float velocityY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Must be called before show(true). It also applies the idle background at once.
     */
    public QueueItemActionMenu setActionMenuResources(int activeActionMenuBackgroundResources, int actionMenuBackgroundResources) {
        mActiveActionMenuBackgroundResId = activeActionMenuBackgroundResources;
        mActionMenuBackgroundResId = actionMenuBackgroundResources;
        mActionTarget.setBackgroundResource(actionMenuBackgroundResources);
        mActionTarget.requestLayout();

        return this;
    }

    public void setData(Object data) {
        mData = data;
    }

    /**
     * Must be called before DRAG_DROP_DELAY elapses after showActionButtonAt, since the runnable
     * dereferences mDraggedView.
     */
    public void setDragData(View.DragShadowBuilder shadowBuilder, View draggedView) {
        this.mDraggedView = draggedView;
        this.mShadowBuilder = shadowBuilder;
    }

    public QueueItemActionMenu setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;

        return this;
    }

    /**
     * Makes the menu visible if longPress is true, otherwise hides it.
     */
    public void show(boolean longPress) {
        if (longPress) {

            // Throws if either drawable id is still 0.
            if (mActiveActionMenuBackgroundResId == 0 || mActionMenuBackgroundResId == 0) {
                throw new RuntimeException("There are no drawables defined to display the drop target action button. Use setActionMenuResources() before show()");
            }

            setVisibility(VISIBLE);
        } else {

            // Cancelling first stops a pending drag from starting after the menu has closed.
            mModeChangeHandler.removeCallbacks(mModeChangeRunnable);

            hideLongPress();
            activateDropTarget(false);
            hideActionButton(true);
        }
    }

    /**
     * Resets the drag state and restarts the delay, so calling this again gives a full
     * DRAG_DROP_DELAY before the drag starts.
     */
    public void showActionButtonAt(int x, int y) {
        //Sets the state
        mDragStarted = false;
        //Removes the pending Runnable, is safety
        mModeChangeHandler.removeCallbacks(mModeChangeRunnable);
        //Adds pending  Runnable
        mModeChangeHandler.postDelayed(mModeChangeRunnable, DRAG_DROP_DELAY);

        mIsContentActive = true;
        mBackground.setVisibility(VISIBLE);
        mActionTarget.setVisibility(View.VISIBLE);

        if (mActionTarget.getMeasuredHeight() == 0 || mActionTarget.getMeasuredWidth() == 0) {
            mActionTarget.measure(0,0);
        }

        // Centres the target using the measured size. A 120 by 80 button at (300, 500) goes to
        // (240, 460).
        mActionTarget.setX(x - mActionTarget.getMeasuredWidth() / 2);
        mActionTarget.setY(y - mActionTarget.getMeasuredHeight() / 2);

        Animator showAnimation = DragMenuAnimationHelper.buildShowAnimation(mActionTarget, 0);
        showAnimation.start();
    }

    public void showLongPressAt(int x, int y) {
        setVisibility(VISIBLE);
        mLongPressCircleView.setVisibility(VISIBLE);

        mLongPressCircleView.setX(x - mLongPressCircleView.getWidth() / 2);
        mLongPressCircleView.setY(y - mLongPressCircleView.getHeight() / 2);
    }

    public void hideActionButton(final boolean fullhide) {
        // Hiding cancels any pending drag start.
        mModeChangeHandler.removeCallbacks(mModeChangeRunnable);

        Animator hideAnimation = DragMenuAnimationHelper.buildHideAnimation(mActionTarget, 0);
        hideAnimation.addListener(new AnimatorListenerAdapter() {
            // On cancel, fullhide also makes the whole overlay GONE. The end handler clears the
            // content state and hides only the background and the target.
            @Override
            public void onAnimationCancel(Animator animation) {
                mIsContentActive = false;

                mBackground.setVisibility(GONE);
                mActionTarget.setVisibility(GONE);

                if (fullhide) {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsContentActive = false;

                mBackground.setVisibility(GONE);
                mActionTarget.setVisibility(GONE);
            }
        });

        hideAnimation.start();
    }

    public void hideLongPress(boolean fullhide) {
        // fullhide cancels the circle through abort(). Otherwise the circle is only hidden.
        if (fullhide) {
            mLongPressCircleView.abort();
        } else {
            mLongPressCircleView.setVisibility(GONE);
        }
    }

    /**
     * Starts dragging mDraggedView; posted with DRAG_DROP_DELAY after the action target is shown.
     */
    private Runnable mModeChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // startDrag returns false if the drag could not start, and then mDragStarted stays
            // false, so taps keep working.
            mDragStarted = mDraggedView.startDrag(null, mShadowBuilder, mDraggedView, 0);
        }
    };

    public interface OnActionListener {
        void onAction(Object data);
    }
}
