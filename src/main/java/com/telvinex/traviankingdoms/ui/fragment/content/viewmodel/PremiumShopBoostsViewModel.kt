/*
 * Supplies premium shop boosts to the shared product view model by passing the data manager's
 * boost list.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.ui.compose.premiumshop.Boost
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BasePremiumShopProductViewModel
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager

/**
 * All behavior comes from `BasePremiumShopProductViewModel`, typed to `Boost`.
 */
class PremiumShopBoostsViewModel(
    premiumShopDataManager: IPremiumShopDataManager,
) : BasePremiumShopProductViewModel<Boost>(
    premiumShopDataManager,
    premiumShopDataManager.boosts
)
