/*
 * Orders tribute governors by distance from the village returned by
 * VillageModelHelper.getVillage(). One helper sorts a mutable list in place by each governor's
 * single village, and the other returns a new list ordered by each independent governor's nearest
 * village.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.adapter.IndependentGovernorAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.BaseTributeGovernor

internal fun MutableList<BaseTributeGovernor>.sortByDistance() {
    sortInPlaceByDistance(this)
}

internal fun List<IndependentGovernorAdapter.IndependentGovernor>.sortedByDistance() =
    sortedCopyByDistance(this)

private fun sortInPlaceByDistance(governors: MutableList<BaseTributeGovernor>) {
    // Throws NullPointerException when no village is available, even for an empty list.
    val village = VillageModelHelper.getVillage()!!
    // Lists with zero or one entry are left untouched.
    if (governors.size > 1) {
        governors.sortBy { a ->
            VillageModelHelper.getDistanceBetween(
                village,
                a.village
            )
        }
    }
}

private fun sortedCopyByDistance(governors: List<IndependentGovernorAdapter.IndependentGovernor>): List<IndependentGovernorAdapter.IndependentGovernor> {
    val village = VillageModelHelper.getVillage()!!
    // Gives the distance to the governor's closest village, for example 3.0 for villages at 3.0
    // and 7.5; a governor with no villages gets Double.MAX_VALUE and sorts last.
    fun distOf(governor: IndependentGovernorAdapter.IndependentGovernor): Double {
        return governor.villages.sortedBy { VillageModelHelper.getDistanceBetween(village, it) }.firstOrNull()?.let {
            VillageModelHelper.getDistanceBetween(
                village,
                it
            )
        } ?: Double.MAX_VALUE
    }
    // sortedBy is stable, so governors at equal distance keep their input order.
    return governors.sortedBy(::distOf).toList()
}
