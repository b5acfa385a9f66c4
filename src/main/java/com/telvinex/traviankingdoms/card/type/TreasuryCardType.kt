/*
 * Shows the upgrade card for a treasury building and chooses the page title from the building
 * type. showUpgradeCard resolves the title string first. It then builds a tabbed card with the upgrade tab and one page
 * holding a TreasuryContentFragment whose arguments carry the building under EXTRA_BUILDING, and
 * hands it to CardManager.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.TreasuryContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

class TreasuryCardType(building: Building) : UpgradeCardType(building) {

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        // A HIDDEN_TREASURY building gets one localized title and every other building type gets
        // the other. Both titles come from Loca by numeric resource id.
        val title = if (building.buildingType == Building.BuildingType.HIDDEN_TREASURY) {
            Loca.getString(2131957115)
        } else {
            Loca.getString(2131956606)
        }
        // The title is resolved once here and captured as a plain String. The page therefore uses
        // setText with that fixed string rather than setTextId with a resource id.
        val treasuryCardDescription = createTabbedCardDescription { addTreasuryTab(this@TreasuryCardType, title, this) }
        CardManager.showTabbedCard(treasuryCardDescription, this, activity)
    }

    private fun addTreasuryTab(treasuryCardType: TreasuryCardType, string: String, tabbedCardDescription: TabbedCardDescription.Builder) {
        tabbedCardDescription.addFragments { addTreasuryFragments(treasuryCardType, string, this) }
    }

    private fun addTreasuryFragments(treasuryCardType: TreasuryCardType, string: String, fragments: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder) {
        fragments.addSingleFragment(TreasuryContentFragment::class.java) { addTreasuryContentFragment(treasuryCardType, string, this) }
    }

    private fun addTreasuryContentFragment(treasuryCardType: TreasuryCardType, string: String, singleContentFragment: SingleContentFragmentDescription.Builder) {
        with(singleContentFragment) {
            configureBundle { putBuildingArgument(treasuryCardType, this) }
            setText { getTreasuryTitle(string) }
        }
    }

    private fun putBuildingArgument(treasuryCardType: TreasuryCardType, argumentsBundle: Bundle) {
        argumentsBundle.putSerializable("EXTRA_BUILDING", treasuryCardType.building)
    }

    /**
     * Returns the captured title unchanged and serves as the body of the setText lambda.
     */
    private fun getTreasuryTitle(string: String) = string
}
