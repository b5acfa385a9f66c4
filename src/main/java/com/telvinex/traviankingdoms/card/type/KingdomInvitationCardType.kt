/*
 * Shows the embassy invitations content fragment for kingdoms. The arguments bundle marks the
 * group type as KINGDOM and carries the invitation id, the title is the Kingdoms string, and the
 * full-box skeleton is used.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.EmbassyInvitationsContentFragment

class KingdomInvitationCardType(private val invitationId: Int) : BaseCardType() {

    private fun getTitleRes(): Int {
        return R.string.Kingdoms
    }

    private fun configureFragment(type: KingdomInvitationCardType, builder: SingleContentFragmentDescription.Builder) {
        builder.setTextId({ type.getTitleRes() })
        builder.configureBundle { type.putArguments(type, this) }
        builder.setSkeleton { Skeleton.FULL_BOX }
    }

    private fun putArguments(type: KingdomInvitationCardType, arguments: Bundle) {
        // The group type key comes from the fragment's own EXTRA_GROUP_TYPE_KEY constant, so it stays
        // in step with that fragment, while the invitation id uses a literal key string.
        arguments.putSerializable(EmbassyInvitationsContentFragment.EXTRA_GROUP_TYPE_KEY, Group.GroupType.KINGDOM)
        arguments.putInt("EXTRA_INVITATION_ID", type.invitationId)
    }

    fun show(activity: AbstractTravianActivity) {
        val type = this
        CardManager.showContentCard(singleContentFragmentDescription(EmbassyInvitationsContentFragment::class.java) { type.configureFragment(type, this) }, this, activity)
    }
}
