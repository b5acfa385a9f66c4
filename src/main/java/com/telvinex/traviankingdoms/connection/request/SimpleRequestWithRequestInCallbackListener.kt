/*
 * Seals the request-less callbacks as no-ops, so subclasses must work through the variants that
 * also receive the request.
 */
package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.connection.errors.ResponseError

abstract class SimpleRequestWithRequestInCallbackListener<T : Any> : BaseRequestWithRequestInCallbackListener<T> {

    final override fun onErrorResponse(errors: List<ResponseError>) {}

    final override fun onGlobalErrorResponse() {}

    /**
     * Throws IllegalStateException unless a subclass overrides it.
     */
    override fun onGlobalErrorResponseWithRequest(request: BaseRequest<*>) {
        error("Call overload with response instead")
    }

    final override fun onResponse(response: T) {}
}
