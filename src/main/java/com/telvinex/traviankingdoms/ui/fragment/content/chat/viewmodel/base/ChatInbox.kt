/*
 * Models one chat inbox entry, built either from a cached record or fresh for a new private,
 * kingdom or society chat. The factories suspend until PlayerHelper reports valid player data,
 * then read the own player id to build the room id or the line player. Every room id is
 * dot-separated with the type code first, and toInbox and ChatInboxType.fromString rely on that
 * layout when reading ids back.
 */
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
         * Builds an empty private chat with the given player: no line yet, nothing unread, not
         * closed. The line player id is set to -1.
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

        /**
         * Shared builder for group chats. A passed room id is kept as is; otherwise one is made
         * from the type code, the group id and the current server seconds. For example, kingdom 12
         * at server second 1000 gives the kingdom code followed by ".12.1000". The own player is
         * set as the line player.
         */
        private suspend fun createNewKingdomOrSocietyChat(type: ChatInboxType, groupId: Int, roomId: String? = null, name: String? = null): ChatInbox {
            // Wait until the current player data is available
            withContext(Dispatchers.IO) {
                delayUntil(50) {
                    PlayerHelper.isValid()
                }
            }

            // The same date feeds the generated id, the timestamp and lastTimestamp, so all three
            // agree.
            val date = TravianDate()
            return ChatInbox(
                roomId = roomId ?: "${(type as ChatType).type}.$groupId.${date.getServerTimeUTCSeconds()}",
                type,
                name = name,
                otherPlayerId = null,
                linePlayerId = PlayerHelper.getPlayer().playerId,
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
         * Kingdom chats carry no name.
         */
        suspend fun createNewKingdomChat(kingdomId: Int, roomId: String? = null): ChatInbox =
            createNewKingdomOrSocietyChat(ChatType.Kingdom, kingdomId, roomId)

        /**
         * The society name becomes the chat name.
         */
        suspend fun createNewSocietyChat(societyId: Int, societyName: String?, roomId: String? = null): ChatInbox =
            createNewKingdomOrSocietyChat(ChatType.Society, societyId, roomId, societyName)

        /**
         * A private room id holds both player ids, the lower first, after the Private type code.
         * Suspends until the current player data is available.
         */
        private suspend fun requestPrivateRoomId(playerId: Int): String {
            withContext(Dispatchers.IO) {
                delayUntil(50) {
                    PlayerHelper.isValid()
                }
            }
            // Read only after the wait above has returned.
            val ownPlayerId = PlayerHelper.getPlayer().playerId
            // Ordering the ids makes both players build the same room. Own id 7 with player 3
            // gives the Private code followed by ".3.7", and own id 3 with player 7 gives the same
            // id.
            return "${ChatType.Private.type}.${minOf(ownPlayerId, playerId)}.${maxOf(ownPlayerId, playerId)}"
        }
    }
}

/**
 * Converts a cached inbox. The type comes from the first part of the room id; in a private room
 * the other player is the id in it that is not the own player's. Missing numbers count as 0 and
 * times are server seconds.
 */
fun com.telvinex.traviankingdoms.model.gen.ChatInbox.toInbox(): ChatInbox {
    // A null room id throws here, and an unknown type code makes fromString throw.
    val id = roomId!!
    val parts = id.split(".")
    val type = ChatInboxType.fromString(parts[0])
    // For "code.3.7" with myPlayerId 3 this yields 7. If both ids equal myPlayerId, it falls back
    // to the first id after the code.
    val otherPlayerId = if (type == ChatType.Private) {
        parts.drop(1).mapNotNull { it.toIntOrNull() }.firstOrNull { it != myPlayerId }
            ?: parts.getOrNull(1)?.toIntOrNull()
    } else null
    // ownUnread is true only when the last own read is earlier than the timestamp, so a missing
    // timestamp never counts as unread.
    return ChatInbox(
        roomId = id,
        type = type,
        name = null,
        otherPlayerId = otherPlayerId,
        linePlayerId = linePlayerId ?: 0,
        linePlayerName = linePlayerName ?: "",
        line = line ?: "",
        timestamp = TravianDate.create(timestamp ?: 0L),
        lastTimestamp = lastTimestamp ?: 0L,
        unread = unread ?: 0,
        ownUnread = (lastOwnRead ?: 0L) < (timestamp ?: 0L),
        closed = closed ?: false,
        closedBy = closedBy ?: 0,
        ignoreUntil = TravianDate.create(ignoreUntil ?: 0L)
    )
}
