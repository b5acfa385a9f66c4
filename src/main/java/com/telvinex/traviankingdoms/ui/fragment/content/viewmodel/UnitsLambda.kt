/*
 * Builds the displayed unit list from troops, the unit queue and the recruit list, and returns
 * null until all three are present. Researched units come first, each carrying its costs, wounded
 * count and any queue info. Not-researched units follow, sorted by type.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel

@Suppress("FunctionName")
internal class UnitsLambda  {
	suspend operator fun invoke(
		troops: HealingTentHealingViewModel.Troops?,
		unitQueue: List<HealingTentHealingViewModel.UnitQueueEntry>?,
		recruitLists : HealingTentHealingViewModel.RecruitList? ,
	): List<IHealingTentHealingViewModel.Unit>? {
		if (troops == null || unitQueue == null || recruitLists == null ) {
			return null
		}

		// The tribe id converts each unit type into the key used in troops.units, and a missing
		// key counts as 0 wounded.
		val tribeId = PlayerHelper.getTribeId()
		return mutableListOf<IHealingTentHealingViewModel.Unit>().apply {
			addAll(
				recruitLists.researched
					.map {
						// Only the first queue entry with a matching unit type is used, and no
						// match leaves queueInfo null.
						val queueInfo = unitQueue.firstOrNull { q -> q.unitType == it.key }?.toQueueInfo()
						IHealingTentHealingViewModel.Unit.Researched(
							unitType = it.key,
							costs = it.value.costs,
							wounded = troops.units[TroopsModelHelper.idToUnitNr(it.key, tribeId)] ?: 0,
							queueInfo = queueInfo,
						)
					}
					.sortedWith { s1, s2 ->
						val queueInfo1 = s1.queueInfo
						val queueInfo2 = s2.queueInfo
						// Queued units sort before unqueued ones, and queued units order by
						// earliest timeFinishedLast. Unqueued units order by unitType ascending,
						// so types 3 and 1 come out as 1, 3.
						if (queueInfo1 != null && queueInfo2 == null) -1
						else if (queueInfo1 == null && queueInfo2 != null) 1
						else if (queueInfo1 != null && queueInfo2 != null) {
							queueInfo1.timeFinishedLast.time.compareTo(queueInfo2.timeFinishedLast.time)
						}
						else s1.unitType - s2.unitType
					},
			)
			// Not-researched units are appended after all researched ones, so the two groups never
			// interleave.
			addAll(
				recruitLists.notResearched
					.map {
						IHealingTentHealingViewModel.Unit.NotResearched(
							unitType = it.key,
						)
					}
					.sortedBy { it.unitType },
			)
		}
	}
}
