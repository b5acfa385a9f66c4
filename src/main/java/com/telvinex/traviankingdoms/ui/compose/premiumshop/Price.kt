/*
 * Separates prices paid in in-game gold, kept as a plain amount, from store purchases that carry
 * Play Billing product details.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import com.android.billingclient.api.ProductDetails

sealed interface Price {
    data class Gold(
        val price: Int,
    ) : Price

    data class RealMoney(
        val price: String,
        val productDetails: ProductDetails,
    ) : Price {
        /**
         * Requires a one-time purchase offer: for a product without one, the !! throws
         * NullPointerException.
         */
        constructor(productDetails: ProductDetails) : this(
            productDetails.oneTimePurchaseOfferDetails!!.formattedPrice,
            productDetails
        )
    }
}
