/*
 * Forwards a commit-troops request to the fragment as a suspending callable, passing the request
 * object through as received.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

class CommitTroopsAction(private val fragment: MapCellDetailRobberCampRallyContentFragment) {
    /**
     * The operator modifier lets callers write action(request) from inside a coroutine.
     */
    suspend operator fun invoke(commitTroops: IMapCellDetailRobberCampRallyViewModel.CommitTroops) {
        fragment.commitTroops(commitTroops)
    }
}
