/*
 * Exposes a read-only list of cache objects, each giving optional cache data.
 */
package com.telvinex.traviankingdoms.connection.parser

interface IResponseCache<out T> where T : IResponseCache.ICacheObject {

    interface ICacheObject {
        fun getCacheData(): CacheDataInterface?
    }

    val cacheObjects: List<T>

}
