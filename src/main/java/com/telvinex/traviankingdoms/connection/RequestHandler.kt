/*
 * Sends requests through a retry handler and turns each HTTP result into callbacks on the request.
 * The class backs two lazily created singletons, a main one and a cache one, and each owns its own
 * RequestRetryHandler and coroutine scope. performRequest picks a path by request kind. The retry
 * handler later calls onResult, which parses the body, saves cache data, filters global and direct
 * errors, and then calls the request back on the main dispatcher. The init functions must run
 * before the matching getter.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse
import com.telvinex.traviankingdoms.connection.parser.DirectResponse
import com.telvinex.traviankingdoms.connection.parser.RequestResponse
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.connection.request.NoOpRequest
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.services.CacheService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject

class RequestHandler {
    private val retryHandler: RequestRetryHandler

    companion object {
        /**
         * Both stay null until the matching init function runs. After that, only replaceInstance
         * swaps the main one.
         */
        private var instance: RequestHandler? = null
        private var cacheInstance: RequestHandler? = null

        // Replaces the current instance while carrying over its session.
        fun replaceInstance(okHttpClient: OkHttpClient) {
            // The session is read before shutdown, while the old retry handler still holds it.
            val session = instance?.session
            // Shutdown cancels the old handler's calls and clears the shared
            // BaseRequest.connectionMap before the new client takes over.
            instance?.shutdown()
            instance = RequestHandler(okHttpClient)
            // The session is restored only if an old instance existed and had one.
            session?.let { instance?.setSession(it) }
        }

        fun getInstance(): RequestHandler {
            if (instance == null) {
                // This throws if initInstance has not run.
                throw RuntimeException("You have to initialize the ConnectionHandler with ConnectionHandler.initInstance() before calling ConnectionHandler.getInstance()!!")
            }
            return instance!!
        }

        fun getCacheInstance(): RequestHandler {
            if (cacheInstance == null) {
                // This throws if initCacheInstance has not run.
                throw RuntimeException("You have to initialize the ConnectionHandler with ConnectionHandler.initInstance() before calling ConnectionHandler.getInstance()!!")
            }
            return cacheInstance!!
        }

        /**
         * Calling this again does nothing, even with a different client.
         */
        fun initInstance(okHttpClient: OkHttpClient) {
            if (instance == null) {
                instance = RequestHandler(okHttpClient)
            }
        }

        fun initCacheInstance(okHttpClient: OkHttpClient) {
            if (cacheInstance == null) {
                cacheInstance = RequestHandler(okHttpClient)
            }
        }
    }

    /**
     * The SupervisorJob keeps one failed launch from cancelling the others. Only NoOpRequest uses
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private constructor(okHttpClient: OkHttpClient) {
        // The retry handler calls onResult for each finished request.
        this.retryHandler = RequestRetryHandler(okHttpClient, onResult = ::onResult)
    }

    private val session: String?
        get() = retryHandler.session

    private suspend fun onResult(request: BaseRequest<*>, result: HTTPRequestResult) {
        withContext(Dispatchers.IO) {
            when (result) {
                is HTTPRequestResult.Error -> notifyGameServerLost(result)
                is HTTPRequestResult.Success -> {
                    val responseEvent =
                        RequestResponse
                            .parse(result.responseString)

                    // An unparsable body ends here, so no callback on the request fires.
                    if (responseEvent == RequestResponse.Invalid) {
                        return@withContext
                    }

                    if (responseEvent is RequestResponse.Valid) {
                        // The server's clock ("time"), as the old ConnectionHandler handed it on:
                        // TravianDate() follows it.
                        ConnectionResponse(responseEvent.jsonResult).getTime()?.let { TravianDate.calcServerOffset(it.time) }
                        // The cache is saved before any error check, so responses that carry
                        // errors are cached too.
                        val cache = responseEvent.getResponseCache(request)
                        CacheService.getInstance().saveCacheData(cache)

                        val globalError = responseEvent.globalError
                        globalError?.let {
                            // Client exceptions stop all processing after caching, with no
                            // dispatch and no callback.
                            if (isClientException(it)) {
                                return@withContext
                            }
                            dispatchGlobalError(it, request)

                            // Ignorable global errors still deliver the direct response.
                            val ignoreGlobal =
                                IgnorableGlobalErrors.values().any { global ->
                                    global.error == it.errorMessage
                                }
                            // Only a global error whose message matches an IgnorableGlobalErrors
                            // entry goes on to the direct response. Any other error ends with
                            // onGlobalErrorResponse.
                            if (!ignoreGlobal) {
                                request.onGlobalErrorResponse()
                                return@withContext
                            }
                        }

                        val response = responseEvent.directResponse

                        // The errors are collected in a new list so the timeout error can be added
                        // without changing response.errors.
                        val errors: MutableList<DirectResponse.Error> = arrayListOf()
                        errors.addAll(response.errors)
                        // A request timeout means the game world cannot be reached.
                        if (result.responseCode == 408) {
                            errors.add(DirectResponse.Error("GameWorldUnavailable"))
                        }

                        if (errors.isEmpty()) {
                            withContext(Dispatchers.Main) {
                                request.onResponse(response)
                            }
                        } else {
                            // Errors are dispatched on the IO context before the request's own
                            // callback runs on Main.
                            dispatchErrors(errors, request)
                            withContext(Dispatchers.Main) {
                                request.onErrorResponse(errors)
                            }
                        }
                    }
                }
            }
        }
    }

    fun shutdown() {
        retryHandler.cancelAll()
        BaseRequest.connectionMap2.clear()
        // After cancel, NoOpRequest launches no longer run, so the instance cannot be reused.
        scope.cancel()
    }

    fun performRequest(request: BaseRequest<*>) {
        when (request) {
            is CacheRequest -> {
                // An expired cache request fetches only its expired objects. Otherwise it is
                // answered without a network call.
                if (request.isExpired) {
                    retryHandler.sendRequest(request.getWithExpiredCacheObjets())
                } else {
                    request.onRequestNotExpired()
                }
            }

            is NoOpRequest ->
                scope.launch(Dispatchers.IO) {
                    // This bypasses onResult and delivers an empty response on the IO dispatcher,
                    // not on Main.
                    request.onResponse(DirectResponse(null as JSONObject?))
                }
            is Request -> retryHandler.sendRequest(request)
        }
    }

    fun setSession(session: String) {
        // The private session getter reads this same value back.
        retryHandler.session = session
    }
}
