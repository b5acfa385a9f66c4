/*
 * Holds one purchasable boost and adapts it to PremiumShopProduct.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

data class Boost(
    override val id: String,
    override val name: String,
    override val price: Price,
    val available: Boolean,
    val duration: Long,
    val status: BoostStatus,
    val promoted: Promoted,
    val autoExtendActive: Boolean,
    override val features: List<BundleFeature>,
    override val confirmationDialog: ConfirmationDialog,
    override val iconUrl: String,
    override val backgroundUrl: String
) : PremiumShopProduct {
    /**
     * The description returns iconUrl and imageUrl returns backgroundUrl, so callers reading these
     * shared properties receive URLs.
     */
    val description: String
        get() = iconUrl
    val imageUrl: String
        get() = backgroundUrl
}
