/*
 * Shows the NPC merchant page as a single content card and can pass building upgrade costs on to
 * the fragment.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceNPCMerchantContentFragment

class NPCMerchantCardType(private val upgradeCosts: Resources? = null) : BaseCardType() {

    fun showNpcMerchantCard(activity: AbstractTravianActivity) {
        CardManager.showContentCard(
                singleContentFragmentDescription(MarketPlaceNPCMerchantContentFragment::class.java) {
                    setTextId { R.string.market_npc_merchant_title }
                    // With the default null costs, configureBundle is never called, so the
                    // fragment gets no EXTRA_BUILDING_UPGRADECOST entry; non-null costs are stored
                    // as a Serializable.
                    upgradeCosts?.let { resources ->
                        configureBundle {
                            putSerializable("EXTRA_BUILDING_UPGRADECOST", resources)
                        }
                    }
                    setSkeleton { Skeleton.NPC_MERCHANT }
                },
                this,
                activity)
    }
}
