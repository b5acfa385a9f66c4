/*
 * Opens the champions gallery as a single content card with a title resource and the FULL_BOX
 * skeleton, passed to CardManager.showContentCard with this card type and the activity. An
 * optional champion type picks which champion the gallery starts on.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ChampionsGalleryContentFragment

class ChampionsGalleryCardType(private val championToShow: Champion.Type? = null) : BaseCardType() {
    fun show(activity: AbstractTravianActivity) {
        CardManager.showContentCard(singleContentFragmentDescription(ChampionsGalleryContentFragment::class.java) {
            setTextId { R.string.fragment_rally_point_tab_champions }

            // The arguments bundle is set only when a champion type was given; with the null
            // default, the fragment gets no initial champion argument.
            championToShow?.let { type ->
                configureBundle {
                    // Stores the type's int code, not the enum itself, under
                    // "EXTRA_INITIAL_CHAMPION".
                    putInt("EXTRA_INITIAL_CHAMPION", type.type)
                }
            }

            setSkeleton { Skeleton.FULL_BOX }
        }, this, activity)
    }
}
