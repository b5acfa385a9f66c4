/*
 * Loads one lobby cache collection, asking the lobby server for it once its local copy has
 * expired (expireTimeMs; a negative value asks every time).
 */
package com.telvinex.traviankingdoms.loader.custom

import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.connection.request.LobbyCacheRequest
import com.telvinex.traviankingdoms.model.cache.CacheModel

class LobbyRequestCacheLoader<D : CacheModel>(
    collectionName: String,
    modelClass: Class<D>,
    private val expireTimeMs: Int = 30000
) : BaseRequestCacheLoader<D>(collectionName, modelClass, null) {

    override fun createCacheRequest(): CacheRequest = LobbyCacheRequest(collectionName, expireTimeMs)

    /** Lobby models are kept under "Lobby" + their name (CacheDataModel), as LobbyCacheLoader reads them. */
    override fun getCollectionName(): String =
        if (collectionName.startsWith("Collection:")) collectionName else "Lobby$collectionName"
}
