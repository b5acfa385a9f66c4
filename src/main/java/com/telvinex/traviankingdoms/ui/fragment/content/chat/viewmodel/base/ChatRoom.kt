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
