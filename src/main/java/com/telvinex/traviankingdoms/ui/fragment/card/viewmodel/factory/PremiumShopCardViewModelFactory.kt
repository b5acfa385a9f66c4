/*
 * Builds PremiumShopCardViewModel for ViewModelProvider, passing in the shop data manager and
 * global tick it was given. Every view model it creates shares those two instances.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.card.viewmodel.PremiumShopCardViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager

@Suppress("UNCHECKED_CAST")
class PremiumShopCardViewModelFactory(
    private val shopDataManager: IPremiumShopDataManager,
    private val globalTick: GlobalTick
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the view model class or any of its supertypes; any other requested class throws
        // IllegalArgumentException.
        return if (modelClass.isAssignableFrom(PremiumShopCardViewModel::class.java)) {
            PremiumShopCardViewModel(shopDataManager, globalTick) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
