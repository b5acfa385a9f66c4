/*
 * Extends the request listener, fixed to Unit, with a no-argument onCacheResponse callback.
 */
package com.telvinex.traviankingdoms.connection.request

interface BaseCacheRequestListener : BaseRequestListener<Unit> {
	fun onCacheResponse()
}
