/*
 * Holds one process-wide manager that sends each tracking call to every registered service, in
 * list order. initialize must run before any event can be sent, and awaitInstance lets earlier
 * callers suspend until it has. The tutorial extension functions launch a coroutine and return at
 * once, reporting only after the manager exists.
 */
package com.telvinex.traviankingdoms.tracking

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrackingManager private constructor(private val trackingServices: List<TrackingService>) {
    companion object {
        @Volatile
        private var instance: TrackingManager? = null

        /*Game waits until TrackingManger is initialized and returns reference to instance*/
        suspend fun awaitInstance(): TrackingManager {
            // Polls every 10 ms on the IO dispatcher instead of blocking the caller; @Volatile
            // makes the write from initialize visible to this loop.
            withContext(Dispatchers.IO) {
                while (instance == null) {
                    delay(10)
                }
            }
            // Non-null here because the loop exits only once instance is set, and nothing resets
            // it.
            return instance!!
        }

        fun initialize(vararg trackingServices: TrackingService) {
            // Once an instance exists, later calls leave it unchanged.
            if(instance == null){
                synchronized(this) {
                    instance = TrackingManager(trackingServices.asList())
                }
            }
        }

        @JvmStatic
        fun AbstractPlaygroundActivity.tutorialCompleted() {
            // lifecycleScope cancels this coroutine with the activity, so the event is dropped if
            // the activity is destroyed before initialize runs.
            this.lifecycleScope.launch(Dispatchers.IO) {
                val manager = awaitInstance()
                manager.notifyTutorialCompleted()
            }
        }

        @JvmStatic
        fun AbstractPlaygroundActivity.tutorialStarted() {
            this.lifecycleScope.launch(Dispatchers.IO) {
                val manager = awaitInstance()
                manager.notifyTutorialStarted()
            }
        }
    }

    fun trackAccountCreation(provider: LoginProvider) {
        for (service in trackingServices) {
            service.trackAccountCreation(TrackingEvent.ACCOUNT_CREATION, EventParameter.Provider(provider))
        }
    }

    fun trackAppInForeground() {
        for (service in trackingServices) {
            service.trackAppInForeground(TrackingEvent.APP_IN_FOREGROUND)
        }
    }

    fun trackPurchase(productId: String, amount: Double, currency: String, orderId: String) {
        for (service in trackingServices) {
            // orderId is sent as an AdditionalParameter rather than an EventParameter.
            service.trackPurchase(TrackingEvent.PURCHASE_PRODUCT,
                EventParameter.ProductId(productId),
                EventParameter.Amount(amount),
                EventParameter.Currency(currency),
                AdditionalParameter.OrderId(orderId)
            )
        }
    }

    fun trackUserId(userId: Int) {
        for (service in trackingServices) {
            service.setUserId(userId)
        }
    }

    fun notifyTutorialCompleted() {
        for (service in trackingServices) {
            service.trackTutorialCompleted(TrackingEvent.TUTORIAL_COMPLETED)
        }
    }

    fun notifyTutorialStarted() {
        for (service in trackingServices) {
            service.trackTutorialStarted(TrackingEvent.TUTORIAL_STARTED)
        }
    }
}
