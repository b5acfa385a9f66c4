/*
 * Builds the view model for the premium shop boosts tab, which the generic base fragment obtains
 * through createViewModel.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Boost
import com.telvinex.traviankingdoms.ui.fragment.content.base.BasePremiumShopProductsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopBoostsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopProductViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.PremiumShopViewModelFactory

class PremiumShopBoostsContentFragment : BasePremiumShopProductsContentFragment<Boost>() {

    override fun createViewModel(): IPremiumShopProductViewModel<Boost> {
        // The cast throws if the host activity is not an AbstractPlaygroundActivity; its data
        // manager feeds the factory.
        val dataManager = (requireActivity() as AbstractPlaygroundActivity).premiumShopDataManager
        // A provider scoped to this fragment returns the stored PremiumShopBoostsViewModel on
        // repeat calls rather than building another.
        return ViewModelProvider(
            this,
            PremiumShopViewModelFactory(dataManager)
        ).get(PremiumShopBoostsViewModel::class.java)
    }
}
