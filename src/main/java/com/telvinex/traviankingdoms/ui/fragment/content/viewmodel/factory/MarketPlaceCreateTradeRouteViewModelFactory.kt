/*
 * Builds the create-trade-route view model, passing it the route to edit (null for a new one), for
 * a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.model.gen.TradeRoute
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.MarketPlaceCreateTradeRouteViewModel

class MarketPlaceCreateTradeRouteViewModelFactory(
    private val tradeRoute: TradeRoute?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MarketPlaceCreateTradeRouteViewModel::class.java)) {
            return MarketPlaceCreateTradeRouteViewModel(tradeRoute) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
