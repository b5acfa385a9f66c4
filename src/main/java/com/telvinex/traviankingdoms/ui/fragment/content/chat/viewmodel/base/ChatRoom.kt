package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.util.TravianDate

/**
 * Holds no message or unread state. joined may be null.
 */
data class ChatRoom(
    override val roomId: String,
    val type: ChatRoomType,
    override val name: String?,
    val joined: TravianDate?
): ChatConversation

/**
 * Converts a cached room. The type comes from the first part of the room id, the name is the
 * public name and the join time is in server seconds.
 */
fun com.telvinex.traviankingdoms.model.gen.ChatRoom.toRoom(): ChatRoom {
    val id = roomId!!
    return ChatRoom(
        roomId = id,
        type = ChatRoomType.fromString(id.split(".")[0]),
        name = publicName,
        joined = joined?.let { TravianDate.create(it) }
    )
}
