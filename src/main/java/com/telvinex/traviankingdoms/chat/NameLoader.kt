package com.telvinex.traviankingdoms.chat

import com.telvinex.traviankingdoms.util.services.NameService

/**
 * Cache maps are plain reads; only loadName suspends.
 */
interface NameLoader : NameCache {
    /**
     * Loads the name of any [NameRequest].
     */
    suspend fun loadName(request: NameRequest): NameService.Name?
}
