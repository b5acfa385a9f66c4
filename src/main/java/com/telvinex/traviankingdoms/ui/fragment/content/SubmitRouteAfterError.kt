package com.telvinex.traviankingdoms.ui.fragment.content

class SubmitRouteAfterError(private val fragment: MarketPlaceCreateTradeRouteContentFragment) {
    suspend fun run() {
        // Only delegates to onTradeRouteButtonClicked on the view model and keeps no state itself.
        fragment.viewModel.onTradeRouteButtonClicked()
    }
}
