/*
 * Pushes each emitted clay current/max pair into the fragment's clayAmount view.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair
import kotlinx.coroutines.flow.FlowCollector

class ClayAmountCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        // While rawBinding is null the pair is dropped, so clayAmount never sees it.
        if (fragment.rawBinding != null) {
            fragment.clayAmount.showCurrentMax(value)
        }
    }
}
