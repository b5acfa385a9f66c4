/*
 * Sends chat actions over SocketIO: each method emits a chat event with an action name and the
 * room id, while sendMessage sends the room id and text together as one map payload. isPrivateRoom
 * only reads the id string.
 */
package com.telvinex.traviankingdoms.chat

import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType

object ChatUtils {
    fun closeRoom(roomId: String) {
        SocketIO.emit("chat", "closeRoom", roomId)
    }

    fun deleteInboxEntry(roomId: String) {
        SocketIO.emit("chat", "deleteInboxEntry", roomId)
    }

    fun ignorePlayer(roomId: String) {
        SocketIO.emit("chat", "ignorePlayer", roomId)
    }

    // A private room whose two participant ids are the same
    fun isPrivateRoom(roomId: String) = roomId.split(".").let {
        // Needs at least three dot-separated parts, which also keeps it[2] in range; e.g. an id
        // whose first part maps to Private and whose other two parts are both 7 returns true.
        it.size > 2 && ChatType.getType(it[0]) == ChatType.Private && it[1] == it[2]
    }

    fun joinRoom(roomId: String) {
        SocketIO.emit("chat", "joinRoom", roomId)
    }

    fun leaveRoom(roomId: String) {
        SocketIO.emit("chat", "leaveRoom", roomId)
    }

    fun markAsRead(roomId: String) {
        SocketIO.emit("chat", "markAsRead", roomId)
    }

    fun openRoom(roomId: String) {
        SocketIO.emit("chat", "openRoom", roomId)
    }

    fun sendMessage(roomId: String, text: String) {
        SocketIO.emitPayload(
            "chat",
            "sendMessage",
            mapOf("roomId" to roomId, "text" to text),
        )
    }
}
