/*
 * Turns each LoaderManager cache load into a suspending call, queued through a CoroutineJobQueue
 * so loads start in the order they were requested. A load initialises the loader by id and
 * suspends until an acceptable result arrives. It then destroys the loader and returns the list.
 * cancel stops pending and running loads together.
 */
package com.telvinex.traviankingdoms.connection.util

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.model.cache.CacheModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CoroutineCacheLoaderQueue(
    private val queue: CoroutineJobQueue,
    private val loaderManager: LoaderManager,
) {
    
    constructor(
        coroutineScope: CoroutineScope,
        bufferCapacity: Int,
        loaderManager: LoaderManager,
    ) : this(
        queue = CoroutineJobQueue(coroutineScope, bufferCapacity),
        loaderManager = loaderManager,
    )
    
    suspend fun load(
        loaderId: Int,
        onlyResumeOnNonEmptyData: Boolean,
        onCreateLoader: () -> Loader<List<CacheModel>>,
    ): List<CacheModel> = queue.enqueue {
        suspendCancellableCoroutine { continuation ->
            loaderManager.initLoader(loaderId, null, object : LoaderResetIgnoringLoaderCallbacks<List<CacheModel>> {
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<CacheModel>> {
                    return onCreateLoader()
                }
                
                override fun onLoadFinished(loader: Loader<List<CacheModel>>, data: List<CacheModel>?) {
                    // Null results and results arriving after cancellation are skipped; with
                    // onlyResumeOnNonEmptyData, an empty list also keeps the call waiting for a
                    // later delivery.
                    if (
                        data != null
                        && continuation.isActive
                        && (!onlyResumeOnNonEmptyData || data.isNotEmpty())
                    ) {
                        // Destroying before resuming stops further deliveries, and lets a later
                        // load with the same id create a fresh loader.
                        loaderManager.destroyLoader(loaderId)
                        continuation.resume(data)
                    }
                }
                
                override fun onLoaderReset(loader: Loader<List<CacheModel>>) {
                    // Resets are ignored.
                }
            })
        }
    }
    
    fun cancel() {
        queue.cancel()
    }
}
