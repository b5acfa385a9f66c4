/*
 * Serves a cached model collection as LiveData and keeps it current. Each time it gains an active
 * observer, it reads the cache directly when the data is local-only or the request is not expired.
 * Otherwise it runs the remote request first and then reads the cache. It also watches the
 * collection's notification URI, so any later change reposts a fresh list until it becomes
 * inactive. All loading runs on the given scope and dispatcher, and results arrive through
 * postValue.
 */
package com.telvinex.traviankingdoms.livedata

import android.content.Context
import android.database.ContentObserver
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.services.CacheService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseCacheRequestLiveData<D : CacheModel> private constructor(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val collectionName: String,
    private val cacheRequest: CacheRequest,
    private val onlyLocalCache: Boolean,
) : MutableLiveData<List<D>>() {

    constructor(
        context: Context,
        dispatcher: CoroutineDispatcher,
        scope: CoroutineScope,
        request: CacheCollectionRequest,
        onlyLocalCache: Boolean
    ) : this(
        context = context,
        dispatcher = dispatcher,
        scope = scope,
        collectionName = request.cacheCollectionName,
        cacheRequest = request.cacheRequest,
        onlyLocalCache = onlyLocalCache
    )

    /**
     * Lazy and stored, so the same instance that onActive registers is the one onInactive
     * unregisters.
     */
    private val observer by lazy { createObserver() }

    @Suppress("UNCHECKED_CAST")
    private fun loadModels(): List<D> = CacheService.getInstance().getModelsFor(getCollectionName()) as List<D>

    // Reloads the cached models whenever the collection's notification URI changes.
    private fun createObserver() = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            scope.launch(dispatcher) {
                postValue(loadModels())
            }
        }
    }

    override fun onActive() {
        super.onActive()

        scope.launch(dispatcher) {
            // A local-only or still-fresh request skips the network and posts the cached list at
            // once.
            if (onlyLocalCache || !cacheRequest.isExpired) {
                postValue(loadModels())
                return@launch
            } else {
                TRLog.i(
                    BaseCacheRequestLiveData::class.java,
                    "Data Loading: load remote model: ${getCollectionName()}"
                )
            }

            // The result is only logged, so on Success, Error or GlobalError alike the cache is
            // read again afterwards and whatever it holds is posted.
            cacheRequest.execute().also {
                when (it) {
                    is RequestResult.Success -> TRLog.i(
                        BaseCacheRequestLiveData::class.java,
                        "Data Loading: Success: ${getCollectionName()}"
                    )
                    is RequestResult.Error, RequestResult.GlobalError -> TRLog.i(
                        BaseCacheRequestLiveData::class.java,
                        "Data Loading: Error: ${getCollectionName()}"
                    )
                }
            }

            postValue(loadModels())
        }

        // Registered right away, while the load coroutine may still be running; true also matches
        // descendant URIs of the collection's URI.
        context.contentResolver.registerContentObserver(
            CacheService.getNotificationUri(getCollectionName()),
            true,
            observer
        )
    }

    override fun onInactive() {
        super.onInactive()
        context.contentResolver.unregisterContentObserver(observer)
    }

    /**
     * The value returned here sets the loaded collection, the log text and the watched URI, so an
     * override changes all three.
     */
    @CallSuper
    protected open fun getCollectionName(): String {
        return collectionName
    }
}
