/*
 * Builds and shows the premium shop as a tabbed card. Its tab list depends on the VIP-shop feature
 * toggle and on whether the session is a sitter with gold permission. show checks that permission
 * and reads the toggle, and configureTabbedCard assembles the tabs. Each per-tab builder sets a
 * title and passes additionalArguments only to the tab named by initialFragment. getFragmentIndex
 * and getDefaultTab turn initialFragment into the outer tab position and the position inside the
 * nested great deals tab, so both must follow the order in which tabs are added.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardType
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.model.extensions.SitterPermission
import com.telvinex.traviankingdoms.model.extensions.hasSitterPermission
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.CardGameContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.PremiumShopBoostsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.PremiumShopCreditPackagesContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.PremiumShopGreatDealsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.PremiumShopVIPShopContentFragment

/**
 * initialFragment picks the tab to open, and additionalArguments is a bundle forwarded to that
 * tab. That is why arguments without a tab are rejected in init.
 */
class PremiumShopCardType(private val initialFragment: Fragment? = null, private val additionalArguments: Bundle? = null): BaseCardType() {

    /**
     * These are tab names, not positions: GREAT_DEALS and VIP_SHOP can share outer position 0.
     */
    enum class Fragment {
        GREAT_DEALS,
        BOOSTS,
        BUY_GOLD,
        CARD_GAME,
        VIP_SHOP
    }

    /**
     * Lets callers give only the tab, with no extra arguments.
     */
    constructor(initialFragment: Fragment?): this(initialFragment, null)

    /**
     * Arguments without a target tab would have nowhere to go, so construction fails at once with
     * IllegalArgumentException.
     */
    init {
        if (additionalArguments != null && initialFragment == null) {
            throw IllegalArgumentException("if additionalArguments are given, the initialFragment has to be defined")
        }
    }

    private fun TabbedCardDescription.Builder.configureTabbedCard(isVipShopEnable: Boolean) {
            setHeaderTextId { R.string.card__title__premium_shop }
            setType { TabbedCardType.PREMIUM_SHOP }
            // Resulting order: position 0 holds either the nested great deals/VIP tab or a plain
            // great deals fragment. Boosts follow at 1, buy gold at 2 and, when allowed, the card
            // game at 3.
            addFragments {
                // The VIP shop tab needs the feature toggle and, for sitters, the gold permission
                if (isVipShopEnable && (!SessionManager.getSession()!!.isSitter() || SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD))) {
                    addTabbedFragment {
                        configureTabbedFragment()
                    }
                } else {
                    addSingleFragment(PremiumShopGreatDealsContentFragment::class.java) {
                        buildGreatDealsFallbackFragment()
                    }
                }
                addSingleFragment(PremiumShopBoostsContentFragment::class.java) {
                    buildBoostsFragment()
                }
                addSingleFragment(PremiumShopCreditPackagesContentFragment::class.java) {
                    buildBuyGoldFragment()
                }
                // Sitters without the gold permission can't access the card game
                if (!SessionManager.getSession()!!.isSitter() || SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)) {
                    addSingleFragment(CardGameContentFragment::class.java) {
                        buildCardGameFragment()
                    }
                }
            }

            // With no initial tab, the card's default selection is kept, and this guard keeps
            // getFragmentIndex away from its null branch.
            if (initialFragment != null) {
                setSelectedFragmentPosition { getFragmentIndex() }
            }
            setSkeleton { Skeleton.FULL_BOX }
    }

    private fun TabbedFragmentDescription.Builder.configureTabbedFragment() {
        setTextId { R.string.card__title__great_deals }
        addFragments {
            addFragment(PremiumShopGreatDealsContentFragment::class.java) {
                buildGreatDealsTabFragment()
            }
            addFragment(PremiumShopVIPShopContentFragment::class.java) {
                buildVipShopFragment()
            }
        }
        // For VIP_SHOP this opens the inner tab at 1, the VIP shop; every other value, and null,
        // starts on great deals at 0.
        setSelectedPosition { getDefaultTab() }
    }

    private fun SingleContentFragmentDescription.Builder.buildGreatDealsTabFragment() {
        setTextId { R.string.card__title__great_deals }

        // Great deals gets the arguments whichever of its two builders runs, nested or fallback,
        // so GREAT_DEALS callers receive them either way.
        if (additionalArguments != null && initialFragment == Fragment.GREAT_DEALS) {
            setBundle {
                additionalArguments
            }
        }
    }

    /**
     * Like the card game builder, this one never receives additionalArguments, even when it is the
     * initial tab.
     */
    private fun SingleContentFragmentDescription.Builder.buildVipShopFragment() {
        setTextId { R.string.card__title__vip_shop }
    }

    private fun SingleContentFragmentDescription.Builder.buildGreatDealsFallbackFragment() {
        setTextId { R.string.card__title__great_deals }

        if (additionalArguments != null && initialFragment == Fragment.GREAT_DEALS) {
            setBundle {
                additionalArguments
            }
        }
    }

    private fun SingleContentFragmentDescription.Builder.buildBoostsFragment() {
        setTextId { R.string.card__title__boosts }

        if (additionalArguments != null && initialFragment == Fragment.BOOSTS) {
            setBundle {
                additionalArguments
            }
        }
    }

    private fun SingleContentFragmentDescription.Builder.buildBuyGoldFragment() {
        setTextId { R.string.card__title__buy_gold }

        if (additionalArguments != null && initialFragment == Fragment.BUY_GOLD) {
            setBundle {
                additionalArguments
            }
        }
    }

    private fun SingleContentFragmentDescription.Builder.buildCardGameFragment() {
        setTextId { R.string.card__title__card_game }
    }

    /**
     * Example: BUY_GOLD gives 2, matching the third fragment added. VIP_SHOP gives 0 because the
     * VIP shop sits inside the nested tab at position 0; when the toggle is off, plain great deals
     * is there instead.
     */
    private fun getFragmentIndex(): Int {
        return when (initialFragment) {
            Fragment.GREAT_DEALS -> 0
            Fragment.BOOSTS -> 1
            Fragment.BUY_GOLD -> 2
            Fragment.CARD_GAME -> 3
            Fragment.VIP_SHOP -> 0
            null -> throw NoWhenBranchMatchedException()
        }
    }

    private fun getDefaultTab(): Int {
        return when (initialFragment) {
            Fragment.GREAT_DEALS -> 0
            Fragment.BOOSTS -> 0
            Fragment.BUY_GOLD -> 0
            Fragment.CARD_GAME -> 0
            Fragment.VIP_SHOP -> 1
            null -> 0
        }
    }

    /**
     * Requires an active session: session!! throws NullPointerException when there is none.
     * Sitters lacking BUY_SPEND_GOLD make this return without showing anything.
     */
    fun show(activity: AbstractTravianActivity) {
        if (SessionManager.getSession()!!.isSitter() && !SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)) {
            return
        }
        // A missing featureToggles object counts as disabled, which gives the plain great deals
        // tab.
        val isVipShopEnabled = TravianConstants.featureToggles?.isVipShopEnabled ?: false
        val cardDescription = tabbedCardDescription {
            configureTabbedCard(isVipShopEnabled)
        }

        CardManager.showTabbedCard(cardDescription, this, activity)


    }
}
