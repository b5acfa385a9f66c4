/*
 * Shows one governor's tribute row in a four-cell info table. Cell 0 holds the governor name, cell
 * 1 treasures, cell 2 the village name, and cell 3 either a collection countdown or the collected
 * amount against capacity. bind stores the countdown, village and connection flag and draws all
 * cells. Each global tick then redraws cell 3 while a countdown is set and the governor is
 * connected.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import android.content.Context
import android.view.View

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.adapter.KingdomTributesAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

import org.joda.time.DateTime
import org.joda.time.Seconds

class KingdomTributesViewHolder(view: View, private val context: Context?, globalTick: GlobalTick, private val nameServiceQueue: NameServiceQueue) :
        GlobalTick.OnTickListener {
    /**
     * Uses the fields stored by the latest bind. A holder that was never bound, or was bound
     * without a countdown, ignores ticks.
     */
    override fun onGlobalTick(globalTick: GlobalTick) {
        // the countdown is only refreshed while the governor is connected
        if (countdown != null && village != null && governorFlag) {
            updateTributeInfo(village)
        }
    }

    private val infoTable: TravianInfoTable?
    private var countdown: TravianDate? = null
    private var village: Village? = null
    /**
     * True only when bind received a governor whose isConnected is true; a null governor counts as
     * not connected.
     */
    private var governorFlag: Boolean = false
    /** The name lookup started by the latest bind, if any; only its result is written to cell 0. */
    private var nameRequest: Any? = null

    /**
     * Registration happens once per holder, at construction. Later binds only change the state
     * that the tick reads.
     */
    init {
        this.infoTable = view.findViewById(R.id.kingdomTributes_infoTable) as TravianInfoTable?
        globalTick.addWeakRefOnTickListener(this)
    }

    /**
     * Cell 3 shows the remaining time when a countdown exists; otherwise it shows the tribute sum
     * against capacity with the resources icon.
     */
    private fun updateTributeInfo(village: Village?) {
        if (countdown != null) {
            val countdownTime = DateTime(countdown!!)
            val nowTime = DateTime()
            // Counts whole seconds from now to the countdown. For example, a countdown 90 seconds
            // ahead passes 90 to the HHMMSS format, and a countdown already past gives a negative
            // count.
            infoTable?.setCellText(3, AbsoluteTimeFormat.HHMMSS.formatWithSeconds(Seconds.secondsBetween(nowTime, countdownTime).seconds.toLong()))
            infoTable?.setCellIcon(3, R.drawable.ic_time)
        } else {
            infoTable?.setCellIcon(3, R.drawable.ic_resources_all)
            if (village != null && village.tributes != null) {
                // The sum from VillageModelHelper and the village's tributesCapacity are both
                // formatted with Format_4. They fill the amount and total placeholders of the
                // localized template.
                val sum = VillageModelHelper.calculateVillageTributeSum(village, false)
                val format = TravianNumberFormat.Format_4
                infoTable?.setCellText(
                        3,
                        Loca.getString(R.string.kingdomTributes_collectionCountDown, "amount", format.format(sum.toInt()), "total", format.format(village.tributesCapacity)))
            } else {
                // Without tributes, the same template is filled with zero for both amount and
                // total.
                infoTable?.setCellText(3, Loca.getString(R.string.kingdomTributes_collectionCountDown, "amount", 0, "total", 0))
            }
        }
    }


    fun bind(governor: KingdomTributesAdapter.Governor?, village: Village?, selectedVillage: Village?, countdown: TravianDate?) {
        this.countdown = countdown
        this.village = village
        this.governorFlag = (governor?.isConnected() ?: false)
        this.nameRequest = null

        // The row is selected only when both villages are present and share a villageId.
        infoTable?.isSelected = selectedVillage != null &&
                village != null &&
                village.villageId == selectedVillage.villageId

        // With a null village, only the stored state and the selection change, and the cells keep
        // what an earlier bind drew.
        if (village != null) {
            if (governor != null) {
                val playerId = governor.playerId
                if (playerId != null) {
                    val listener = object : NameService.OnFetchedPlayerNameListener {
                        override fun onFetchedPlayerName(fetchedPlayerId: Int, playerName: String, isDeleted: Boolean) { if (nameRequest === this) setGovernorPlayerName(this@KingdomTributesViewHolder, fetchedPlayerId, playerName, isDeleted) }
                    }
                    nameRequest = listener
                    nameServiceQueue.getPlayerName(playerId, listener)
                }

                // The player icon is set even when playerId is null and no name lookup is made.
                infoTable?.setCellIcon(0, R.drawable.ic_player)
            }

            infoTable?.setCellText(2, village.name)
            infoTable?.setCellIcon(2, R.drawable.ic_village)

            infoTable?.setCellText(1, TravianNumberFormat.Format_1.format(village.tributeTreasures))
            infoTable?.setCellIcon(1, R.drawable.ic_treasures)

            updateTributeInfo(village)
        }
    }

    companion object {
        /**
         * Writes the resolved name into cell 0 without comparing playerId to the bound governor.
         */
        private fun setGovernorPlayerName(holder: KingdomTributesViewHolder, playerId: Int, playerName: String, isDeleted: Boolean) {
            holder.infoTable?.setCellText(0, playerName)
        }
    }
}
