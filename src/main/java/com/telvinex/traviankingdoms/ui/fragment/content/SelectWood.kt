/*
 * Marks wood as the chosen resource by forwarding that choice to the fragment's view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource

suspend fun selectWood(fragment: MarketPlaceCreateTradeRouteContentFragment) {
    fragment.viewModel.onResourceClicked(SelectedResource.Resource.Wood)
}
