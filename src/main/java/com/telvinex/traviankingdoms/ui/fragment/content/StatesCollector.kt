/*
 * Hands each emitted list of grid states to the fragment's traderScheduleAdapter through
 * setStates.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.adapter.TradeRoutesGridAdapter
import kotlinx.coroutines.flow.FlowCollector

class StatesCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) :
    FlowCollector<List<TradeRoutesGridAdapter.States>> {
    override suspend fun emit(value: List<TradeRoutesGridAdapter.States>) {
        // The whole list is passed on each emission, and no binding check guards the call.
        fragment.traderScheduleAdapter.setStates(value)
    }
}
