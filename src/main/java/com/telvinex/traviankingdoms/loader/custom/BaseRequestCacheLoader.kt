/*
 * A cache loader that first asks the server for its collection when the local copy has expired,
 * then loads the models from CacheService and keeps watching the collection's notification uri.
 * The result can be sorted by model fields (putOrdered), and a loadInBackgroundOverride replaces
 * the plain cache read, for example with a filter over the cached collection.
 */
package com.telvinex.traviankingdoms.loader.custom

import android.os.Handler
import android.os.Looper
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.BaseCacheRequestListener
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.services.CacheService

abstract class BaseRequestCacheLoader<D : CacheModel>(
    collectionName: String,
    modelClass: Class<D>,
    private val loadInBackgroundOverride: (() -> List<CacheModel>)?
) : CacheLoader<D>(collectionName) {

    enum class OrderByDirection { ASC, DESC }

    /**
     * Sort keys in the order they were put; a later key only decides between models the earlier
     * keys found equal.
     */
    private val orderBy = LinkedHashMap<String, OrderByDirection>()

    init {
        setModelClass(modelClass)
    }

    /**
     * The request that refreshes this loader's collection on the server side.
     */
    protected abstract fun createCacheRequest(): CacheRequest

    fun putOrdered(field: String, direction: OrderByDirection) {
        orderBy[field] = direction
    }

    /**
     * An expired collection is requested first (the response fills CacheService), and the local
     * load starts once the request has answered in any way; otherwise the local load starts at
     * once.
     */
    override fun onStartLoading() {
        val request = createCacheRequest()
        if (!request.isExpired) {
            startLocalLoading()
            return
        }
        TRLog.i(BaseRequestCacheLoader::class.java, "Data Loading: load remote model: $collectionName")
        // RequestHandler itself narrows the request to its expired names (and renews their expiry)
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

    override fun loadInBackground(): List<D> {
        @Suppress("UNCHECKED_CAST")
        val models = (loadInBackgroundOverride?.invoke() ?: CacheService.getInstance().getModelsFor(getCollectionName())) as List<D>
        if (orderBy.isEmpty()) return models
        return models.sortedWith { first, second ->
            var result = 0
            for ((field, direction) in orderBy) {
                result = compareValues(readField(first, field), readField(second, field))
                if (direction == OrderByDirection.DESC) result = -result
                if (result != 0) break
            }
            result
        }
    }

    /**
     * Reads a model field by name through the class hierarchy. A date field is also found under
     * its column name, the field name followed by "DBDate" (timeEnd as "timeEndDBDate"). An unknown
     * field reads as null, so it does not change the order.
     */
    private fun readField(model: D, name: String): Comparable<Any>? {
        var type: Class<*>? = model.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == name || it.name + "DBDate" == name }
            if (field != null) {
                field.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                return field.get(model) as? Comparable<Any>
            }
            type = type.superclass
        }
        return null
    }
}
