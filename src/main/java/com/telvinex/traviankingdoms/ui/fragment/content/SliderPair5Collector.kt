/*
 * Feeds each CurrentMaxPair from the flow into slider5 via the shared applyPairToSlider helper.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair

import kotlinx.coroutines.flow.FlowCollector

class SliderPair5Collector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        applyPairToSlider5(value)
    }

    private suspend fun applyPairToSlider5(pair: CurrentMaxPair) {
        // Pairs emitted while _binding is null are dropped, not buffered, so the slider only
        // changes on a later emission.
        if (fragment._binding != null) {
            applyPairToSlider(fragment.slider5, pair)
        }
    }
}
