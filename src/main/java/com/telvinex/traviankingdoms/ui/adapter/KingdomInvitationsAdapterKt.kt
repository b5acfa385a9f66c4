@file:JvmName("KingdomInvitationsAdapterKt")

package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInvitationsViewModel.InvitedPlayer

internal val diffCallback = object : DefaultPayloadDiffCallback<InvitedPlayer>()
{
    override fun areItemsTheSame(oldItem: InvitedPlayer, newItem: InvitedPlayer): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: InvitedPlayer, newItem: InvitedPlayer): Boolean {
        return oldItem.invitationId == newItem.invitationId
    }

    // The payload follows areContentsTheSame. The same invitation id gives SameItem, and any other
    // pair gives DifferentItem.
    override fun getChangePayload(oldItem: InvitedPlayer, newItem: InvitedPlayer): DefaultPayload {
        return if (areContentsTheSame(oldItem, newItem))
        {
            DefaultPayload.SameItem
        }
        else
        {
            DefaultPayload.DifferentItem
        }
    }
}
