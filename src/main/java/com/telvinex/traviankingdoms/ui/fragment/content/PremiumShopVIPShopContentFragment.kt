/*
 * Shows the VIP shop offers and drives their purchase flow. On start it requests the offers and
 * loads the player, hero item and kingdom models, and it passes each result to the view model. The
 * view model's state controls whether the progress view or the offer list is shown and which
 * payment popup is open. Six view model flows start requests, load video ads or show them.
 * VideoAdsManager calls onShowFailed and onRewarded, which go back to the view model. The ad
 * listener lives from onCreate to onDestroy, the model listener from onStart to onStop, and the
 * binding from onCreateView to onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.ads.VideoAdsManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.vipShopOffer
import com.telvinex.traviankingdoms.databinding.FrCoPremiumShopVipShopBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.VIPShopOffer
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.CandyPaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PremiumShopVIPShopViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopVIPShopViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.PremiumShopVIPShopViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileCreated
import com.telvinex.traviankingdoms.util.getCurrentLocalePOSIXCode
import com.telvinex.traviankingdoms.util.extensions.doControllerRequestOffMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PremiumShopVIPShopContentFragment : BaseContentFragment(), VideoAdsManager.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * view hierarchy that has been destroyed.
     */
    private var _binding: FrCoPremiumShopVipShopBinding? = null
    /**
     * Non-null accessor that throws when used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val offersListView
        get() = binding.vipShopOffersListView

    private lateinit var videoAdsManager: VideoAdsManager
    private lateinit var viewModel: IPremiumShopVIPShopViewModel

    /**
     * The payment popup that is open now, if any. updateForState uses it to close the dialog once
     * the state is no longer ShowingConfirmationDialog.
     */
    private var popup: AbstractPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws IllegalStateException when the application instance or its ads manager is
        // missing, because the view model factory and the ad callbacks both rely on this field.
        videoAdsManager = TravianApplication.getInstance()?.videoAdsManager ?: error("Failed to get VideoAdsManager")
        // Matched by removeListener in onDestroy, so ad callbacks reach the fragment for as long
        // as it is created, even while it has no view.
        videoAdsManager.addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FrCoPremiumShopVipShopBinding.inflate(inflater, container, false)

        initViews()
        // Runs after the binding is inflated because the state collector writes straight into
        // binding views.
        initViewModel()

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Offers are fetched again on every start, so the list is current when the user returns to
        // this screen.
        loadOffers()

        // Both loadModels calls share one listener, which tells the results apart by model type in
        // onLoadFinished.
        TravianLoaderManager.instance.run {
            loadModels(
                arrayOf<IModelType>(ModelType.PLAYER, ModelType.HERO_ITEMS),
                dataModelListener
            )

            loadModels(
                arrayOf<IModelType>(ModelType.KINGDOM),
                dataModelListener
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes every registration of dataModelListener, which covers both loadModels calls made
        // in onStart.
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdsManager.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onShowFailed() {
        // Ad callbacks reach the view model only while the lifecycle is at least CREATED, which
        // excludes a destroyed fragment.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            viewModel.reset()
        }
    }

    override fun onRewarded() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            viewModel.refresh()
        }
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment, so the factory is used only when no instance
        // exists yet. The ads flag is true only when the application instance exists and reports
        // that ads are supported.
        viewModel = ViewModelProvider(
            this,
            PremiumShopVIPShopViewModelFactory(
                videoAdsManager,
                (requireActivity() as AbstractTravianActivity).globalTick,
                TravianApplication.getInstance()?.isAdsSupported == true
            )
        )[PremiumShopVIPShopViewModel::class.java]

        // Each flow needs its own coroutine because collecting a flow suspends, so one launch per
        // flow lets all six be collected at once.
        lifecycleScope.launch {
            collectWhileCreated(viewModel.state) { updateForState(it) }
        }

        lifecycleScope.launch {
            // Every navigation emission triggers a fresh offer request, and the emitted value is
            // ignored.
            collectWhileCreated(viewModel.navigation) { loadOffers() }
        }

        lifecycleScope.launch {
            collectWhileCreated(viewModel.messages) { bookFeature(it) }
        }

        lifecycleScope.launch {
            collectWhileCreated(viewModel.dialogEvents) { redeemOffer(it) }
        }

        lifecycleScope.launch {
            collectWhileCreated(viewModel.purchaseResults) { loadVideoAd() }
        }

        lifecycleScope.launch {
            collectWhileCreated(viewModel.redeemResults) { showVideoAd() }
        }
    }

    private fun initViews() {
        // A click reports the offer to the view model, and the fragment only reacts later through
        // the flows.
        offersListView.onOfferClicked = { viewModel.playVideoAd(it) }
    }

    private fun dismissPopup()
    {
        popup?.dismiss()
    }

    private fun bookFeature(feature: IPremiumShopVIPShopViewModel.BookFeature) {
        // Books the offer by its id off the main thread, with a failure message and
        // dismissPopup as the callback once the response arrives.
        doControllerRequestOffMainThread(
            TravianController.getPremiumFeatureController().vipShopOffer(
                feature.offer.id
            ),
            "Failed to book offer ${feature.offer.id}",
            viewModel::dismissPopup
        )
    }

    private fun loadOffers() {
        TravianController.getPaymentController().run {
            // Sends the device locale's POSIX code, so the offers match the user's language.
            doControllerRequestOffMainThread(
                getMobileVipShopOffers(
                    requireContext().getCurrentLocalePOSIXCode()
                ),
                "Failed to load VIP shop offers",
                viewModel::onOffersLoaded
            )
        }
    }

    private fun loadVideoAd() {
        // Runs on the main dispatcher, because the ads manager is called from this coroutine.
        lifecycleScope.launch(Dispatchers.Main) {
            TravianApplication.getInstance()?.videoAdsManager?.loadAd()
        }
    }

    private fun redeemOffer(offer: VIPShopOffer) {
        doControllerRequestOffMainThread(
            TravianController.getPaymentController().redeemOffer(
                offer
            ),
            "Failed to redeem offer ${offer.offer}",
            viewModel::dismissPopup
        )
    }

    private fun showVideoAd() {
        lifecycleScope.launch(Dispatchers.Main) {
            TravianApplication.getInstance()?.videoAdsManager?.showAd()
        }
    }

    private fun updateForState(state: IPremiumShopVIPShopViewModel.State) {
        // Loading shows only the progress view and Loaded shows only the list, while any other
        // state hides both.
        binding.loadingProgressBar.isVisible = state is IPremiumShopVIPShopViewModel.State.Loading

        offersListView.isVisible = state is IPremiumShopVIPShopViewModel.State.Loaded

        if (state is IPremiumShopVIPShopViewModel.State.Loaded) {
            // The offers are set again on every Loaded emission, including the confirmation dialog
            // substate.
            offersListView.offers = state.data.offers

            if (state is IPremiumShopVIPShopViewModel.State.Loaded.ShowingConfirmationDialog) {
                showConfirmationDialog(state)
            } else {
                // Any Loaded state that is not the dialog substate closes the open popup. For
                // example, a move from ShowingConfirmationDialog back to plain Loaded dismisses
                // it.
                dismissPopup()
            }
        } else {
            // States that are not Loaded also close any open popup, so a change to Loading cannot
            // leave a dialog over the progress view.
            dismissPopup()
        }
    }

    private fun showConfirmationDialog(state: IPremiumShopVIPShopViewModel.State.Loaded.ShowingConfirmationDialog) {
        // The popup is chosen by the currency of the price. Candy builds a CandyPaymentPopup and
        // animates it in, while Gold hands the gold amount to PaymentPopupFactory.
        val dialog = when (val dialogStatus = state.dialogStatus) {
            is OfferStatus.Available.ConfirmationDialog.Candy -> {
                CandyPaymentPopup(
                    CandyPaymentPopup.Type.Generic(),
                    dialogStatus.price,
                    requireView(),
                    object : PaymentPopup.Listener {
                        override fun onConfirm() {
                            // The view model calls are launched in lifecycleScope, so they are
                            // cancelled if the fragment is destroyed before they run.
                            lifecycleScope.launch {
                                viewModel.showConfirmationDialog(state.offer, state.dialogStatus)
                            }
                        }

                        override fun onDismiss() {
                            lifecycleScope.launch {
                                viewModel.redeemOffer(state.offer)
                            }
                        }
                    }
                ).apply {
                    showWithAnimation()
                }
            }
            is OfferStatus.Available.ConfirmationDialog.Gold -> {
                // The cast assumes the hosting activity is an AbstractPlaygroundActivity, and the
                // factory gets only the numeric gold amount.
                PaymentPopupFactory.createPricePopup(
                    activity as AbstractPlaygroundActivity,
                    dialogStatus.price.price,
                    requireView(),
                    object : PaymentPopup.Listener {
                        override fun onConfirm() {
                            lifecycleScope.launch {
                                viewModel.showConfirmationDialog(state.offer, state.dialogStatus)
                            }
                        }

                        override fun onDismiss() {
                            lifecycleScope.launch {
                                viewModel.redeemOffer(state.offer)
                            }
                        }
                    }
                )
            }
        }

        // Kept so that a later state change can dismiss this popup through dismissPopup.
        popup = dialog
    }

    /**
     * Created along with the fragment, so the same object is passed to loadModels in onStart and
     * to unregisterAllModels in onStop.
     */
    private val dataModelListener: SimpleTravianLoaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(type: IModelType?, data: List<CacheModel>) {
            // Uses reference equality against the ModelType constants, and each branch handles
            // exactly one requested type.
            if (type === ModelType.KINGDOM) {
                viewModel.setKingdom(data?.firstOrNull() as Kingdom)
                return
            } else if (type === ModelType.PLAYER) {
                // A null or empty player list is ignored, so the view model keeps the player it
                // already had.
                if (data?.isNotEmpty() == true) {
                    data.first().let {
                        viewModel.onPlayerChanged(it as Player)
                    }
                }
            } else if(type === ModelType.HERO_ITEMS) {
                // filterModels extracts the HeroItem entries from the loaded list before they are
                // handed to the view model.
                viewModel.setHeroItems(TravianLoaderManager.filterModels(data, HeroItem::class.java))
            }
        }
    }
}
