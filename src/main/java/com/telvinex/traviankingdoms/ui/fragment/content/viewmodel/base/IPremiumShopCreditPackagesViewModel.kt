/*
 * Contract for a credit-package shop screen: a state flow holding Loading or a Loaded variant, a
 * flow of the product details to buy, and suspend calls to load packages and warnings and to buy
 * one package.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.ui.compose.premiumshop.CreditPackage
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IPremiumShopCreditPackagesViewModel {
	val state: StateFlow<State>
	val events: SharedFlow<ProductDetails>

	suspend fun loadPackages()
	suspend fun loadWarnings()
	suspend fun purchasePackage(creditPackage: CreditPackage)

	sealed interface State {
		object Loading : State
		// Both Loaded variants expose the same two lists, so readers need not branch on the
		// variant to get them.
		sealed interface Loaded : State {
			val creditPackages: List<CreditPackage>
			val warnings: List<String>?

			data class Default(
				override val creditPackages: List<CreditPackage>,
				override val warnings: List<String>?
			) : Loaded

			data class ShowingGoldFeaturesPopup(
				override val creditPackages: List<CreditPackage>,
				override val warnings: List<String>?
			) : Loaded
		}
	}
}
