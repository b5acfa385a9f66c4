/*
 * Bundles one credit package's real-money price, base and additional gold, promotion state, image
 * URLs and purchasability.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

/**
 * As a data class, two packages are equal only when every field matches.
 */
data class CreditPackage(
	val id: String,
	val price: Price.RealMoney,
	val goldAmount: Int,
	val promoStatus: PromoStatus,
	val additionalGoldAmount: Int,
	val promoted: Promoted,
	val iconUrl: String,
	val backgroundUrl: String,
	val purchasable: Boolean
)
