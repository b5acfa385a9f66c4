/*
 * Shows a list of premium shop products driven by a view model that the subclass supplies. The
 * fragment inflates a layout, adds a full-screen products view, and turns each state the view
 * model emits into visibility changes, a selected detail item and, for one state, a payment popup.
 * User actions in the products view and the popup are passed to the view model in coroutines. Five
 * event flows from the view model trigger a booking call, an auto-extend call, a store purchase
 * through the activity's paynet controller, or a data reload. While its view exists, the fragment
 * listens to the paynet controller and passes consumed purchases back to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.databinding.FrCoPremiumShopProductsBinding
import com.telvinex.traviankingdoms.paynet.IPaynetController
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.premiumshop.ConfirmationDialog
import com.telvinex.traviankingdoms.ui.compose.premiumshop.GreatDeal
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopProduct
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopProductsScreenView
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopProductViewModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Generic over the product type, so the view model, the products view and every state share the
 * same T. Several methods cast the host activity to AbstractPlaygroundActivity, so subclasses must
 * be hosted in one.
 */
abstract class BasePremiumShopProductsContentFragment<T : PremiumShopProduct> : BaseContentFragment(),
    IPaynetController.Listener {

    companion object

    /**
     * Non-null only between onCreateView and onDestroyView. The state collectors that use it run
     * in the view lifecycle scope, which is cancelled when the view is destroyed.
     */
    private var binding: FrCoPremiumShopProductsBinding? = null
    private var productsView: PremiumShopProductsScreenView<T>? = null

    /**
     * Set by initViewModel from onCreateView. Reading it earlier, for example from
     * onPurchaseConsumed, throws because it is lateinit.
     */
    private lateinit var viewModel: IPremiumShopProductViewModel<T>

    /**
     * Built only for the ShowingPaymentPopup state. Every other state dismisses it.
     */
    private var paymentPopup: PaymentPopup? = null

    /**
     * Called each time onCreateView runs, and the result replaces viewModel.
     */
    abstract fun createViewModel() : IPremiumShopProductViewModel<T>

    /**
     * Books the product on the server with a confirmation flag. A whole-round boost also sends
     * bookGameRound and the price from the event, so a price of 50 gives confirmation true,
     * bookGameRound true and price 50. After execute returns, the product's details are hidden;
     * the run block ignores the call's result.
     */
    private suspend fun bookFeature(event: IPremiumShopProductViewModel.BookFeature<T>) {
        TravianController.getPremiumFeatureController()
            .bookFeature(
                event.product.id,
                DynamicVariable(
                    JSONObject().apply {
                        put("confirmation", true)

                        if (event.product is GreatDeal.Available.WholeRoundBoost) {
                            put("bookGameRound", true)
                            put("price", event.price.price)
                        }
                    }
                ),
            )
            .execute()
            .run {
                viewModel.hideProductDetails(event.product)
            }
    }

    /**
     * Sends the product id and the new switch value to the server. Nothing here reports the
     * outcome back to the view model.
     */
    private suspend fun setAutoExtendFlag(event: IPremiumShopProductViewModel.SetAutoExtendFlag<T>) {
        TravianController.getPremiumFeatureController()
            .setAutoExtendFlag(event.product.id, event.autoExtendActive)
            .execute()
    }

    /**
     * Starts the billing flow for the store product through the activity's paynet controller. The
     * only callback this fragment handles from that controller is onPurchaseConsumed.
     */
    private suspend fun processPurchase(event: ProductDetails) {
        (requireActivity() as AbstractPlaygroundActivity).paynetController.startPurchase(event, requireActivity())
    }

    /**
     * Starts one collector per view model flow in the view lifecycle scope, so all five stop when
     * the view is destroyed and a recreated view starts a new set. It runs after initViews because
     * state updates write to productsView.
     */
    private fun initViewModel() {
        viewModel = createViewModel()

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) {
                updateForState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each navigation event is handled as a booking request. Below, message events start a
            // store purchase and purchase events set the auto-extend flag.
            collectWhileStarted(viewModel.navigationEvents) {
                bookFeature(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.messageEvents) {
                processPurchase(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.purchaseEvents) {
                setAutoExtendFlag(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Any error event reloads the shop data through the activity instead of showing a
            // message.
            collectWhileStarted(viewModel.errorEvents) {
                reloadData()
            }
        }

    }

    /**
     * The callbacks launch in the fragment's lifecycleScope, not the view's. An action started
     * just before the view is destroyed can therefore still reach the view model.
     */
    private fun initViews() {
        val context = binding!!.root.context

        productsView = PremiumShopProductsScreenView<T>(context).apply {

            // fill whole screen
            binding!!.root.addView(
                this,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )

            // A tap only asks for the popup. The popup appears when the resulting state reaches
            // updateForState.
            onProductClicked = { product ->
                lifecycleScope.launch {
                    viewModel.showPaymentPopup(product)
                }
            }

            // Closing the details calls loadProductDetails for that product, and the view model
            // decides the next state.
            onDetailsCloseClick = { product ->
                lifecycleScope.launch {
                    viewModel.loadProductDetails(product)
                }
            }

            onBuyButtonClick = { product ->
                lifecycleScope.launch {
                    viewModel.onBuyProductClicked(product)
                }
            }

            onAutoExtendSwitchToggled = { product, autoExtendActive ->

                lifecycleScope.launch {
                    viewModel.setAutoExtend(product, autoExtendActive)
                }
            }
        }
    }

    /**
     * Hides the spinner and shows the list. Null warnings become an empty list.
     */
    private fun showProductList(
        products: List<T>,
        warnings: List<String>?
    ) {
        binding!!.loadingProgressBar.visibility = View.GONE
        productsView!!.visibility = View.VISIBLE
        productsView!!.products = products
        productsView!!.warnings = warnings.orEmpty()
    }

    /**
     * Every Loaded state redraws the list from its own products and warnings, then sets
     * detailItem. Default and BookingFeature set it to null, while ShowingProductDetails and
     * ShowingPaymentPopup set it to the state's product. Every state except ShowingPaymentPopup
     * dismisses the popup.
     */
    private fun updateForState(state: IPremiumShopProductViewModel.State<T>) {
        when (state) {

            IPremiumShopProductViewModel.State.Loading -> {
                showLoading()

            }

            is IPremiumShopProductViewModel.State.Loaded.Default -> {
                updateForStateDefault(state)
            }

            is IPremiumShopProductViewModel.State.Loaded.ShowingProductDetails -> {
                updateForStateShowingProductDetails(state)

            }

            is IPremiumShopProductViewModel.State.Loaded.ShowingPaymentPopup -> {
                updateForStateShowingPaymentPopup(state)

            }

            is IPremiumShopProductViewModel.State.Loaded.BookingFeature -> {
                updateForStateBookingFeature(state)

            }
        }
    }

    /**
     * During a booking the list stays visible with no detail item and no popup.
     */
    private fun updateForStateBookingFeature(state: IPremiumShopProductViewModel.State.Loaded.BookingFeature<T>) {
        showProductList(state.products, state.warnings)

        productsView!!.detailItem = null

        dismissPaymentPopup()
    }

    private fun updateForStateDefault(state: IPremiumShopProductViewModel.State.Loaded.Default<T>) {
        showProductList(state.products, state.warnings)

        productsView!!.detailItem = null

        dismissPaymentPopup()
    }

    /**
     * Only visibility changes here. The products and detail item already set on the view stay as
     * they were.
     */
    private fun showLoading() {
        binding!!.loadingProgressBar.visibility = View.VISIBLE
        productsView!!.visibility = View.GONE

        dismissPaymentPopup()
    }

    /**
     * Picks the popup by the product's confirmation dialog. In both variants, confirming sends the
     * product and price to onPurchaseForGoldConfirmed, and dismissing asks the view model to show
     * that product's details. The rich-description variant is built here from the dialog's
     * description, with a cancel button, and is shown with an animation.
     */
    private fun updateForStateShowingPaymentPopup(state: IPremiumShopProductViewModel.State.Loaded.ShowingPaymentPopup<T>) {
        showProductList(state.products, state.warnings)

        productsView!!.detailItem = state.product

        paymentPopup = when (val dialog = state.product.confirmationDialog) {
            ConfirmationDialog.Default -> PaymentPopupFactory.createPremiumFeaturePopup(
                (activity as AbstractPlaygroundActivity),
                state.product,
                state.price,
                requireView(),
                object : PaymentPopup.Listener {
                    override fun onConfirm() {
                        lifecycleScope.launch {
                            viewModel.onPurchaseForGoldConfirmed(state.product, state.price)
                        }

                    }

                    override fun onDismiss() {
                        lifecycleScope.launch {
                            viewModel.showProductDetails(state.product)
                        }
                    }
                })

            is ConfirmationDialog.WithRichDescription -> PaymentPopup(
                activity = activity as AbstractPlaygroundActivity,
                parent = requireView(),
                headerText = getString(2131889822),

                descriptionText = Loca.parseSpannableString(dialog.description),

                buttonText = Loca.getSpannableString(
                    2131889821,
                    "gold",
                    state.price.price
                ),
                popupImageRes = R.drawable.ic_halloween_hunt_random_mask,
                price = state.price.price,
                listener = object : PaymentPopup.Listener {
                    override fun onConfirm() {
                        lifecycleScope.launch {
                            viewModel.onPurchaseForGoldConfirmed(state.product, state.price)
                        }

                    }

                    override fun onDismiss() {
                        lifecycleScope.launch {
                            viewModel.showProductDetails(state.product)
                        }
                    }
                }
            ).apply {
                setCancelButtonVisible(true)
                showWithAnimation()
            }
        }
    }

    private fun updateForStateShowingProductDetails(state: IPremiumShopProductViewModel.State.Loaded.ShowingProductDetails<T>) {
        showProductList(state.products, state.warnings)

        productsView!!.detailItem = state.product

        dismissPaymentPopup()
    }

    /**
     * Does nothing when no popup has been built.
     */
    private fun dismissPaymentPopup() {
        paymentPopup?.dismiss()
    }

    /**
     * Called for each error event.
     */
    private fun reloadData() {
        (requireActivity() as AbstractPlaygroundActivity).premiumShopDataManager.reloadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initViews, which adds the products view to its root.
        this.binding = FrCoPremiumShopProductsBinding.inflate(inflater, container, false)
        initViews()

        initViewModel()

        (requireActivity() as AbstractPlaygroundActivity).paynetController.addListener(this)

        return binding!!.root
    }

    /**
     * Stops paynet callbacks for this fragment once its view is gone, matching the registration in
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        (requireActivity() as AbstractPlaygroundActivity).paynetController.removeListener(this)
    }

    /**
     * Runs in the fragment's lifecycleScope and hands the consumed product to the view model's
     * onProductDetailsLoaded.
     */
    override fun onPurchaseConsumed(productDetails: ProductDetails) {
        lifecycleScope.launch {
            viewModel.onProductDetailsLoaded(productDetails)
        }
    }
}
