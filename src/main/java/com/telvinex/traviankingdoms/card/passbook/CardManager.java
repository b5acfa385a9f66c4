/*
 * Keeps one shared, ordered list of card fragments and a lazily created singleton that holds four
 * display handlers, the current view state and a list of state listeners. Cards are queued with
 * the add methods. showCardStack then commits any card not yet in the fragment manager into the
 * card layer and counts down attach callbacks, and the last callback either calls the init handler
 * or opens a single card or the overview. alignCards records each new state, notifies listeners
 * and hands the work to the matching handler. goBack and closeCardStack drive the stack back to
 * the overview or into a remove animation.
 */
package com.telvinex.traviankingdoms.card.passbook;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.card.passbook.handler.CardDefaultHandler;
import com.telvinex.traviankingdoms.card.passbook.handler.CardInitHandler;
import com.telvinex.traviankingdoms.card.passbook.handler.CardOverviewHandler;
import com.telvinex.traviankingdoms.card.passbook.handler.CardRemoveHandler;
import com.telvinex.traviankingdoms.card.passbook.handler.CardSingleViewHandler;
import com.telvinex.traviankingdoms.event.CardEvent;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.animation.OldAnimatorEndListener;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * As a CardViewStateUpdate, it takes state reports in onCardViewStateUpdate and routes them
 * through alignCards, the same entry point the static methods use.
 */
public class CardManager implements CardDefaultHandler.CardViewStateUpdate {

    /**
     * Static, so it outlives any single CardManager; only reset() clears it. List order is stack
     * order, and index 0 is the card passed along for overview and remove transitions.
     */
    private static final ArrayList<BaseCardFragment> mCards = new ArrayList<>();
    /**
     * Set to the list size by showCardStack and lowered by each onAttached callback; only the
     * callback that brings it to zero acts.
     */
    private static int mUnattachedCardsCount;
    /**
     * Most static methods reach it through getInstance(), which creates it on demand. showBlend
     * and setBlendAlpha read it directly instead.
     */
    private static CardManager savedInstance = null;
    private View mBackgroundBlendView;

    private CardInitHandler cardInitHandler;
    private CardOverviewHandler cardOverviewHandler;
    private CardSingleViewHandler cardSingleViewHandler;
    private CardRemoveHandler cardRemoveHandler;

    /**
     * Starting at EMPTY is what makes the first full attach run cardInitHandler.initCards() rather
     * than an alignment.
     */
    private CardDefaultHandler.CardViewStates mCurrentCardViewState = CardDefaultHandler.CardViewStates.EMPTY;
    private ArrayList<OnCardViewStateChangeListener> mOnCardViewStateChangeListeners = new ArrayList<>();
    private boolean mCardsShown = false;
    /**
     * Card to open in single view once all cards are attached or init runs. It is cleared to null
     * right after it is used, so it applies only once.
     */
    private BaseCardFragment mInitalCardFragment = null;

    /**
     * Each handler is created exactly once per instance, so repeated calls share the same handlers
     * until reset() drops the instance.
     */
    public static CardManager getInstance() {
        if (null == savedInstance) {
            savedInstance = new CardManager();
            savedInstance.cardInitHandler = new CardInitHandler();
            savedInstance.cardOverviewHandler = new CardOverviewHandler();
            savedInstance.cardSingleViewHandler = new CardSingleViewHandler();
            savedInstance.cardRemoveHandler = new CardRemoveHandler();
        }
        return savedInstance;
    }

    /**
     * Drops the singleton together with its state, listeners and handlers, and empties the list.
     * Fragments already committed stay in their fragment manager, and mUnattachedCardsCount keeps
     * its value.
     */
    public static void reset() {
        savedInstance = null;
        mCards.clear();
    }

    public static void addOnCardViewStateChangeListener(OnCardViewStateChangeListener listener) {
        getInstance().mOnCardViewStateChangeListeners.add(listener);
    }

    public static void removeOnCardViewStateChangeListener(OnCardViewStateChangeListener listener) {
        getInstance().mOnCardViewStateChangeListeners.remove(listener);
    }

    /**
     * Calls removeAllListeners on every card currently in the list.
     */
    public static void removeAllCardListeners() {
        for (BaseCardFragment entry : mCards) {
            entry.removeAllListeners();
        }
    }

    @Override
    public void onCardViewStateUpdate(CardDefaultHandler.CardViewStates state, BaseCardFragment cardFragment) {
        // For every state except OVERVIEW_FINISH and SINGLE_FINISH, card listeners are stripped
        // and close buttons hidden before aligning; the two finish states keep them. For example,
        // SINGLE_START strips them, while SINGLE_FINISH leaves them as they were.
        if (!CardDefaultHandler.CardViewStates.OVERVIEW_FINISH.equals(state) && !CardDefaultHandler.CardViewStates.SINGLE_FINISH.equals(state)) {
            removeAllCardListeners();
            setShowAllCardCloseButtons(false);
        }
        alignCards(state, cardFragment);
    }

    /**
     * Shows the stack with no preferred card. Unlike the other overload, it neither sorts the
     * cards nor checks isStateSaved(). With an empty list or a destroyed or finishing activity,
     * mCardsShown is set back to false and nothing else happens.
     */
    public static void showCardStack(FragmentActivity activity) {
        getInstance().mCardsShown = true;
        getInstance().mInitalCardFragment = null;

        if (!mCards.isEmpty() && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            savedInstance.mBackgroundBlendView = activity.findViewById(R.id.layer_background_blend);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            mUnattachedCardsCount = mCards.size();
            for (BaseCardFragment card : mCards) {
                // Only cards missing from the fragment manager are added, each in its own
                // asynchronous commit. Cards already present still get a listener below.
                if (!fragmentManager.getFragments().contains(card)) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.layer_cards, card);
                    ft.commit();
                }
                card.setLifecycleListener(new BaseCardFragment.LifecycleListener() {
                    @Override
                    public void onAttached() {
                        mUnattachedCardsCount--;
                        // Example with three cards: the count goes 3, 2, 1, 0. At zero, an EMPTY
                        // state runs initCards. Otherwise, with no initial card, the overview
                        // opens on mCards.get(0).
                        if (mUnattachedCardsCount == 0) {
                            if (CardDefaultHandler.CardViewStates.EMPTY.equals(getViewState())) {
                                getInstance().cardInitHandler.initCards();
                            } else {

                                if (null != getInstance().mInitalCardFragment) {
                                    getInstance().alignCards(CardDefaultHandler.CardViewStates.SINGLE_START, getInstance().mInitalCardFragment);
                                    getInstance().mInitalCardFragment = null;
                                } else {
                                    // A lone card goes straight to single view, because an
                                    // overview of one card is skipped.
                                    if (mCards.size() == 1) {
                                        getInstance().alignCards(CardDefaultHandler.CardViewStates.SINGLE_START, mCards.get(0));
                                    } else {
                                        getInstance().alignCards(CardDefaultHandler.CardViewStates.OVERVIEW_START, mCards.get(0));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else {
            getInstance().mCardsShown = false;
        }

    }

    /**
     * Same attach-countdown flow as the other overload, but it remembers primaryCard so the final
     * attach or INIT opens that card in single view. Before adding, it sorts the list by position
     * index.
     */
    public static void showCardStack(AbstractTravianActivity activity, BaseCardFragment primaryCard) {
        getInstance().mCardsShown = true;
        getInstance().mInitalCardFragment = primaryCard;

        if (!mCards.isEmpty() && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            savedInstance.mBackgroundBlendView = activity.findViewById(R.id.layer_background_blend);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            mUnattachedCardsCount = mCards.size();

            // Fragment commits after the activity has saved its state throw IllegalStateException,
            // so sorting, adding and listener setup all happen only while isStateSaved()
            // is false.
            if (!activity.isStateSaved()) {

                // main cards are moved to the end of the stack
                for (BaseCardFragment card : mCards) {
                    // Main cards get the largest index so the sort below places them after all
                    // other cards.
                    if (card.isMain()) {
                        card.setCardPositionIndex(Integer.MAX_VALUE);
                    }
                }

                // sort the cards for positioning
                Collections.sort(mCards, new Comparator<BaseCardFragment>() {
                    @Override
                    public int compare(BaseCardFragment left, BaseCardFragment right) {
                        // Ascending by position index; for example, indices 2, MAX_VALUE and 0
                        // sort to 0, 2, MAX_VALUE.
                        return left.getCardPositionIndex() - right.getCardPositionIndex();
                    }
                });

                for (BaseCardFragment card : mCards) {
                    if (!fragmentManager.getFragments().contains(card)) {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.add(R.id.layer_cards, card);
                        ft.commit();
                    }
                    card.setLifecycleListener(new BaseCardFragment.LifecycleListener() {
                        @Override
                        public void onAttached() {
                            mUnattachedCardsCount--;
                            if (mUnattachedCardsCount == 0) {
                                if (CardDefaultHandler.CardViewStates.EMPTY.equals(getViewState())) {
                                    getInstance().cardInitHandler.initCards();
                                } else {

                                    if (null != getInstance().mInitalCardFragment) {
                                        getInstance().alignCards(CardDefaultHandler.CardViewStates.SINGLE_START, getInstance().mInitalCardFragment);
                                        getInstance().mInitalCardFragment = null;
                                    } else {
                                        if (mCards.size() == 1) {
                                            getInstance().alignCards(CardDefaultHandler.CardViewStates.SINGLE_START, mCards.get(0));
                                        } else {
                                            getInstance().alignCards(CardDefaultHandler.CardViewStates.OVERVIEW_START, mCards.get(0));
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // After the state is saved, no card is added and no listener is set, so the stack
                // is reported as not shown, even though the countdown was already set to the list
                // size.
                getInstance().mCardsShown = false;
            }
        } else {
            getInstance().mCardsShown = false;
        }

    }

    /**
     * Acts only while a visible state is active, meaning anything other than EMPTY or one of the
     * three remove states, so a close already in progress is not restarted. An empty list also
     * makes it a no-op.
     */
    public static void closeCardStack() {
        if (!CardDefaultHandler.CardViewStates.REMOVE.equals(getViewState()) && !CardDefaultHandler.CardViewStates.REMOVE_LEFT.equals(getViewState())
                && !CardDefaultHandler.CardViewStates.REMOVE_RIGHT.equals(getViewState()) && !CardDefaultHandler.CardViewStates.EMPTY.equals(getViewState()))
            if (mCards.size() > 0)
                getInstance().alignCards(CardDefaultHandler.CardViewStates.REMOVE, mCards.get(0));
    }

    /**
     * State is stored before listeners run, so getViewState() inside a listener already returns
     * the new state. For INIT, the nested call means listeners see INIT and then SINGLE_START or
     * OVERVIEW_START. The stored state ends as the nested one, and SHOW_CARD is posted only after
     * the nested call returns.
     */
    private void alignCards(CardDefaultHandler.CardViewStates state, BaseCardFragment cardFragment) {
        mCurrentCardViewState = state;
        for (OnCardViewStateChangeListener listener : mOnCardViewStateChangeListeners)
            listener.onCardViewStateChange(state, cardFragment);
        Log.i(CardManager.class.getSimpleName(), "Changed card display state: " + state.toString());
        switch (state) {
            case INIT:
                showBlend(true);
                if (null != getInstance().mInitalCardFragment) {
                    getInstance().alignCards(CardDefaultHandler.CardViewStates.SINGLE_START, getInstance().mInitalCardFragment);
                    getInstance().mInitalCardFragment = null;
                } else {
                    if (mCards.size() == 1) {
                        getInstance().alignCards(CardDefaultHandler.CardViewStates.SINGLE_START, mCards.get(0));
                    } else {
                        getInstance().alignCards(CardDefaultHandler.CardViewStates.OVERVIEW_START, mCards.get(0));
                    }
                }
                EventBusManager.eventBus.post(new CardEvent(CardEvent.Types.SHOW_CARD, this));
                break;
            case EMPTY:
                EventBusManager.eventBus.post(new CardEvent(CardEvent.Types.HIDE_CARD, this));
                break;
            case REMOVE_LEFT:
            case REMOVE_RIGHT:
            case REMOVE:
                showBlend(false);
                // Both view handlers are disabled before the remove animation starts, so neither
                // reacts during the exit. The stack is then reported hidden.
                cardOverviewHandler.setEnabled(false);
                cardSingleViewHandler.setEnabled(false);
                if (state.equals(CardDefaultHandler.CardViewStates.REMOVE))
                    cardRemoveHandler.showRemoveDown();
                else if (state.equals(CardDefaultHandler.CardViewStates.REMOVE_LEFT))
                    cardRemoveHandler.showRemoveLeft();
                else
                    cardRemoveHandler.showRemoveRight();
                EventBusManager.eventBus.post(new CardEvent(CardEvent.Types.HIDE_CARD, this));
                getInstance().mCardsShown = false;
                break;
            // The overview handler is disabled first so only the single view handles the chosen
            // card.
            case SINGLE_START:
                cardOverviewHandler.setEnabled(false);
                cardSingleViewHandler.showSingle(cardFragment);
                break;
            case OVERVIEW_START:
                // A repeated OVERVIEW_START while the overview handler is already enabled does
                // nothing beyond recording the state and notifying listeners.
                if (!cardOverviewHandler.isEnabled()) {
                    cardSingleViewHandler.setEnabled(false);
                    cardOverviewHandler.showOverview();
                }
                break;
            // The finish states and any others only update the stored state and notify listeners.
            default:
                break;
        }
    }

    /**
     * Returns true when the stack consumed the back press. In single view, the card gets the first
     * chance; otherwise one card is removed and several cards fall back to the overview. From the
     * overview the whole stack is removed, and EMPTY or the remove states return false.
     */
    public static boolean goBack() {
        switch (getViewState()) {
            case EMPTY:
                return false;
            case SINGLE_FINISH:
            case SINGLE_START:
                if (getInstance().cardSingleViewHandler.getSingleCardFragment().isBackHandled())
                    return true;
                if (mCards.size() > 0) {
                    if (mCards.size() == 1) {
                        getInstance().alignCards(CardDefaultHandler.CardViewStates.REMOVE, mCards.get(0));
                    } else {
                        getInstance().alignCards(CardDefaultHandler.CardViewStates.OVERVIEW_START, mCards.get(0));
                    }
                }
                // True is returned even when the list is empty and no transition ran.
                return true;
            case OVERVIEW_START:
            case OVERVIEW_FINISH:
                if (mCards.size() > 0)
                    getInstance().alignCards(CardDefaultHandler.CardViewStates.REMOVE, mCards.get(0));
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Fades the blend layer in 250 ms. Showing sets the view VISIBLE at alpha 0 first so the fade
     * starts transparent. Hiding sets it GONE only when the fade-out ends. Passing a null listener
     * on show replaces any end listener left from an earlier fade-out, which would otherwise hide
     * the view.
     */
    private static void showBlend(final boolean show) {
        final View view = savedInstance.mBackgroundBlendView;
        if (null != view) {
            if (show) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0);
                ViewPropertyAnimator.animate(view).alpha(1.0f).setDuration(250).setListener(null);
            } else {
                ViewPropertyAnimator.animate(view).alpha(0).setDuration(250).setListener(new OldAnimatorEndListener() {
                    @Override
                    public void onFinished(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    public static void setShowAllCardShadows(boolean showShadows) {
        for (BaseCardFragment entry : mCards) {
            entry.setShowShadow(showShadows);
        }
    }

    public static void setShowAllCardCloseButtons(boolean showCloseButtons) {
        for (BaseCardFragment entry : mCards) {
            entry.setShowCloseButtons(showCloseButtons);
        }
    }

    public static boolean isCardStackVisible() {
        return getInstance().mCardsShown;
    }

    public static CardDefaultHandler.CardViewStates getViewState() {
        return getInstance().mCurrentCardViewState;
    }

    /**
     * The null checks mean this never creates the singleton and does nothing before showCardStack
     * has found the blend view.
     */
    public static void setBlendAlpha(float alpha) {
        if (null != savedInstance && null != savedInstance.mBackgroundBlendView) {
            savedInstance.mBackgroundBlendView.setAlpha(alpha);
        }
    }

    /**
     * Returns the live static list, so changes made through it change the stack directly.
     */
    public static ArrayList<BaseCardFragment> getCardFragments() {
        return mCards;
    }

    /**
     * An index at or past the end yields null rather than an exception.
     */
    public static BaseCardFragment getCardFragment(int index) {
        if (mCards.size() > index) {
            return mCards.get(index);
        }
        return null;
    }

    /**
     * Only inserts into the list; the fragment reaches the screen when showCardStack commits it.
     * ArrayList.add throws for an index greater than the size.
     */
    public static BaseCardFragment addCardFragment(BaseCardFragment cardFragment, int index) {
        CardManager.getCardFragments().add(index, cardFragment);
        return cardFragment;
    }

    /**
     * Appends at the end with no arguments bundle.
     */
    public static BaseCardFragment addCardClass(Class<? extends BaseCardFragment> cardFragment) {
        return addCardClass(cardFragment, null, getCardFragments().size());
    }

    public static BaseCardFragment addCardClass(Class<? extends BaseCardFragment> cardFragment, Bundle bundle) {
        return addCardClass(cardFragment, bundle, getCardFragments().size());
    }

    /**
     * Uses reflection, so the class needs an accessible no-argument constructor. On failure the
     * error is logged, null is returned and the list is left unchanged.
     */
    public static BaseCardFragment addCardClass(Class<? extends BaseCardFragment> cardFragmentClass, Bundle bundle, int index) {
        BaseCardFragment card;
        try {
            card = cardFragmentClass.newInstance();
        } catch (Exception e) {
            TRLog.e(getInstance().getClass(), "Error while instantiating a card.", e);
            return null;
        }
        if (null != bundle) {
            card.setArguments(bundle);
        }
        return addCardFragment(card, index);
    }

    /**
     * Builds one sliding card from the given class and bundle pairs and appends it to the end. An
     * empty argument list still adds a sliding card with no children.
     */
    public static BaseSlidingCardFragment addSlidingCard(BaseSlidingCardFragment.FragmentBundleContainer... cardFragments) {
        BaseSlidingCardFragment card;
        try {
            card = BaseSlidingCardFragment.class.newInstance();
        } catch (Exception e) {
            TRLog.e(CardManager.class, e.toString(), e);
            return null;
        }
        for (BaseSlidingCardFragment.FragmentBundleContainer container : cardFragments) {
            card.addCardFragment(container.getFragmentClass(), container.getBundle());
        }
        addCardFragment(card, getCardFragments().size());
        return card;
    }

    public static void removeAllCardFragments() {
        // Iterates a copy because removeCardFragment removes entries from mCards; cards without an
        // activity stay in the list.
        for (BaseCardFragment card : new ArrayList<>(CardManager.getCardFragments())) {
            removeCardFragment(card);
        }
    }

    public static void removeCardFragment(int fragmentIndex) {
        // An out-of-range index resolves to null, which makes the removal a no-op.
        removeCardFragment(getCardFragment(fragmentIndex));
    }

    public static void removeCardFragment(BaseCardFragment cardFragment) {
        // A card without an activity is left in the list untouched. The list entry is removed only
        // after the commit returns; on an exception it stays. The removal is committed even after
        // the activity saved its state, as the callers report the stack empty right after.
        if (null != cardFragment && null != cardFragment.getActivity()) {
            try {
                FragmentTransaction ft = cardFragment.getActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(cardFragment);
                ft.commitAllowingStateLoss();
                mCards.remove(cardFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from alignCards with the new state and the card it concerns, before that state's
     * handler runs.
     */
    public interface OnCardViewStateChangeListener {
        void onCardViewStateChange(CardDefaultHandler.CardViewStates state, BaseCardFragment cardFragment);
    }

    /*
        OFFSET GETTERS
     */
    public static int getOffsetTop() {
        // The offset getters read dimension resources. getDimensionPixelSize rounds and keeps any
        // nonzero value at least 1 px, while the getDimensionPixelOffset ones truncate toward
        // zero.
        return TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.card_top_margin);
    }

    public static int getOffsetBottomMulti() {
        return TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.card_bottom_offset_multi);
    }

    public static int getOffsetBottomMultiSliding() {
        return TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.slidingcard_bottom_offset_multi);
    }

    public static int getOffsetBottomSingle() {
        // Truncates rather than rounds, so a 10.6 px dimension gives 10 here but 11 from
        // getDimensionPixelSize.
        return TravianApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.card_bottom_offset_single);
    }

    public static int getOffsetBottomSingleSliding() {
        return TravianApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.slidingcard_bottom_offset_single);
    }

    public static int getPageIndicatorHeight() {
        return TravianApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.card_pager_indicator_height);
    }

    public static int getShadowOffset() {
        return TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.card_shadow_offset);
    }

    public static int getHeaderBottomOffset() {
        return TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.card_header_bottom_offset);
    }

    public static int getSlidingCardSneak() {
        return TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.card_sliding_sneak);
    }

    public static int getCardSlidingBottomOffset() {
        return TravianApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.card_sliding_bottom_offset);
    }

    /**
     * Returns the handler created in getInstance(); it stays the same object until reset() drops
     * this instance.
     */
    public CardOverviewHandler getCardOverviewHandler() {
        return cardOverviewHandler;
    }

}
