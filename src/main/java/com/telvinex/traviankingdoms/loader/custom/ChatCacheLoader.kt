/*
 * Asks the socket server for one chat cache collection ("Collection:ChatInbox:",
 * "Collection:ChatRoom:" or "Collection:ChatLine:<roomId>"). The answer arrives as a "chatCache"
 * socket event and lands in CacheService, where the chat loaders observe it.
 */
package com.telvinex.traviankingdoms.loader.custom

import com.telvinex.traviankingdoms.connection.SocketIO

class ChatCacheLoader<D>(val collectionName: String) {

    /**
     * Sends the collection key on the "chatCache" channel, the same way the chat loader manager
     * sends its keys on connect.
     */
    fun load() {
        SocketIO.sendListEvent("chatCache", listOf(collectionName))
    }
}
