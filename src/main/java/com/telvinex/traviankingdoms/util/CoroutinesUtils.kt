/*
 * Provides polling helpers that suspend until a predicate turns true or a stored session id
 * appears, plus a SharingStarted policy for flows observed by the UI. Each loop checks its
 * condition, then calls delay(pollingDelayMillis), and repeats. The predicate must be cheap and
 * must eventually become true, because only the timeout variant limits how long the wait lasts.
 */
package com.telvinex.traviankingdoms.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.SharingStarted

private const val StopTimeoutMillis: Long = 5000

/**
 * A [SharingStarted] meant to be used with [StateFlow]s that are observed on the UI.
 *
 * When all subscribers of the [StateFlow] go away (all screens where it's needed are stopped)
 * the upstream flow is stopped after [StopTimeoutMillis].
 *
 * This is useful to avoid collecting unnecessary flows just because the app goes to background.
 * For short configuration changes, it doesn't stop, so the system doesn't have to perform the
 * work to tear down and set up the streams.
 */
val WhileUiSubscribed: SharingStarted = SharingStarted.WhileSubscribed(StopTimeoutMillis)

/**
 * Reads the KeyChain until it returns a non-null id. The delay runs after every read, so even a
 * success on the first try waits pollingDelayMillis before returning.
 */
suspend fun awaitMellonSessionId(pollingDelayMillis: Long = 0): String {
    var mellonSessionId: String? = null
    while (mellonSessionId == null) {
        mellonSessionId = getMellonSessionId()
        delay(pollingDelayMillis)
    }

    return mellonSessionId
}

suspend fun delayUntil(pollingDelayMillis: Long = 0, until: () -> Boolean) {
    while (!until.invoke()) {
        delay(pollingDelayMillis)
    }
}

private fun getMellonSessionId(): String? {
    return KeyChain.getInstance().get("MELLON_SESSIONID")
}

/**
 * Polls on Dispatchers.Default, and then() runs back on the scope's own dispatcher because
 * withContext returns to the caller's context. Cancelling the returned Job stops the polling and
 * skips then().
 */
fun CoroutineScope.waitUntilThen(until: () -> Boolean, pollingDelayMillis: Long = 0, then: () -> Unit): Job {
    return this.launch {
        withContext(Dispatchers.Default) {
            while (!until()) {
                delay(pollingDelayMillis)
            }
        }

        then()
    }
}

/**
 * If until() is still false after timeoutMillis, withTimeout throws TimeoutCancellationException
 * to the caller.
 */
suspend fun delayUntil(timeoutMillis: Long, pollingDelayMillis: Long = 0, until: () -> Boolean) {
    withTimeout(timeoutMillis) {
        while (!until()) {
            delay(pollingDelayMillis)
        }
    }
}
