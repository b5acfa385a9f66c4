package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import android.content.res.Resources
import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.model.gen.ChatRoom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

@Suppress("PropertyName")
interface IChatConversationViewModel {
    /**
     * All flows are star-projected, so callers must cast the emitted values to use them.
     */
    val uiEvents: SharedFlow<*>
    val messageEvents: SharedFlow<*>
    val sideEvents: SharedFlow<*>
    val navigationEvents: SharedFlow<*>

    val state: StateFlow<*>

    val headerState: StateFlow<*>
    val membersState: StateFlow<*>
    val inputState: StateFlow<*>
    val messageListState: StateFlow<*>

    fun openLink(linkType: LinkType)
    suspend fun openInbox(chatInbox: ChatInbox)
    suspend fun openPlayerChat(player: Player)
    suspend fun joinRoom(chatRoom: ChatRoom)
    suspend fun leaveConversation()
    suspend fun onMenuItemSelected(item: ChatMenuItems)

    suspend fun searchPlayerName(name: NameService.Name)

    fun openPlayersMenu()
    fun closeMenu()
    fun dismissMenu()

    suspend fun appendLines(chatLines: List<String>)

    suspend fun sendMessage(message: String): Boolean

    suspend fun loadMessages(messageCount: Int)

    suspend fun sendAttachment(link: Link)

    suspend fun loadHistory()

    suspend fun refreshChat()

    suspend fun markAsRead()

    /**
     * Takes a fixed StrikeReason and always a concrete player id.
     */
    suspend fun strikePlayer(
        roomId: String,
        playerId: Int,
        reason: StrikeReason,
        ignorePlayer: Boolean,
        sendReport: Boolean
    )
    /**
     * Unlike strikePlayer, playerId may be null and reason is free text.
     */
    suspend fun banPlayer(
        roomId: String,
        playerId: Int?,
        reason: String,
        ignorePlayer: Boolean,
        sendReport: Boolean
    )

    /**
     * The same call both ignores and un-ignores, chosen by shouldIgnorePlayer.
     */
    suspend fun setPlayerIgnored(roomId: String, shouldIgnorePlayer: Boolean)
    suspend fun requestRefresh()

    suspend fun resetComposer()
    /**
     * Formatting depends on the Resources passed in, so the result follows the caller's
     * configuration.
     */
    suspend fun formatMessage(message: Message, resources: Resources): CharSequence
}
