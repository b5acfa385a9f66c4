package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.connection.errors.ResponseError

/**
 * Adds variants of each callback that also receive the request. onResponseWithRequest takes Any
 * rather than T, so implementations cast the response.
 */
interface BaseRequestWithRequestInCallbackListener<T> : BaseRequestListener<T> {

    /**
     * Like [BaseRequestListener.onResponse] but with additional access to Request used to get this response.
     *
     * @param request The request that was sent to the server.
     * @param response The response from the server.
     * @see [BaseRequestListener.onResponse]
     */
    fun onResponseWithRequest(request: BaseRequest<*>, response: Any)

    /**
     * Like [BaseRequestListener.onErrorResponse] but with additional access to Request used to get this response.
     *
     * @param request The request that was sent to the server.
     * @param errors The returned errors.
     * @see [BaseRequestListener.onErrorResponse]
     */
    fun onErrorResponseWithRequest(request: BaseRequest<*>, errors: List<ResponseError>)

    /**
     * Like [BaseRequestListener.onGlobalErrorResponse] but with additional access to the Request.
     */
    fun onGlobalErrorResponseWithRequest(request: BaseRequest<*>)
}
