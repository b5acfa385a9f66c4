/*
 * Shows the upgrade card for a training building as a tabbed card with the upgrade tab and one TrainContentFragment
 * page. showUpgradeCard runs the builder chain below, which stores the building in the fragment's
 * arguments under EXTRA_BUILDING and sets the page title. It then passes the finished description
 * to CardManager together with this card.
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
import com.telvinex.traviankingdoms.ui.fragment.content.TrainContentFragment

class TrainCardType(building: Building) : UpgradeCardType(building) {

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        // The card is passed as this@TrainCardType because inside the lambda this is the builder.
        // The townHallCardType parameter in each helper below therefore always holds this
        // TrainCardType.
        val townHallCardDescription = createTabbedCardDescription { addTrainTab(this@TrainCardType, this) }
        CardManager.showTabbedCard(townHallCardDescription, this, activity)
    }

    private fun addTrainTab(townHallCardType: TrainCardType, tabbedCardDescription: TabbedCardDescription.Builder) {
        tabbedCardDescription.addFragments { addTrainFragments(townHallCardType, this) }
    }

    private fun addTrainFragments(townHallCardType: TrainCardType, fragments: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder) {
        fragments.addSingleFragment(TrainContentFragment::class.java) { addTrainContentFragment(townHallCardType, this) }
    }

    private fun addTrainContentFragment(townHallCardType: TrainCardType, singleContentFragment: SingleContentFragmentDescription.Builder) {
        with(singleContentFragment) {
            configureBundle { putBuildingArgument(townHallCardType, this) }
            setTextId(::getTrainTitle)
        }
    }

    private fun putBuildingArgument(townHallCardType: TrainCardType, argumentsBundle: Bundle) {
        // The building is fetched through getBuilding only when showUpgradeCard runs, so the
        // fragment gets the building the card holds at display time.
        argumentsBundle.putSerializable("EXTRA_BUILDING", townHallCardType.building)
    }

    @StringRes
    private fun getTrainTitle(): Int {
        return R.string.console_raid_target_unrecognized
    }
}
