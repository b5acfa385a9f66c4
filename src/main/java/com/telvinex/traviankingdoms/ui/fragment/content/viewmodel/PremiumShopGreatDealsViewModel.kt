/*
 * Specializes the shared premium shop product view model for `GreatDeal` items, taking its product
 * source from the data manager's `greatDeals`.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.ui.compose.premiumshop.GreatDeal
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BasePremiumShopProductViewModel
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager

/**
 * The one manager instance is both handed to the base class and read for `greatDeals` when the
 * base is constructed.
 */
class PremiumShopGreatDealsViewModel(
    premiumShopDataManager: IPremiumShopDataManager,
) : BasePremiumShopProductViewModel<GreatDeal>(
    premiumShopDataManager = premiumShopDataManager,

    products = premiumShopDataManager.greatDeals
)
