/*
 * Declares a premium shop data source whose packages, product codes, boosts, deals, warnings and
 * promotion end time are all read as StateFlows, so collectors always get a current value.
 * reloadData is the only operation it declares beyond reading.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.ui.compose.premiumshop.Boost
import com.telvinex.traviankingdoms.ui.compose.premiumshop.CreditPackage
import com.telvinex.traviankingdoms.ui.compose.premiumshop.GreatDeal
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.StateFlow

interface IPremiumShopDataManager {
    val filteredRussianPackages: StateFlow<RussianPackageFilterReason>
    val creditPackages: StateFlow<List<CreditPackage>?>
    val realMoneyProductCodes: StateFlow<List<String>?>
    val boosts: StateFlow<List<Boost>?>
    val greatDeals: StateFlow<List<GreatDeal>?>
    val warnings: StateFlow<List<String>?>
    val goldPromotionEndTimestamp: StateFlow<TravianDate?>
    fun reloadData()

    enum class RussianPackageFilterReason {
        NONE,
        NETWORK,
        CURRENCY,
    }
}
