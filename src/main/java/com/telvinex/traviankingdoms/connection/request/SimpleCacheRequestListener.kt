/*
 * Makes both error callbacks no-ops, leaving the remaining BaseCacheRequestListener methods to
 * subclasses.
 */
package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.connection.errors.ResponseError

abstract class SimpleCacheRequestListener : BaseCacheRequestListener {

    override fun onErrorResponse(errors: List<ResponseError>) {}
    override fun onGlobalErrorResponse() {}
}
