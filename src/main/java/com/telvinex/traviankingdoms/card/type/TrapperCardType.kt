/*
 * Shows the upgrade card for a trapper building as a tabbed card containing the upgrade tab and one
 * TrapperContentFragment page. showUpgradeCard drives the builder helpers below in turn: tab,
 * fragment list, then the single page with its title and an arguments bundle holding the building
 * under EXTRA_BUILDING. CardManager then receives the description along with this card. Header text
 * and skeleton come from createTabbedCardDescription.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.TrapperContentFragment

class TrapperCardType(building: Building) : UpgradeCardType(building) {

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        // this@TrapperCardType is needed because the lambda's receiver is the builder. Each
        // helper's townHallCardType parameter therefore holds this TrapperCardType.
        val townHallCardDescription = createTabbedCardDescription { addTrapperTab(this@TrapperCardType, this) }
        CardManager.showTabbedCard(townHallCardDescription, this, activity)
    }

    private fun addTrapperTab(townHallCardType: TrapperCardType, tabbedCardDescription: TabbedCardDescription.Builder) {
        tabbedCardDescription.addFragments { addTrapperFragments(townHallCardType, this) }
    }

    private fun addTrapperFragments(townHallCardType: TrapperCardType, fragments: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder) {
        fragments.addSingleFragment(TrapperContentFragment::class.java) { addTrapperContentFragment(townHallCardType, this) }
    }

    private fun addTrapperContentFragment(townHallCardType: TrapperCardType, singleContentFragment: SingleContentFragmentDescription.Builder) {
        with(singleContentFragment) {
            configureBundle { putBuildingArgument(townHallCardType, this) }
            setTextId(::getTrapperTitle)
        }
    }

    private fun putBuildingArgument(townHallCardType: TrapperCardType, argumentsBundle: Bundle) {
        // The bundle key EXTRA_BUILDING is the same one the town hall, train and treasury cards
        // use for their buildings.
        argumentsBundle.putSerializable("EXTRA_BUILDING", townHallCardType.building)
    }

    @StringRes
    private fun getTrapperTitle() = R.string.console_raid_target_unrecognized
}
