/*
 * Wraps a Play Billing client for one-time in-app products: it connects when built, reconnects
 * with a doubling delay after failures, loads product details on request and hands finished
 * purchases to a single listener. Purchases reach the listener by two paths, the client's update
 * callback after a purchase flow and refreshPurchases. Both go through processPurchases, which
 * pairs each purchase with its product details. The callback path waits on productDetailsList, so
 * queryProducts has to succeed at least once before those purchases are delivered. Consuming a
 * purchase is left to callers through consumePurchase.
 */
package com.telvinex.traviankingdoms.util.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.telvinex.traviankingdoms.util.waitUntilThen
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.min

class BillingHelper(
    application: Application
) {
    /**
     * Receives the outcome of every billing flow; only an OK result with a non-null list leads to
     * delivery, and every other response code is just logged.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    defaultScope.launch {
                        // Product details may not be loaded yet; wait for them before delivering purchases.
                        waitUntilThen({ productDetailsList != null }) {
                            // The non-null assertion holds because this runs only after the wait
                            // condition saw a value. The snapshot is passed on as it is, and since
                            // the cache is replaced rather than mutated, later queries don't
                            // change this batch.
                            val skuDetailsList = productDetailsList!!
                            launch {
                                processPurchases(purchases, skuDetailsList)
                            }
                        }
                    }
                } else {
                    logDebug("onPurchasesUpdated: Null purchase list returned from OK response")
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> logInfo("onPurchasesUpdated: User already owns the item")
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> logError("onPurchasesUpdated: Developer error")
            BillingClient.BillingResponseCode.USER_CANCELED -> logInfo("onPurchasesUpdated: User canceled the purchase")
            else -> {
                logDebug("onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Pending one-time purchases are allowed, so purchases may arrive in a pending state;
     * processPurchases skips them until they turn PURCHASED.
     */
    private val billingClient: BillingClient = BillingClient
        .newBuilder(application)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .setListener(purchasesUpdatedListener)
        .build()

    /**
     * Coroutines launched from the purchase callback are not tied to any lifecycle and are not
     * cancelled by shutDown.
     */
    private val defaultScope = GlobalScope

    /**
     * Listener to the Google Billing setup process.
     */
    private val billingClientStateListener = object : BillingClientStateListener {
        // A disconnect marks the client unavailable and schedules a reconnect with the current
        // delay. The delay is not reset here, so repeated disconnects keep lengthening it until a
        // setup succeeds.
        override fun onBillingServiceDisconnected() {
            logDebug("Billing client disconnected.")
            connectedToBillingService = false
            retryBillingServiceConnectionWithExponentialBackoff()
        }

        // On success the backoff delay goes back to one second, so a later disconnect starts
        // retrying quickly. On failure another attempt is scheduled with the current delay.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            connectedToBillingService = billingResult.responseCode == BillingClient.BillingResponseCode.OK
            if (connectedToBillingService) {
                reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

                connectedToBillingService = true
            } else {
                connectedToBillingService = false

                retryBillingServiceConnectionWithExponentialBackoff()
            }
        }
    }

    /**
     * True if billing service is connected now.
     */
    private var connectedToBillingService = false

    /**
     * Single receiver of finished purchases; while it is null, purchases matched by
     * processPurchases are dropped.
     */
    private var listener: BillingHelperListener? = null

    /**
     * Delay before the next reconnect attempt: it doubles after each scheduled attempt, up to 15
     * minutes, and resets after a successful setup.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

    /**
     * Cache of all product details loaded by queryProducts across calls; it stays null until the
     * first successful query, which the purchase callback waits for.
     */
    var productDetailsList: Set<ProductDetails>? = null

    /**
     * Connecting starts as soon as the object is built; this block comes after all field
     * initializers, so the state listener finds its fields already set.
     */
    init {
        billingClient.startConnection(billingClientStateListener)
    }

    /**
     * Turns a product query result into its list or throws BillingException, both for a non-OK
     * response and for an OK response with no products, so callers never get an empty list from a
     * real query.
     */
    private fun checkResult(productDetailsResult: ProductDetailsResult): List<ProductDetails> {
        val responseCode = productDetailsResult.billingResult.responseCode
        val debugMessage = productDetailsResult.billingResult.debugMessage
        val productDetailsList = productDetailsResult.productDetailsList
        when {
            responseCode != BillingClient.BillingResponseCode.OK -> throw BillingException(
                "Error when fetching SkuDetails: $responseCode $debugMessage"
            )
            productDetailsList.isNullOrEmpty() -> throw BillingException(
                "No SkuDetails received. Check if they're properly setup in the Google Play Console."
            )
            else -> return productDetailsList
        }
    }

    /**
     * Delivers every purchased item that matches a known [ProductDetails] through the listener.
     */
    private suspend fun processPurchases(
        purchasesList: List<Purchase>,
        productDetailList: Iterable<ProductDetails>,
    ) {
        // Purchases that are not PURCHASED are skipped. For the rest, the first product details
        // whose ID appears in the purchase's products is used, and a purchase with no matching
        // details is passed over without logging.
        purchasesList.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val productDetails = productDetailList.firstOrNull { purchase.products.contains(it.productId) }
                if (productDetails != null) {
                    listener?.onPurchaseFinished(
                        ShopPurchase(
                            productDetails = productDetails,
                            purchase = purchase,
                        )
                    )
                }
            }
        }
    }

    /**
     * Retries the billing service connection with exponential backoff, maxing out at the time
     * specified by RECONNECT_TIMER_MAX_TIME_MILLISECONDS.
     */
    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        // The delay used is the value before doubling, so attempts wait 1 s, 2 s, 4 s and so on up
        // to 512 s, then stay at 900 s because the doubled 1024 s is capped.
        handler.postDelayed(
            { billingClient.startConnection(billingClientStateListener) },
            reconnectMilliseconds
        )
        reconnectMilliseconds = min(
            reconnectMilliseconds * 2,
            RECONNECT_TIMER_MAX_TIME_MILLISECONDS
        )
    }

    /**
     * A failure is only logged with player and world details; the function returns normally either
     * way, so callers cannot tell from it whether the purchase was consumed.
     */
    suspend fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val consumeResult = billingClient.consumePurchase(consumeParams)

        val billingResult = consumeResult.billingResult
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            logDebug("Successfully consumed ${purchase.products.last()}")
        } else {
            logBillingException(
                message = "Couldn't consume purchase",
                purchase = purchase,
                billingResult = billingResult,
            )
        }
    }

    /**
     * In order to make purchases, you need the [ProductDetails] for the item or subscription.
     *
     * @param productIds the List with the product IDs of the product.
     */
    suspend fun queryProducts(productIds: List<String>): List<ProductDetails> {
        // An empty request returns at once without querying the client and leaves the cache
        // untouched.
        if (productIds.isEmpty()) {
            return emptyList()
        }

        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

        val response = billingClient.queryProductDetails(queryProductDetailsParams)
        // Throws on an error or an empty result before the cache is touched, so a failed query
        // leaves productDetailsList as it was and the exception reaches the caller.
        val productDetailsList = checkResult(response)

        // The cache is copied, extended and reassigned rather than mutated, so a set already
        // handed out never changes. For example, cache {A, B} plus query [C] gives {A, B, C},
        // while the call returns only [C].
        val allProductDetails = this.productDetailsList?.toMutableSet() ?: LinkedHashSet<ProductDetails>()
        allProductDetails.addAll(productDetailsList)

        this.productDetailsList = allProductDetails

        return productDetailsList
    }

    /**
     * Method to load all purchases currently owned by the user.
     */
    suspend fun refreshPurchases(productDetails: List<ProductDetails>) {
        // Owned purchases are matched against the given list, not the cache, so purchases of
        // products missing from productDetails are not delivered. A failed query is logged and
        // nothing is delivered.
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val purchasesResponse = billingClient.queryPurchasesAsync(params)
        val billingResult = purchasesResponse.billingResult
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchases = purchasesResponse.purchasesList
            processPurchases(
                purchasesList = purchases,
                productDetailList = productDetails,
            )
        } else {
            logError("Problem getting purchases: ${billingResult.debugMessage}")
        }
    }

    /**
     * Clears the listener only when it is the one currently set, so an old owner removing itself
     * does not drop a newer listener.
     */
    fun removeListener(listener: BillingHelperListener) {
        if (this.listener == listener) {
            this.listener = null
        }
    }

    /**
     * Replaces any listener already set, because only one receives purchases.
     */
    fun setListener(listener: BillingHelperListener) {
        this.listener = listener
    }

    fun shutDown() {
        billingClient.endConnection()
    }

    fun startPurchase(
        productDetails: ProductDetails,
        activity: Activity,
        accountId: String,
        profileId: String,
    ) {
        val flowParams = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )
            )
            .setObfuscatedAccountId(accountId)
            .setObfuscatedProfileId(profileId)
            .build()
        // The response code only says whether the purchase screen opened. The purchase result
        // arrives later through purchasesUpdatedListener, with the given account and profile IDs
        // attached.
        val response = billingClient.launchBillingFlow(activity, flowParams)
        if (response.responseCode == BillingClient.BillingResponseCode.OK) {
            logDebug("startPurchase: successfully started purchase flow")
        } else {
            logError("startPurchase: false: ${response.responseCode} ${response.debugMessage}")
        }
    }

    companion object {
        /**
         * Shared by all instances and bound to the main looper, so delayed reconnect attempts run
         * on the main thread.
         */
        private val handler = Handler(Looper.getMainLooper())
    }
}
