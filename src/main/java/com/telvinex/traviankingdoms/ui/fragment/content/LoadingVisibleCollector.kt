/*
 * Toggles the fragment between its loading and content views from a boolean flow.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

class LoadingVisibleCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setLoadingVisible(value)
    }

    private suspend fun setLoadingVisible(visible: Boolean) {
        // true shows loading and sets content GONE; false reverses both, so exactly one of the two
        // is visible after each emission.
        fragment.binding.loadingLayout.root.visibility = if (visible) View.VISIBLE else View.GONE
        fragment.binding.contentLayout.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
