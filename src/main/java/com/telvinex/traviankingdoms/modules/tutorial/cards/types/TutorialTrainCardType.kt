/*
 * Shows the tutorial card for training units in one building. show passes
 * TutorialTrainContentFragment and a builder callback to singleContentFragment. buildDescription
 * sets the BUILDINGS_TrainUnits title, the GRID skeleton and a bundle carrying the Building model,
 * and CardManager displays it in the given activity.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.types

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.TutorialTrainContentFragment
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class TutorialTrainCardType(private var building: Building) : BaseCardType() {

    fun show(activity: AbstractTravianActivity) {
        val description = singleContentFragmentDescription(TutorialTrainContentFragment::class.java, {
            // The builder is the lambda's receiver, so the card is reached through the qualified
            // this@TutorialTrainCardType.
            buildDescription(this@TutorialTrainCardType, this)
        })

        CardManager.showContentCard(description, this, activity)
    }

    private fun buildDescription(type: TutorialTrainCardType, builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId { titleResId() }

        builder.configureBundle { fillArguments(type, this) }

        builder.setSkeleton { skeleton() }
    }

    private fun titleResId() : Int {
        return R.string.BUILDINGS_TrainUnits
    }

    private fun fillArguments(type : TutorialTrainCardType, bundle : Bundle) {
        val BUNDLE_EXTRA_BUILDING = "EXTRA_BUILDING"
        // The whole Building model goes in through putSerializable, which compiles only because
        // Building is Serializable, and the reading side must look it up under this key.
        bundle.putSerializable(BUNDLE_EXTRA_BUILDING, type.building)
    }

    private fun skeleton() : Skeleton {
        return Skeleton.GRID
    }
}
