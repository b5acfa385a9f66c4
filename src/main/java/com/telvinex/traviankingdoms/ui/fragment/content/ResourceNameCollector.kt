/*
 * Unlike the name and amount collectors, this one makes no binding check: it calls the fragment's
 * setResourceName on every emission, even while _binding is null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

/** Passes the collected resource name on to the fragment. */
class ResourceNameCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        setResourceName(value)
    }

    private suspend fun setResourceName(name: String) {
        fragment.setResourceName(name)
    }
}
