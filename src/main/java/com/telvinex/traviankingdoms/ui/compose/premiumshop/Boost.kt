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
    override val features: List<String>,
    override val confirmationDialog: ConfirmationDialog,
    val iconUrl: String,
    val backgroundUrl: String
) : PremiumShopProduct {
    /**
     * The description returns iconUrl and imageUrl returns backgroundUrl, so callers reading these
     * shared properties receive URLs.
     */
    override val description: String
        get() = iconUrl
    override val imageUrl: String
        get() = backgroundUrl
}
