/*
 * Pairs a billing library purchase with the product details describing it.
 */
package com.telvinex.traviankingdoms.util.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

data class ShopPurchase(
    val productDetails: ProductDetails,
    val purchase: Purchase
)
