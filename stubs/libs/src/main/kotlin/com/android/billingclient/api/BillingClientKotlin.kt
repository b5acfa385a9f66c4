// Stand-in for Play Billing's billing-ktx (com.android.billingclient:billing-ktx 7.1.1, see
// BillingClient): the suspending forms of the client's calls, which hand the listener's answer back.
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val answer = CompletableDeferred<ProductDetailsResult>()
    queryProductDetailsAsync(params) { result, details -> answer.complete(ProductDetailsResult(result, details)) }
    return answer.await()
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val answer = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { result, purchases -> answer.complete(PurchasesResult(result, purchases)) }
    return answer.await()
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val answer = CompletableDeferred<ConsumeResult>()
    consumeAsync(params) { result, token -> answer.complete(ConsumeResult(result, token)) }
    return answer.await()
}
