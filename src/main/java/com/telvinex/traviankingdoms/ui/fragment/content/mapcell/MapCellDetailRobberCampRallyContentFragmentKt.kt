/*
 * Loads a village's building collection into the cache through the loader queue, keyed per
 * village; the controller call runs only as the loader for that key.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getBuildingCollection
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.model.cache.CacheModel

suspend fun CoroutineCacheLoaderQueue.loadBuildingCollection(
    villageId: Int
) = queueBuildingCollection(villageId)

private suspend fun CoroutineCacheLoaderQueue.queueBuildingCollection(villageId: Int): List<CacheModel> {
    // Offsetting the id gives each village its own cache type, so village 42 loads under type
    // 1042.
    val type = villageId + 1000
    return load(type, true) {
        TravianController.getCacheController().getBuildingCollection(villageId) as Loader<List<CacheModel>>
    }
}
