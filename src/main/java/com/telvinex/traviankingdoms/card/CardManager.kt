/*
 * Keeps at most one card fragment on screen in the layer_cards container and records it, together
 * with its card type, through weak references. showCard replaces the container content and
 * notifies visibility listeners. It then posts SHOW_CARD on the event bus. Back presses, card
 * destruction and closeCardOfType all go through hideCard, which removes the fragment, notifies
 * listeners, runs the card type's cleanup and posts HIDE_CARD. clearState wipes all of this shared
 * state, listeners included.
 */
package com.telvinex.traviankingdoms.card

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.description.ContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.FragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardType
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.event.CardEvent
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.card.ContentCardFragment
import com.telvinex.traviankingdoms.ui.fragment.card.PremiumShopCardFragment
import com.telvinex.traviankingdoms.ui.fragment.card.TabbedCardFragment
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import java.lang.ref.WeakReference

object CardManager {
    interface CardVisibilityListener {
        fun onCardVisibilityChanged(willShowAnotherCard: Boolean = false)
        fun onCardShown()
    }

    private var currentFragment: WeakReference<BaseCardFragment>? = null
    private var currentCardType: WeakReference<BaseCardType>? = null
    /**
     * Listeners are held strongly and added without a duplicate check, so each one stays until it
     * is removed or clearState runs.
     */
    private val visibilityListeners = mutableListOf<CardVisibilityListener>()

    @JvmStatic
    fun addVisibilityListener(listener: CardVisibilityListener) {
        visibilityListeners.add(listener)
    }

    @JvmStatic
    fun removeVisibilityListener(listener: CardVisibilityListener) {
        visibilityListeners.remove(listener)
    }

    /**
     * Returns true when something was hidden. Unless the removal is forced, an open detail
     * fragment is closed first and the card stays, with no listeners notified. If no fragment is
     * recorded, or its referent is gone, the state is reset and false is returned.
     */
    private fun hideCard(fragmentManager: FragmentManager, forceRemoveCard: Boolean): Boolean {
        currentFragment?.get()?.also {
            if (it.isShowingDetailFragment() && !forceRemoveCard) {
                it.removeDetailFragment()
                return true
            } else {
                // commitAllowingStateLoss lets the card be removed even after the activity's state
                // has been saved.
                fragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom)
                    .remove(it)
                    .commitAllowingStateLoss()
            }
        } ?: run {
            currentFragment = null
            return false
        }
        currentFragment = null
        visibilityListeners.forEach { it.onCardVisibilityChanged() }
        // Cleanup runs on the recorded card type, but its reference is left in place.
        currentCardType?.get()?.also { it.runCleanUp() }

        EventBusManager.eventBus.post(CardEvent(CardEvent.Types.HIDE_CARD, this))
        return true
    }

    @JvmStatic
    fun isCardShown(): Boolean = currentFragment != null

    /**
     * Handles the back press for cards and calls the <code>onBackPressed()</code> method of
     * the shown card.
     *
     * @param fragmentManager the fragment manager to hide the card with
     *
     * @return whether the back press was handled
     */
    @JvmStatic
    fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        // The card's own onBackPressed runs first. A non-forced hide then closes a detail fragment
        // on the first press and the card itself on the next.
        currentFragment?.get()?.apply {
            onBackPressed()
            return hideCard(fragmentManager, false)
        } ?: run {
            return false
        }
    }

    @JvmStatic
    fun onCardDestroyed(card: BaseCardFragment) {
        // Acts only when the destroyed fragment is the current card. The hide is forced so an open
        // detail fragment cannot block it.
        currentFragment?.get()?.takeIf { it == card }?.run {
            hideCard(parentFragmentManager, true)
        }
    }

    @JvmStatic
    fun clearState() {
        currentFragment = null
        currentCardType = null
        visibilityListeners.clear()
    }

    private fun <T : AbstractTravianActivity> showCard(fragmentDescription: FragmentDescription, cardContent: BaseCardFragment, cardType: BaseCardType, activity: T) {
        try {
            // A missing skeleton throws here. The exception is caught below and logged, and no
            // card is shown.
            fragmentDescription.skeleton ?: run {
                throw IllegalArgumentException("skeleton must be set on top description!")
            }

            TRLog.d(CardManager::class.java, "Showing card: ${cardType::class.simpleName}")

            val args = Bundle()
            args.putParcelable("description", fragmentDescription)
            cardContent.arguments = args

            // This is read before the replace, which commit only schedules, so it reflects whether
            // a previous card was on screen.
            val alreadyHasCard = (activity.findViewById<View>(R.id.layer_cards) as FrameLayout).childCount > 0

            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom)
                .replace(R.id.layer_cards, cardContent)
                .commit()

            // The outgoing card type is cleaned up before the new one is recorded.
            currentCardType?.get()?.runCleanUp()
            currentCardType = WeakReference(cardType)
            currentFragment = WeakReference(cardContent)

            // Listeners learn that one card is being swapped for another before they are told a
            // card is shown.
            if (alreadyHasCard) {
                visibilityListeners.forEach { it.onCardVisibilityChanged(true) }
            }
            visibilityListeners.forEach { it.onCardShown() }

            EventBusManager.eventBus.post(CardEvent(CardEvent.Types.SHOW_CARD, this))
        } catch (ex: Exception) {
            TRLog.e(CardManager::class.java, "Error while instantiating a card.", ex)
        }
    }

    fun <T : AbstractTravianActivity> closeCardOfType(cardType: BaseCardType, activity: T) {
        // Acts only if the given type is the one recorded. The hide is forced, so a detail
        // fragment is removed along with the card.
        currentCardType?.get()?.takeIf { it == cardType }?.run { hideCard(activity.supportFragmentManager, true) }
    }

    fun <T : AbstractTravianActivity> showContentCard(fragmentDescription: ContentFragmentDescription, cardType: BaseCardType, activity: T) {
        showCard(fragmentDescription, ContentCardFragment(), cardType, activity)
    }

    fun <T : AbstractTravianActivity> showTabbedCard(fragmentDescription: TabbedCardDescription, cardType: BaseCardType, activity: T) {
        // The when must cover every TabbedCardType, so a new type needs its own fragment branch
        // here.
        val fragment = when (fragmentDescription.tabbedCardType) {
            TabbedCardType.DEFAULT -> TabbedCardFragment()
            TabbedCardType.PREMIUM_SHOP -> PremiumShopCardFragment()
        }
        showCard(fragmentDescription, fragment, cardType, activity)
    }
}
