/*
 * Pairs a ChatCacheListener with a ChatCacheModelType, and as a data class, registrations with
 * equal fields compare equal.
 */
package com.telvinex.traviankingdoms.loader

import com.telvinex.traviankingdoms.model.cache.CacheModel

data class ChatCacheListenerRegistration<D : CacheModel>(
    val modelType: ChatCacheModelType,
    val listener: ChatCacheListener<D>
)
