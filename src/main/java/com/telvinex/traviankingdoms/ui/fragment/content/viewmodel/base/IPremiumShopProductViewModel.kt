/*
 * Contract for a view model of one kind of premium shop product, typed by the product class. A
 * state flow carries the list and what is shown over it, four shared flows carry purchases,
 * errors, bookings and auto-extend changes, and suspend calls move between the states.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.android.billingclient.api.ProductDetails
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopProduct
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IPremiumShopProductViewModel<T : PremiumShopProduct> {
	val state: StateFlow<State<T>>
	val messageEvents: SharedFlow<ProductDetails>
	val errorEvents: SharedFlow<Unit>
	val navigationEvents: SharedFlow<BookFeature<T>>
	val purchaseEvents: SharedFlow<SetAutoExtendFlag<T>>

	suspend fun loadProductDetails(product: T)

	/**
	 * Unlike the other calls, this one takes the billing library's product details rather than
	 * the shop product.
	 */
	suspend fun onProductDetailsLoaded(productDetails: ProductDetails)

	suspend fun onPurchaseForGoldConfirmed(product: T, price: Price.Gold)

	suspend fun showProductDetails(product: T)

	suspend fun hideProductDetails(product: T)

	suspend fun onBuyProductClicked(product: T)

	suspend fun setAutoExtend(product: T, autoExtendActive: Boolean)
	suspend fun showPaymentPopup(product: T)

	sealed interface State<out T : PremiumShopProduct> {
		object Loading : State<Nothing>

		/**
		 * Every loaded state carries the products and the shop warnings; the other cases add the
		 * product they concern.
		 */
		sealed interface Loaded<out T : PremiumShopProduct> : State<T> {
			val products: List<T>
			val warnings: List<String>?

			data class Default<out T : PremiumShopProduct>(
				override val products: List<T>,
				override val warnings: List<String>?,
			) : Loaded<T>

			data class ShowingProductDetails<out T : PremiumShopProduct>(
				override val products: List<T>,
				override val warnings: List<String>?,
				val product: T,
			) : Loaded<T>

			data class ShowingPaymentPopup<out T : PremiumShopProduct>(
				override val products: List<T>,
				override val warnings: List<String>?,
				val product: T,
				val price: Price.Gold,
			) : Loaded<T>

			data class BookingFeature<out T : PremiumShopProduct>(
				override val products: List<T>,
				override val warnings: List<String>?,
				val product: T,
			) : Loaded<T>
		}
	}

	/**
	 * Bundles the arguments of setAutoExtend into one value.
	 */
	data class SetAutoExtendFlag<T : PremiumShopProduct>(val product: T, val autoExtendActive: Boolean)

	data class BookFeature<T : PremiumShopProduct>(
		val product: T,
		val price: Price.Gold,
	)
}
