/*
 * Requests named server cache entries through the "cache/get" call and tracks local expiry times
 * for them through CacheService. getWithExpiredCacheObjets narrows the request to the names that
 * are due and stamps them with a new expiry. isExpired lets a caller decide whether to send the
 * request at all. When it is not sent, onRequestNotExpired tells cache listeners that nothing was
 * fetched.
 */
package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.util.services.CacheService
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

open class CacheRequest: BaseRequest<Unit> {

    private val names: List<String>
    /**
     * A negative value makes isExpired always true, and zero marks nothing when expired names are
     * refreshed.
     */
    private var expireTimeMs: Int
    constructor(names: List<String>, expireTimeMs: Int = 30000, isLobbyRequest:Boolean = false) : super(
        controllerName = "cache",
        action = "get",
        params = JSONObject().apply {
            put("names", JSONArray(names))
        },
        isLobbyRequest = isLobbyRequest,
        responseReference = ResponseReference.Class(Unit::class.java)
    ) {
        this.names = names
        this.expireTimeMs = expireTimeMs
    }

    constructor(name: String, expireTimeMs: Int = 30000, isLobbyRequest:Boolean = false) : this(listOf(name), expireTimeMs, isLobbyRequest)

    fun executeCacheRequestAsync(listener: BaseCacheRequestListener?): CacheRequest {
        return super.executeAsync(listener) as CacheRequest
    }

    /**
     * Returns a new request holding only the expired names, and may return one with no names.
     */
    fun getWithExpiredCacheObjets(): CacheRequest {
        val namesExpire = ArrayList<String>()
        names.forEach {entry ->
            if (CacheService.getInstance().isExpired(entry)) {
                if (expireTimeMs > 0) {
                    val newEntry = CacheService.CacheEntry().apply {
                        this.name = entry
                        // For example, the default 30000 sets the entry to expire 30 seconds from
                        // now.
                        this.expireTime = Date(Date().time + expireTimeMs)
                    }
                    CacheService.getInstance().setExpire(newEntry)
                }
                namesExpire.add(entry)
            }
        }
        // Every name due: this request itself goes out, so its answer removes its pending entry
        // (BaseRequest removes only its own request's entry).
        if (namesExpire.size == names.size) return this
        return CacheRequest(namesExpire, expireTimeMs, isLobbyRequest)

    }

    open val isExpired: Boolean
        get() {
            if (expireTimeMs < 0) return true
            // An empty name list with a non-negative time counts as not expired.
            if (names.isNotEmpty()) {
                names.forEach { entry ->
                    if (CacheService.getInstance().isExpired(entry)) {
                        return true
                    }
                }
            }
            return false
        }
    fun onRequestNotExpired() {
        // Only listeners that implement BaseCacheRequestListener are told; other listeners get no
        // callback.
        ArrayList(requestListeners).forEach { listener ->
            if (listener is BaseCacheRequestListener) {
                listener.onCacheResponse()
            }
        }
        // answered: the pending entry goes, as after a response (RequestButton waits for none)
        cleanup()
    }
}
