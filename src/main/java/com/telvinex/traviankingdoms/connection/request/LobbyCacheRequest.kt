/*
 * Sends the same cache request through the lobby connection instead of the game connection.
 */
package com.telvinex.traviankingdoms.connection.request

class LobbyCacheRequest : CacheRequest {

    constructor(names: List<String>, expireTimeMs: Int = 30000) : super(names, expireTimeMs, isLobbyRequest = true)

    constructor(name: String, expireTimeMs: Int) : this(listOf(name), expireTimeMs)
}
