/*
 * Reports purchase outcomes: suspending success with a ShopPurchase, or failure with a message and
 * a nullable Purchase.
 */
package com.telvinex.traviankingdoms.util.billing

import com.android.billingclient.api.Purchase

interface BillingHelperListener {
    suspend fun onPurchaseFinished(shopPurchase: ShopPurchase)
    fun onPurchaseFailed(message: String, purchase: Purchase?)
}
