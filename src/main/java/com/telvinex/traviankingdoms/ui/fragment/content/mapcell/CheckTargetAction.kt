/*
 * Hands a check-target event to the fragment as a suspending callable; the event object reaches
 * the fragment as received.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

class CheckTargetAction(private val fragment: MapCellDetailRobberCampRallyContentFragment) {
    suspend operator fun invoke(event: IMapCellDetailRobberCampRallyViewModel.CheckTarget) {
        fragment.checkTarget(event)
    }
}
