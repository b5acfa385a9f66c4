/*
 * Forwards each emitted recurrence count to the fragment's traderScheduleAdapter through
 * setRecurrences.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class RecurrencesCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        setSelectedIndex(value)
    }

    private suspend fun setSelectedIndex(i: Int) {
        // The emitted Int is passed on unchanged, with no range check here.
        fragment.traderScheduleAdapter.setRecurrences(i)
    }
}
