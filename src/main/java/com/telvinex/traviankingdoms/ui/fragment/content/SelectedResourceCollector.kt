/*
 * Passes every SelectedResource emitted by the flow straight to the fragment's
 * updateSelectedResource, with no check on _binding, so that method receives every emission whatever
 * the binding state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource

import kotlinx.coroutines.flow.FlowCollector

class SelectedResourceCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<SelectedResource> {
    override suspend fun emit(value: SelectedResource) {
        setSelectedResource(value)
    }

    private suspend fun setSelectedResource(resource: SelectedResource) {
        fragment.updateSelectedResource(resource)
    }
}
