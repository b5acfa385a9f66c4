/*
 * Shows the premium shop's great-deal products by giving the generic products fragment base a view
 * model built for GreatDeal items. The view model comes from a factory that receives the shop data
 * manager owned by the hosting activity, so the fragment must be attached to an
 * AbstractPlaygroundActivity.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.premiumshop.GreatDeal
import com.telvinex.traviankingdoms.ui.fragment.content.base.BasePremiumShopProductsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopGreatDealsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopProductViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.PremiumShopViewModelFactory

class PremiumShopGreatDealsContentFragment : BasePremiumShopProductsContentFragment<GreatDeal>() {

    override fun createViewModel(): IPremiumShopProductViewModel<GreatDeal> {
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // throws ClassCastException under any other activity type.
        val activity = requireActivity() as AbstractPlaygroundActivity
        val premiumShopDataManager = activity.premiumShopDataManager
        val factory = PremiumShopViewModelFactory(premiumShopDataManager)
        // The provider is scoped to this fragment, so an existing view model is reused and the
        // factory only runs when none exists yet.
        return ViewModelProvider(
            this,
            factory
        )[PremiumShopGreatDealsViewModel::class.java]
    }

}
