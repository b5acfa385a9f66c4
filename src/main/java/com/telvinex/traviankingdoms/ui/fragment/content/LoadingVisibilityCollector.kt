/*
 * Switches between the loading indicator and the content container each time a Boolean is emitted.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class LoadingVisibilityCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setLoadingVisible(value)
    }

    private suspend fun setLoadingVisible(loading: Boolean) {
        // True shows the indicator and hides contentContainer, and false does the reverse, so only
        // one of the two is visible.
        fragment.binding.loadingIndicator.root.visibility = if (loading) { View.VISIBLE } else { View.GONE }
        fragment.binding.contentContainer.visibility = if (loading) { View.GONE } else { View.VISIBLE }
    }
}
