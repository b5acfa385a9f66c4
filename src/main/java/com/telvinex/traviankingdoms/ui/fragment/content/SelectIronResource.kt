package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource

// Bei der Auswahl von Iron die Ressource an das ViewModel weitergeben
suspend fun selectIronResource(viewModel: IMarketPlaceCreateTradeRouteViewModel) {
    // Declared suspend, so this can only be called from a coroutine or suspend function.
    viewModel.onResourceClicked(SelectedResource.Resource.Iron)
}
