/*
 * Opens a content card for clearing rubble from a building field. The building and its village go
 * into the fragment's bundle, the card uses the DISMANTLE_RUBBLE skeleton, and CardManager shows
 * it with this card type passed along.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.DismantleRubbleContentFragment

/**
 * Card type for dismantling of a building field.
 */
class DismantleRubbleCardType(private val building: Building, private val village: Village) : BaseCardType() {
    fun show(activity: AbstractTravianActivity) {
        val fragmentDescription = singleContentFragmentDescription(DismantleRubbleContentFragment::class.java) {
            setTextId { R.string._town_building }
            configureBundle {
                // putSerializable requires Building and Village to be Serializable; the keys are
                // the fragment's own EXTRA constants, so both sides share one definition.
                putSerializable(DismantleRubbleContentFragment.EXTRA_BUILDING_KEY, building)
                putSerializable(DismantleRubbleContentFragment.EXTRA_VILLAGE_KEY, village)
            }
            setSkeleton { Skeleton.DISMANTLE_RUBBLE }
        }
        CardManager.showContentCard(fragmentDescription, this, activity)
    }
}
