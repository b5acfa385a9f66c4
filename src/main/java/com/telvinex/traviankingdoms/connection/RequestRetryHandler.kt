/*
 * Sends requests through OkHttp on a private coroutine scope and retries the ones that fail. Each
 * send launches a coroutine that builds the OkHttp request and performs it. A failed result is
 * re-enqueued with a higher count, and the final result goes to onResult. Failures to build a
 * request become error results and take the same retry path. The session field is read at build
 * time, so changing it affects later attempts, including retries of requests already queued. After
 * cancelAll the scope stays cancelled, so later sends never run.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.connection.request.NoOpRequest
import com.telvinex.traviankingdoms.connection.request.Request as GameRequest
import com.telvinex.traviankingdoms.connection.util.performRequest
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URL

/**
 * Handles the process of sending, processing and retrying failed Requests.
 *
 * Eventually [onResult] will be invoked with the result.
 */
class RequestRetryHandler(
    private val okHttpClient: OkHttpClient,
    private val maxRetryCount: Int = 2,
    private val onResult: suspend (BaseRequest<*>, HTTPRequestResult) -> Unit,
) {
    /**
     * SupervisorJob keeps one failing coroutine from cancelling the other requests in flight.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Session for non-lobby requests. When it is null, createMistRequest falls back to sessionFor.
     */
    var session: String? = null

    /**
     * retryCount counts retries already made. Every attempt is a fresh coroutine, so retries do
     * not nest inside the previous attempt.
     */
    private fun enqueueRequest(request: BaseRequest<*>, retryCount: Int) {
        scope.launch {
            try {
                val okRequestPromise = buildRequest(request)
                val result = okHttpClient.performRequest(okRequestPromise)
                handleResult(request, result, retryCount)
            } catch (exception: RequestCreationFailedException) {
                TRLog.e(
                    RequestRetryHandler::class.java,
                    "Couldn't create request: ${exception.msg}",
                    exception
                )
                handleResult(
                    request,
                    HTTPRequestResult.Error("Couldn't create request: ${exception.msg}"),
                    retryCount
                )
            } catch (exception: IllegalStateException) {
                handleResult(
                    request,
                    HTTPRequestResult.Error("Couldn't create request: ${exception.message}"),
                    retryCount
                )
            } catch (exception: IllegalArgumentException) {
                handleResult(
                    request,
                    HTTPRequestResult.Error("Couldn't create request: ${exception.message}"),
                    retryCount
                )
            }
        }
    }

    private suspend fun handleResult(
        request: BaseRequest<*>,
        result: HTTPRequestResult,
        retryCount: Int,
    ) {
        // With the default maxRetryCount of 2, a request that keeps failing runs at counts 0, 1
        // and 2, three attempts in all, and onResult receives the third failure. A Success is
        // delivered at once.
        if (result !is HTTPRequestResult.Success && retryCount < maxRetryCount) {
            // retry failed requests
            enqueueRequest(request, retryCount + 1)
        } else {
            onResult(request, result)
        }
    }

    private fun buildRequest(request: BaseRequest<*>): Request {
        return when (request) {
            is GameRequest<*>,
            is CacheRequest -> {
                // Lobby requests use the lobby session, or an empty string when there is none, and
                // go to a fixed lobby URL instead of the configured REST host.
                if (request.isLobbyRequest) {
                    createLobbyRequest(
                        controller = request.controllerName,
                        action = request.action,
                        params = request.params,
                        session = SessionManager.getSessionId() ?: "",
                        url = URL("https://lobby.example"),
                    )
                } else {
                    createMistRequest(
                        controller = request.controllerName,
                        action = request.action,
                        params = request.params,
                        session = this.session,
                    )
                }
            }
            is NoOpRequest -> {
                createMistRequest("", "", session = null)
            }
        }
    }

    /**
     * Returns immediately after launching the first attempt at count 0. The outcome arrives later
     * through onResult.
     */
    fun sendRequest(request: BaseRequest<*>) {
        enqueueRequest(request, 0)
    }

    /**
     * Cancels every attempt running in this scope, along with any retry it has launched.
     */
    fun cancelAll() {
        scope.cancel()
    }
}
