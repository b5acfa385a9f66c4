/*
 * Binds a row for a governor without enough influence. The village name is set directly, while two
 * name lookups fill in the governor's name and an info line naming the dominating player. Each
 * callback writes only when the returned id matches the id it was asked for on the captured
 * governor.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.IncKingdomTributesPlayerVillageTextBinding
import com.telvinex.traviankingdoms.ui.adapter.NotEnoughInfluenceGovernorAdapter
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

class NotEnoughInfluenceGovernorViewHolder(private val binding: IncKingdomTributesPlayerVillageTextBinding, private val nameServiceQueue: NameServiceQueue) {

    private var governor: NotEnoughInfluenceGovernorAdapter.NotEnoughInfluenceGovernor? = null

    fun bind(governor: NotEnoughInfluenceGovernorAdapter.NotEnoughInfluenceGovernor) {
        this.governor = governor
        // Both playerId and dominatingPlayerId must be non-null; if either is null, bind throws.
        nameServiceQueue.getPlayerName(governor.playerId!!, object : NameService.OnFetchedPlayerNameListener {
            override fun onFetchedPlayerName(playerId: Int, playerName: String, isDeleted: Boolean) { setGovernorPlayerName(governor, this@NotEnoughInfluenceGovernorViewHolder, playerId, playerName, isDeleted) }
        })

        binding.villageName.setText(governor.village.name)

        nameServiceQueue.getPlayerName(governor.dominatingPlayerId!!, object : NameService.OnFetchedPlayerNameListener {
            override fun onFetchedPlayerName(playerId: Int, playerName: String, isDeleted: Boolean) { setOwnerText(governor, this@NotEnoughInfluenceGovernorViewHolder, playerId, playerName, isDeleted) }
        })
    }

    companion object {

        private fun setGovernorPlayerName(governor: NotEnoughInfluenceGovernorAdapter.NotEnoughInfluenceGovernor, holder: NotEnoughInfluenceGovernorViewHolder, playerId: Int, playerName: String, isDeleted: Boolean) {
            if (playerId == holder.governor?.playerId) {
                holder.binding.playerName.setText(playerName)
            }
        }

        private fun setOwnerText(governor: NotEnoughInfluenceGovernorAdapter.NotEnoughInfluenceGovernor, holder: NotEnoughInfluenceGovernorViewHolder, playerId: Int, playerName: String, isDeleted: Boolean) {
            if (playerId == holder.governor?.dominatingPlayerId) {
                // The dominating player's name fills the playerName placeholder of the localized
                // text.
                holder.binding.textView.setText(Loca.getString(R.string.kingdomNeighborhood_tributeForBelongsTo, "playerName", playerName))
            }
        }
    }
}
