/*
 * Gives content fragments shared plumbing for living inside nested fragment hosts. It walks the
 * parentFragment chain to find the enclosing BaseCardFragment or TabbedFragment, then forwards
 * overlay, header, close-button, tab-text and navigation requests to it. The navigation payload is
 * read lazily from the arguments bundle and supplies the tab position. onResume is final: it
 * applies an optional margin on the first resume and runs onResumeFragment only when
 * mayCallOnResumeFragmentOnResumeOnce was set beforehand.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.KingdomInfoCardType
import com.telvinex.traviankingdoms.card.type.PlayerInfoCardType
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.base.TabbedFragment
import com.telvinex.traviankingdoms.ui.fragment.card.TabbedCardFragment
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroInventoryDetailContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.TabbedContentFragment
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId

/**
 * Base class for all content fragments
 */
abstract class BaseContentFragment : Fragment() {

    /**
     * Set to true before a resume to get exactly one onResumeFragment call; onResume clears it
     * before calling, so later resumes skip the hook until it is set again.
     */
    var mayCallOnResumeFragmentOnResumeOnce: Boolean = false

    /**
     * Overlay fragment
     */
    private var overlayFragment: Fragment? = null

    /**
     * Makes the addMargin check run only on this instance's first onResume, even if the view or
     * its margin params were missing at that time.
     */
    private var checkedMargins = false

    /**
     * Resolved on first access, so it must not be read before arguments are set. requireArguments
     * throws when there are none, and a missing or null "navigationPayload" entry throws
     * IllegalStateException.
     */
    val navigationPayload: NavigationPayload by lazy {
        requireArguments().run {
            getSerializable("navigationPayload") as NavigationPayload?
                ?: throw IllegalStateException("Fragment doesn't have a NAVIGATION_PAYLOAD argument")
        }
    }

    val viewPagerPosition: Int
        get() = navigationPayload.viewPagerPosition

    open fun onBackPressed() {
    }

    /**
     * Get the parent card fragment
     */
    val cardFragment: BaseCardFragment get() {
        // Climbs any number of nesting levels and returns the nearest BaseCardFragment. For
        // example, content inside a TabbedContentFragment inside a card still finds the card. It
        // throws once the chain ends without one.
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is BaseCardFragment) {
                return parent
            }
            parent = parent.parentFragment
        }
        throw IllegalStateException("Fragment not attached to BaseCardFragment")
    }

    /**
     * Get containing TabbedFragment
     */
    protected fun getTabbedFragment(): TabbedFragment {
        // Same upward walk, but it stops at the nearest TabbedFragment of any kind, which may be a
        // content-level or card-level tab host.
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is TabbedFragment) {
            parent = parent.parentFragment
        }
        if (parent != null) {
            return parent
        }
        throw IllegalStateException("Fragment not attached to a TabbedFragment")
    }

    protected fun isActivityFinished(): Boolean {
        // Returns true when the fragment is not added or its activity is missing, finishing or
        // destroyed, so callers can skip UI work during teardown.
        return !isAdded || activity == null || activity!!.isFinishing || activity!!.isDestroyed
    }

    /**
     * Check if we are attached to a BaseCardFragment
     */
    fun isAttachedToCardFragment(): Boolean {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is BaseCardFragment) {
                return true
            }
            parent = parent.parentFragment
        }
        return false
    }

    /**
     * Whether the card fragment is currently showing its overlay
     */
    protected val isShowingOverlay: Boolean
        get() = if (isAttachedToCardFragment()) {
            // Hosts without a card always report no overlay, which avoids the exception
            // getCardFragment would throw.
            cardFragment.isShowingOverlay
        } else {
            false
        }

    /**
     * Sets the overlay that this fragment hands to its card on resume and when it shows the overlay.
     */
    fun setOverlayFragment(fragment: Fragment?) {
        overlayFragment = fragment
    }

    open fun onPauseFragment() {
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()

        if (!checkedMargins) {
            checkedMargins = true
            // Only the presence of the "addMargin" key matters, not its value. margin_large is
            // applied to left, top and right with a zero bottom, and only when the view's params
            // are MarginLayoutParams. Reassigning layoutParams makes the view pick up the changed
            // margins.
            if (arguments != null && requireArguments().containsKey("addMargin")) {
                view?.let { v ->
                    v.layoutParams?.let { lp ->
                        if (lp is ViewGroup.MarginLayoutParams) {
                            val margin = context?.resources?.getDimensionPixelSize(R.dimen.margin_large)
                            margin?.let {
                                lp.setMargins(it, it, it, 0)
                            }
                            view?.layoutParams = lp
                        }
                    }
                }
            }
        }

        // The flag is consumed here, so each arming produces at most one onResumeFragment call.
        if (mayCallOnResumeFragmentOnResumeOnce) {
            mayCallOnResumeFragmentOnResumeOnce = false
            onResumeFragment()
        }
    }

    /**
     * By default, hands this fragment's overlay fragment, if any, to the enclosing card.
     * getCardFragment throws when no card is in the parent chain.
     */
    open fun onResumeFragment() {
        overlayFragment?.let {
            cardFragment.setOverlayFragment(it, false)
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including returns from the background, so the tutorial's quest sees
        // each time this fragment becomes active (its notifyFragmentActivated2).
        TutorialManager.getInstance().onQuestFragmentHidden(this)
    }

    protected fun openKingdomInfoCard(kingdomId: KingdomId) {
        val infoCard = KingdomInfoCardType(kingdomId.kingdomId)
        // The cast throws ClassCastException if the hosting activity is not an
        // AbstractTravianActivity.
        infoCard.show(requireActivity() as AbstractTravianActivity)
    }

    protected fun openPlayerInfoCard(playerId: PlayerId) {
        val infoCard = PlayerInfoCardType(playerId.playerId)
        infoCard.show(requireActivity() as AbstractTravianActivity)
    }

    /**
     * Only the direct parent is checked, not the whole chain. Any parent other than these three
     * types throws.
     */
    protected fun registerAsBackPressListener() {
        // Register at the parent fragment
        val parentFragment = parentFragment
        when (parentFragment) {
            is BaseCardFragment -> {
                parentFragment.registerBackPressListener(this)
            }
            is TabbedContentFragment -> {
                parentFragment.registerBackPressListener(this)
            }
            is HeroInventoryDetailContentFragment -> {
                parentFragment.registerBackPressListener(this)
            }
            else -> {
                throw IllegalStateException("This fragment is not attached to a valid parent.")
            }

        }
    }

    /**
     * Remove all listeners from the header buttons.
     */
    protected fun removeHeaderButtonListeners() {
        cardFragment.removeHeaderButtonListeners()
    }

    protected fun setShowCloseButton(shouldShow: Boolean) {
        cardFragment.setShowCloseButton(shouldShow)
    }

    fun setShowOverlay(showOverlay: Boolean) {

        // When turning the overlay on, the overlay fragment is passed to the card before
        // visibility is toggled, so the card shows this fragment's overlay.
        if (showOverlay) {
            overlayFragment?.let {
                cardFragment.setOverlayFragment(it, false)
            }
        }

        if (isAttachedToCardFragment()) {
            cardFragment.setShowOverlay(showOverlay)
        }
    }

    /**
     * Override tab display text of this fragment
     */
    protected fun setTabText(text: String) {
        // The payload's viewPagerPosition is the tab index, so the text lands on the tab hosting
        // this fragment.
        getTabbedFragment().setTabText(viewPagerPosition, text)
    }

    /**
     * Tries the nearest TabbedContentFragment first. If it rejects the class with
     * IllegalArgumentException, the request falls back to the card when that card is a
     * TabbedCardFragment. Other TabbedFragment types do nothing.
     */
    protected fun <F : BaseContentFragment> switchToFirstFragment(clazz: Class<F>) {
        val tabbedFragment = getTabbedFragment()
        if (tabbedFragment is TabbedContentFragment) {
            try {
                tabbedFragment.selectFragmentByClass(clazz)
            } catch (e: IllegalArgumentException) {
                val fragment = cardFragment
                if (fragment is TabbedCardFragment) {
                    fragment.switchToFirstFragment(clazz)
                }
            }
        } else if (tabbedFragment is TabbedCardFragment) {
            tabbedFragment.switchToFirstFragment(clazz)
        }
    }

    /**
     * Same two-level fallback as switchToFirstFragment. When the card handles the switch, it also
     * receives the inner tabbed fragment that rejected it.
     */
    protected fun switchToFragment(fragment: BaseContentFragment) {
        val tabbedFragment = getTabbedFragment()
        if (tabbedFragment is TabbedContentFragment) {
            try {
                tabbedFragment.selectFragment(fragment)
            } catch (e: IllegalArgumentException) {
                val cardFragment = cardFragment
                if (cardFragment is TabbedCardFragment) {
                    cardFragment.switchToFragment(fragment, true, tabbedFragment)
                }
            }
        } else if (tabbedFragment is TabbedCardFragment) {
            tabbedFragment.switchToFragment(fragment, true)
        }
    }
}
