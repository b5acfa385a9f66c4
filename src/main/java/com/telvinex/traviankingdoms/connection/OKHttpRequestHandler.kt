/*
 * Keeps one process-wide handler that sends OkHttp requests through a retrying wrapper and routes
 * each final outcome. A success goes to the request's own callback, and an error goes to
 * notifyGameServerLost. initInstance or initInstanceIfAbsent must run before getInstance.
 * Replacing the instance cancels the previous retry scope.
 */
package com.telvinex.traviankingdoms.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class OKHttpRequestHandler private constructor(okHttpClient: OkHttpClient){
    companion object {
        private var instance: OKHttpRequestHandler? = null

        fun getInstance(): OKHttpRequestHandler {
            return if (instance == null) {
                throw RuntimeException("You have to initialize the ConnectionHandler with ConnectionHandler.initInstance() before calling ConnectionHandler.getInstance()!!")
            } else {
                instance!!
            }
        }

        @JvmStatic
        fun initInstance(okHttpClient: OkHttpClient) {
            // Shutting down the old handler cancels its coroutine scope, so requests still running
            // on it never deliver results.
            instance?.shutdown()
            instance = OKHttpRequestHandler(okHttpClient)
        }

        /**
         * Unlike initInstance, this keeps an existing instance and ignores the given client.
         */
        fun initInstanceIfAbsent(okHttpClient: OkHttpClient) {
            if (instance == null) {
                instance = OKHttpRequestHandler(okHttpClient)
            }
        }
    }

    private val retryHandler: OkHttpRequestRetryHandler = OkHttpRequestRetryHandler(okHttpClient, onResult = this::onResult)


    fun shutdown() {
        retryHandler.cancel()
    }

    fun sendRequest(request: OkHttpRequest) {
        retryHandler.sendRequest(request)
    }

    private suspend fun onResult(request: OkHttpRequest, result: HTTPRequestResult) {
        // Both callbacks run on the Default dispatcher, whichever coroutine produced the result.
        withContext(Dispatchers.Default) {
            when(result) {
                is HTTPRequestResult.Error -> notifyGameServerLost(result)
                is HTTPRequestResult.Success -> request.onResult(request.request, result)
            }
        }
    }

}
