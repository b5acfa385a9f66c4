package com.telvinex.traviankingdoms.connection.parser

/**
 * Exposes the cache entries of a response. An entry's cacheData may be null.
 */
interface IResponseCache<out T> where T : IResponseCache.ICacheObject {

    interface ICacheObject {
        val cacheData: CacheDataInterface?
    }

    fun getCacheObjects():List<T>

}
