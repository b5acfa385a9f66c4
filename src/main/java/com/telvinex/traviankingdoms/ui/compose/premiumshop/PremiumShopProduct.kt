/*
 * Contract for a shop product: identity, display text, image, features, price and confirmation
 * dialog.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

interface PremiumShopProduct {
    val id: String
    val name: String
    val iconUrl: String
    val backgroundUrl: String
    val features: List<BundleFeature>
    val price: Price
    val confirmationDialog: ConfirmationDialog
}
