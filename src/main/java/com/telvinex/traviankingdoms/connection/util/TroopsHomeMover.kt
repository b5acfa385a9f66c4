/*
 * Sends move-home requests for a list of troops one at a time, always picking the last remaining
 * entry, and calls the listener's onFinished once the list is empty. The next request is issued
 * only from the previous request's response or error callback, so at most one request is in
 * flight.
 */
package com.telvinex.traviankingdoms.connection.util

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.model.responses.troops.MoveTroopsHomeResponse
import com.telvinex.traviankingdoms.util.TRLog

class TroopsHomeMover(troopsList: List<Troops>, private val listener: TroopsHomeMover.Listener) {

    private val troopsController = TravianController.getTroopsController()

    /**
     * A mutable copy, so entries can be removed without touching the caller's list.
     */
    private val remainingTroops = troopsList.toMutableList()

    private fun moveNextTroop() {
        if(remainingTroops.isNotEmpty()) {
            val troop = remainingTroops[remainingTroops.size-1]
            troopsController.moveTroopsHome(troop.troopId, troop.units)
                    .executeAsync(object : SimpleRequestListener<MoveTroopsHomeResponse>() {

                        override fun onResponse(response: MoveTroopsHomeResponse) {
                            // Either outcome removes the entry, so the next call picks the
                            // following last entry.
                            if(response.isMoveTroopsHomeResponse) {
                                remainingTroops.remove(troop)
                                moveNextTroop()
                            } else {
                                remainingTroops.remove(troop)
                                moveNextTroop()
                            }
                        }

                        override fun onErrorResponse(errors: List<ResponseError>) {
                            TRLog.e(TroopsHomeMover::class.java, "couldn't move troops home")
                            moveNextTroop()
                        }

                    })
        } else {
            // Also reached right away when the list starts empty, so starting with no troops
            // finishes without sending a request.
            listener.onFinished()
        }
    }

    fun start() {
        moveNextTroop()
    }

    interface Listener {
        fun onFinished()
    }

}
