/*
 * Pushes each emitted crop current/max pair into the fragment's cropAmount view.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair
import kotlinx.coroutines.flow.FlowCollector

class CropAmountCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        // While rawBinding is null the pair is dropped, so cropAmount never sees it.
        if (fragment.rawBinding != null) {
            fragment.cropAmount.showCurrentMax(value)
        }
    }
}
