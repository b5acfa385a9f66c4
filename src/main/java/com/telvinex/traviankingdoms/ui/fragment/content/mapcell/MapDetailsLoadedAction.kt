/*
 * Handles loaded map details for the rally fragment. The newest entry always goes to the view
 * model. If that cell is a robber camp in its regrowth phase, the camp's stored report is opened
 * as a single report card on the hosting activity.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.card.type.SingleReportCardType
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.ui.fragment.playground.toMapReport
import com.telvinex.traviankingdoms.util.services.MapService

internal class MapDetailsLoadedAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment,
        private val data: List<MapDetails>
) {

	suspend fun run() {
		val viewModel = fragment.viewModel
		// Only the last entry is used, and the list must not be empty, because last() throws on an
		// empty list.
		val itemData = data.last()

		// Hand the loaded map details to the view model
		viewModel.setMapDetails(itemData)

		// A robber camp in its regrowth phase opens its latest report
		if (itemData.npcInfo?.camp?.phase == RobberCamp.RobberCampPhase.REGROWTH) {
			// If the camp's village has no stored report, nothing is opened and the method returns
			// after the view model was already notified.
			val reportObject = MapService.getReport(itemData.npcInfo.villageId)?.toMapReport() ?: return
			val reportCardType = SingleReportCardType(
					IBaseReportViewModel.ReportId(reportObject.reportId),
					if (reportObject.collectionType.isNullOrEmpty()) {
						CollectionType.KINGDOM_LEADERS
					}
					else CollectionType.fromValue(reportObject.collectionType),
					"",
					null
			)
			reportCardType.openReport(fragment.requireActivity() as AbstractTravianActivity)
		}
	}
}
