/*
 * Shows every card in a stacked overview and turns touch gestures on it into state requests.
 * showOverview attaches one shared touch listener to each card's click frame and close buttons,
 * enables the handler, and animates the cards to evenly spaced slots. The listener records offsets
 * on DOWN. On MOVE, once past the touch slop, it either drags the touched card by itself or slides
 * the whole stack. On UP it requests SINGLE_START or REMOVE, or animates the stack back. Those
 * return animations are ValueAnimators that feed onAnimationUpdate, which re-spaces the stack
 * below the animated top value. Fields beginning with m hold the state of the current gesture
 * between events.
 */
package com.telvinex.traviankingdoms.card.passbook.handler;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.YAxisVelocityTracker;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.ui.animation.OldAnimatorEndListener;
import com.telvinex.traviankingdoms.util.ScreenUtil;
import com.telvinex.traviankingdoms.util.TRLog;

public class CardOverviewHandler extends CardDefaultHandler {


    protected boolean mAnimateCardsUp;
    /**
     * Same kind of reference as mDy, but measured from the touched card rather than the first
     * card.
     */
    protected float mCurrentDy;
    int mCurrentCardIndex = 0;
    BaseCardFragment mCurrentCardFragment = null;

    public CardOverviewHandler() {
        init();
    }

//
//
//    PUBLIC
//
//

    public View.OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

//
//
//    HELPER
//
//

    private void init() {


        onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while disabled leaves the event unconsumed by this listener.
                if (!enabled) {
                    return false;
                }
                final int action = event.getAction();
                final int pointerIndex;

                // Masking removes the pointer-index bits, so multi-touch variants map to the cases
                // below.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        if (mCurrentCardFragment == null) {
                            return false;
                        }

                        // Only gestures that passed the slop in MOVE count as drags; anything else
                        // is handled as a possible tap further down.
                        if (mAnimateCards) {
                            float speed = mCardVelocityTracker.calcSpeed();
                            if (mAnimateCardsUp) {
                                // mDy - rawY equals the upward finger travel when the first card
                                // sits at offsetTop - shadowOffset. The touched card opens if that
                                // travel exceeds a quarter of its wrapping height (200 px for an
                                // 800 px card) or if the tracked speed is below -0.2. Otherwise
                                // all cards animate back to their slots.
                                if ((mDy - event.getRawY() > mCurrentCardFragment.getWrappingLayout().getHeight() * 0.25) || speed < -0.2) {
                                    cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.SINGLE_START, mCurrentCardFragment);
                                } else {
                                    alignCardsOverview();
                                }
                            } else {
                                BaseInterpolator baseInterpolator;
                                // Speed ranges after a downward stack drag: below -1 bounces back,
                                // from -1 up to 0.2 depends on where the finger is released, and
                                // 0.2 or more removes the card.
                                if (speed < -1f) {
                                    baseInterpolator = new BounceInterpolator();

                                    if (cards.size() > 0) {
                                        // Animates the first card's top from where it is now back
                                        // to CardManager.getOffsetTop. Each frame calls
                                        // onAnimationUpdate, which re-spaces every card below that
                                        // value.
                                        ValueAnimator valueAnimator = ValueAnimator.ofInt(cards.get(0).getY(), CardManager.getOffsetTop());
                                        valueAnimator.setInterpolator(baseInterpolator);
                                        valueAnimator.addUpdateListener(CardOverviewHandler.this);
                                        valueAnimator.setDuration(mDefaultAnimationDuration);
                                        valueAnimator.start();
                                    }
                                    return true;
                                } else if (speed < 0.2) {
                                    // A release below half the screen height (for example raw Y
                                    // 1100 on a 1920 px screen, past 960) requests REMOVE instead
                                    // of returning.
                                    if (event.getRawY() > ScreenUtil.getScreenSize(TravianApplication.getInstance()).y * 0.5) {
                                        cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.REMOVE, mCurrentCardFragment);
                                        return true;
                                    } else {
                                        baseInterpolator = new LinearInterpolator();
                                        if (cards.size() > 0) {
                                            ValueAnimator valueAnimator = ValueAnimator.ofInt(cards.get(0).getY(), CardManager.getOffsetTop());
                                            valueAnimator.setInterpolator(baseInterpolator);
                                            valueAnimator.addUpdateListener(CardOverviewHandler.this);
                                            valueAnimator.setDuration(mDefaultAnimationDuration);
                                            valueAnimator.start();
                                        }
                                    }
                                } else {
                                    cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.REMOVE, mCurrentCardFragment);
                                    return true;
                                }
                            }
                        } else if (Math.abs(mDy - event.getRawY()) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                            if (v.equals(mCurrentCardFragment.getRightCloseButton()) || v.equals(mCurrentCardFragment.getLeftCloseButton())) {
                                cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.REMOVE, mCurrentCardFragment);
                            } else {
                                cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.SINGLE_START, mCurrentCardFragment);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_DOWN:

                        // determine current card
                        for (int index = 0; index < cards.size(); index++) {
                            BaseCardFragment baseCardFragment = cards.get(index);
                            if (v.equals(baseCardFragment.getHeaderView()) || v.equals(baseCardFragment.getWrappingLayout()) || v.equals(baseCardFragment.getClickFrameLayout()) || v.equals(baseCardFragment.getRightCloseButton()) || v.equals(baseCardFragment.getLeftCloseButton())) {
                                mCurrentCardFragment = baseCardFragment;
                                mCurrentCardIndex = index;
                                break;

                            }
                        }

                        // The gesture is declined when no current card is set or there are no
                        // cards.
                        if (mCurrentCardFragment == null || cards.size() == 0) {
                            return false;
                        }

                        mAnimateCards = false;
                        mActivePointerId = event.getPointerId(0);
                        // When added to offsetTop in MOVE, rawY - mDy gives the first card's Y at
                        // touch-down, shifted by the finger's travel, plus the shadow offset.
                        mDy = event.getRawY() - cards.get(0).getView().getY() + CardManager.getOffsetTop() - CardManager.getShadowOffset();
                        // Does the same for the touched card, so that card can be dragged by
                        // itself while keeping its grab point under the finger.
                        mCurrentDy = event.getRawY() - mCurrentCardFragment.getY() + CardManager.getOffsetTop() - CardManager.getShadowOffset();
                        mCardVelocityTracker = new YAxisVelocityTracker(event);

                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Only the pointer that went down first is followed; if it is no longer in
                        // the event, the move is logged and ignored.
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        if (pointerIndex == -1) {
                            TRLog.d(getClass(), "ACTION_MOVE invalid active pointer");
                            return false;
                        }
                        mCardVelocityTracker.addMovement(event);
                        if (mAnimateCards) {
                            // Recomputed on every move, so the gesture can switch between dragging
                            // one card (finger at or above the start, within the slop) and sliding
                            // the whole stack (finger further down).
                            mAnimateCardsUp = (event.getRawY() - mDy) <= ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                            if (mAnimateCardsUp) {
                                mCurrentCardFragment.setY((int) (event.getRawY() - mCurrentDy + CardManager.getOffsetTop()));
                            } else {
                                alignCardsOverview((int) (event.getRawY() - mDy + CardManager.getOffsetTop()));
                            }
                        } else {
                            // Until the finger leaves the slop, nothing moves; the flag only
                            // unlocks dragging for later moves.
                            if (Math.abs(event.getRawY() - mDy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                                mAnimateCards = true;
                            }
                        }
                        return true;
                    // A cancelled gesture bounces the stack back to the top offset without sending
                    // any state request.
                    case MotionEvent.ACTION_CANCEL:
                        if (cards.size() > 0) {
                            BounceInterpolator baseInterpolator = new BounceInterpolator();
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(cards.get(0).getY(), CardManager.getOffsetTop());
                            valueAnimator.setInterpolator(baseInterpolator);
                            valueAnimator.addUpdateListener(CardOverviewHandler.this);
                            valueAnimator.setDuration(mDefaultAnimationDuration);
                            valueAnimator.start();
                        }
                        return true;
                    // Extra pointers are consumed but otherwise ignored.
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        return true;
                }
                return false;
            }
        };
    }

//
//
//    ImplementationValueAnimatorUpdateListener
//
//

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is an int because every animator that feeds this listener is built with
        // ValueAnimator.ofInt.
        int currentValue = (Integer) valueAnimator.getAnimatedValue();
        alignCardsOverview(currentValue);
    }

    /**
     * Uses the same retry pattern as card init: if a view is missing, the method returns and
     * reruns from the first card once that view is created.
     */
    public void showOverview() {
        for (int i = 0; i < cards.size(); i++) {
            BaseCardFragment baseCardFragment = cards.get(i);
            if (baseCardFragment.getView() == null) {
                // retry once the view of this card exists
                baseCardFragment.addOnCardFragmentStateChangeListener(new BaseCardFragment.OnCardFragmentStateChangeListener() {
                    @Override
                    public void onViewCreated(BaseCardFragment baseCardFragment) {
                        showOverview();
                    }
                });
                return;
            } else {
                baseCardFragment.setShowCloseButtons(false);
                baseCardFragment.setOnClickFrameTouchListener(onTouchListener);
                baseCardFragment.setOnCloseButtonsTouchListener(onTouchListener);
            }
        }
        // Shadows are turned on for all cards first; the first card then has its shadow turned off
        // and shows its close buttons with the arrow image.
        CardManager.setShowAllCardShadows(true);
        setEnabled(true);
        if (cards.size() > 0) {
            cards.get(0).setCloseButtonsImageResources(R.drawable.btn_arrow_card_close);
            cards.get(0).setShowCloseButtons(true);
            cards.get(0).setShowShadow(false);
        }

        alignCardsOverview();
    }

    private void alignCardsOverview(int currentValue) {
        // Alpha drops by 0.1 for each full offsetTop + shadowOffset that the top value moves. For
        // example, with offset 200 and shadow 20, a value of 220 gives 0.9 and a value of 0 gives
        // 1.0.
        CardManager.setBlendAlpha(1.0f - (float) currentValue / (CardManager.getOffsetTop() + CardManager.getShadowOffset()) * 0.1f);
        if (cards.size() > 0) {
            for (int index = 0; index < cards.size(); index++) {
                // spread cards evenly between current value and screen bottom
                cards.get(index).setY(((screenSize.y - currentValue) / cards.size()) * index + currentValue);
            }
        }
    }

    private void alignCardsOverview() {
        for (int index = 0; index < cards.size(); index++) {
            final BaseCardFragment card = cards.get(index);
            // calc card view position
            // location of top border + card size * index - correction of shadow offset
            final int top = (screenSize.y - CardManager.getOffsetTop()) / cards.size() * index + CardManager.getOffsetTop() - CardManager.getShadowOffset();
            // create animation
            ViewPropertyAnimator viewPropertyAnimator =
                    ViewPropertyAnimator.animate(card.getView())
                            .translationY(top)
                            .setDuration(mDefaultAnimationDuration)
                            .setInterpolator(new DecelerateInterpolator(1.9f));

            // register handler at first card
            if (index == 0) {
                // Only the first card's animator has a listener, so OVERVIEW_FINISH is reported
                // once for each call, carrying the first card.
                viewPropertyAnimator.setListener(new OldAnimatorEndListener() {
                    @Override
                    public void onFinished(Animator animator) {
                        cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.OVERVIEW_FINISH, card);
                    }
                });
            }
        }
    }

}
