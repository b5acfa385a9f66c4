/*
 * Hands every TradeRouteRequest emitted by the flow unchanged to the fragment's createRoute;
 * no check on _binding is made here, so every request reaches that method.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TradeRouteRequest

import kotlinx.coroutines.flow.FlowCollector

class RouteRequestCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<TradeRouteRequest> {
    override suspend fun emit(value: TradeRouteRequest) {
        applyRouteRequest(value)
    }

    private suspend fun applyRouteRequest(request: TradeRouteRequest) {
        fragment.createRoute(request)
    }
}
