/*
 * Represents how an HTTP call ended: either a response code with the response body as text, or
 * only an exception message.
 */
package com.telvinex.traviankingdoms.connection

sealed interface HTTPRequestResult {
    data class Success(
            val responseCode: Int,
            val responseString: String
    ) : HTTPRequestResult

    data class Error(
            val exceptionMessage: String
    ) : HTTPRequestResult
}
