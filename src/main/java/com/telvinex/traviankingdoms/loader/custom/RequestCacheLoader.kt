/*
 * Loads one game world cache collection, asking the game server for it through "cache/get" once
 * its local copy has expired (expireTimeMs; a negative value asks every time).
 */
package com.telvinex.traviankingdoms.loader.custom

import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.model.cache.CacheModel

class RequestCacheLoader<D : CacheModel>(
    collectionName: String,
    modelClass: Class<D>,
    private val expireTimeMs: Int = 30000,
    loadInBackgroundOverride: (() -> List<CacheModel>)? = null
) : BaseRequestCacheLoader<D>(collectionName, modelClass, loadInBackgroundOverride) {

    override fun createCacheRequest(): CacheRequest = CacheRequest(collectionName, expireTimeMs)
}
