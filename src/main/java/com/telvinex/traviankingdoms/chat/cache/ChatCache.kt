/*
 * Creates chat cache loaders keyed by collection prefix and loads each one at once. It also clears
 * every cached chat entry.
 */
package com.telvinex.traviankingdoms.chat.cache

import com.telvinex.traviankingdoms.loader.custom.ChatCacheLoader
import com.telvinex.traviankingdoms.util.services.CacheService

object ChatCache {
    fun loadInbox() = ChatCacheLoader<Any>("Collection:ChatInbox:").also { it.load() }

    fun loadRooms() = ChatCacheLoader<Any>("Collection:ChatRoom:").also { it.load() }

    /**
     * The room id is appended directly, so room 7 gives the key Collection:ChatLine:7.
     */
    fun loadRoomLines(roomId: String) = ChatCacheLoader<Any>("Collection:ChatLine:" + roomId).also { it.load() }

    fun clearChatCache() {
        CacheService.getInstance().deleteCacheObjectsContaining("Chat")
    }
}
