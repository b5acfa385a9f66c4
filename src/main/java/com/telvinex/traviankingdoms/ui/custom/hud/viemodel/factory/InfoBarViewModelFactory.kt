/*
 * Builds InfoBarViewModel instances for a ViewModelProvider, passing the premium shop data manager
 * and GlobalTick given to this factory into every instance it creates.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.viemodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.InfoBarViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager

class InfoBarViewModelFactory(
    private val premiumShopDataManager: IPremiumShopDataManager,
    private val globalTick: GlobalTick
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects any requested class that InfoBarViewModel cannot be assigned to, so the
        // unchecked cast below only returns that type or one of its supertypes.
        if (!modelClass.isAssignableFrom(InfoBarViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return InfoBarViewModel(premiumShopDataManager, globalTick) as T
    }
}
