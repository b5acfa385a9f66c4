/*
 * Builds the VIP shop view model, passing it the video ads provider, the global tick and whether
 * the device supports ads, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ads.IVideoAdsAvailabilityProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopVIPShopViewModel
import com.telvinex.traviankingdoms.util.GlobalTick

class PremiumShopVIPShopViewModelFactory(
    private val videoAdsAvailabilityProvider: IVideoAdsAvailabilityProvider,
    private val globalTick: GlobalTick,
    private val deviceSupportsAds: Boolean,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PremiumShopVIPShopViewModel::class.java)) {
            return PremiumShopVIPShopViewModel(videoAdsAvailabilityProvider, globalTick, deviceSupportsAds) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
