package com.telvinex.traviankingdoms.paynet

import android.app.Activity
import com.android.billingclient.api.ProductDetails

/**
 * Billing operations built on the Play Billing ProductDetails and Purchase types. The suspend
 * methods must be called from a coroutine. Listeners added here are told through
 * onPurchaseConsumed when a consumption finishes, and stay registered until removeListener is
 * called with the same instance.
 */
interface IPaynetController {

    /**
     * Callback listener for purchase state changes.
     */
    interface Listener {
        /**
         * Called when a purchase has been consumed.
         * @param productDetails the purchased product
         */
        fun onPurchaseConsumed(productDetails: ProductDetails)
    }

    /**
     * Get informed when a purchase has been consumed.
     * @param listener the listener to add
     */
    fun addListener(listener: Listener)

    /**
     * Remove a previously added listener
     * @param listener the listener to clear
     */
    fun removeListener(listener: Listener)

    /**
     * Query the product details from google
     * @param productIds the identifiers of the products whose details should be loaded
     */
    suspend fun queryProductDetails(productIds: List<String>): List<ProductDetails>

    /**
     * Starts the payment flow; the result arrives later through the billing callbacks.
     * @param productDetails the product to purchase
     * @param activity required to be able to start the billing flow
     */
    suspend fun startPurchase(productDetails: ProductDetails, activity: Activity)

    /**
     * Handles the purchases of the given products that are still pending.
     * @param productDetails the products whose purchases have to be handled
     */
    suspend fun refreshPurchases(productDetails: List<ProductDetails>)
}
