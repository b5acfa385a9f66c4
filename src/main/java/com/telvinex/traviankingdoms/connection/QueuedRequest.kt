/*
 * Pairs a built OkHttp request with its BaseRequest of the same type T and a retry count that
 * defaults to zero.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.request.BaseRequest
import okhttp3.Request

data class QueuedRequest<T : Any>(
        val okHttpRequest: Request,
        val request: BaseRequest<T>,
        val retryCount: Int = 0
)
