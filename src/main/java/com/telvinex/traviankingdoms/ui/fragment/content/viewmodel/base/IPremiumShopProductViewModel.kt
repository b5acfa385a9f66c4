/*
 * Contract for a view model of one kind of premium shop product, typed by the product class. Five
 * shared flows carry results, messages and events, while suspend calls redeem, buy, book,
 * activate, deactivate, extend, refresh or toggle auto-extend for a product.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.android.billingclient.api.ProductDetails
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopProduct
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IPremiumShopProductViewModel<T : PremiumShopProduct> {
	val state: StateFlow<State<T>>
	val purchaseResults: SharedFlow<Any>
	val messages: SharedFlow<Any>
	val events: SharedFlow<Any>
	val dialogEvents: SharedFlow<Any>

	suspend fun redeemProduct(product: T)

	/**
	 * Unlike the other calls, a purchase takes the billing library's product details rather than
	 * the shop product.
	 */
	suspend fun purchaseProduct(productDetails: ProductDetails)

	suspend fun bookFeature(product: T, price: Price.Gold)

	suspend fun activateProduct(product: T)

	suspend fun deactivateProduct(product: T)

	suspend fun extendProduct(product: T)

	suspend fun setAutoExtend(product: T, autoExtendActive: Boolean)
	suspend fun refreshProduct(product: T)

	sealed interface State<T : PremiumShopProduct> {
		object Loading : State<PremiumShopProduct>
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
