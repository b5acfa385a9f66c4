/*
 * Suspends while the fragment's view model reloads its trade routes.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

suspend fun refreshRoutes(fragment: MarketPlaceCreateTradeRouteContentFragment) {
    fragment.viewModel.refreshRoutes()
}
