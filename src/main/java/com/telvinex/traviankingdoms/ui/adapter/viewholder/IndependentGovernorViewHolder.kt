/*
 * Binds one independent governor row: the player name arrives later from the name queue, the
 * village list is rebuilt from scratch, and the invite button is styled from the governor's invite
 * state. The governor is stored as the button's tag so the shared click handler can recover it,
 * and clicks are passed on to the optional listener.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.IncIndependentGovernorTributeBinding
import com.telvinex.traviankingdoms.databinding.VillageListCellBinding
import com.telvinex.traviankingdoms.ui.adapter.IndependentGovernorAdapter
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

/**
 * The context is used to get a layout inflater for village cells and to resolve drawables and
 * colors; the queue turns player ids into names.
 */
class IndependentGovernorViewHolder(view: View, private val context: Context, private val nameServiceQueue: NameServiceQueue) {

    private val binding: IncIndependentGovernorTributeBinding = IncIndependentGovernorTributeBinding.bind(view)

    private val inviteKingdomButton: Button
        get() = binding.inviteKingdomButton

    private val playerNameView: TextView
        get() = binding.playerName

    private val villageListLayout: LinearLayout
        get() = binding.villageListLayout

    fun bind(governor: IndependentGovernorAdapter.IndependentGovernor, onInviteKingdomListener: IndependentGovernorAdapter.OnInviteKingdomListener?) {
        // playerId must be non-null here, or this line throws before anything is drawn. The name
        // is written later by the callback, not by this call.
        nameServiceQueue.getPlayerName(governor.playerId!!, object : NameService.OnFetchedPlayerNameListener {
            override fun onFetchedPlayerName(playerId: Int, playerName: String, isDeleted: Boolean) { setGovernorPlayerName(governor, this@IndependentGovernorViewHolder, playerId, playerName, isDeleted) }
        })

        // clear own view list as they might be reused
        villageListLayout.removeAllViewsInLayout()

        // inflate and add village names
        for (village in governor.villages) {
            var binding: VillageListCellBinding
            var layoutInflater: LayoutInflater? = null
            layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Each village gets its own newly inflated cell, and only its villageName view is
            // added. An empty villages list leaves the layout empty.
            binding = VillageListCellBinding.inflate(layoutInflater)
            val villageName = binding.text
            villageName.text = village.name

            villageListLayout.addView(villageName)
        }

        // The tag carries the governor to onInviteKingdomClicked, which reads it back from the
        // clicked view.
        inviteKingdomButton.tag = governor
        // A governor not yet invited gets the default style and invite text, and the button is
        // enabled only if canBeInvited. An invited governor gets the cancel style and cancel text,
        // and the button is always enabled.
        if (!governor.isInvited) {
            inviteKingdomButton.background = ContextCompat.getDrawable(context, R.drawable.sel_btn_default)
            inviteKingdomButton.setTextColor(ContextCompat.getColor(context, R.color.font_default))
            inviteKingdomButton.text = Loca.getString(R.string.kingdomSearch_invite)
            inviteKingdomButton.isEnabled = governor.canBeInvited
        } else {
            inviteKingdomButton.background = ContextCompat.getDrawable(context, R.drawable.sel_btn_cancel)
            inviteKingdomButton.setTextColor(ContextCompat.getColor(context, R.color.button_cancel_font_enabled))
            inviteKingdomButton.text = Loca.getString(R.string.yNeighborhood_btnCancelInvite)
            inviteKingdomButton.isEnabled = true
        }
        inviteKingdomButton.setOnClickListener { view -> onInviteKingdomClicked(onInviteKingdomListener, view) }
    }

    companion object {

        /**
         * Does nothing when no listener was supplied. Otherwise it casts the tag set in bind, so
         * that tag must be an IndependentGovernor.
         */
        private fun onInviteKingdomClicked(listener: IndependentGovernorAdapter.OnInviteKingdomListener?, view: View) {
            if (listener != null) {
                val governor = view.tag as IndependentGovernorAdapter.IndependentGovernor
                listener.onInviteKingdom(governor)
            }
        }

        private fun setGovernorPlayerName(governor: IndependentGovernorAdapter.IndependentGovernor, holder: IndependentGovernorViewHolder, playerId: Int, playerName: String, isDeleted: Boolean) {
            // The name is applied only when the resolved id equals the playerId of the governor
            // the holder is currently bound to.
            if (playerId == (holder.inviteKingdomButton.tag as? IndependentGovernorAdapter.IndependentGovernor)?.playerId) {
                holder.playerNameView.text = playerName
            }
        }
    }
}
