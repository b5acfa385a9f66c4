/*
 * Hands every emitted error string to the fragment's showErrorMessage.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // No rawBinding check guards this call.
        fragment.showErrorMessage(value)
    }

}
