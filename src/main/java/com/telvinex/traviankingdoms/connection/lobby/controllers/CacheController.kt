/*
 * Wraps the requested names in a LobbyCacheRequest instead of building a controller action.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.request.LobbyCacheRequest

open class CacheController {

    fun get(names: List<String>): LobbyCacheRequest {
        return LobbyCacheRequest(names)
    }
}
