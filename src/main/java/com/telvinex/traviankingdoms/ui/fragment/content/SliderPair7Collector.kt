/*
 * Feeds each CurrentMaxPair from the flow into slider7 via the shared applyPairToSlider helper.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair

import kotlinx.coroutines.flow.FlowCollector

class SliderPair7Collector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        applyPairToSlider7(value)
    }

    private suspend fun applyPairToSlider7(pair: CurrentMaxPair) {
        // Pairs emitted while _binding is null are dropped, not buffered, so the slider only
        // changes on a later emission.
        if (fragment._binding != null) {
            applyPairToSlider(fragment.slider7, pair)
        }
    }
}
