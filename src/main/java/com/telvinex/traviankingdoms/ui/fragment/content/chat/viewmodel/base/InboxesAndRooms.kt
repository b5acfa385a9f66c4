/*
 * Inboxes and rooms shown together in the kingdom and society overviews.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

data class InboxesAndRooms(
    val inboxes: List<ChatInbox>,
    val rooms: List<ChatRoom>
)
