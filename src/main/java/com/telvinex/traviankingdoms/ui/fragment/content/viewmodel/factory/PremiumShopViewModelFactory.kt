/*
 * Builds the premium shop product view models (boosts, credit packages, great deals), passing each
 * the shop data manager, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopBoostsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopCreditPackagesViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopGreatDealsViewModel
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager

/**
 * One factory serves three view models, and each one it builds gets the same
 * premiumShopDataManager instance.
 */
class PremiumShopViewModelFactory(
    private val premiumShopDataManager: IPremiumShopDataManager,
) : ViewModelProvider.Factory {

    /**
     * The checks run in the order boosts, credit packages, great deals, and the first match wins,
     * so a request for ViewModel itself gets a PremiumShopBoostsViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PremiumShopBoostsViewModel::class.java)) {
            return PremiumShopBoostsViewModel(premiumShopDataManager) as T
        }
        // Reached only when the requested class is not assignable from PremiumShopBoostsViewModel.
        if (modelClass.isAssignableFrom(PremiumShopCreditPackagesViewModel::class.java)) {
            return PremiumShopCreditPackagesViewModel(premiumShopDataManager) as T
        }
        if (modelClass.isAssignableFrom(PremiumShopGreatDealsViewModel::class.java)) {
            return PremiumShopGreatDealsViewModel(premiumShopDataManager) as T
        }
        // Any class matching none of the three fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
