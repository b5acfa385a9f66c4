/*
 * Sealed choice between a response payload and an error marker.
 */
package com.telvinex.traviankingdoms.connection.request

sealed interface ListenerMethod<out T> {
    data class OnResponse<out T>(val response: Any) : ListenerMethod<T>
    object OnErrorResponse : ListenerMethod<Nothing>
}
