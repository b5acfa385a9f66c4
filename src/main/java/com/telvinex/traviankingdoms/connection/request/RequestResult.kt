/*
 * Outcome of a request: a success payload, a list of response errors, or a global error without
 * details.
 */
package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.connection.errors.ResponseError

sealed interface RequestResult<out T> {
    data class Success<out T>(val response: Any?) : RequestResult<T>
    data class Error(val errors: List<ResponseError>) : RequestResult<Nothing>
    object GlobalError : RequestResult<Nothing>
}
