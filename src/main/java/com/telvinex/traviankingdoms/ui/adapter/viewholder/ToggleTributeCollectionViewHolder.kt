/*
 * Binds one village's tribute-collection switch. The king's name is fetched later, the switch
 * shows whether collection is allowed, a warning shows while it is not, and user toggles go to the
 * listener. The village is stored as the switch's tag so the shared change handler can recover it.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.adapter.ToggleTributeCollectionAdapter
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

class ToggleTributeCollectionViewHolder(view: View, private val nameServiceQueue: NameServiceQueue) {

    private val playerNameView: TextView?
    private val villageNameView: TextView?
    private val toggleSwitch: Switch?
    private val warningView: TextView?
    private var kingId: Int? = null

    init {
        // Any of these views may be missing from the layout, so all are nullable and every use is
        // guarded.
        playerNameView = view.findViewById(R.id.player_name) as TextView?
        villageNameView = view.findViewById(R.id.village_name) as TextView?
        warningView = view.findViewById(R.id.Tribute_warning) as TextView?
        toggleSwitch = view.findViewById(R.id.toggleTribute_switch) as Switch?
    }

    fun bind(tributeVillage: ToggleTributeCollectionAdapter.TributeVillage, listener: ToggleTributeCollectionAdapter.OnToggleTributeListener?) {
        // Without a kingId no lookup is made, and the name view is cleared.
        kingId = tributeVillage.kingId
        if (tributeVillage.kingId != null) {
            nameServiceQueue.getPlayerName(tributeVillage.kingId, object : NameService.OnFetchedPlayerNameListener {
                override fun onFetchedPlayerName(playerId: Int, playerName: String, isDeleted: Boolean) { setPlayerName(this@ToggleTributeCollectionViewHolder, playerId, playerName, isDeleted) }
            })
        } else {
            playerNameView?.setText("")
        }
        villageNameView?.setText(tributeVillage.village.name)

        // Without a switch, neither the warning nor the change listener is updated.
        if (toggleSwitch != null) {
            toggleSwitch.setTag(tributeVillage) // needed for listener below


            // set initial state
            toggleSwitch.setOnCheckedChangeListener(null)
            // The listener was cleared just before, so this programmatic check does not report a
            // toggle. If no listener is given, it stays cleared.
            toggleSwitch.setChecked(VillageModelHelper.allowTributeCollection(tributeVillage.village))

            // show the warning while tribute collection is not allowed
            if (!VillageModelHelper.allowTributeCollection(tributeVillage.village) && warningView != null) {
                warningView!!.setVisibility(View.VISIBLE)
            } else {
                warningView?.setVisibility(View.GONE)
            }


            if (listener != null) {
                toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onToggleChanged(listener, buttonView, isChecked) }
            }
        }
    }

    companion object {
        private fun setPlayerName(holder: ToggleTributeCollectionViewHolder, playerId: Int, playerName: String, isDeleted: Boolean) {
            if (playerId == holder.kingId) holder.playerNameView?.setText(playerName)
        }

        private fun onToggleChanged(listener: ToggleTributeCollectionAdapter.OnToggleTributeListener, buttonView: CompoundButton, isChecked: Boolean) {
            // Reads the tag set in bind, so it gives the village most recently bound to this
            // switch.
            val tributeVillage = buttonView.tag as ToggleTributeCollectionAdapter.TributeVillage
            listener.onToggle(tributeVillage.village, isChecked)
        }
    }
}
