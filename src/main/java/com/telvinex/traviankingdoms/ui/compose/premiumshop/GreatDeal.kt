/*
 * Models premium-shop great deals as either purchasable variants that carry stock, purchase limit,
 * optional expiry, optional price reduction and promotion data, or an unavailable deal that has
 * only the shared product fields. GreatDeal itself is not sealed, so a when over it needs an else
 * branch, while a when over Available can cover both of its variants exhaustively.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import com.telvinex.traviankingdoms.util.TravianDate

interface GreatDeal : PremiumShopProduct {
    /**
     * Sealed, so within this module every Available is either Bundle or WholeRoundBoost.
     */
    sealed interface Available : GreatDeal {
        val quantity: Int
        val limitation: Int
        /**
         * Nullable, so an available deal may carry no expiry at all.
         */
        val expiryTimestamp: TravianDate?
        val priceReduction: Int?
        val promoted: Promoted

        data class Bundle(
            override val id: String,
            override val name: String,
            override val price: Price,
            override val quantity: Int,
            override val limitation: Int,
            override val expiryTimestamp: TravianDate?,
            override val priceReduction: Int?,
            override val promoted: Promoted,
            override val features: List<BundleFeature>,
            override val confirmationDialog: ConfirmationDialog,
            override val iconUrl: String,
            override val backgroundUrl: String,
        ) : Available

        /**
         * Has the same fields as Bundle plus status.
         */
        data class WholeRoundBoost(
            override val id: String,
            override val name: String,
            override val price: Price,
            override val quantity: Int,
            override val limitation: Int,
            override val expiryTimestamp: TravianDate?,
            override val priceReduction: Int?,
            override val promoted: Promoted,
            val status: WholeRoundBoostStatus,
            override val features: List<BundleFeature>,
            override val confirmationDialog: ConfirmationDialog,
            override val iconUrl: String,
            override val backgroundUrl: String,
        ) : Available
    }

    /**
     * Has no quantity, limitation, expiry, discount or promotion fields, so callers can read those
     * only after matching Available.
     */
    data class Unavailable(
        override val id: String,
        override val name: String,
        override val price: Price,
        override val features: List<BundleFeature>,
        override val confirmationDialog: ConfirmationDialog,
        override val iconUrl: String,
        override val backgroundUrl: String,
    ) : GreatDeal
}
