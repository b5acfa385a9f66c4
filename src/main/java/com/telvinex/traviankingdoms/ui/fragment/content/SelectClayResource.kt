/*
 * Passes clay to the trade-route creation view model as the selected resource, from within a
 * coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource

suspend fun selectClayResource(viewModel: IMarketPlaceCreateTradeRouteViewModel) {
    viewModel.onResourceClicked(SelectedResource.Resource.Clay)
}
