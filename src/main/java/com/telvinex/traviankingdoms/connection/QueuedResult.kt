/*
 * Pairs a BaseRequest with an HTTPRequestResult, keeping the request's type parameter T.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.request.BaseRequest

data class QueuedResult<T : Any>(
        val request: BaseRequest<T>,
        val result: HTTPRequestResult
)
