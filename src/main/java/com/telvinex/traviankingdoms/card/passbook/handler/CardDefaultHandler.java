/*
 * Supplies the state that every card handler works from. The constructor pulls the card list and
 * the state-update callback from CardManager, reads the screen size, and loads the default
 * animation duration. The enabled flag is only read by subclasses, such as the overview touch
 * listener. The empty onAnimationUpdate does nothing until a subclass overrides it. Results are
 * reported through CardViewStateUpdate using one of the CardViewStates values.
 */
package com.telvinex.traviankingdoms.card.passbook.handler;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.YAxisVelocityTracker;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.util.ScreenUtil;

import java.util.ArrayList;

public class CardDefaultHandler implements ValueAnimator.AnimatorUpdateListener {

    protected ArrayList<BaseCardFragment> cards = new ArrayList<>();
    protected View.OnTouchListener onTouchListener;
    protected YAxisVelocityTracker mCardVelocityTracker;
    protected boolean enabled = false;
    protected int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    protected Point screenSize;
    /**
     * Y reference taken when a touch goes down; subclasses subtract it from later raw Y values to
     * get how far the finger has travelled.
     */
    protected float mDy;
    protected long mDefaultAnimationDuration;
    /**
     * Becomes true only once a gesture has moved past the touch slop, so a short tap is not
     * treated as a drag.
     */
    protected boolean mAnimateCards;
    protected CardViewStateUpdate cardViewStateUpdate;

    public CardDefaultHandler() {
        cards = CardManager.getCardFragments();
        cardViewStateUpdate = CardManager.getInstance();
        screenSize = ScreenUtil.getScreenSize(TravianApplication.getInstance());
        // If resources cannot be read, a fixed 250 ms is used so animations still have a duration.
        if (TravianApplication.getInstance().getResources() != null) {
            mDefaultAnimationDuration = TravianApplication.getInstance().getResources().getInteger(R.integer.animation_default_duration);
        } else {
            mDefaultAnimationDuration = 250;
        }
    }

//
//
//    ONLY IMPLEMENTATION OF ValueAnimator.AnimatorUpdateListener
//
//

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

    }

//
//
//    PUBLIC
//
//

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

//
//
//    INTERFACE
//
//

    /**
     * Listener for every request callback
     */
    public interface CardViewStateUpdate {

        /**
         * Called with the state that was reached and the card it concerns; the remove handler
         * passes null together with EMPTY.
         */
        public void onCardViewStateUpdate(CardViewStates cardViewStates, BaseCardFragment baseCardFragment);
    }

//
//
//    ENUM
//
//

    public enum CardViewStates {
        OVERVIEW_START, OVERVIEW_FINISH, SINGLE_START, SINGLE_FINISH, POPUP, REMOVE, REMOVE_RIGHT, REMOVE_LEFT, EMPTY, INIT
    }


}
