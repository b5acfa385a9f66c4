/*
 * Forwards each non-null list a loader finishes with to the wrapped chat cache listener; the
 * sealed subclasses bind this to particular chat model types.
 */
package com.telvinex.traviankingdoms.loader

import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.cache.CacheModel

sealed class ChatLoaderCallbacks<D : CacheModel>(private val listener: ChatCacheListener<D>) : LoaderResetIgnoringLoaderCallbacks<List<D>> {
    override fun onLoadFinished(loader: Loader<List<D>>, data: List<D>?) {
        data?.let { listener.onDataLoaded(it) }
    }
}
