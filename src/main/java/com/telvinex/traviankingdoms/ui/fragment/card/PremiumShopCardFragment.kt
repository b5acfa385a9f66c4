/*
 * Turns the tabbed card into the premium shop. It reloads the activity's shop data, builds a view
 * model from that data and the global tick, and restyles the header. A coroutine follows the view
 * model's sale indicator. Each value shows or hides the promo banner and gives it the end
 * timestamp while a sale runs. It then waits until the tab at position 2 exists and sets that
 * tab's indicator icon to the same visibility.
 */
package com.telvinex.traviankingdoms.ui.fragment.card

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.databinding.TopTierTabBinding
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.fragment.card.viewmodel.PremiumShopCardViewModel
import com.telvinex.traviankingdoms.ui.fragment.card.viewmodel.base.IPremiumShopCardViewModel
import com.telvinex.traviankingdoms.ui.fragment.card.viewmodel.factory.PremiumShopCardViewModelFactory
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PremiumShopCardFragment : TabbedCardFragment() {
    private lateinit var viewModel: IPremiumShopCardViewModel

    private fun initViewModel(globalTick: GlobalTick, premiumShopDataManager: IPremiumShopDataManager) {
        // ViewModelProvider returns an existing instance scoped to this fragment if there is one,
        // so the factory's arguments only take effect on first creation.
        viewModel = ViewModelProvider(
            this,
            PremiumShopCardViewModelFactory(premiumShopDataManager, globalTick)
        ).get(PremiumShopCardViewModel::class.java)

        lifecycleScope.launch {
            this@PremiumShopCardFragment.collectWhileStarted(viewModel.saleIndicator) { promoTimeState ->

                val visibility = when (promoTimeState) {
                    is IPremiumShopCardViewModel.ShowSaleIndicator.Yes -> View.VISIBLE
                    IPremiumShopCardViewModel.ShowSaleIndicator.No -> View.GONE
                }

                promoBanner.visibility = visibility
                if (promoTimeState is IPremiumShopCardViewModel.ShowSaleIndicator.Yes) {
                    promoBanner.promoEndTimeStamp = promoTimeState.goldPromotionEndTimestamp
                }

                // Wait until the tab at position 2 is available
                var deferredTab: TopTierTabBinding? = null
                // Polls until the tab binding is non-null, storing the found binding on the main
                // thread before touching its view.
                withContext(Dispatchers.Main) {
                    delayUntil(10) {
                        getTabBindingAtPosition(2).also { deferredTab = it } != null
                    }
                }

                // The tab icon always follows the same visibility as the banner.
                deferredTab?.saleIndicator?.visibility = visibility
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playgroundActivity = requireActivity() as AbstractPlaygroundActivity
        playgroundActivity.premiumShopDataManager.let {
            // Data is reloaded before the view model is built on this manager.
            it.reloadData()
            initViewModel(
                playgroundActivity.globalTick,
                it
            )
        }

        // Hides the default header background in favor of the two premium shop backgrounds.
        headerBackground.visibility = View.INVISIBLE
        headerBackgroundPremiumShopStart.visibility = View.VISIBLE
        headerBackgroundPremiumShopEnd.visibility = View.VISIBLE

        (headerTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = AndroidSdkUtil.convertDpToPixel(5f, requireContext()).toInt()
        }.also {
            // Setting the params again applies the new top margin to the title.
            headerTitle.layoutParams = it
        }
    }
}
