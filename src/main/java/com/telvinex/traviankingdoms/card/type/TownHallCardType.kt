/*
 * Shows the upgrade card for a town hall building as a tabbed card with the upgrade tab and one page.
 * showUpgradeCard builds the description through the builder helpers below. They add a
 * TownHallContentFragment titled with R.string.TownHall and put the building into its arguments
 * under EXTRA_BUILDING. The finished description then goes to CardManager together with this card.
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
import com.telvinex.traviankingdoms.ui.fragment.content.TownHallContentFragment

/**
 * The constructor accepts a nullable building but asserts it with !!, so passing null throws
 * NullPointerException before the base class is constructed.
 */
class TownHallCardType(building: Building?) : UpgradeCardType(building!!) {

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        // The card is passed explicitly as this@TownHallCardType because inside the builder lambda
        // this refers to the builder.
        val townHallCardDescription = createTabbedCardDescription { addTownHallTab(this@TownHallCardType, this) }
        CardManager.showTabbedCard(townHallCardDescription, this, activity)
    }

    private fun addTownHallTab(townHallCardType: TownHallCardType, tabbedCardDescription: TabbedCardDescription.Builder) {
        tabbedCardDescription.addFragments { addTownHallFragments(townHallCardType, this) }
    }

    private fun addTownHallFragments(townHallCardType: TownHallCardType, fragments: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder) {
        fragments.addSingleFragment(TownHallContentFragment::class.java) { addTownHallContentFragment(townHallCardType, this) }
    }

    private fun addTownHallContentFragment(townHallCardType: TownHallCardType, singleContentFragment: SingleContentFragmentDescription.Builder) {
        with(singleContentFragment) {
            configureBundle { putBuildingArgument(townHallCardType, this) }
            setTextId(::getTownHallTitle)
        }
    }

    private fun putBuildingArgument(townHallCardType: TownHallCardType, argumentsBundle: Bundle) {
        // The building is read through getBuilding when the card is shown, not when it is
        // constructed.
        argumentsBundle.putSerializable("EXTRA_BUILDING", townHallCardType.building)
    }

    @StringRes
    private fun getTownHallTitle() = R.string.TownHall
}
