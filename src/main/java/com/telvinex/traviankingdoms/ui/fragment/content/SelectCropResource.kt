package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource

// Bei der Auswahl von Crop die Ressource an das ViewModel weitergeben
suspend fun selectCropResource(viewModel: IMarketPlaceCreateTradeRouteViewModel) {
    // Like the other selectors, this sets only Crop; callers need a coroutine context.
    viewModel.onResourceClicked(SelectedResource.Resource.Crop)
}
