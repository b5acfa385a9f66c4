/*
 * Animates every card off the screen, either down past the bottom edge or sideways past the left
 * or right edge. All cards move at once in one AnimatorSet that uses a linear interpolator and the
 * default duration. When the set ends, every card fragment is removed through CardManager and
 * EMPTY is reported with a null card. If a NullPointerException occurs while building or starting
 * the animation, the same removal and EMPTY report happen immediately, without animating. The
 * cards are read fresh from CardManager.getCardFragments rather than from the inherited list.
 */
package com.telvinex.traviankingdoms.card.passbook.handler;

import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.ui.animation.OldAnimatorEndListener;

import java.util.ArrayList;

public class CardRemoveHandler extends CardDefaultHandler {

//
//
//    PUBLIC
//
//

    public void showRemoveDown() {
        alignCardsRemoveAnimatedDown();
    }

    public void showRemoveRight() {
        alignCardsRemoveAnimatedHorizontal(false);
    }

    public void showRemoveLeft() {
        alignCardsRemoveAnimatedHorizontal(true);
    }


//
//
//    HELPER
//
//

    protected void removeCards() {
        // Removal is delegated entirely to CardManager, which drops every card fragment in one
        // call.
        CardManager.removeAllCardFragments();
    }

    protected void alignCardsRemoveAnimatedDown() {
        try {
            final ArrayList<Animator> animatorList = new ArrayList<>();
            float positionIn;

            // Each card slides from its current Y to the screen height, so its top edge ends at
            // the bottom of the screen.
            for (BaseCardFragment cardFragment : CardManager.getCardFragments()) {
                positionIn = cardFragment.getY();
                animatorList.add(ObjectAnimator.ofFloat(cardFragment.getView(), "translationY", new float[]{positionIn, screenSize.y}));
            }

            final AnimatorSet animatorSet = new AnimatorSet();
                // The listener belongs to the set, so removal waits until every card's animator
                // has finished.
                animatorSet.addListener(new OldAnimatorEndListener() {
                    @Override
                    public void onFinished(Animator animator) {
                        Log.d(CardRemoveHandler.this.getClass().getSimpleName(), "remove animation end");
                        // remove Cards here
                        removeCards();
                        cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.EMPTY, null);
                    }
                });

            animatorSet.playTogether(animatorList);
            animatorSet.setDuration(mDefaultAnimationDuration);
            animatorSet.setInterpolator(new LinearInterpolator());

            animatorSet.start();

            Log.d(getClass().getSimpleName(), "remove animation start");

        } catch (NullPointerException e) {
            e.printStackTrace();
            removeCards();
            cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.EMPTY, null);
        }
    }

    protected void alignCardsRemoveAnimatedHorizontal(boolean isLeft) {
        try {
            final ArrayList<Animator> animatorList = new ArrayList<>();
            float positionIn;
            int positionOut = screenSize.x;
            // Negating the width sends the cards off to the left; for example, a 1080 px wide
            // screen gives a target of -1080, while moving right ends at 1080.
            if (isLeft) positionOut = positionOut * -1;
            for (BaseCardFragment cardFragment : CardManager.getCardFragments()) {
                positionIn = cardFragment.getX();
                // Animates from the card's current X, read through getX, to the target offset
                // along the translationX property.
                animatorList.add(ObjectAnimator.ofFloat(cardFragment.getView(), "translationX", new float[]{positionIn, positionOut}));
            }

            final AnimatorSet animatorSet = new AnimatorSet();
            // Same completion step as the downward removal: clear all cards, then report EMPTY
            // with no card.
            animatorSet.addListener(new OldAnimatorEndListener() {
                @Override
                public void onFinished(Animator animator) {
                    Log.d(CardRemoveHandler.this.getClass().getSimpleName(), "remove animation end");
                    // remove Cards here
                    removeCards();
                    cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.EMPTY, null);
                }
            });

            animatorSet.playTogether(animatorList);
            animatorSet.setDuration(mDefaultAnimationDuration);
            animatorSet.setInterpolator(new LinearInterpolator());

            animatorSet.start();

            Log.d(getClass().getSimpleName(), "remove animation start");

        } catch (NullPointerException e) {
            e.printStackTrace();
            removeCards();
            cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.EMPTY, null);
        }


    }


}
