package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel

// Routine ausgelöst, wenn das Ziel der Handelsroute geprüft werden soll
suspend fun checkTradeRouteTarget(viewModel: IMarketPlaceCreateTradeRouteViewModel) {
    // No target is passed in here, so the view model must already hold it.
    viewModel.checkTarget()
}
