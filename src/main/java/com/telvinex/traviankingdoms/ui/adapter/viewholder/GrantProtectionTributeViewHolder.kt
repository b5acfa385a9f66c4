/*
 * Extends the no-tributes row with an invite button for granting protection. bind stores the row's
 * Governor in the button's tag, and a click reads it back and passes it to the listener, so a
 * click always reports the governor of the latest bind. The listener is captured when
 * setOnInviteListener runs, and with a null listener a click does nothing.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import android.view.View
import android.widget.Button

import com.telvinex.traviankingdoms.databinding.IncKingdomsTributesGrantProtectionBinding
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.adapter.KingdomTributesAdapter
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

class GrantProtectionTributeViewHolder(binding: IncKingdomsTributesGrantProtectionBinding, nameServiceQueue: NameServiceQueue) : NoTributesViewHolder(binding.playerName, binding.villageName, nameServiceQueue) {
	companion object {
		private fun onInviteClick(listener: KingdomTributesAdapter.OnGrantProtectionListener?, view: View) {
			// The tag is cast to Governor, so bind must run before the button can be clicked.
			listener?.onGrantProtectionRequested(view.tag as KingdomTributesAdapter.Governor)
		}
	}

	private val inviteButton: Button = binding.inviteKingdomButton

	override fun bind(governor: KingdomTributesAdapter.Governor?, village: Village?) {
		super.bind(governor, village)
		// super.bind fills the player and village names first; the tag is then set for the click
		// handler.
		inviteButton.tag = governor
	}

	fun setOnInviteListener(onGrantProtectionListener: KingdomTributesAdapter.OnGrantProtectionListener?) {
		// Calling this again replaces the button's click listener; it does not add a second one.
		inviteButton.setOnClickListener { onInviteClick(onGrantProtectionListener, it) }
	}
}
