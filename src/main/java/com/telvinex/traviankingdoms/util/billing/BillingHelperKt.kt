/*
 * Holds the billing package's logging helpers and the reconnect timing bounds used by
 * BillingHelper. The plain log functions tag messages with the BillingClient class.
 * logBillingException records an error that carries an InAppBillingException built from the
 * purchase's order ID and the current player and game world.
 */
@file:JvmName("BillingHelperKt")

package com.telvinex.traviankingdoms.util.billing

import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.paynet.orderIdOrDefault
import com.telvinex.traviankingdoms.util.TRLog

internal fun logDebug(message: String) {
    TRLog.d(BillingClient::class.java, message)
}

internal fun logInfo(message: String) {
    TRLog.i(BillingClient::class.java, message)
}

internal fun logError(message: String) {
    TRLog.d(BillingClient::class.java, message)
}

/**
 * Log an exception for [Purchase] items from [BillingHelper].
 */
internal fun logBillingException(
    message: String,
    purchase: Purchase,
    billingResult: BillingResult?,
) {
    // The game world is identified by the host of the session's world URL. The fallback applies
    // when there is no session, no URL, or a URL without a host.
    val playerId = PlayerHelper.getPlayer().playerId.toString()
    val worldUrlHost = SessionManager.getSelectedGameWorld()?.gameWorldUrl?.let {
        Uri.parse(it).host
    } ?: "not available"

    billingResult?.let {
        it.responseCode
        it.debugMessage
    }

    // The exception is created only to carry the purchase context into the error log; it is never
    // thrown.
    TRLog.e(
        BillingHelper::class.java,
        message,
        InAppBillingException(
            message = message,
            orderId = purchase.orderIdOrDefault(),
            userId = playerId,
            gameWorldUrl = worldUrlHost,
        )
    )
}

/**
 * Milliseconds used for the reconnect timer max value - 15 minutes (in milliseconds).
 */
internal const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L

/**
 * Milliseconds used to tune the reconnect timer start value.
 */
internal const val RECONNECT_TIMER_START_MILLISECONDS = 1 * 1000L
