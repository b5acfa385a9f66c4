/*
 * Sends chat actions over SocketIO: each method emits a chat event with an action name and the
 * room id, while sendMessage sends the room id and text together as one map payload. isPrivateRoom
 * only reads the id string.
 */
package com.telvinex.traviankingdoms.chat

import android.content.res.Resources
import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.ChatConversationContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.util.services.NameService
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

object ChatUtils {
    fun closeRoom(roomId: String) {
        SocketIO.sendStringEvent("chat", "closeRoom", roomId)
    }

    fun deleteInboxEntry(roomId: String) {
        SocketIO.sendStringEvent("chat", "deleteInboxEntry", roomId)
    }

    fun ignorePlayer(roomId: String) {
        SocketIO.sendStringEvent("chat", "ignorePlayer", roomId)
    }

    // A private room whose two participant ids are the same
    fun isPrivateRoom(roomId: String) = roomId.split(".").let {
        // Needs at least three dot-separated parts, which also keeps it[2] in range; e.g. an id
        // whose first part maps to Private and whose other two parts are both 7 returns true.
        it.size > 2 && ChatType.fromString(it[0]) == ChatType.Private && it[1] == it[2]
    }

    fun joinRoom(roomId: String) {
        SocketIO.sendStringEvent("chat", "joinRoom", roomId)
    }

    fun leaveRoom(roomId: String) {
        SocketIO.sendStringEvent("chat", "leaveRoom", roomId)
    }

    fun markAsRead(roomId: String) {
        SocketIO.sendStringEvent("chat", "markAsRead", roomId)
    }

    fun openRoom(roomId: String) {
        SocketIO.sendStringEvent("chat", "openRoom", roomId)
    }

    fun sendMessage(roomId: String, text: String) {
        SocketIO.sendMapEvent(
            "chat",
            "sendMessage",
            mapOf("roomId" to roomId, "text" to text),
        )
    }
}

/*
 * Turns a chat conversation into a display name and an icon, and opens a conversation in a card.
 * resolveChatName chooses the name by conversation kind and type. It comes at once from resources
 * or the conversation's own name, or later through NameService for private inboxes.
 * getChatNameFromQueue wraps a GetChatNameQueue request in a suspending call that ends when the
 * name arrives or after 10 s.
 */

/**
 * Resolve the name of the chat conversation.
 * @param[onGotName] needs to be called to pass the resolved name.
 */
fun ChatConversation.resolveChatName(resources: Resources, onGotName: (name: String) -> Unit) {
    // Every branch except the private inbox calls onGotName before returning. A missing name for a
    // society or public chat throws IllegalStateException instead.
    when (this) {
        is ChatInbox -> {
            when (type) {
                // otherPlayerId must be set for private inboxes, or !! throws. The name comes back
                // through the NameService callback.
                ChatType.Private -> NameService.getPlayerNameWithUIThreadCallback(otherPlayerId!!) { playerId, playerName, isUnknownPlayer ->
                    onPlayerNameLoaded(onGotName, resources, this, playerId, playerName, isUnknownPlayer)
                }
                ChatType.Kingdom -> onGotName(resources.getString(R.string.general_kingdom_chat_title))
                ChatType.Society -> onGotName(name ?: error("name has to be set for society chat"))
            }
        }
        is ChatRoom -> {
            onGotName(
                when (type) {
                    ChatType.Kingdom -> resources.getString(R.string.general_kingdom_chat_title)
                    ChatType.Public -> name ?: error("name has to be set for public chat")
                    ChatType.Society -> name ?: error("name has to be set for society chat")
                }
            )
        }
    }
}

/**
 * Only called from the private ChatInbox branch, so the cast below always succeeds. An unknown
 * player yields the deleted-player string. A known player's name is passed on only when the
 * returned id equals the inbox's otherPlayerId; otherwise gotPlayerName is never called.
 */
private fun onPlayerNameLoaded(gotPlayerName: (name: String) -> Unit, resources: Resources, chatConversation: ChatConversation, playerId: Int, playerName: String, isUnknownPlayer: Boolean) {
    if (isUnknownPlayer) {
        gotPlayerName(resources.getString(R.string.general_deleted_player))
    } else {
        if ((chatConversation as ChatInbox).otherPlayerId == playerId) {
            gotPlayerName(playerName)
        }
    }
}

/**
 * Requests the chat name from the queue and waits for it for at most 10 s.
 */
suspend fun getChatNameFromQueue(getChatNameQueue: WeakReference<GetChatNameQueue>, resources: WeakReference<Resources>, chatConversation: ChatConversation, callback: (name: String) -> Unit) {
    withTimeout(10000) {
        suspendCancellableCoroutine<Unit> { cont ->
            val resourcesUnwrapped = resources.get()
            // If the resources or the queue have been collected, no request is made and nothing
            // resumes the continuation. Then only the 10000 ms timeout ends the wait, by throwing
            // TimeoutCancellationException.
            if (resourcesUnwrapped != null) {
                getChatNameQueue.get()?.requestName(chatConversation, resourcesUnwrapped, callback = { name ->
                    if (isActive) {
                        callback(name)
                        cont.resume(Unit)
                    }
                })
                // else coroutine times out
            } // else coroutine times out
        }
    }
}

/**
 * Get the appropriate chat room icon drawable id.
 */
fun ChatRoom.getChatRoomIconRes(): Int {
    // Each type has an active and an inactive icon. A room counts as active only when joined
    // is present with serverTimeUTC above 0; a null joined gives 0 and so the inactive icon.
    return when (type) {
        ChatType.Kingdom -> {
            if (joined?.serverTimeUTC ?: 0 > 0) R.drawable.ic_chat_kingdom_active
            else R.drawable.ic_chat_kingdom_inactive

        }
        ChatType.Public -> when {
            // Checks run top to bottom, so an id starting with beginner wins. 4.global gets the
            // global icon only when there are several worlds, and any other public room gets the
            // language icon.
            roomId.startsWith("beginner") -> if (joined?.serverTimeUTC ?: 0 > 0) R.drawable.ic_chat_beginner_active
            else R.drawable.ic_chat_beginner_inactive
            hasMultipleWorlds() && roomId == "4.global" -> {
                if (joined?.serverTimeUTC ?: 0 > 0) R.drawable.ic_chat_global_active
                else R.drawable.ic_chat_global_inactive
            }
            else -> {
                if (joined?.serverTimeUTC ?: 0 > 0) R.drawable.ic_chat_global_language_active
                else R.drawable.ic_chat_global_language_inactive
            }
        }
        ChatType.Society -> {
            if (joined?.serverTimeUTC ?: 0 > 0) R.drawable.ic_chat_societies_active
            else R.drawable.ic_chat_societies_inactive
        }
    }
}

/**
 * True when selectableLanguages has at least two keys.
 */
internal fun hasMultipleWorlds(): Boolean {
    return TravianConstants.selectableLanguages.keys.size > 1
}

/**
 * Opens chat in a detail card fragment
 */
fun BaseContentFragment.showChatInCard(chatConversation: ChatConversation) {
    // Does nothing unless the fragment is attached to a card fragment.
    if (isAttachedToCardFragment()) {
        showChatDetailFragment(chatConversation, cardFragment)
    }
}

/**
 * Opens chat in a detail card fragment
 */
fun BaseContentFragment.showChatDetailFragment(chatConversation: ChatConversation, cardFragment: BaseCardFragment) {
    // putSerializable requires ChatConversation to be Serializable. The new fragment receives it
    // under extra_chat_conversation and is shown with the chat title.
    val chatBundle = Bundle()
    chatBundle.putSerializable("extra_chat_conversation", chatConversation)
    val chatFragment = ChatConversationContentFragment()
    chatFragment.arguments = chatBundle
    cardFragment.showDetailFragment(chatFragment, getString(R.string.general_chat_title), true)
}
