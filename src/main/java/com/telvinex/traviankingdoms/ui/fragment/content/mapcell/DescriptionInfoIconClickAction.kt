package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

/**
 * Adapts the view model's description info-icon handler to a plain, non-suspending () -> Unit,
 * usable anywhere a no-argument callback fits.
 */
class DescriptionInfoIconClickAction(private val receiver: IMapCellDetailRobberCampRallyViewModel) : () -> Unit {
    override fun invoke() {
        receiver.startRally()
    }
}
