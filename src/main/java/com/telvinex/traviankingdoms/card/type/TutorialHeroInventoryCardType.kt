/*
 * Shows the tutorial hero inventory as a plain content card rather than a tabbed one.
 * showHeroInventory builds a single content fragment description for
 * TutorialHeroInventoryContentFragment and gives it the Inventory title and the HERO_INVENTORY
 * skeleton. It then passes the description to CardManager.showContentCard together with this card.
 */
package com.telvinex.traviankingdoms.card.type

import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.RemovableCardType
import com.telvinex.traviankingdoms.modules.quests.card.fragment.TutorialHeroInventoryContentFragment
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class TutorialHeroInventoryCardType : RemovableCardType() {

    fun showHeroInventory(activity: AbstractTravianActivity) {

        // headline holds the complete fragment description. No arguments bundle is attached, so
        // the fragment receives no extras from this card.
        val headline = singleContentFragmentDescription(TutorialHeroInventoryContentFragment::class.java) { addHeroInventoryFragment(this) }
        CardManager.showContentCard(headline, this, activity)
    }

    private fun addHeroInventoryFragment(singleContentFragment: SingleContentFragmentDescription.Builder) {
        with(singleContentFragment) {
            setTextId(::getHeroInventoryTitle)
            setSkeleton(::getHeroInventorySkeleton)
        }
    }

    @StringRes
    private fun getHeroInventoryTitle() = R.string.Inventory

    private fun getHeroInventorySkeleton() = Skeleton.HERO_INVENTORY
}
