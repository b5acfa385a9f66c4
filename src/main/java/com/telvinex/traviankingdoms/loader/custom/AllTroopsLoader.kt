/*
 * Loads the troops of one collection type for several villages at once, from the collections
 * "Collection:Troops:<type>:<villageId>". Expired collections are asked from the server first, as
 * the single collection loaders do; the loader then watches every village's collection of that type.
 */
package com.telvinex.traviankingdoms.loader.custom

import android.os.Handler
import android.os.Looper
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.BaseCacheRequestListener
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.util.services.CacheService

class AllTroopsLoader(villages: List<Village>, collectionType: TroopsCollectionType) :
    ModelLoader<Troops>(TravianController.getContext()) {

    private val typeName = "Collection:Troops:${collectionType.collection}"

    private val collectionNames = villages.map { "$typeName:${it.villageId}" }

    /**
     * The uri of the type covers the uris of all villages' collections below it.
     */
    override fun onStartLoading() {
        val request = CacheRequest(collectionNames)
        if (!request.isExpired) {
            startLocalLoading()
            return
        }
        request.executeCacheRequestAsync(object : BaseCacheRequestListener {
            override fun onCacheResponse() = loadLocal()

            override fun onResponse(response: Unit) = loadLocal()

            override fun onErrorResponse(errors: List<ResponseError>) = loadLocal()

            override fun onGlobalErrorResponse() = loadLocal()
        })
    }

    private fun loadLocal() {
        Handler(Looper.getMainLooper()).post {
            if (isStarted) startLocalLoading()
        }
    }

    private fun startLocalLoading() {
        notificationUri = CacheService.getNotificationUri(typeName)
        super.onStartLoading()
    }

    override fun loadInBackground(): List<Troops> {
        @Suppress("UNCHECKED_CAST")
        return CacheService.getInstance().getModelsFor(collectionNames) as List<Troops>
    }
}
