/*
 * Makes every BaseRequestListener callback a no-op, so subclasses override only the ones they
 * need.
 */
package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.connection.errors.ResponseError

abstract class SimpleRequestListener<T : Any> : BaseRequestListener<T> {
    override fun onErrorResponse(errors: List<ResponseError>) {}
    override fun onGlobalErrorResponse() {}
    override fun onResponse(response: T) {}
}
