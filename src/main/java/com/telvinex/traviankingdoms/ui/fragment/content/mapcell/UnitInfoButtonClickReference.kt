/*
 * Wraps the view model's onUnitInfoButtonClick as an (Int, Int) -> Unit function value bound to
 * the given receiver; invoke forwards both arguments unchanged and in the same order.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

internal class UnitInfoButtonClickReference(
        receiver: IMapCellDetailRobberCampRallyViewModel
)
	: kotlin.jvm.internal.FunctionReferenceImpl(2, receiver, IMapCellDetailRobberCampRallyViewModel::class.java, "onUnitInfoButtonClick", "onUnitInfoButtonClick(II)V", 0), (Int, Int) -> Unit {
	override fun invoke(p1: Int, p2: Int) {
		(receiver as IMapCellDetailRobberCampRallyViewModel).onUnitInfoButtonClick(p1, p2)
	}
}
