/*
 * Drives the single-card view of a stacked card list: one active card is pinned at the top offset
 * and every other card is stacked near the bottom of the screen. showSingle must run first,
 * because it stores the active card, attaches one touch listener to the active card's header and
 * another to every other header, then animates the layout. The two listeners share the pointer,
 * drag and axis fields below, and mOtherCardsTouched blocks the active-card listener while another
 * card is being dragged. Gestures end either by snapping back through alignSingleX/alignSingleY or
 * by reporting a state change through cardViewStateUpdate or CardManager.goBack.
 */
package com.telvinex.traviankingdoms.card.passbook.handler;

import android.content.Context;
import android.os.Vibrator;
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
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.card.YAxisVelocityTracker;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.ui.animation.OldAnimatorEndListener;
import com.telvinex.traviankingdoms.util.ScreenUtil;
import com.telvinex.traviankingdoms.util.TRLog;

/**
 * class to handle single cards
 */
public class CardSingleViewHandler extends CardDefaultHandler {

    // the current active fragment
    private BaseCardFragment mActiveCardFragment;

    // tracker for events
    private int mActivePointerId = -1;
    /**
     * Card being dragged: the active card for the single listener, or the card whose header was
     * pressed for the other-cards listener.
     */
    private BaseCardFragment mCurrentCardFragment;
    /**
     * Raw screen position of the press on another card, used to measure horizontal and vertical
     * drag distances for that card.
     */
    private float mOtherClickStartPosX;
    private float mOtherClickStartPosY;

    /**
     * Offset between the raw touch Y and the card's Y, so that rawY - mDy + offsetTop gives the
     * card's new Y; at the press point this yields cardY + shadowOffset.
     */
    private float mDy;
    /**
     * Axis locks: once set, the drag moves cards along that axis; the other-cards listener never
     * sets both in the same move event.
     */
    private boolean mAnimateCardsY;
    private boolean mAnimateCardsX;

    // touch listener for active card
    private View.OnTouchListener onSingleCardTouchListener;
    //set true when the touch occured on single active card
    //use this to check whether other cards are touched too!
    private boolean mSingleCardTouched = false;

    // touch listener for all other cards
    private View.OnTouchListener onOtherCardsTouchListener;
    //set true when any other card other than active card(single) is touched
    //use this to check whether active card touched too!
    private boolean mOtherCardsTouched = false;

    //the header bottom final position when single view is to be shown
    // = screen height (max y)  - magic value  - activity margin(top bottom etc.)
    private final int mBottomHeaderFinalPosition = screenSize.y - CardManager.getHeaderBottomOffset() - TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_activity);

    //the active card's bottom final position when single card is shown
    // = screen height (max y)  - active card offset
    private final int mBottomActiveCardFinalPosition = screenSize.y - CardManager.getOffsetBottomMulti();

    public CardSingleViewHandler() {
        // Listeners must exist before showSingle attaches them to card headers.
        init();
    }

    private void init() {

        mSingleCardTouched = false;
        mOtherCardsTouched = false;

        onSingleCardTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the handler is disabled, the event is not consumed, so the header's normal
                // handling runs.
                if (!enabled) return false;
                // While another card's gesture is in progress, the active card ignores touches so
                // the two drags cannot interleave.
                if (mOtherCardsTouched) return false;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // Cancel and extra pointers are consumed without effect, so the gesture stays
                    // tied to the first pointer.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        return true;
                    case MotionEvent.ACTION_DOWN: {
                        mSingleCardTouched = true;
                        mAnimateCardsY = false;
                        // Save the ID of this pointer
                        mActivePointerId = event.getPointerId(0);
                        mCurrentCardFragment = mActiveCardFragment;
                        // Example: rawY 900, card Y 700, offsetTop 50 and shadow 10 give mDy 240.
                        mDy = event.getRawY() - mCurrentCardFragment.getY() + CardManager.getOffsetTop() - CardManager.getShadowOffset();
                        // A fresh tracker per press, so the release speed reflects only this
                        // gesture.
                        mCardVelocityTracker = new YAxisVelocityTracker(event);
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mSingleCardTouched = true;
                        if (mCardVelocityTracker == null) {
                            mCardVelocityTracker = new YAxisVelocityTracker(event);
                        }
                        mCardVelocityTracker.addMovement(event);
                        // If the saved pointer is missing from this event, the move is dropped and
                        // not consumed.
                        final int pointerIndex = event.findPointerIndex(mActivePointerId);
                        if (pointerIndex == -1) {
                            TRLog.d("MotionEvent", "ACTION_MOVE invalid active pointer");
                            return false;
                        }
                        // Dragging starts only once the measured distance exceeds the system touch
                        // slop; smaller moves keep the gesture a tap.
                        if (!mAnimateCardsY && Math.abs(event.getRawY() - mDy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                            mAnimateCardsY = true;
                        }
                        if (mAnimateCardsY) {
                            // Follows the finger directly; the animator below later reuses
                            // alignActiveCard through onAnimationUpdate.
                            alignActiveCard((int) (event.getRawY() - mDy + CardManager.getOffsetTop()));
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        mSingleCardTouched = false;
                        if (mAnimateCardsY) {
                            if (mCardVelocityTracker == null) {
                                mCardVelocityTracker = new YAxisVelocityTracker(event);
                            }
                            // The speed sign chooses the outcome: below -1 bounces back to the
                            // top, from -1 up to 0.2 depends on the release position, and 0.2 or
                            // more leaves single view.
                            float ySpeed = mCardVelocityTracker.calcSpeed();
                            BaseInterpolator interpolator;
                            if (ySpeed < -1) {
                                interpolator = new BounceInterpolator();
                            } else if (ySpeed < 0.2) {
                                // In the slow band, releasing below half the screen height (for
                                // example below 960 on a 1920 px screen) leaves single view;
                                // higher releases glide back linearly.
                                if (event.getRawY() > (double) ScreenUtil.getScreenSize(TravianApplication.getInstance()).y * 0.5) {
                                    CardManager.goBack();
                                    return true;
                                }
                                interpolator = new LinearInterpolator();
                            } else {
                                CardManager.goBack();
                                return true;
                            }
                            // Animates from the card's current Y back to the top offset; each
                            // frame reaches alignActiveCard via this class's onAnimationUpdate.
                            ValueAnimator animation = ValueAnimator.ofInt(mCurrentCardFragment.getY(), CardManager.getOffsetTop());
                            animation.addUpdateListener(CardSingleViewHandler.this);
                            animation.setDuration(mDefaultAnimationDuration);
                            animation.setInterpolator(interpolator);
                            animation.start();
                        } else {
                            // A release without a drag that stays within touch slop counts as a
                            // tap on the active header and leaves single view.
                            if (Math.abs(mDy - event.getRawY()) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                                CardManager.goBack();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        };

        // Handles every header except the active one: horizontal swipes remove that card, and
        // vertical drags move the whole bottom stack or switch to overview.
        onOtherCardsTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Also yields while the active card's pager is paging, so a horizontal page swipe
                // is not taken for a card removal.
                if (!enabled) return false;
                //if pager is scrolling
                if (mActiveCardFragment instanceof BaseSlidingCardFragment &&
                        ((BaseSlidingCardFragment) mActiveCardFragment).getPager() != null &&
                        ((BaseSlidingCardFragment) mActiveCardFragment).getPager().isPaging())
                    return false;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        return true;
                    // Only cancel clears the flag here; pointer up and down events leave the
                    // gesture running.
                    case MotionEvent.ACTION_CANCEL:
                        mOtherCardsTouched = false;
                        return true;
                    case MotionEvent.ACTION_DOWN: {
                        mOtherCardsTouched = true;
                        mCurrentCardFragment = null;
                        // The touched view is matched to its card by header identity; on a match
                        // the search stops at the first card found.
                        for (BaseCardFragment card : cards) {
                            if (v.equals(card.getHeaderView())) {
                                mCurrentCardFragment = card;
                                TRLog.w(getClass().getSimpleName(), "Found other card!");
                                break;
                            }
                        }
                        // Without a matching card the press is not consumed and no drag state is
                        // set.
                        if (mCurrentCardFragment == null) {
                            TRLog.w(getClass().getSimpleName(), "Did not find any matching other card!");
                            return false;
                        }
                        mAnimateCardsX = false;
                        mAnimateCardsY = false;
                        // Save the ID of this pointer
                        mActivePointerId = event.getPointerId(0);
                        mDy = event.getRawY() - mCurrentCardFragment.getY() + CardManager.getOffsetTop() - CardManager.getShadowOffset();
                        // Start point for the axis checks below, separate from mDy, which
                        // positions the card.
                        mOtherClickStartPosY = event.getRawY();
                        mOtherClickStartPosX = event.getRawX();
                        mCardVelocityTracker = new YAxisVelocityTracker(event);
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (mCardVelocityTracker == null) {
                            mCardVelocityTracker = new YAxisVelocityTracker(event);
                        } else {
                            mCardVelocityTracker.addMovement(event);
                        }
                        // Same missing-pointer guard as in the active-card listener.
                        final int pointerIndex = event.findPointerIndex(mActivePointerId);
                        if (pointerIndex == -1) {
                            TRLog.w(getClass().getSimpleName(), "ACTION_MOVE invalid active pointer");
                            return false;
                        }
                        // Horizontal lock is taken only when no axis is locked, and it is checked
                        // before the vertical one, so a diagonal move that passes slop on both
                        // axes locks X.
                        if (!mAnimateCardsX && !mAnimateCardsY && Math.abs(event.getRawX() - mOtherClickStartPosX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                            mAnimateCardsX = true;
                        } else if (Math.abs(event.getRawX() - mOtherClickStartPosX) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop() && mAnimateCardsX) {
                            alignSingleX();
                            mAnimateCardsX = false;
                        }

                        if (!mAnimateCardsY && !mAnimateCardsX && Math.abs(event.getRawY() - mOtherClickStartPosY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                            mAnimateCardsY = true;
                        } else if (Math.abs(event.getRawY() - mOtherClickStartPosY) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop() && mAnimateCardsY) {
                            // Snapping back vertically re-runs the full single layout, including
                            // its finish callbacks.
                            alignSingleY();
                            mAnimateCardsY = false;
                        }
                        if (mAnimateCardsX) {
                            int moveX = (int) (event.getRawX() - mOtherClickStartPosX);
                            alignOtherCardsX(moveX);
                            // Past 15 % of the screen width (162 px on a 1080 px screen), the
                            // device vibrates for 5 ms and the card is reported as removed; the
                            // swipe direction picks REMOVE_RIGHT or REMOVE_LEFT.
                            if (Math.abs(event.getRawX() - mOtherClickStartPosX) > (double) screenSize.x * 0.15) {
                                Vibrator v2 = (Vibrator) TravianApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                                v2.vibrate(5);
                                if (event.getRawX() - mOtherClickStartPosX > 0) {
                                    // Clearing the flag re-enables the active-card listener once
                                    // removal is requested.
                                    mOtherCardsTouched = false;
                                    cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.REMOVE_RIGHT, mCurrentCardFragment);
                                } else {
                                    mOtherCardsTouched = false;
                                    cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.REMOVE_LEFT, mCurrentCardFragment);
                                }
                            }
                        } else if (mAnimateCardsY) {
                            // New stack position under the finger, derived the same way as the
                            // active card's drag.
                            int moveY = (int) (event.getRawY() - mDy + CardManager.getOffsetTop());
                            // While the position stays below the active card's bottom line the
                            // stack follows the finger; once dragged above it, the device vibrates
                            // and the overview is requested.
                            if (moveY > mBottomActiveCardFinalPosition) {
                                alignOtherCardsY(moveY);
                            } else {
                                Vibrator vibrator2 = (Vibrator) TravianApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator2.vibrate(5);
                                mOtherCardsTouched = false;
                                cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.OVERVIEW_START, mCurrentCardFragment);
                            }
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        mOtherCardsTouched = false;
                        if (mAnimateCardsY) {
                            alignSingleY();
                        } else if (mAnimateCardsX) {
                            alignSingleX();
                        } else {
                            // Release without a drag: a press that stayed within vertical slop
                            // counts as a tap and requests the overview for this card.
                            if (Math.abs(mOtherClickStartPosY - event.getRawY()) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                                cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.OVERVIEW_START, mCurrentCardFragment);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        };
    }


    /**
     * activeCard must be non-null and should belong to cards, since its header alone gets the
     * single listener and its close buttons are configured after the loop.
     */
    public void showSingle(BaseCardFragment activeCard) {
        mActiveCardFragment = activeCard;
        //assign touch listeners for all available cards in the cards list
        for (BaseCardFragment card : cards) {
            //if and only if active card, assign the onSingleCardTouchListener
            if (card.equals(mActiveCardFragment)) {
                card.setOnHeaderTouchListener(onSingleCardTouchListener);
            }
            //else assign onOtherCardsTouchListener
            else {
                card.setOnHeaderTouchListener(onOtherCardsTouchListener);
            }
            // Close buttons are hidden on every card first, so only the active card shows them
            // afterwards.
            card.setShowCloseButtons(false);
        }
        mActiveCardFragment.setCloseButtonsImageResources(R.drawable.btn_arrow_card_default);
        mActiveCardFragment.setShowCloseButtons(true);
        //enable this view handler
        setEnabled(true);
        //remove all other card shadows
        CardManager.setShowAllCardShadows(false);
        // Layout is animated last, once every listener and the enabled state are in place.
        alignSingleY();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Receives frames from the release animation in the active-card listener.
        alignActiveCard((Integer) animation.getAnimatedValue());
    }

    //horizontal
    private void alignSingleX() {
        // Resets every card, including the active one, to no horizontal translation.
        for (BaseCardFragment card : cards) {
            ViewPropertyAnimator.animate(card.getView()).translationX(0);
        }
    }

    //vertical
    private void alignSingleY() {
        // Counter so that only the first animation in list order gets the finish listener.
        int offset = 1;
        // At most four stacked cards get a vertical offset; the count is capped at 4.
        int cardCount = cards.size() > 4 ? 4 : cards.size();
        for (BaseCardFragment card : cards) {
            final BaseCardFragment currentCard = card;
            int height = 0;
            final ValueAnimator animation;
            final View cardHeader = currentCard.getHeaderView();
            if (card.equals(mActiveCardFragment)) {
                // The active card animates from its shadow-adjusted Y to the top offset.
                animation = ValueAnimator.ofInt(card.getY() + CardManager.getShadowOffset(), CardManager.getOffsetTop());
            } else {
                if (cardHeader != null && cardCount > 0) {
                    if (cardCount < 4 && cardCount > 0) {
                        // Staircase offset: with three cards and a 100 px header, the first other
                        // card is lifted int(7.0)*3 = 21 px and the next 14 px; with five or more
                        // cards the first other card gets 0 because the capped count is 4, not
                        // below 4.
                        height = (int) ((double) cardHeader.getHeight() * 0.07) * (cardCount);
                    }
                    cardCount--;
                }
                // Other cards settle at the bottom header line minus their staircase offset, so
                // earlier cards sit slightly higher.
                animation = ValueAnimator.ofInt(card.getY() + CardManager.getShadowOffset(), mBottomHeaderFinalPosition - height);
            }
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentCard.setY((Integer) animation.getAnimatedValue());
                }
            });
            animation.setDuration(mDefaultAnimationDuration);
            animation.setInterpolator(new DecelerateInterpolator(1.2f));
            // only the first animation reports the finished state
            if (offset-- == 1) {
                animation.addListener(new OldAnimatorEndListener() {
                    @Override
                    public void onFinished(Animator animation) {
                        // With a single card there is nothing to stack, so the overview finish is
                        // reported before the single finish.
                        if (cards.size() == 1) {
                            cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.OVERVIEW_FINISH, mActiveCardFragment);
                        }
                        cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.SINGLE_FINISH, mActiveCardFragment);
                    }
                });
            }
            animation.start();
        }
    }

    //called while in action move and on animation updates
    private void alignActiveCard(int value) {
        // Only the active card moves; the other cards keep their positions.
        mActiveCardFragment.setY(value);
    }

    //align others while in action move, vertically
    private void alignOtherCardsY(int value) {
        // Same four-card cap and staircase as alignSingleY, so a drag keeps the stacked layout
        // while moving.
        int cards = this.cards.size() > 4 ? 4 : this.cards.size();
        for (BaseCardFragment card : this.cards) {
            if (!card.equals(mActiveCardFragment)) {
                int headerOffset = 0;
                // Header height comes from the active card for every step, so each step is 7 % of
                // the active header's height.
                if (cards > 0) {
                    if (cards < 4 && cards > 0)
                        headerOffset = (int) ((double) mActiveCardFragment.getHeaderView().getHeight() * 0.07) * (cards);
                    cards--;
                }
                // value is the stack's top position under the finger; each card is lifted by its
                // staircase offset.
                card.setY(value - headerOffset);
            }
        }
    }

    //align others while in action move, horizontally
    private void alignOtherCardsX(int value) {
        for (BaseCardFragment card : cards) {
            if (!card.equals(mActiveCardFragment)) {
                // Sets absolute X rather than translation, moving all non-active cards by the raw
                // horizontal drag.
                card.setX(value);
            }
        }
    }

    /**
     * Returns the card last passed to showSingle, or null before the first call.
     */
    public BaseCardFragment getSingleCardFragment() {
        return mActiveCardFragment;
    }
}
