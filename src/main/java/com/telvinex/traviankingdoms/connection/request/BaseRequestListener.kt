package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.connection.errors.ResponseError

/**
 * Listener for the callbacks of a request.
 *
 * @param T Response parsed Type
 */
interface BaseRequestListener<T> {
    /**
     * Is called when the response contained [ResponseError].
     *
     * @param errors the [ResponseError]s of the response.
     */
    fun onErrorResponse(errors: List<ResponseError>)

    /**
     * Takes no arguments, so implementations get no detail about the failure.
     */
    fun onGlobalErrorResponse()

    /**
     * Is called when the response didn't contain an [ResponseError].
     *
     * @param response The response from the server.
     */
    fun onResponse(response: T)
}
