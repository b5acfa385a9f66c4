/*
 * Builds OptionsBarViewModel instances for a ViewModelProvider, passing the premium shop data
 * manager and GlobalTick held by this factory into every instance it creates.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.viemodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.OptionsBarViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager

class OptionsBarViewModelFactory(
    private val premiumShopDataManager: IPremiumShopDataManager,
    private val globalTick: GlobalTick,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects any requested class that OptionsBarViewModel cannot be assigned to, so the
        // unchecked cast below only returns that type or one of its supertypes.
        if (!modelClass.isAssignableFrom(OptionsBarViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return OptionsBarViewModel(premiumShopDataManager, globalTick) as T
    }
}
