/*
 * Runs each request on its own coroutine and relaunches it after a failure until it succeeds or
 * reaches the retry limit. It then hands the final result to onResult. All attempts share one
 * supervisor scope, so one failing coroutine does not cancel the others, and cancel stops them
 * all.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.util.performRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * Wrapper class that provide InstantRetry capabilities for failed requests
 * Once a request failed we retry the same request again
 * We do so for [maxRetryCount] retries before we return the failure result
 */
class OkHttpRequestRetryHandler(
    private val okHttpClient: OkHttpClient,
    private val maxRetryCount: Int = 2,
    private val onResult: suspend ((OkHttpRequest, HTTPRequestResult) -> Unit)
) {
    private val scope = CoroutineScope(context = SupervisorJob())

    private fun launchRequest(request: OkHttpRequest, retryCount: Int) {
        scope.launch {
            val result = okHttpClient.performRequest(request.request)
            handleResult(request, result, retryCount)
        }
    }

    private suspend fun handleResult(request: OkHttpRequest, result: HTTPRequestResult, retryCount: Int) {
        // With the default limit of 2, a request is tried up to three times. Attempts 0 and 1
        // retry on error, and attempt 2 reports whatever result it got.
        if (result is HTTPRequestResult.Success || retryCount >= maxRetryCount) {
            onResult(request, result)
        } else {
            launchRequest(request, retryCount + 1)
        }
    }

    fun sendRequest(request: OkHttpRequest) {
        launchRequest(request, 0)
    }

    fun cancel() {
        scope.cancel()
    }
}
