/*
 * Wraps the view model's onUnitClick as an (Int) -> Unit function value bound to the given
 * receiver, so it can serve as a unit click listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

internal class SelectUnitReference(
        receiver: IMapCellDetailRobberCampRallyViewModel
)
	: kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, IMapCellDetailRobberCampRallyViewModel::class.java, "onUnitClick", "onUnitClick(I)V", 0), (Int) -> Unit {
	override fun invoke(p1: Int) {
		(receiver as IMapCellDetailRobberCampRallyViewModel).onUnitClick(p1)
	}
}
