/*
 * Shows the premium shop's credit packages by turning a view model's state and one-shot events
 * into updates on a view-bound screen. onCreateView inflates the binding and wires the click
 * handlers. When payments are disabled it hides the shop; otherwise it builds the view model. Each
 * state goes to updateForState, which switches between the loading spinner, the package list and
 * the gold-features popup. Each event hands ProductDetails to the host activity's
 * paynetController. Clicks go back to the view model as suspend calls on lifecycleScope, and the
 * host must be an AbstractPlaygroundActivity.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.databinding.FrCoPremiumShopCreditPackagesBinding
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopCreditPackagesScreenView
import com.telvinex.traviankingdoms.ui.custom.popup.PremiumShopGoldFeaturesPopup
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopCreditPackagesViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopCreditPackagesViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.PremiumShopViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

class PremiumShopCreditPackagesContentFragment : BaseContentFragment() {

    /**
     * Nullable so onDestroyView can release the view hierarchy; nonNullBinding and the view
     * getters below throw if read outside the view's lifetime.
     */
    private var binding: FrCoPremiumShopCreditPackagesBinding? = null
    private val nonNullBinding: FrCoPremiumShopCreditPackagesBinding get() = binding!!

    private val creditPackagesScreen: PremiumShopCreditPackagesScreenView get() = nonNullBinding.creditPackagesScreen
    private val loadingProgressBar: ProgressBar get() = nonNullBinding.loadingProgressBar
    private val shopNotAvailableTextView: TextView get() = nonNullBinding.shopNotAvailableTextView

    /**
     * Assigned only in initViewModel, which onCreateView skips when the payment shop is disabled.
     */
    private lateinit var viewModel: IPremiumShopCreditPackagesViewModel
    /**
     * Holds the popup opened for the ShowingGoldFeaturesPopup state, or null when none is open.
     */
    private var goldFeaturesPopup: PremiumShopGoldFeaturesPopup? = null

    private fun initViewModel() {
        val premiumShopDataManager = (requireActivity() as AbstractPlaygroundActivity).premiumShopDataManager
        val viewModelFactory = PremiumShopViewModelFactory(premiumShopDataManager)
        // ViewModelProvider scoped to this fragment returns the existing instance across
        // configuration changes, so the factory's data manager is used only when the view model is
        // first created.
        viewModel = ViewModelProvider(this, viewModelFactory)[PremiumShopCreditPackagesViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted state re-renders the views through updateForState.
            collectWhileStarted(viewModel.state) { state ->
                updateForState(state)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each event carries the ProductDetails of the package the user chose, which is passed
            // on to start the purchase.
            collectWhileStarted(viewModel.events) { event ->
                val productDetails = event
                startPurchase(productDetails)
            }
        }
    }

    private fun initViews() {
        // string resource id
        shopNotAvailableTextView.text = Loca.getString(2131955429)
        // Handlers only forward to the view model; a purchase comes back through the events
        // collector in initViewModel.
        creditPackagesScreen.onPackageClick = {
            lifecycleScope.launch {
                viewModel.purchasePackage(it)
            }
        }
        creditPackagesScreen.onGoldFeatureButtonClick = {
            lifecycleScope.launch {
                viewModel.loadPackages()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrCoPremiumShopCreditPackagesBinding.inflate(inflater, container, false)
        initViews()

        // No view model is created here, so no state ever arrives and the not-available text stays
        // visible.
        if (TravianConstants.paymentShopDisabled) {
            creditPackagesScreen.visibility = View.GONE
            loadingProgressBar.visibility = View.GONE
        } else {
            initViewModel()
        }
        return nonNullBinding.root
    }

    /**
     * Suspend because it is called from the event collector's coroutine.
     */
    private suspend fun startPurchase(productDetails: ProductDetails) {
        (requireActivity() as AbstractPlaygroundActivity).paynetController.startPurchase(productDetails, requireActivity())
    }

    private fun updateForState(state: IPremiumShopCreditPackagesViewModel.State) {
        // Hidden on every state, so the not-available text shows only before the first state
        // arrives or when the shop is disabled.
        shopNotAvailableTextView.visibility = View.GONE
        when (state) {
            is IPremiumShopCreditPackagesViewModel.State.Loading -> {
                loadingProgressBar.visibility = View.VISIBLE
                creditPackagesScreen.visibility = View.GONE
                // Moving back to Loading closes any popup that is open.
                dismissGoldFeaturesPopup()
            }
            is IPremiumShopCreditPackagesViewModel.State.Loaded -> {
                loadingProgressBar.visibility = View.GONE
                creditPackagesScreen.visibility = View.VISIBLE

                creditPackagesScreen.creditPackages = state.creditPackages
                creditPackagesScreen.warnings = state.warnings.orEmpty()
                // ShowingGoldFeaturesPopup is a kind of Loaded, so packages and warnings are still
                // rendered under the popup. Closing it reports loadWarnings, and a
                // following plain Loaded state clears the reference in the else branch.
                if (state is IPremiumShopCreditPackagesViewModel.State.Loaded.ShowingGoldFeaturesPopup) {
                    goldFeaturesPopup = PremiumShopGoldFeaturesPopup(nonNullBinding.root) {
                        lifecycleScope.launch {
                            viewModel.loadWarnings()
                        }
                    }.apply {
                        showWithAnimation()
                    }
                } else {
                    goldFeaturesPopup?.dismiss()
                    goldFeaturesPopup = null
                }
            }
        }
    }

    private fun dismissGoldFeaturesPopup() {
        goldFeaturesPopup?.dismiss()
        goldFeaturesPopup = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment can outlive its destroyed view.
        binding = null
    }
}
