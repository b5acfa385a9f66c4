/*
 * This is the contract for analytics reporting. It has a user id setter and one method for each
 * tracked moment. Every method takes a TrackingEvent, and account creation and purchase also take
 * typed provider, product, amount, currency and order id parameters.
 */
package com.telvinex.traviankingdoms.tracking

interface TrackingService {
    fun setUserId(userId: Int)

    fun trackAppInForeground(
        event: TrackingEvent
    )

    fun trackTutorialStarted(
        event: TrackingEvent
    )

    fun trackTutorialCompleted(
        event: TrackingEvent
    )

    fun trackAccountCreation(
        event: TrackingEvent,
        provider: EventParameter.Provider,
    )

    fun trackPurchase(
        event: TrackingEvent,
        productId: EventParameter.ProductId,
        amount: EventParameter.Amount,
        currency: EventParameter.Currency,
        orderId: AdditionalParameter.OrderId,
    )
}
