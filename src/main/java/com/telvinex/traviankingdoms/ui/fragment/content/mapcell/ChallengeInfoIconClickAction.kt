package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

/**
 * Adapts the view model's challenge info-icon handler to a plain, non-suspending () -> Unit for
 * use as a callback.
 */
class ChallengeInfoIconClickAction(private val receiver: IMapCellDetailRobberCampRallyViewModel) : () -> Unit {
    override fun invoke() {
        receiver.goBack()
    }
}
