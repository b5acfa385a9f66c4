/*
 * Forwards each emitted route index to the schedule adapter's setRecurrences, with no check on
 * _binding, so it runs whether or not the view exists.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class SelectedRouteIndexCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        setSelectedRouteIndex(value)
    }

    private suspend fun setSelectedRouteIndex(index: Int) {
        fragment.traderScheduleAdapter.setRecurrences(index)
    }
}
