/*
 * Declares one callback that receives a list of loaded models of type D, which must extend
 * CacheModel.
 */
package com.telvinex.traviankingdoms.loader

import com.telvinex.traviankingdoms.model.cache.CacheModel

interface ChatCacheListener<D : CacheModel> {
    fun onLoadedData(data: List<D>)
}
