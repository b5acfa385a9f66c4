/*
 * Contract for a shop product: identity, display text, image, features, price and confirmation
 * dialog.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

interface PremiumShopProduct {
    val id: String
    val name: String
    val imageUrl: String
    val description: String
    val features: List<PremiumShopFeature>
    val price: Price
    val confirmationDialog: ConfirmationDialog
}
