package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.delayUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class ChatInbox(
    override val roomId: String,
    val type: ChatInboxType,
    override val name: String?,
    val otherPlayerId: Int?,
    val linePlayerId: Int,
    val linePlayerName: String,
    val line: String,
    val timestamp: TravianDate,
    val lastTimestamp: Long,
    val unread: Int,
    val ownUnread: Boolean,
    val closed: Boolean,
    val closedBy: Int,
    val ignoreUntil: TravianDate
): ChatConversation {

    companion object {
        /**
         * Builds an empty private inbox before any message exists, so linePlayerId is -1 and line
         * is empty. Suspends while the room id is requested.
         */
        suspend fun createNewPrivateChat(playerId: Int): ChatInbox {
            val date = TravianDate()
            return ChatInbox(
                roomId = requestPrivateRoomId(playerId),
                ChatType.Private,
                name = null,
                otherPlayerId = playerId,
                linePlayerId = -1,
                linePlayerName = "",
                line = "",
                timestamp = date,
                lastTimestamp = date.getServerTimeUTCSeconds(),
                unread = 0,
                ownUnread = false,
                closed = false,
                closedBy = 0,
                ignoreUntil = TravianDate(0)
            )
        }

        private suspend fun createNewKingdomOrSocietyChat(type: ChatInboxType, groupId: Int, roomId: String? = null, name: String? = null): ChatInbox {
            // Wait until the current player data is available
            withContext(Dispatchers.IO) {
                // Suspend until PlayerHelper.isValid(), because PlayerHelper.player.playerId is
                // read below when the inbox is built.
                delayUntil(50) {
                    PlayerHelper.isValid()
                }
            }

            // One date serves the room id suffix, timestamp and lastTimestamp, so all three agree
            // to the second.
            val date = TravianDate()
            return ChatInbox(
                roomId = roomId ?: "${(type as ChatType).type}.$groupId.${date.getServerTimeUTCSeconds()}",
                type,
                name = name,
                otherPlayerId = null,
                linePlayerId = PlayerHelper.player.playerId,
                linePlayerName = "",
                line = "",
                timestamp = date,
                lastTimestamp = date.getServerTimeUTCSeconds(),
                unread = 0,
                ownUnread = false,
                closed = false,
                closedBy = 0,
                ignoreUntil = TravianDate(0)
            )
        }

        /**
         * Kingdom inboxes never get a name here.
         */
        suspend fun createNewKingdomChat(kingdomId: Int, roomId: String? = null): ChatInbox =
            createNewKingdomOrSocietyChat(ChatType.Kingdom, kingdomId, roomId)

        /**
         * Society inboxes carry the society name, which may be null.
         */
        suspend fun createNewSocietyChat(societyId: Int, societyName: String?, roomId: String? = null): ChatInbox =
            createNewKingdomOrSocietyChat(ChatType.Society, societyId, roomId, societyName)
    }
}
