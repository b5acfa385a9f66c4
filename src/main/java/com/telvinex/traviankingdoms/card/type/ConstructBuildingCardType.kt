/*
 * Opens a content card for constructing a building at one location in a village, built with the
 * GRID skeleton and handed to CardManager to display along with this card type.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ConstructBuildingContentFragment

class ConstructBuildingCardType(private val villageId: Int, private val locationId: Int) : BaseCardType() {

    fun show(activity: AbstractTravianActivity) {
        val fragmentDescription = singleContentFragmentDescription(ConstructBuildingContentFragment::class.java) {
            setTextId { R.string._construct_building }
            configureBundle {
                // The two ids reach the fragment only through this bundle, under these literal
                // string keys, so anything reading them has to use the same spelling.
                putInt("EXTRA_VILLAGE_ID", villageId)
                putInt("EXTRA_LOCATION_ID", locationId)
            }
            setSkeleton { Skeleton.GRID }
        }
        CardManager.showContentCard(fragmentDescription, this, activity)
    }
}
