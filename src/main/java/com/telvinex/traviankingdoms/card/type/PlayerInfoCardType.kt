/*
 * Shows a single-content card with a PlayerInfoContentFragment for one player, whose id is fixed
 * when the object is created. show builds the description, configureContentFragment sets the
 * title, skeleton and argument bundle, and CardManager displays it.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.PlayerInfoContentFragment

class PlayerInfoCardType(private val playerId: Int): BaseCardType() {

    private fun SingleContentFragmentDescription.Builder.configureContentFragment() {
        setTextId { R.string.card__title__player_info }
        // The id reaches the fragment only through this bundle entry, keyed "extra_player_id".
        configureBundle {
            // Set player id
            putInt("extra_player_id", playerId)
        }
        setSkeleton { Skeleton.PLAYER_INFO }
    }

    fun show(activity: AbstractTravianActivity) {
        val contentFragmentDescription = singleContentFragmentDescription(PlayerInfoContentFragment::class.java) {
            configureContentFragment()
        }
        CardManager.showContentCard(contentFragmentDescription, this, activity);
    }
}
