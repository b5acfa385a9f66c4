/*
 * Loads a collection from the local cache only and never asks the server; the tutorial and the
 * "cached only" loaders use it. A loadInBackgroundOverride replaces the plain cache read.
 */
package com.telvinex.traviankingdoms.loader.custom

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.services.CacheService

class NoRequestLoader<D : CacheModel>(
    collectionName: String,
    private val loadInBackgroundOverride: (() -> List<CacheModel>)? = null
) : CacheLoader<D>(collectionName) {

    override fun onStartLoading() {
        startLocalLoading()
    }

    override fun loadInBackground(): List<D> {
        @Suppress("UNCHECKED_CAST")
        return (loadInBackgroundOverride?.invoke() ?: CacheService.getInstance().getModelsFor(collectionName)) as List<D>
    }
}
