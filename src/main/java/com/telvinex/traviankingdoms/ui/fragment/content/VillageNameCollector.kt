package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class VillageNameCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Names emitted while binding is null are dropped and never replayed.
        if (fragment.binding != null) {
            fragment.villageName().setValue(value)
        }
    }
}
