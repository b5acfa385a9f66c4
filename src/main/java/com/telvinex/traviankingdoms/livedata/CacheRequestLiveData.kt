package com.telvinex.traviankingdoms.livedata

import android.content.Context
import com.telvinex.traviankingdoms.model.cache.CacheModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * LiveData with one subscription to a source and a guaranteed uptodate struct.
 */
class CacheRequestLiveData<D: CacheModel>(
    context: Context,
    dispatcher: CoroutineDispatcher,
    scope: CoroutineScope,
    request: CacheCollectionRequest,
    onlyLocalCache: Boolean = false,
    ): BaseCacheRequestLiveData<D>(context, dispatcher, scope, request, onlyLocalCache)
