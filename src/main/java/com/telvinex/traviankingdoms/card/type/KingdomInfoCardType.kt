/*
 * Shows a single content card for one kingdom by giving CardManager a description for
 * KingdomInfoContentFragment. The card title is the generic kingdom string, the skeleton is the
 * large list, and the arguments bundle holds the kingdom id under "extra_kingdom_id".
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomInfoContentFragment

class KingdomInfoCardType(private val kingdomId: Int) : BaseCardType() {

    private fun getTitleRes(): Int {
        return R.string.GENERIC_KINGDOM
    }

    private fun configureFragment(type: KingdomInfoCardType, builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId({ type.getTitleRes() })
        builder.configureBundle { type.putArguments(type, this) }
        builder.setSkeleton { Skeleton.LIST_LARGE }
    }

    private fun putArguments(type: KingdomInfoCardType, arguments: Bundle) {
        // The id is written unchecked, so any Int, including zero or a negative value, reaches the
        // fragment as is.
        arguments.putInt("extra_kingdom_id", type.kingdomId)
    }

    fun show(activity: AbstractTravianActivity) {
        val type = this
        // The description is configured through a lambda on the builder, and this card instance is
        // passed along with it to CardManager.
        CardManager.showContentCard(singleContentFragmentDescription(KingdomInfoContentFragment::class.java) { type.configureFragment(type, this) }, this, activity)
    }
}
