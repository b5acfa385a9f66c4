/*
 * Opens the hero adventures list as a single content card rather than a tabbed one, with a title
 * from a string resource and the ADVENTURE skeleton, and hands it to CardManager.showContentCard
 * together with this card type and the calling activity.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.HeroAdventuresContentFragment

class AdventureCardType : BaseCardType() {
    fun showCard(activity: AbstractTravianActivity) {
        CardManager.showContentCard(singleContentFragmentDescription(HeroAdventuresContentFragment::class.java) {
            setTextId { R.string.fragment_adventures_fragment_title }
            setSkeleton { Skeleton.ADVENTURE }
        }, this, activity)
    }
}
