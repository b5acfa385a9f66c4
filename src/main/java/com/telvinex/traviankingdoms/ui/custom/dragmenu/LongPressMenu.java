/*
 * A full-screen menu overlay that appears after a long press, with a circular progress indicator,
 * a row or circle of image buttons and an optional custom content area. The caller feeds touches
 * into handleTouch and calls showPress, then showAt; the public showAt works out the allowed
 * vertical band from the PlaygroundActivity and places the content above the finger if it fits,
 * otherwise against the lower bound. Showing staggers the button animations in shuffled order and
 * posts HIDE_HUD; hiding runs the reverse animations and posts SHOW_HUD unless the menu was
 * aborted. isShown and isAborted are shared by show, hide and abortShown.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.ui.activity.PlaygroundActivity;
import com.telvinex.traviankingdoms.util.EventBusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public abstract class LongPressMenu extends FrameLayout implements View.OnDragListener, GestureDetector.OnGestureListener {
    private static final boolean DEBUG = false;

    /**
     * Each successive button in buttonList starts its show animation this much later. With three
     * buttons the delays are 0, 40 and 80, and the custom content starts at 120.
     */
    private static final int ANIM_SHOW_DELAY_INCREMENT = 40;
    private static final int ANIM_HIDE_DELAY_DECREMENT = 40;
    /**
     * Added on top of buttonList.size() * ANIM_HIDE_DELAY_DECREMENT so the clicked button hides
     * last. With three buttons its delay is 3 * 40 + 120 = 240.
     */
    private static final int ANIM_EXTRA_HIDE_DELAY_CLICKED = 120;

    /**
     * A fixed seed gives the same shuffled order whenever the same buttons are added in the same
     * sequence.
     */
    private static final long ANIMATION_ORDER_SEED = 2166526562L; // The seed for randomizing the hide/show animation order

    /**
     * Root-Container for this  view
     */
    private ViewGroup contentLayout;

    protected View backgroundView;

    /**
     * Buttons will be added to this layout
     */
    private ViewGroup buttonLayout;
    /**
     * Holds the buttons added by addButton and addButtonInCircularFashion, in shuffled order. This
     * order drives the staggered show and hide animations, and HideClickListener uses the list to
     * tell a menu button from any other clicked view.
     */
    private final List<View> buttonList = new ArrayList<>();
    /**
     * Container for round buttons
     */
    private ViewGroup circularLayout;

    /**
     * Custom content for this view
     */
    private ViewGroup customContentLayout;

    /**
     * If true, the HUD is hidden while the LongPressMenu is shown.
     */
    protected boolean animateHud = true;

    protected LongPressCircleView longPressCircleView;

    private GestureDetectorCompat mGestureDetector;

    /**
     * Set only by show() and cleared by hide and abortShown. The isShown() override returns this
     * flag rather than the view's own visibility.
     */
    private boolean isShown = false;
    /**
     * Set only by abortShown(true) and reset only by show(). While it is set, onHideDragMenu posts
     * no SHOW_HUD event.
     */
    private boolean isAborted = false;

    /**
     * Vertical gap between the finger and the content in showAt, read from R.dimen.margin_xlarge
     * in init.
     */
    protected int fingerMargin = 0;

    public LongPressMenu(Context context) {
        super(context);

        init();
    }

    public LongPressMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LongPressMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void hide() {
        hide(null, false);
    }

    /**
     * When aborting, or when the press ends before the menu has been shown, the background and
     * custom content are hidden and onHideDragMenu runs. A non-aborting call while the menu is
     * shown does nothing, so a tap-up on an open menu leaves it open.
     */
    public void abortShown(boolean isAborted) {
        if (isAborted) {
            this.isAborted = true;
        }

        if (isAborted || !isShown) {
            isShown = false;

            backgroundView.setVisibility(GONE);
            customContentLayout.setVisibility(GONE);

            // An abort cancels the circle through abort(). A plain early release only hides the
            // circle.
            if (isAborted) {
                longPressCircleView.abort();
            } else {
                longPressCircleView.setVisibility(GONE);
            }

            // With isAborted set this posts no SHOW_HUD, because show() never hid the HUD for an
            // aborted press.
            onHideDragMenu();
        }
    }

    /**
     * Adds a button to this DragMenu. Clicking on this button will hide the DragMenu.
     */
    protected LongPressMenu addButton(ImageView button, View.OnClickListener listener) {
        buttonLayout.setVisibility(VISIBLE);
        circularLayout.setVisibility(GONE);

        if (button != null) {
            // The wrapper runs the given listener first and then hides the menu, with this button
            // animated last.
            button.setOnClickListener(new HideClickListener(listener));
            button.setOnDragListener(this);

            button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            button.setScaleType(ImageView.ScaleType.CENTER_CROP);

            buttonLayout.addView(button);
            buttonList.add(button);
            // Buttons start transparent and become visible only through the show animation in
            // show().
            button.setAlpha(0);

            // The whole list is reshuffled after each addition using a fresh Random with the same
            // seed.
            Collections.shuffle(buttonList, new Random(ANIMATION_ORDER_SEED));
        }

        return this;
    }

    /**
     * Unlike addButton, this makes the circular container visible without hiding buttonLayout.
     */
    protected LongPressMenu addButtonInCircularFashion(ImageView button, View.OnClickListener listener) {
        circularLayout.setVisibility(VISIBLE);

        if (button != null) {
            button.setOnClickListener(new HideClickListener(listener));
            button.setOnDragListener(this);

            button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            button.setScaleType(ImageView.ScaleType.CENTER_CROP);

            circularLayout.addView(button);
            buttonList.add(button);
            button.setAlpha(0);

            Collections.shuffle(buttonList, new Random(ANIMATION_ORDER_SEED));
        }

        return this;
    }

    /**
     * The view is added to buttonLayout but not to buttonList, so it gets no show or hide
     * animation and its clicks hide the menu through the plain hide().
     */
    protected LongPressMenu addCustomButtonLayout(View buttonLayout) {
        this.buttonLayout.setVisibility(VISIBLE);
        circularLayout.setVisibility(GONE);

        if (buttonLayout != null) {
            this.buttonLayout.addView(buttonLayout);
        }

        return this;
    }


    /**
     * Any view wired this way hides the menu after its listener runs. If the view is not in
     * buttonList, hide() runs with no clicked view.
     */
    protected LongPressMenu addOnClickListener(View view, View.OnClickListener listener) {
        if (view != null && listener != null) {
            view.setOnClickListener(new HideClickListener(listener));
            view.setOnDragListener(this);
        }

        return this;
    }

    protected float getContentLayoutHeight() {
        return contentLayout.getHeight();
    }

    public LongPressCircleView getLongPressCircleView() {
        return longPressCircleView;
    }

    /**
     * Lower bound for showAt: the top edge of the bottom fragment's view.
     */
    protected float getMaxY(PlaygroundActivity activity) {
        return activity.getOptionsBar().getView().getY();
    }

    /**
     * Upper bound for showAt: half the top fragment's height minus margin_xlarge.
     */
    protected float getMinY(PlaygroundActivity activity) {
        return activity.getInfoBar().getView().getHeight() / 2.0F - getResources().getDimensionPixelOffset(R.dimen.margin_xlarge);
    }

    /**
     * The caller must pass touches here so that a scroll aborts the press and a single tap-up ends
     * it early.
     */
    public boolean handleTouch(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void hideAnimation() {
        longPressCircleView.hideAnimation();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wg_dragmenu, this);

        contentLayout = (ViewGroup) findViewById(R.id.dragmenu_content);
        customContentLayout = (ViewGroup) findViewById(R.id.dragmenu_customcontent);
        buttonLayout = (ViewGroup) findViewById(R.id.dragmenu_buttons);
        circularLayout = (ViewGroup) findViewById(R.id.dragmenu_round_buttons);

        // The menu fills its parent and starts invisible until showPress or show is called.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setVisibility(INVISIBLE);
        // Clicking anywhere on the overlay outside a button hides the menu, because this view is
        // never in buttonList.
        setOnClickListener(new HideClickListener(null));

        mGestureDetector = new GestureDetectorCompat(getContext(), this);

        backgroundView = findViewById(R.id.dragmenu_background);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.dragmenu_progressbar);

        longPressCircleView = (LongPressCircleView) findViewById(R.id.dragmenu_longclick);
        // The circle view receives both this menu and the progress bar, so it can drive them.
        longPressCircleView.setDragMenu(this, progressBar);

        fingerMargin = getResources().getDimensionPixelOffset(R.dimen.margin_xlarge);
        backgroundView.setVisibility(INVISIBLE);
    }

    public boolean isAborted() {
        return isAborted;
    }

    @Override
    public boolean isShown() {
        return isShown;
    }

    /**
     * Gets called when the DragMenu has been hidden. Broadcasts a show HUD event unless aborted.
     */
    protected void onHideDragMenu() {
        // Posts SHOW_HUD on the EventBusManager bus, which is the counterpart of the HIDE_HUD
        // posted in show().
        if (!isAborted) {
            EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.SHOW_HUD, this));
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, @NonNull MotionEvent moveEvent, float distanceX, float distanceY) {
        // A finger that moves during the press aborts the menu.
        abortShown(true);
        return false;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
        // Releasing before the menu opens only hides the circle and restores the HUD.
        abortShown(false);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;

        // Releasing the finger anywhere on the shown overlay starts the full hide animation and
        // consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hide(false);
            handled = true;
        }

        return handled || super.onTouchEvent(event);
    }

    /**
     * Removes all buttons from this DragMenu
     */
    protected LongPressMenu removeButtons() {
        // Only buttonLayout is cleared here. Views in circularLayout stay attached, although
        // buttonList forgets them.
        buttonLayout.removeAllViews();
        buttonList.clear();

        return this;
    }

    public void setCustomContent(View customContent) {
        if (customContentLayout != null && customContent != null) {
            customContentLayout.addView(customContent);
            // Stays invisible until show() makes it visible.
            customContentLayout.setVisibility(INVISIBLE);
            requestLayout();
        }
    }

    /**
     * Resets the abort flag, cancels the long-press circle and its progress bar, then reveals the
     * background and content.
     */
    protected void show() {
        isAborted = false;
        isShown = true;
        setVisibility(VISIBLE);
        longPressCircleView.hideProgressBar();
        longPressCircleView.abort();
        TutorialAnimationManager.getInstance().hide();
        backgroundView.setVisibility(VISIBLE);
        customContentLayout.setVisibility(VISIBLE);

        // When animateHud is false no HIDE_HUD is posted, but onHideDragMenu still posts SHOW_HUD
        // on hide.
        if (animateHud) {
            EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.HIDE_HUD, this));
        }

        int animationDelay = 0;

        for (final View view : buttonList) {
            DragMenuAnimationHelper.buildShowAnimation(view, animationDelay).start();
            animationDelay += ANIM_SHOW_DELAY_INCREMENT;
        }

        // The custom content animates in after the last button, using the accumulated delay.
        DragMenuAnimationHelper.buildShowAnimation(customContentLayout, animationDelay).start();
    }

    /**
     * Shows the DragMenu at a given position if it lies between min_y and max_y.
     *
     * @param finger_y Vertical position of the finger to display the DragMenu at
     */
    protected void showAt(float finger_y, float finger_x, float min_y, float max_y) {
        // If the finger lies outside the band (min_y, max_y), nothing is shown.
        if (min_y < finger_y && finger_y < max_y) {

            float margins = getContentLayoutHeight() + fingerMargin;

            // Example with content height 200, fingerMargin 30 and min_y 100: a finger at y 600
            // gives 370 > 100, so the content goes to y 370, above the finger. A finger at 250
            // gives 20, so the second branch places the content at max_y - 200, its bottom edge on
            // max_y.
            if (finger_y - margins > min_y) {
                contentLayout.setY(finger_y - margins);
                willShowOnTop();
            } else {
                contentLayout.setY(max_y - margins + fingerMargin);
                willShowAtBottom();
            }

            show();
        }
    }

    /**
     * Displays a long press at a given position.
     *
     * @param x horizontal position
     * @param y vertical position
     */
    public void showPress(float x, float y) {
        // Centres the circle on the touch point using its current width and height, so it needs to
        // have been laid out already.
        setVisibility(VISIBLE);
        longPressCircleView.setX(x - longPressCircleView.getWidth() / 2);
        longPressCircleView.setY(y - longPressCircleView.getHeight() / 2);
        longPressCircleView.setVisibility(VISIBLE);
    }

    /**
     * The coordinates are passed to the protected showAt in (y, x) order. Outside a
     * PlaygroundActivity nothing is shown, but the circle animation is still hidden.
     */
    public void showAt(float finger_x, float finger_y) {
        Activity activity = (Activity) getContext();
        if (activity instanceof PlaygroundActivity) {
            PlaygroundActivity playgroundActivity = (PlaygroundActivity) activity;
            showAt(finger_y, finger_x, getMinY(playgroundActivity), getMaxY(playgroundActivity));
        }

        longPressCircleView.hideAnimation();
    }

    public void toggleProgressbar(boolean show) {
        if (show) {
            longPressCircleView.showProgressBar();
        } else {
            longPressCircleView.hideProgressBar();
        }
    }

    /**
     * Both children are removed before re-adding, since addView throws if the child already has a
     * parent. This puts the buttons before the custom content.
     */
    protected void willShowAtBottom() {
        contentLayout.removeView(customContentLayout);
        contentLayout.removeView(buttonLayout);

        contentLayout.addView(buttonLayout);
        contentLayout.addView(customContentLayout);
    }

    /**
     * Re-adds the children so that the custom content comes before the buttons.
     */
    protected void willShowOnTop() {
        contentLayout.removeView(customContentLayout);
        contentLayout.removeView(buttonLayout);

        contentLayout.addView(customContentLayout);
        contentLayout.addView(buttonLayout);
    }

    protected void hide(boolean keepValues) {
        hide(null, keepValues);
    }

    protected void hide(View clickedView) {
        hide(clickedView, false);
    }

    /**
     * Builds one AnimatorSet that hides every button, the clicked one and the custom content
     * together. It clears isShown at once rather than when the animation ends.
     */
    protected void hide(View clickedView, final boolean keepValues) {
        isShown = false;

        List<Animator> hideAnimations = new ArrayList<>();

        int animationDelay = buttonList.size();

        // With no clicked view the delays count down from size * 40, so three buttons hide at 120,
        // 80 and 40 in list order.
        if (clickedView == null) {
            animationDelay *= ANIM_HIDE_DELAY_DECREMENT;
        } else {
            animationDelay = (animationDelay - 1) * ANIM_HIDE_DELAY_DECREMENT;
        }

        for (final View view : buttonList) {
            if (view != clickedView) {
                hideAnimations.add(DragMenuAnimationHelper.buildHideAnimation(view, animationDelay));
                animationDelay -= ANIM_HIDE_DELAY_DECREMENT;
            }
        }

        if (clickedView != null) {
            hideAnimations.add(DragMenuAnimationHelper.buildHideAnimation(clickedView, buttonList.size() * ANIM_HIDE_DELAY_DECREMENT + ANIM_EXTRA_HIDE_DELAY_CLICKED));
        }

        hideAnimations.add(DragMenuAnimationHelper.buildHideAnimation(customContentLayout, 0));

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(hideAnimations);
        // The cancel and end handlers run the same cleanup, so the menu is left hidden however the
        // set finishes.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // With keepValues true the overlay itself and the circle stay as they are, and
                // only the background and content are hidden.
                if (!keepValues) {
                    setVisibility(GONE);
                    longPressCircleView.abort();
                }

                backgroundView.setVisibility(GONE);
                customContentLayout.setVisibility(GONE);

                onHideDragMenu();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (!keepValues) {
                    setVisibility(GONE);
                    longPressCircleView.abort();
                }

                backgroundView.setVisibility(GONE);
                customContentLayout.setVisibility(GONE);

                onHideDragMenu();
            }
        });

        animatorSet.start();
    }

    @Override
    public boolean onDown(@NonNull MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, @NonNull MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent motionEvent) {

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        return false;
    }

    /**
     * Wraps a click listener so that every click also hides the menu. worksAfter is meant to
     * ignore clicks for an initial period after construction.
     */
    private class HideClickListener implements OnClickListener {
        private final OnClickListener buttonClickListener;

        private final Date worksAfter;

        public HideClickListener(OnClickListener buttonClickListener) {
            this(buttonClickListener, 0);
        }

        public HideClickListener(OnClickListener buttonClickListener, int worksAfterMillis) {
            this.buttonClickListener = buttonClickListener;
            // With the default offset of 0, worksAfter is the construction time, so clicks are
            // accepted right away.
            worksAfter = new Date(System.currentTimeMillis() + worksAfterMillis);
        }

        @Override
        public void onClick(View view) {
            // Clicks arriving before worksAfter are dropped, without calling the listener and
            // without hiding the menu.
            if (worksAfter.after(new Date())) {
                return;
            }

            if (buttonClickListener != null) {
                buttonClickListener.onClick(view);
            }

            // A click on a menu button animates that button last. Any other view, including the
            // overlay itself, hides the menu with no clicked view.
            if (buttonList.contains(view)) {
                hide(view);
            } else {
                hide();
            }
        }
    }
}
