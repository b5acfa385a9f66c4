/*
 * Shows the tutorial card for building in one village slot. show hands
 * TutorialConstructBuildingContentFragment and a builder callback to singleContentFragment.
 * buildDescription sets the VILLAGE_Buildings title, the GRID skeleton and a bundle with the
 * village and location ids, and CardManager displays the result in the given activity. The ids are
 * fixed at construction, so each card instance always points at exactly one slot.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.types

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.TutorialConstructBuildingContentFragment
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class TutorialConstructBuildingCardType(private val villageId: Int, private val locationId: Int) : BaseCardType() {

    fun show(activity: AbstractTravianActivity) {
        // The builder is the lambda's receiver, so the card itself has to be passed as
        // this@TutorialConstructBuildingCardType.
        val description = singleContentFragmentDescription(TutorialConstructBuildingContentFragment::class.java, {
            buildDescription(this@TutorialConstructBuildingCardType, this)
        })

        CardManager.showContentCard(description, this, activity)
    }

    private fun buildDescription(type: TutorialConstructBuildingCardType, builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId { titleResId() }

        builder.configureBundle { fillArguments(type, this) }

        builder.setSkeleton { skeleton() }
    }

    private fun titleResId() : Int {
        return R.string.VILLAGE_Buildings
    }

    private fun fillArguments(type : TutorialConstructBuildingCardType, bundle : Bundle) {
        val BUNDLE_EXTRA_VILLAGE_ID = "EXTRA_VILLAGE_ID"
        // Both ids are boxed and stored as Serializable under fixed string keys, so the reading
        // side must fetch them under the same keys.
        bundle.putSerializable(BUNDLE_EXTRA_VILLAGE_ID, type.villageId)

        val BUNDLE_EXTRA_LOCATION_ID = "EXTRA_LOCATION_ID"
        bundle.putSerializable(BUNDLE_EXTRA_LOCATION_ID, type.locationId)
    }

    private fun skeleton() : Skeleton {
        return Skeleton.GRID
    }
}
