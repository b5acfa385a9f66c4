/*
 * Pushes each emitted iron current/max pair into the fragment's ironAmount view.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair
import kotlinx.coroutines.flow.FlowCollector

class IronAmountCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        // While rawBinding is null the pair is dropped, so ironAmount never sees it.
        if (fragment.rawBinding != null) {
            fragment.ironAmount.showCurrentMax(value)
        }
    }
}
