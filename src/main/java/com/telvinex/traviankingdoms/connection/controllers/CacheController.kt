/*
 * Wraps the given cache names in a new CacheRequest, with no base controller or parameters.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.request.CacheRequest

open class CacheController {

    open fun get(names: List<String>): CacheRequest {
        return CacheRequest(names)
    }
}
