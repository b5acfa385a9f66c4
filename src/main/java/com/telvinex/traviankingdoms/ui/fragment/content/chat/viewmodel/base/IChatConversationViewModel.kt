/*
 * Defines the contract for a chat conversation view model. One-off events come out through
 * SharedFlows: bare Unit signals, chat actions and coordinates to navigate to. Lasting state comes
 * out through StateFlows. Loaded data such as the room, name and chat lines comes in through
 * callbacks. User actions such as sending, joining, menu clicks and the results of the report and
 * ignore dialogs also come in. Most functions suspend, so callers must invoke them from a
 * coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import android.content.res.Resources
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.model.gen.ChatLine
import com.telvinex.traviankingdoms.model.gen.ChatRoom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IChatConversationViewModel {
    val uiEvents: SharedFlow<Unit>
    /**
     * messageEvents is the only event stream that carries a ChatAction; the other three emit Unit
     * or Coordinates.
     */
    val messageEvents: SharedFlow<ChatAction>
    val sideEvents: SharedFlow<Unit>
    val navigationEvents: SharedFlow<Coordinates>

    val state: StateFlow<State>

    val headerState: StateFlow<ChatConversation>
    val membersState: StateFlow<Boolean>
    val inputState: StateFlow<Boolean>
    val linkState: StateFlow<List<Message>>

    /**
     * This is one of four non-suspend functions, with closeConversation, clearDraft and
     * dismissMenu, so it can be called outside a coroutine.
     */
    fun openLink(linkType: LinkType)
    suspend fun openInbox(chatInbox: ChatInbox?)
    suspend fun openPlayerChat(player: Player)
    suspend fun onLoadedChatRoom(chatRoom: ChatRoom?)
    suspend fun onSendButtonClicked()
    suspend fun onChatMenuItemClicked(item: ChatMenuItems)

    suspend fun onLoadedName(name: NameService.Name)

    fun closeConversation()
    fun clearDraft()
    fun dismissMenu()

    suspend fun onLoadedChatLines(chatLines: List<ChatLine>)

    suspend fun onCompositionInputChanged(message: String)

    suspend fun mayScrollToBottomAfterSend(messageCount: Int): Boolean

    suspend fun sendLink(link: Link)

    suspend fun loadHistory()

    suspend fun refreshChat()

    suspend fun onConversationScroll()

    /**
     * Both the room and the player are required here, and the reason is a fixed StrikeReason
     * value; the two flags pass on the dialog's choices.
     */
    suspend fun onReportPlayerConversationDialogClosed(
        roomId: String,
        playerId: Int,
        reason: StrikeReason,
        ignorePlayer: Boolean,
        sendReport: Boolean
    )
    /**
     * Unlike onReportPlayerConversationDialogClosed, playerId may be null and reason is free text.
     */
    suspend fun onReportConversationDialogClosed(
        roomId: String,
        playerId: Int?,
        reason: String,
        ignorePlayer: Boolean,
        sendReport: Boolean
    )

    suspend fun onIgnorePlayerDialogClosed(roomId: String, shouldIgnorePlayer: Boolean)
    suspend fun onJoinChatButtonClicked()

    suspend fun resetComposer()
    /**
     * The copied text of the message depends on the Resources passed in, so it follows the
     * caller's configuration.
     */
    suspend fun formatMessage(message: Message, resources: Resources)
}
