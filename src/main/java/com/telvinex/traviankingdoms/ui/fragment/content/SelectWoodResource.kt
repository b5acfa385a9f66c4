/*
 * When run is called, tells the fragment's view model that the wood resource was clicked.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource

class SelectWoodResource(private val fragment: MarketPlaceCreateTradeRouteContentFragment) {
    suspend fun run() {
        fragment.viewModel.onResourceClicked(SelectedResource.Resource.Wood)
    }
}
