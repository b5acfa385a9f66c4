/*
 * Shared base for tribute rows that have no tribute data. bind fills the village name right away
 * and the governor's name once the name queue resolves it. Subclasses set up any other views
 * themselves.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import android.widget.TextView

import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.adapter.KingdomTributesAdapter
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

abstract class NoTributesViewHolder(private val playerNameView: TextView, private val villageNameView: TextView, private val nameServiceQueue: NameServiceQueue) {

    open fun bind(governor: KingdomTributesAdapter.Governor?, village: Village?) {
        // A null governor or null playerId skips the lookup, and a null village leaves the village
        // view as it was.
        if (governor != null) {
            val governorId = governor.playerId
            if (governorId != null) {
                nameServiceQueue.getPlayerName(governorId, object : NameService.OnFetchedPlayerNameListener {
                    override fun onFetchedPlayerName(playerId: Int, playerName: String, isDeleted: Boolean) { NoTributesViewHolder.setPlayerName(this@NoTributesViewHolder, playerId, playerName, isDeleted) }
                })
            }
        }
        if (village != null) {
            villageNameView.text = village.name
        }
    }

    companion object {
        private fun setPlayerName(holder: NoTributesViewHolder, playerId: Int, playerName: String, isDeleted: Boolean) {
            holder.playerNameView.text = playerName
        }
    }
}
