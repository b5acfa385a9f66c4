/*
 * Shows the tutorial card for founding a village. show passes FoundVillageContentFragment and a
 * builder callback to singleContentFragment. buildDescription fills that builder with the
 * TUTORIAL_Nofound_Title string, an argument bundle holding the skip flag and the FOUND_VILLAGE
 * skeleton. CardManager then displays the finished description in the given activity.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.types

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.FoundVillageContentFragment
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class FoundVillageCardType(private val skipTutorial : Boolean) : BaseCardType() {

    fun show(activity: AbstractTravianActivity) {
        // Inside the lambda the builder is the receiver, so plain this is the builder, and the
        // qualified this@FoundVillageCardType is needed to reach the card whose flag goes into the
        // arguments.
        val description = singleContentFragmentDescription(FoundVillageContentFragment::class.java, {
            buildDescription(this@FoundVillageCardType, this)
        })

        CardManager.showContentCard(description, this, activity)
    }

    private fun buildDescription(type: FoundVillageCardType, builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId { titleResId() }

        builder.configureBundle { fillArguments(type, this) }

        builder.setSkeleton { skeleton() }
    }

    private fun titleResId() : Int {
        return R.string.TUTORIAL_Nofound_Title
    }

    private fun fillArguments(type : FoundVillageCardType, bundle : Bundle) {
        // The flag is copied from the constructor when the bundle is filled, and whatever reads
        // these arguments must use this exact key.
        val BUNDLE_EXTRA_SKIP_TUTORIAL = "EXTRA_SKIP_TUTORIAL"
        bundle.putBoolean(BUNDLE_EXTRA_SKIP_TUTORIAL, type.skipTutorial)
    }

    private fun skeleton() : Skeleton {
        return Skeleton.FOUND_VILLAGE
    }
}
