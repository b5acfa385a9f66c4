/*
 * Pairs a cache collection name with the request that refreshes it.
 */
package com.telvinex.traviankingdoms.livedata

import com.telvinex.traviankingdoms.connection.request.CacheRequest

data class CacheCollectionRequest(val cacheCollectionName: String, val cacheRequest: CacheRequest)
