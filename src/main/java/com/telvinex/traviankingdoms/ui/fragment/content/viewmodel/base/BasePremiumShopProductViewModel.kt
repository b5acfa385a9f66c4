/*
 * Drives a premium shop screen as a small state machine: a private uiState records which product
 * dialog is open, and state combines it with the data manager's warnings and the product list into
 * the public state, which stays Loading while the list is null. Each handler reads the current
 * public state and moves uiState only when that state matches the step it expects; otherwise it
 * keeps the old value. Side effects go out through shared flows: product details for real-money
 * purchases, navigation to book a gold purchase, auto-extend requests and error signals.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Boost
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopProduct
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Subclasses supply the product flow; a null list means products are not loaded yet.
 */
abstract class BasePremiumShopProductViewModel<T : PremiumShopProduct>(
    private val premiumShopDataManager: IPremiumShopDataManager,
    products: StateFlow<List<T>?>
) : ViewModel(), IPremiumShopProductViewModel<T> {
    /**
     * Because of `out T`, `Default` can be a single `UIState<Nothing>` object that is shared by
     * every `T`.
     */
    private sealed interface UIState<out T : PremiumShopProduct> {

        object Default : UIState<Nothing>

        data class ShowingProductDetails<T : PremiumShopProduct> internal constructor(
            val product: T
        ) : UIState<T>

        /**
         * Keeps the gold price chosen when the popup opened, so the Loaded state can show it.
         */
        data class ShowingPaymentPopup<T : PremiumShopProduct> internal constructor(
            val product: T,
            val price: Price.Gold
        ) : UIState<T>

        data class BookingFeature<T : PremiumShopProduct> internal constructor(
            val product: T
        ) : UIState<T>
    }

    /**
     * Starts at Default, so once the product list is non-null the first loaded state is
     * Loaded.Default.
     */
    private val uiState = MutableStateFlow<UIState<T>>(UIState.Default)

    /**
     * Started eagerly in viewModelScope, so state.value stays current even with no collector,
     * which every handler below relies on when it tests the state.
     */
    override val state = combine(
        premiumShopDataManager.warnings,
        products,
        uiState
    )
    { warnings, products, uiState ->
        if (products == null) return@combine IPremiumShopProductViewModel.State.Loading
        // Each UIState case maps to the Loaded state of the same name, carrying its product and
        // price plus the latest products and warnings.
        when (uiState) {
            UIState.Default -> IPremiumShopProductViewModel.State.Loaded.Default(
                products = products,
                warnings = warnings
            )
            is UIState.BookingFeature -> IPremiumShopProductViewModel.State.Loaded.BookingFeature(
                products = products,
                warnings = warnings,
                product = uiState.product
            )
            is UIState.ShowingPaymentPopup -> IPremiumShopProductViewModel.State.Loaded.ShowingPaymentPopup(
                products = products,
                warnings = warnings,
                product = uiState.product,
                price = uiState.price
            )
            is UIState.ShowingProductDetails -> IPremiumShopProductViewModel.State.Loaded.ShowingProductDetails(
                products = products,
                warnings = warnings,
                product = uiState.product
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, IPremiumShopProductViewModel.State.Loading)

    /**
     * Shared flows with no replay: an emit with no collector is dropped, and with collectors it
     * suspends until they receive it.
     */
    override val messageEvents = MutableSharedFlow<ProductDetails>()
    override val errorEvents = MutableSharedFlow<Unit>()

    override val navigationEvents = MutableSharedFlow<IPremiumShopProductViewModel.BookFeature<T>>()
    override val purchaseEvents = MutableSharedFlow<IPremiumShopProductViewModel.SetAutoExtendFlag<T>>()

    /**
     * Closes the details view if it is open; for a Boost it also emits an error event, whatever
     * the state.
     */
    override suspend fun loadProductDetails(product: T) {
        uiState.value =
            if (state.value is IPremiumShopProductViewModel.State.Loaded.ShowingProductDetails<*>) UIState.Default else uiState.value
        if (product is Boost) errorEvents.emit(Unit)
    }

    /**
     * Switches from the payment popup to details only for the same product: with the popup open
     * for A, a call for B leaves the popup open.
     */
    override suspend fun showProductDetails(product: T) {
        val currentState = state.value
        uiState.value =
            if (currentState is IPremiumShopProductViewModel.State.Loaded.ShowingPaymentPopup<*>
                && currentState.product == product
            ) UIState.ShowingProductDetails(
                product
            ) else uiState.value
    }

    /**
     * Leaves BookingFeature only for the product being booked, and then asks the data manager to
     * reload.
     */
    override suspend fun hideProductDetails(product: T) {
        val currentState = state.value
        uiState.value =
            if (currentState is IPremiumShopProductViewModel.State.Loaded.BookingFeature<*>
                && currentState.product == product
            ) UIState.Default.also {
                premiumShopDataManager.reloadData()
            } else uiState.value
    }

    /**
     * Only Boost products produce an auto-extend request; uiState is not touched.
     */
    override suspend fun setAutoExtend(product: T, autoExtendActive: Boolean) {
        if (product is Boost) purchaseEvents.emit(
            IPremiumShopProductViewModel.SetAutoExtendFlag(
                product,
                autoExtendActive
            )
        )
    }

    /**
     * Compares the loaded ProductDetails with the booked product's real-money price by equality; a
     * gold-priced product gives null there, so uiState stays unchanged.
     */
    override suspend fun onProductDetailsLoaded(productDetails: ProductDetails) {
        val currentState = state.value
        uiState.value =
            if (currentState is IPremiumShopProductViewModel.State.Loaded.BookingFeature<*>) {
                val product = currentState.product
                if ((product.price as? Price.RealMoney)?.productDetails == productDetails) UIState.Default.also {
                    premiumShopDataManager.reloadData()
                } else uiState.value
            } else uiState.value
    }

    /**
     * Only from the details view: a gold price opens the payment popup, while a real-money price
     * moves to BookingFeature. The emit runs inside also, before the assignment, so uiState
     * changes only after collectors receive the ProductDetails.
     */
    override suspend fun onBuyProductClicked(product: T) {
        uiState.value =
            if (state.value !is IPremiumShopProductViewModel.State.Loaded.ShowingProductDetails<*>) uiState.value
            else when (val price = product.price) {
                is Price.Gold -> UIState.ShowingPaymentPopup(product, price)
                is Price.RealMoney -> UIState.BookingFeature<T>(product).also {
                    messageEvents.emit(price.productDetails)
                }
            }
    }

    /**
     * Accepted only while the popup is shown; navigation is emitted before uiState becomes
     * BookingFeature, and it carries the price passed in, not the one stored in the popup state.
     */
    override suspend fun onPurchaseForGoldConfirmed(product: T, price: Price.Gold) {
        uiState.value =
            if (state.value !is IPremiumShopProductViewModel.State.Loaded.ShowingPaymentPopup<*>) uiState.value
            else UIState.BookingFeature<T>(
                product
            ).also {
                navigationEvents.emit(IPremiumShopProductViewModel.BookFeature(product, price))
            }
    }

    /**
     * Moves to ShowingProductDetails, not to the payment popup, and only from Default or
     * BookingFeature; in Loading or any other state uiState is kept.
     */
    override suspend fun showPaymentPopup(product: T) {
        uiState.value =
            if (state.value !is IPremiumShopProductViewModel.State.Loaded.Default<*> && state.value !is IPremiumShopProductViewModel.State.Loaded.BookingFeature<*>) uiState.value
            else UIState.ShowingProductDetails(
                product
            )
    }
}
