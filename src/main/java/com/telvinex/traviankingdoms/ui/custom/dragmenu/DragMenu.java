/*
 * Shows a full-screen pop-up menu at a long-press point. A circle view marks the press; then
 * showAt places the content panel above or below the finger, fades the buttons in one after
 * another, and starts a platform drag so that releasing over a button clicks it. A drop posts
 * performClick, whose HideClickListener runs the subclass listener and then plays the staggered
 * hide. The isShown and isAborted flags, shared by show, hide and abortShown, decide whether
 * SHOW_HUD is posted. Gesture callbacks fed through handleTouch either abort the press or keep it.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.ui.activity.PlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.InfoBar;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public abstract class DragMenu extends FrameLayout implements View.OnDragListener, GestureDetector.OnGestureListener {
    private static boolean DEBUG = false;
    /**
     * Fixed seed for Collections.shuffle, so a menu with the same number of buttons always
     * animates them in the same order.
     */
    private static final long ANIMATION_ORDER_SEED = -2128440734L;
    /**
     * Milliseconds between the start of one button's show animation and the next; with three
     * buttons they start at 0, 40 and 80 ms.
     */
    private static final int ANIM_SHOW_DELAY_INCREMENT = 40;
    private static final int ANIM_HIDE_DELAY_DECREMENT = ANIM_SHOW_DELAY_INCREMENT;
    /**
     * Extra milliseconds a clicked button waits beyond the last unclicked button's slot before it
     * starts hiding.
     */
    private static final int ANIM_EXTRA_HIDE_DELAY_CLICKED = 120;
    /**
     * Milliseconds after showAt during which the close button ignores clicks; it sits right under
     * the finger, so an early drop on it would otherwise close the menu at once.
     */
    private static final int CLOSE_BUTTON_DELAY = 700;
    /**
     * View shown as contents of the pop-up menu
     */
    private ViewGroup mContentLayout;
    /**
     * Holds views from setCustomContent; it is placed before or after the button row depending on
     * where the menu opens.
     */
    private ViewGroup mCustomContentLayout;
    private ViewGroup mButtonLayout;
    /**
     * Alternative button container filled by addButtonInCircularFashion.
     */
    private ViewGroup mCirclularLayout;
    /**
     * View used to build the drag shadow for the drag started in showAt.
     */
    private View mDefaultDragShadow;
    protected View mCloseButton;
    protected View mBackgroundView;
    private ProgressBar mProgressBar;
    /**
     * When false, show does not post the HIDE_HUD event.
     */
    protected boolean mAnimateHud = true;
    protected LongPressCircleView mLongPressCircleView;
    /**
     * Gap in pixels between the finger and the content panel, read from margin_xlarge in init.
     */
    protected int mFingerMargin = 0;
    /**
     * Buttons that show and hide animate, kept in shuffled order; views from addCustomButtonLayout
     * are not in it.
     */
    private final List<View> mButtonList = new ArrayList<>();
    private GestureDetectorCompat mGestureDetector;

    public DragMenu(Context context) {
        super(context);
        this.init();
    }

    public DragMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public DragMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Every constructor calls this, so all view fields are set before any other method runs; the
     * layout must be inflated into this view first because each lookup searches it.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wg_dragmenu, this);
        this.mContentLayout = (ViewGroup) findViewById(R.id.dragmenu_content);
        this.mCustomContentLayout = (ViewGroup) findViewById(R.id.dragmenu_customcontent);
        this.mButtonLayout = (ViewGroup) findViewById(R.id.dragmenu_buttons);
        this.mCirclularLayout = (ViewGroup) findViewById(R.id.dragmenu_round_buttons);
        // Fills the parent, centered, so the menu covers the screen and the content panel can be
        // placed by absolute y.
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Stays invisible until showPress or show makes it visible.
        this.setVisibility(INVISIBLE);
        this.setOnClickListener(new HideClickListener(null));

        this.mGestureDetector = new GestureDetectorCompat(getContext(), this);
        this.mDefaultDragShadow = findViewById(R.id.dragmenu_shadow);
        this.mCloseButton = findViewById(R.id.dragmenu_close);
        this.mBackgroundView = findViewById(R.id.dragmenu_background);
        mProgressBar = (ProgressBar) findViewById(R.id.dragmenu_progressbar);
        mLongPressCircleView = (LongPressCircleView) findViewById(R.id.dragmenu_longclick);
        mLongPressCircleView.setDragMenu(this, mProgressBar);
        // Replaced in showAt by a listener that ignores clicks for CLOSE_BUTTON_DELAY.
        this.mCloseButton.setOnClickListener(new HideClickListener(null));
        this.mCloseButton.setOnDragListener(this);
        mFingerMargin = this.getResources().getDimensionPixelOffset(R.dimen.margin_xlarge);

        this.mBackgroundView.setVisibility(INVISIBLE);

        if (DEBUG) {
            this.mCloseButton.setBackgroundColor(0x99ff0055);
            this.mContentLayout.setBackgroundColor(0xffff0000);
        }
    }

    /**
     * Reports the menu's own open state set by show, hide and abortShown, not whether the view is
     * drawn on screen.
     */
    @Override
    public boolean isShown() {
        return isShown;
    }

    /**
     * Centers the long-press circle on (x, y) using its current size; before the circle has been
     * laid out its size is 0 and its top-left corner lands on the point.
     */
    public void showPress(float x, float y) {
        this.setVisibility(VISIBLE);
        mLongPressCircleView.setX(x - (mLongPressCircleView.getWidth() / 2));
        mLongPressCircleView.setY(y - (mLongPressCircleView.getHeight() / 2));
        mLongPressCircleView.setVisibility(VISIBLE);
    }

    public void toggleProgressbar(boolean show) {
        if (show) {
            mLongPressCircleView.showProgressBar();
        } else {
            mLongPressCircleView.hideProgressBar();
        }
    }

    /**
     * The public overload passes the touch y as posX and the touch x as posY, so here posX is the
     * vertical position; it must lie strictly between minimumY and maximumY, or nothing is shown
     * and no drag starts.
     */
    protected void showAt(float posX, float posY, float minimumY, float maximumY) {
        if (minimumY < posX && posX < maximumY) {

            float containerHeight = getContentLayoutHeight() + mFingerMargin;

            // Opens above the finger when the panel fits there. With panel height 300, margin 40
            // and minimumY 100, a touch at y 500 gives 200 > 100, so the panel top is 500 - 340 =
            // 160 and its bottom sits 40 px above the finger.
            if (posX - getContentLayoutHeight() > minimumY) {
                mContentLayout.setY(posX - containerHeight);
                willShowOnTop();
            } else {
                // Otherwise the panel's bottom is pinned to maximumY, because adding mFingerMargin
                // back cancels it: with maximumY 1200 and height 300 the top is 900.
                mContentLayout.setY(maximumY - containerHeight + mFingerMargin);
                willShowAtBottom();
            }

            // Centers the close button on the touch point.
            mCloseButton.setX(posY - (mCloseButton.getWidth() / 2));
            mCloseButton.setY(posX - (mCloseButton.getHeight() / 2));

            this.mCloseButton.setOnClickListener(new HideClickListener(null, CLOSE_BUTTON_DELAY));
            show();

            // Starts a platform drag with this menu as local state, so the finger still held down
            // sends drag events to the buttons and the close button, and releasing over one of
            // them delivers ACTION_DROP there.
            startDrag(ClipData.newPlainText("dot", "Dot : " + this.toString()), new DragShadowBuilder(mDefaultDragShadow), DragMenu.this, 0);
        }
    }

    /**
     * Only a PlaygroundActivity context shows the menu, using its info bar and options bar as
     * vertical limits; in every case the long-press circle animation is ended.
     */
    public void showAt(float posX, float posY) {
        Activity activity = (Activity) getContext();
        if (activity != null && activity instanceof PlaygroundActivity) {
            PlaygroundActivity pActivity = (PlaygroundActivity) activity;
            showAt(posY, posX, getMinY(pActivity), getMaxY(pActivity));
        }
        mLongPressCircleView.hideAnimation();
    }

    /**
     * Lower vertical bound: half the info bar height minus margin_xlarge.
     */
    protected float getMinY(PlaygroundActivity activity) {
        return activity.getInfoBar().getView().getHeight() / 2 - getResources().getDimensionPixelOffset(R.dimen.margin_xlarge);
    }

    /**
     * Upper vertical bound: the top y of the options bar.
     */
    protected float getMaxY(PlaygroundActivity activity) {
        return activity.getOptionsBar().getView().getY();
    }

    /**
     * Read at show time, so the panel must already be laid out for showAt to place it correctly;
     * subclasses may override it to report another height.
     */
    protected float getContentLayoutHeight() {
        return mContentLayout.getHeight();
    }

    public LongPressCircleView getLongPressCircleView() {
        return mLongPressCircleView;
    }

    /**
     * The view then closes the menu after its listener runs and can also be clicked by a drag
     * drop; a null view or listener leaves it untouched.
     */
    protected DragMenu addOnClickListener(View view, OnClickListener onClickListener) {
        if (view != null && onClickListener != null) {
            view.setOnClickListener(new HideClickListener(onClickListener));
            view.setOnDragListener(this);
        }
        return this;
    }

    protected DragMenu removeButtons() {
        this.mButtonLayout.removeAllViews();
        mButtonList.clear();
        return this;
    }

    /**
     * Switches to the linear row and hides the circular one; the button starts transparent until
     * show animates it. The whole list is reshuffled with the fixed seed after each add, so
     * animation order depends only on the button count, while on-screen order stays the add order.
     */
    protected DragMenu addButton(ImageView button, OnClickListener onClickListener) {
        this.mButtonLayout.setVisibility(VISIBLE);
        this.mCirclularLayout.setVisibility(GONE);
        if (button != null) {
            button.setOnClickListener(new HideClickListener(onClickListener));
            button.setOnDragListener(this);
            button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            button.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.mButtonLayout.addView(button);

            this.mButtonList.add(button);
            button.setAlpha(0);
            Collections.shuffle(mButtonList, new Random(ANIMATION_ORDER_SEED));
        }
        return this;
    }

    /**
     * Makes the circular row visible but leaves the linear row as it is; the button is otherwise
     * set up as in addButton.
     */
    protected DragMenu addButtonInCircularFashion(ImageView button, OnClickListener onClickListener) {
        this.mCirclularLayout.setVisibility(VISIBLE);
        if (button != null) {
            button.setOnClickListener(new HideClickListener(onClickListener));
            button.setOnDragListener(this);
            button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            button.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.mCirclularLayout.addView(button);

            this.mButtonList.add(button);
            button.setAlpha(0);
            Collections.shuffle(mButtonList, new Random(ANIMATION_ORDER_SEED));
        }
        return this;
    }

    /**
     * The view is not added to mButtonList, so show and hide do not animate it, and it gets no
     * click or drag listener here.
     */
    protected DragMenu addCustomButtonLayout(View view) {
        this.mButtonLayout.setVisibility(VISIBLE);
        this.mCirclularLayout.setVisibility(GONE);
        if (view != null) {
            this.mButtonLayout.addView(view);
        }
        return this;
    }

    /**
     * The content stays invisible until show makes it visible and animates it; a null view or
     * missing container is ignored.
     */
    public void setCustomContent(View view) {
        if (mCustomContentLayout != null && view != null) {
            this.mCustomContentLayout.addView(view);
            this.mCustomContentLayout.setVisibility(View.INVISIBLE);
            this.requestLayout();
        }
    }

    /**
     * Removes and re-adds both parts to fix their order in the content layout: custom content
     * first, then buttons.
     */
    protected void willShowOnTop() {
        mContentLayout.removeView(mCustomContentLayout);
        mContentLayout.removeView(mButtonLayout);
        mContentLayout.addView(mCustomContentLayout);
        mContentLayout.addView(mButtonLayout);
    }

    /**
     * The same reordering reversed: buttons first, then custom content.
     */
    protected void willShowAtBottom() {
        mContentLayout.removeView(mCustomContentLayout);
        mContentLayout.removeView(mButtonLayout);
        mContentLayout.addView(mButtonLayout);
        mContentLayout.addView(mCustomContentLayout);
    }

    /**
     * Resets isAborted so a later hide can post SHOW_HUD again. Buttons appear 40 ms apart in
     * mButtonList order and the custom content follows the last one: with three buttons they start
     * at 0, 40 and 80 ms and the content at 120 ms.
     */
    protected void show() {
        isAborted = false;
        isShown = true;
        this.setVisibility(VISIBLE);
        mLongPressCircleView.hideProgressBar();
        mLongPressCircleView.abort();
        TutorialAnimationManager.getInstance().hide();
        mBackgroundView.setVisibility(VISIBLE);
        mCustomContentLayout.setVisibility(VISIBLE);
        if (mAnimateHud) {
            EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.HIDE_HUD, DragMenu.this));
        }
        int delay = 0;
        for (View child : mButtonList) {
            DragMenuAnimationHelper.buildShowAnimation(child, delay).start();
            delay += ANIM_SHOW_DELAY_INCREMENT;
        }
        DragMenuAnimationHelper.buildShowAnimation(mCustomContentLayout, delay).start();
    }

    private void hide() {
        this.hide(null,false);
    }

    protected void hide(boolean keepLongpress) {
        this.hide(null, keepLongpress);
    }

    protected void hide(View clickedView) {
        this.hide(clickedView, false);
    }

    /**
     * Plays show's order roughly in reverse. With three buttons and no clicked view they start at
     * 120, 80 and 40 ms; with a clicked button the other two start at 80 and 40 ms and the clicked
     * one at 3 * 40 + 120 = 240 ms, so it disappears last. The custom content starts at once.
     */
    protected void hide(View clickedView, final boolean keepLongpress) {
        isShown = false;
        List<Animator> anims = new ArrayList<>();

        int delay = mButtonList.size();

        if (clickedView == null) {
            delay *= ANIM_HIDE_DELAY_DECREMENT;
        } else {
            delay = (delay - 1) * ANIM_HIDE_DELAY_DECREMENT;
        }

        List<View> skipList = mButtonList;
        for (View child : skipList) {
            //Clicked button is animated separately below
            if (child == clickedView)
                continue;
            anims.add(DragMenuAnimationHelper.buildHideAnimation(child, delay));
            delay -= ANIM_HIDE_DELAY_DECREMENT;
        }

        if (clickedView != null) {
            anims.add(DragMenuAnimationHelper.buildHideAnimation(clickedView, mButtonList.size() * ANIM_HIDE_DELAY_DECREMENT + ANIM_EXTRA_HIDE_DELAY_CLICKED));
        }

        anims.add(DragMenuAnimationHelper.buildHideAnimation(mCustomContentLayout, 0));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anims);
        // Cancel and end clean up the same way; with keepLongpress the menu view stays visible so
        // the long-press circle can remain on screen.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!keepLongpress) {
                    DragMenu.this.setVisibility(GONE);
                    mLongPressCircleView.abort();
                }
                mBackgroundView.setVisibility(GONE);
                mCustomContentLayout.setVisibility(GONE);
                onHideDragMenu();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!keepLongpress) {
                    DragMenu.this.setVisibility(GONE);
                    mLongPressCircleView.abort();
                }
                mBackgroundView.setVisibility(GONE);
                mCustomContentLayout.setVisibility(GONE);
                onHideDragMenu();
            }
        });
        animatorSet.start();
    }

    private InfoBar getInfoBar() {
        Activity activity = (Activity) getContext();
        if (activity != null && activity instanceof PlaygroundActivity) {
            return ((PlaygroundActivity) activity).getInfoBar();
        }
        return null;
    }

    private OptionsBar getOptionsBar() {
        Activity activity = (Activity) getContext();
        if (activity != null && activity instanceof PlaygroundActivity) {
            return ((PlaygroundActivity) activity).getOptionsBar();
        }
        return null;
    }

    /**
     * Posts SHOW_HUD unless a scroll has aborted the press since the last show.
     */
    protected void onHideDragMenu() {
        if (!isAborted) {
            EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.SHOW_HUD, DragMenu.this));
        }
    }

    /**
     * Returning true for ACTION_DRAG_STARTED lets each listening view receive the later events of
     * the drag; entering and leaving toggle the pressed state as hover feedback.
     */
    @Override
    public boolean onDrag(final View view, DragEvent dragEvent) {
        if (DEBUG)
            debugOnDrag(view, dragEvent);
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            return true;
        }
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            view.setPressed(false);
            return true;
        }
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
            view.setPressed(true);
            return true;
        }
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_EXITED) {
            view.setPressed(false);
            return true;
        }
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            return true;
        }
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // The click is posted to the view's queue, so it runs after the current drag event has
            // been handled rather than inside the drag callback.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.performClick();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any ACTION_UP that reaches the menu itself closes it with the full animation and
        // consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            hide(false);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Moving the finger aborts the pending press but keeps the long-press circle, and marks the
     * press as aborted.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        abortShown(true);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap aborts only while the menu is not yet open.
        abortShown(false);
        return false;
    }

    /**
     * Callers feed touch events here so the scroll and tap callbacks can abort the press.
     */
    public boolean handleTouch(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public boolean isAborted() {
        return isAborted;
    }

    private boolean isAborted = false;
    private boolean isShown = false;

    /**
     * With keepLongpress true (scroll), isAborted is set, so onHideDragMenu posts no SHOW_HUD, and
     * the circle is aborted. With false (tap), the call is ignored while the menu is open and
     * otherwise just hides the circle. Either way, background and custom content vanish without
     * animation.
     */
    public void abortShown(boolean keepLongpress) {
        if (keepLongpress) {
            isAborted = true;
        }
        if (isShown && !keepLongpress) {
            return;
        }
        isShown = false;
        mBackgroundView.setVisibility(GONE);
        mCustomContentLayout.setVisibility(GONE);
        if (keepLongpress) {
            mLongPressCircleView.abort();
        } else {
            mLongPressCircleView.setVisibility(GONE);
        }
        onHideDragMenu();
    }

    /**
     * A listener class which captures button click events
     */
    private class HideClickListener implements View.OnClickListener {

        /**
         * The subclass listener; may be null, in which case a click only hides the menu.
         */
        private final OnClickListener buttonClickListener;
        /**
         * Clicks before this moment are ignored; a delay of 0 makes the listener active from
         * construction.
         */
        private final Date worksAfter;

        public HideClickListener(OnClickListener listener) {
            this(listener, 0);
        }

        public HideClickListener(OnClickListener listener, int delay) {
            this.buttonClickListener = listener;
            this.worksAfter = new Date(System.currentTimeMillis() + delay);
        }

        @Override
        public void onClick(View v) {
            // Compares wall-clock time, so the block lasts the given delay measured from when the
            // listener was created.
            if (worksAfter.after(new Date())) {
                return;
            }
            //Execute child click listener
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }

            //Hide all the buttons, a clicked menu button last
            if (mButtonList.contains(v)) {
                hide(v, false);
            } else {
                hide(false);
            }
        }
    }


    /**
     * Logs each drag action with the text of a TextView, or the view itself; runs only when DEBUG
     * is set.
     */
    private void debugOnDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            TRLog.d(DragMenu.class, "DragEvent.ACTION_DRAG_STARTED " + (view instanceof TextView ? ((TextView) view).getText() : view));
        } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            TRLog.d(DragMenu.class, "DragEvent.ACTION_DRAG_ENDED " + (view instanceof TextView ? ((TextView) view).getText() : view));
        } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
            TRLog.d(DragMenu.class, "DragEvent.ACTION_DRAG_ENTERED " + (view instanceof TextView ? ((TextView) view).getText() : view));
        } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_EXITED) {
            TRLog.d(DragMenu.class, "DragEvent.ACTION_DRAG_EXITED " + (view instanceof TextView ? ((TextView) view).getText() : view));
        } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            TRLog.d(DragMenu.class, "DragEvent.ACTION_DRAG_LOCATION " + (view instanceof TextView ? ((TextView) view).getText() : view));
        } else if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            TRLog.d(DragMenu.class, "DragEvent.ACTION_DROP " + (view instanceof TextView ? ((TextView) view).getText() : view));
        }
    }
}
