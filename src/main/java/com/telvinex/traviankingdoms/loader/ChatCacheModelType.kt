package com.telvinex.traviankingdoms.loader

/**
 * The chat collections a chat cache listener can watch; chat lines are kept per room.
 */
sealed class ChatCacheModelType {
    object ChatInboxes : ChatCacheModelType()

    object ChatRooms : ChatCacheModelType()

    data class ChatLines(val roomId: String) : ChatCacheModelType()
}
