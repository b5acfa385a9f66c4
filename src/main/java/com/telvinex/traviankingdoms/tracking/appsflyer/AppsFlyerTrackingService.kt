/*
 * Reports tracking events to AppsFlyer through the shared AppsFlyerLib instance, using the Context
 * given at construction. Every track method funnels into sendEvent. Foreground and tutorial-start
 * events go out under the event's own token. Tutorial completion, registration and purchase go out
 * under fixed AppsFlyer event names with af_ keyed values. setUserId sets the AppsFlyer customer
 * user id.
 */
package com.telvinex.traviankingdoms.tracking.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.telvinex.traviankingdoms.tracking.AdditionalParameter
import com.telvinex.traviankingdoms.tracking.EventParameter
import com.telvinex.traviankingdoms.tracking.TrackingEvent
import com.telvinex.traviankingdoms.tracking.TrackingService

class AppsFlyerTrackingService(private val context: Context) : TrackingService {
    override fun trackAppInForeground(event: TrackingEvent) {
        sendEvent(
            event = event.token,
            parameters = null,
        )
    }

    override fun trackTutorialStarted(event: TrackingEvent) {
        sendEvent(
            event = event.token,
            parameters = null,
        )
    }

    override fun trackPurchase(
        event: TrackingEvent,
        productId: EventParameter.ProductId,
        amount: EventParameter.Amount,
        currency: EventParameter.Currency,
        orderId: AdditionalParameter.OrderId,
    ) {
        // The passed event is not read here, so a purchase always goes out as af_purchase. Each
        // parameter is unwrapped twice, first from its EventParameter and then from its Value, to
        // reach the raw value.
        sendEvent(
            event = "af_purchase",
            parameters = mapOf(
                "af_content_id" to productId.value.value,
                "af_revenue" to amount.value.value,
                "af_currency" to currency.value.value,
                "af_order_id" to orderId.orderId,
            )
        )
    }

    override fun trackTutorialCompleted(event: TrackingEvent) {
        // Like purchase and registration, this ignores event.token and sends the fixed name.
        sendEvent(
            event = "af_tutorial_completion",
            parameters = null,
        )
    }

    override fun trackAccountCreation(
        event: TrackingEvent,
        provider: EventParameter.Provider,
    ) {
        // The provider's raw value is reported as the registration method.
        sendEvent(
            event = "af_complete_registration",
            parameters = mapOf(
                "af_registration_method" to provider.value.value,
            )
        )
    }

    /**
     * A null parameters map sends the event with no values attached.
     */
    private fun sendEvent(event: String, parameters: Map<String, Any>?) {
        AppsFlyerLib.getInstance().logEvent(context, event, parameters)
    }

    override fun setUserId(userId: Int) {
        // The id is sent as its decimal string, so 42 becomes "42".
        AppsFlyerLib.getInstance().setCustomerUserId(userId.toString())
    }
}
