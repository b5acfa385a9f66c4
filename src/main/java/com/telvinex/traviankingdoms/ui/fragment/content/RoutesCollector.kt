/*
 * Each list emitted by the flow is handed unchanged to the adapter's setStates; its elements are
 * typed only as Any, so interpreting them is left to setStates.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

/** Pushes the current routes list to the schedule adapter. */
class RoutesCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<List<out Any>> {
    override suspend fun emit(value: List<out Any>) {
        setRoutes(value)
    }

    private suspend fun setRoutes(routes: List<out Any>) {
        fragment.traderScheduleAdapter.setStates(routes)
    }
}
