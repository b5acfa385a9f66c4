/*
 * Defines the sale indicator a premium shop card shows: No, or Yes carrying the gold promotion's
 * end time.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.viewmodel.base

import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.StateFlow

interface IPremiumShopCardViewModel {
    sealed interface ShowSaleIndicator {
        object No : ShowSaleIndicator
        data class Yes(val goldPromotionEndTimestamp: TravianDate) : ShowSaleIndicator
    }

    val saleIndicator: StateFlow<ShowSaleIndicator>
}
