/*
 * Drives one chat conversation screen: it holds the conversation header, the signed-in player, the
 * draft text and a UI state that selects which menu or dialog is shown, and merges these into one
 * `state` flow for the view. Incoming chat lines are tokenized off the main thread. Each name they
 * reference is requested by emitting a `ChatAction` on `messageEvents`, and `onLoadedName` later
 * patches the matching tokens in `linkState`. Most user handlers change `uiState` only when it
 * holds the state they expect, and pass side effects outward as `ChatAction` events. Scrolling to
 * the bottom is armed by loading lines or sending, cleared by a user scroll, and consumed once by
 * `mayScrollToBottomAfterSend`.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.chat.NameCache
import com.telvinex.traviankingdoms.chat.NameRequest
import com.telvinex.traviankingdoms.chat.TextToken
import com.telvinex.traviankingdoms.chat.resolveCell
import com.telvinex.traviankingdoms.chat.resolveKingdom
import com.telvinex.traviankingdoms.chat.resolvePlayer
import com.telvinex.traviankingdoms.chat.resolveTokens
import com.telvinex.traviankingdoms.chat.resolveVillage
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.model.gen.ChatLine
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.CompositionAreaState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.LinkType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.State
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.toInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.toRoom
import com.telvinex.traviankingdoms.util.ParsingCache
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The conversation passed in seeds the header, the initial UI state and the composition area. The
 * class implements `NameCache` by exposing the three name maps that `onLoadedName` fills.
 */
class ChatConversationViewModel(chatConversation: ChatConversation) : ViewModel(),
    IChatConversationViewModel, NameCache {

    /**
     * Latest draft text. It is written under `inputMutex` and read under the same lock when
     * sending, so a send never reads a half-applied edit.
     */
    private val messageInput = MutableStateFlow("")
    /**
     * Holds which menu or dialog is showing. Handlers below replace it only from a specific
     * expected state, so an event from stale UI leaves the current state alone.
     */
    private val uiState = MutableStateFlow<UIState>(chatConversation.conversationUiState())
    private val compositionAreaState =
        MutableStateFlow<CompositionAreaState>(chatConversation.computeCompositionAreaState())
    /**
     * Stays null until `openPlayerChat`; while it is null, `state` reports `Loading` whatever
     * `uiState` holds.
     */
    private val player = MutableStateFlow<Player?>(null)
    /**
     * Set by the name callback in `init` when the other player of a private inbox is deleted;
     * `resetComposer` then leaves out `ViewProfile`.
     */
    private var suppressProfile = false

    /**
     * The inner combine picks the area: it is `Loading` without a player, and it is forced to
     * `JoinChat(true)` for a player banned from messaging in a `ChatRoom`, whatever `uiState`
     * says. Inbox conversations ignore the ban here. `Lazily` starts on the first collector and
     * keeps running for the life of `viewModelScope`.
     */
    override val state: StateFlow<State> = combine(
        combine(player, uiState) { p, u ->
            val player = p ?: return@combine UIState.Loading
            when {
                player.isBannedFromMessaging && chatConversation is ChatRoom -> UIState.JoinChat(true)
                else -> u
            }
        }, compositionAreaState
    ) { area, compositionArea ->
        State(area, compositionArea)
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        State(areaUI = chatConversation.conversationUiState(), compositionArea = chatConversation.computeCompositionAreaState())
    )

    /**
     * Parsed messages. The whole list is replaced by `onLoadedChatLines` and patched by
     * `onLoadedName`, both under `nameMutex`, so a patch cannot interleave with a replacement.
     */
    override val linkState: MutableStateFlow<List<Message>> = MutableStateFlow(emptyList())
    override val headerState: MutableStateFlow<ChatConversation> = MutableStateFlow(chatConversation)

    /**
     * True when the draft has any non-whitespace character; for example "  " gives false and " a"
     * gives true.
     */
    override val inputState: StateFlow<Boolean>
            = messageInput.map { it.isNotBlank() } .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Set to true once the first batch of lines has been stored; nothing here sets it back.
     */
    override val membersState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The buffer lets `tryEmit` succeed without suspending inside the non-suspending mapping in
     * `onLoadedChatLines`. If collectors lag by more than 128 events, `tryEmit` returns false and
     * that event is not delivered.
     */
    override val messageEvents: MutableSharedFlow<ChatAction> =
        MutableSharedFlow(extraBufferCapacity = 128)

    /**
     * No buffer, so `emit` suspends until collectors take it. It fires when a pending join
     * completes.
     */
    override val uiEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    override val navigationEvents: MutableSharedFlow<Coordinates> =
        MutableSharedFlow()

    /**
     * Fired when a loaded room has no join time while the screen was neither loading nor joining.
     */
    override val sideEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * Read and written only under `scrollMutex`.
     */
    private var mayScrollToBottom: MayScrollToBottom = MayScrollToBottom.No
    private val inputMutex = Mutex()
    private val scrollMutex = Mutex()
    private val nameMutex = Mutex()

    /**
     * Keyed by id; a later load for the same id overwrites the earlier entry.
     */
    override val playerNames: MutableMap<Int, NameService.Name.Player> = mutableMapOf()
    override val villageNames: MutableMap<Int, NameService.Name.Village> = mutableMapOf()
    override val kingdomNames: MutableMap<Int, NameService.Name.Kingdom> = mutableMapOf()
    /**
     * Fallback cache, used only when the current activity is not an `AbstractPlaygroundActivity`.
     */
    private val parsingCache = ParsingCache()

    /**
     * Builds the conversation-level menu. It is shown only if the UI is in `Default`; otherwise
     * the list is discarded.
     */
    override suspend fun resetComposer() {
        val conversation = headerState.value
        val menuBuilder = mutableListOf<ChatMenuItems>()

        if (conversation is ChatInbox) {
            when (conversation.type) {
                is ChatType.Private -> {
                    if (!suppressProfile) {
                        // `otherPlayerId!!` requires every private inbox to carry the other
                        // player's id.
                        menuBuilder.add(ChatMenuItems.ViewProfile(conversation.otherPlayerId!!))
                    }

                    menuBuilder.add(ChatMenuItems.HideConversation(conversation.roomId))

                    // Ignore is offered only when `ignoreUntil` has no time set, that is, its
                    // value is zero.
                    if (conversation.ignoreUntil.serverTimeUTC == 0L) {
                        menuBuilder.add(ChatMenuItems.IgnorePlayer(conversation.roomId))
                    }
                }
                else -> {}
            }
        }

        // ReportConversation
        if (conversation is ChatInbox) {
            // Every inbox can be reported; the player id is attached only for private inboxes.
            menuBuilder.add(
                ChatMenuItems.ReportConversation(
                    conversation.roomId,
                    if (conversation.type is ChatType.Private) {
                        conversation.otherPlayerId
                    } else null
                )
            )
        }

        if (conversation is ChatInbox && (conversation.type is ChatType.Kingdom || conversation.type is ChatType.Society)) {
            // Close and reopen are offered only to the owner of the line, or to the king in
            // kingdom chats, and only for kingdom and society inboxes.
            if (conversation.linePlayerId == PlayerHelper.getPlayer().playerId || (conversation.type is ChatType.Kingdom && PlayerHelper.isKing())) {
                if (conversation.closed) {
                    menuBuilder.add(ChatMenuItems.ReOpenConversation(conversation.roomId))
                } else {
                    menuBuilder.add(ChatMenuItems.CloseConversation(conversation.roomId))
                }
            }
        }

        // Rooms get a leave item and never the inbox items above.
        if (conversation is ChatRoom) {
            menuBuilder.add(ChatMenuItems.LeaveChat(conversation.roomId))
        }

        uiState.value = if (uiState.value is UIState.Default) {
            UIState.ShowChatMenu(menuBuilder)
        } else {
            uiState.value
        }

    }

    /**
     * Stores the name first, then rewrites every message so that tokens referring to this id show
     * it. A cell token is matched against a village name, because cell names are requested as
     * village loads keyed by the cell id.
     */
    override suspend fun onLoadedName(name: NameService.Name) {
        when (name) {
            is NameService.Name.Player -> playerNames[name.playerId] = name
            is NameService.Name.Village -> villageNames[name.villageId] = name
            is NameService.Name.Kingdom -> kingdomNames[name.kingdomId] = name
            else -> {}
        }

        // The read-map-write of `linkState` must be atomic with the replacement in
        // `onLoadedChatLines`, or a freshly loaded list could be overwritten by an older patched
        // one.
        nameMutex.withLock {
            linkState.value = linkState.value.map {
                val tokens = it.body.map { token ->
                    when {
                        name is NameService.Name.Player && token is TextToken.Player && token.playerId == name.playerId -> name.resolvePlayer(token)
                        name is NameService.Name.Kingdom && token is TextToken.Kingdom && token.kingdomId == name.kingdomId -> name.resolveKingdom(token)
                        name is NameService.Name.Village && token is TextToken.Village && token.villageId == name.villageId -> name.resolveVillage(token)
                        name is NameService.Name.Village && token is TextToken.Cell && token.cellId == name.villageId -> name.resolveCell(token)
                        else -> token
                    }
                }

                // Every message is copied, even one with no matching token.
                it.copy(body = tokens)
            }
        }
    }

    /**
     * Moves `Default` to `ShowInsertLinkMenu`; any other state is kept.
     */
    override fun closeConversation() {
        uiState.value = if (uiState.value == UIState.Default) {
            UIState.ShowInsertLinkMenu
        } else {
            uiState.value
        }
    }

    override suspend fun onIgnorePlayerDialogClosed(roomId: String, shouldIgnorePlayer: Boolean) {
        if (shouldIgnorePlayer) {
            // The ignore action is emitted before the dialog state is cleared, and only when the
            // user confirmed.
            messageEvents.emit(ChatAction.IgnorePlayer(roomId))
        }

        uiState.value = if (uiState.value is UIState.ShowIgnorePlayerDialog) {
            UIState.Default
        } else {
            uiState.value
        }
    }

    override fun openLink(linkType: LinkType) {
        // A link dialog opens only from the insert-link menu.
        uiState.value =
            if (uiState.value == UIState.ShowInsertLinkMenu) UIState.ShowInsertLinkDialog(linkType) else uiState.value
    }

    override fun dismissMenu() {
        uiState.value = if (uiState.value == UIState.ShowInsertLinkMenu) {
            UIState.Default
        } else {
            uiState.value
        }
    }

    override suspend fun openInbox(chatInbox: com.telvinex.traviankingdoms.model.gen.ChatInbox?) {
        // A null inbox does not touch the header; it only signals `inboxChanged`.
        if (chatInbox == null) {
            inboxChanged.emit(Unit)
        } else {
            val inbox = chatInbox.toInbox()
            headerState.value = inbox
            // The composition area is recomputed from its previous value and the current player,
            // which may still be null.
            compositionAreaState.value = inbox.compositionAreaStateFor(compositionAreaState.value, player.value)
        }
    }

    override suspend fun refreshChat() {
        uiState.value = if (uiState.value is UIState.ShowChatMenu) UIState.Default else uiState.value
    }

    override suspend fun loadHistory() {
        uiState.value = if (uiState.value is UIState.ShowLinkPopupDialog) UIState.Default else uiState.value
    }

    override suspend fun onLoadedChatRoom(chatRoom: com.telvinex.traviankingdoms.model.gen.ChatRoom?) {
        // A null room keeps the current header with its join time cleared. The header must already
        // be a ChatRoom, or the cast throws.
        val room = chatRoom?.toRoom() ?: (headerState.value as ChatRoom).copy(joined = null)
        headerState.value = room
        // A join time above zero marks membership. For example, `joined` null gives 0,
        // `canSendMessage` is false, and the UI is pushed toward joining.
        val serverTime = room.joined?.serverTimeUTC ?: 0L
        val canSendMessage = serverTime > 0L
        var ui = uiState.value

        val isJoining = ui is UIState.JoiningChat
        // Notifies once the room turns out not to be joined, except during the initial load or
        // while a join is in flight.
        if (ui !is UIState.Loading && !isJoining && !canSendMessage) {
            sideEvents.emit(Unit)
        }

        // Not joined: `Default` and any open menu or dialog fall back to `JoinChat()`. Joined:
        // `JoinChat` becomes `Default`, and `JoiningChat` becomes `Default` after signalling
        // `uiEvents`. `Loading` is left untouched in both cases.
        ui = when (ui) {
            UIState.Default -> if (canSendMessage) UIState.Default else UIState.JoinChat()
            is UIState.JoinChat -> if (canSendMessage) UIState.Default else ui
            UIState.JoiningChat -> if (canSendMessage) {
                uiEvents.emit(Unit)
                UIState.Default
            } else UIState.JoinChat()
            UIState.Loading -> ui
            is UIState.ShowChatMenu,
            is UIState.ShowIgnorePlayerDialog,
            is UIState.ShowInsertLinkDialog,
            UIState.ShowInsertLinkMenu,
            is UIState.ShowLinkPopupDialog,
            is UIState.ShowReportConversationDialog,
            is UIState.ShowReportPlayerDialog -> if (canSendMessage) ui else UIState.JoinChat()
        }

        uiState.value = ui

        // Recomputed after the header changes, so it reflects the new room.
        compositionAreaState.value = room.compositionAreaStateFor(compositionAreaState.value, player.value)
    }

    /**
     * Tokenizes the lines on the IO dispatcher and emits one name-load action per request found,
     * then swaps in the new list and decides whether to scroll.
     */
    override suspend fun onLoadedChatLines(chatLines: List<ChatLine>) {
        val messages = withContext(Dispatchers.IO) {
            chatLines.map { toMessage(it) }.map {
                val content = resolveTokens(it.body)

                for (request in content.requests) {
                    when (request) {
                        is NameRequest.Kingdom -> {
                            messageEvents.tryEmit(ChatAction.LoadKingdomName(request.kingdomId))
                        }

                        is NameRequest.Player -> {
                            messageEvents.tryEmit(ChatAction.LoadPlayerName(request.playerId))
                        }

                        is NameRequest.Cell -> {
                            // Cells are loaded through the village-name path using the cell id.
                            messageEvents.tryEmit(ChatAction.LoadVillageName(request.cellId))
                        }

                        is NameRequest.Village -> {
                            messageEvents.tryEmit(ChatAction.LoadVillageName(request.villageId))
                        }
                    }
                }

                return@map it.copy(body = content.tokens)
            }
        }


        // Returns the old message count, read in the same locked step that replaces the list.
        val count = nameMutex.withLock {
            val count = linkState.value.size
            linkState.value = messages
            membersState.value = true
            return@withLock count
        }

        // Scroll only when the number of messages has changed
        val shouldScroll = if (count == 0 && messages.isNotEmpty()) true else count != messages.size
        if (shouldScroll) {
            scrollMutex.withLock {
                // The scroll is honoured only if the view later reports exactly this count, so a
                // check made against a different list size does not scroll.
                mayScrollToBottom = MayScrollToBottom.YesIfCount(messages.size)
            }
        }
    }

    override suspend fun onConversationScroll() {
        scrollMutex.withLock {
            // A manual scroll cancels any pending automatic scroll, including one armed by
            // sending.
            mayScrollToBottom = MayScrollToBottom.No
        }
    }

    /**
     * Builds the per-message menu and shows it only from `Default`. Profile-related items appear
     * in rooms and in kingdom or society inboxes, and never for the player's own messages. Private
     * inbox messages offer only copy.
     */
    override suspend fun formatMessage(message: Message, resources: Resources) {
        val conversation = headerState.value
        val canShowProfile = (conversation is ChatRoom || (conversation is ChatInbox && (conversation.type is ChatType.Kingdom || conversation.type is ChatType.Society))) && message.playerId != PlayerHelper.getPlayer().playerId
        val menuBuilder = mutableListOf<ChatMenuItems>()

        if (canShowProfile) {
            menuBuilder.add(ChatMenuItems.CreatePrivateChat(message.playerId))
            menuBuilder.add(ChatMenuItems.ViewProfile(message.playerId))
            menuBuilder.add(ChatMenuItems.ReportPlayer(conversation.roomId, message.playerId))
        }

        // Copy comes after the profile items and before copy-name, which fixes the order of the
        // menu.
        menuBuilder.add(ChatMenuItems.CopyMessage(message.toDisplayText(resources)))

        if (canShowProfile) {
            menuBuilder.add(ChatMenuItems.CopyPlayerName(message.author))
        }

        uiState.value = if (uiState.value is UIState.Default) {
            UIState.ShowChatMenu(menuBuilder)
        } else {
            uiState.value
        }
    }

    override suspend fun onReportConversationDialogClosed(
        roomId: String,
        playerId: Int?,
        reason: String,
        ignorePlayer: Boolean,
        sendReport: Boolean
    ) {
        // Nothing is emitted unless the report is sent; when it is, ignore goes out before the
        // finalize action.
        if (sendReport) {
            if (ignorePlayer) {
                messageEvents.emit(ChatAction.IgnorePlayer(roomId))
            }

            messageEvents.emit(ChatAction.ReportConversationFinalize(roomId, reason))
        }

        uiState.value = if (uiState.value is UIState.ShowReportConversationDialog) UIState.Default else uiState.value
    }

    override suspend fun onReportPlayerConversationDialogClosed(
        roomId: String,
        playerId: Int,
        reason: StrikeReason,
        ignorePlayer: Boolean,
        sendReport: Boolean
    ) {
        // Same ordering as the conversation report, but with a strike reason and the reported
        // player's id.
        if (sendReport) {
            if (ignorePlayer) {
                messageEvents.emit(ChatAction.IgnorePlayer(roomId))
            }

            messageEvents.emit(ChatAction.ReportPlayer(roomId, playerId, reason))
        }

        uiState.value = if (uiState.value is UIState.ShowReportPlayerDialog) UIState.Default else uiState.value
    }

    override fun clearDraft() {
        // Closes the insert-link dialog only.
        uiState.value = if (uiState.value is UIState.ShowInsertLinkDialog) UIState.Default else uiState.value
    }

    override suspend fun sendLink(link: Link) {
        // Content links open a popup, but only from `Default`; coordinate links navigate
        // immediately whatever the UI state.
        when (link) {
            is TextToken.Cell, is TextToken.Kingdom, is TextToken.Player, is TextToken.Report, is TextToken.Village -> {
                uiState.value =
                    if (uiState.value is UIState.Default) UIState.ShowLinkPopupDialog(link.toContentLink()) else uiState.value
            }

            is TextToken.Coordinate -> {
                navigationEvents.emit(link.coordinates)
            }

        }
    }

    /**
     * Maps a menu item to an outgoing action or to a dialog state, then closes the menu unless the
     * item opened a dialog.
     */
    override suspend fun onChatMenuItemClicked(item: ChatMenuItems) {
        val conversation = headerState.value

        when (item) {
            is ChatMenuItems.CreatePrivateChat -> messageEvents.emit(ChatAction.CreatePrivateChat(item.playerId))
            is ChatMenuItems.ViewProfile -> uiState.value =
                if (uiState.value is UIState.ShowChatMenu) UIState.ShowLinkPopupDialog(ContentLink.Player(item.playerId)) else uiState.value

            is ChatMenuItems.ReportPlayer -> {
                // The strike dialog is used only for public rooms with chat auto-ban enabled.
                // Everywhere else, reporting a player takes the conversation-report flow, which
                // first emits `ReportConversation`.
                if (conversation !is ChatRoom || (conversation.type !is ChatType.Public || !TravianConstants.featureConfig.isChatAutoBanEnabled())) {
                    messageEvents.emit(ChatAction.ReportConversation(item.roomId))
                    uiState.value = if (uiState.value is UIState.ShowChatMenu) UIState.ShowReportConversationDialog(item.roomId, item.playerId) else uiState.value
                } else {
                    uiState.value = if (uiState.value is UIState.ShowChatMenu) UIState.ShowReportPlayerDialog(item.roomId, item.playerId) else uiState.value
                }
            }
            is ChatMenuItems.CloseConversation -> messageEvents.emit(ChatAction.CloseConversation(item.roomId))
            is ChatMenuItems.HideConversation -> messageEvents.emit(ChatAction.HideConversation(item.roomId))
            is ChatMenuItems.IgnorePlayer -> uiState.value = if (uiState.value is UIState.ShowChatMenu) UIState.ShowIgnorePlayerDialog(item.roomId) else uiState.value
            is ChatMenuItems.LeaveChat -> messageEvents.emit(ChatAction.LeaveChat(item.roomId))
            is ChatMenuItems.ReOpenConversation -> messageEvents.emit(ChatAction.OpenConversation(item.roomId))
            is ChatMenuItems.ReportConversation -> {
                messageEvents.emit(ChatAction.ReportConversation(item.roomId))
                uiState.value = if (uiState.value is UIState.ShowChatMenu) UIState.ShowReportConversationDialog(item.roomId, item.playerId) else uiState.value
            }
            is ChatMenuItems.CopyMessage -> messageEvents.emit(ChatAction.CopyMessage(item.copiedText))
            is ChatMenuItems.CopyPlayerName -> messageEvents.emit(ChatAction.CopyPlayerName(item.playerName))
        }

        // These three items leave a dialog in place of the menu; every other item returns
        // `ShowChatMenu` to `Default`.
        if (item !is ChatMenuItems.IgnorePlayer && item !is ChatMenuItems.ReportConversation && item !is ChatMenuItems.ReportPlayer) {
            uiState.value = if (uiState.value is UIState.ShowChatMenu) UIState.Default else uiState.value
        }
    }

    override suspend fun onSendButtonClicked() {
        // Arms an unconditional scroll before sending, so the lines that arrive after the send
        // scroll whatever their count.
        scrollMutex.withLock {
            mayScrollToBottom = MayScrollToBottom.Yes
        }

        inputMutex.withLock {
            // The room id and draft are read at send time; the draft itself is not cleared here.
            messageEvents.emit(ChatAction.SendMessage(headerState.value.roomId, messageInput.value))
        }
    }

    override suspend fun onJoinChatButtonClicked() {
        // The join request is emitted in every state, but only `JoinChat` moves to `JoiningChat`;
        // `onLoadedChatRoom` then settles the outcome.
        messageEvents.emit(ChatAction.JoinChat(headerState.value.roomId))

        if (uiState.value is UIState.JoinChat) {
            uiState.value = UIState.JoiningChat
        }
    }

    override suspend fun openPlayerChat(player: com.telvinex.traviankingdoms.model.gen.Player) {
        val profile = Player(player)

        // Setting the player releases `state` from `Loading` and re-evaluates the ban check.
        this.player.value = profile
        this.compositionAreaState.value = headerState.value.compositionAreaStateFor(compositionAreaState.value, profile)
    }

    override suspend fun onCompositionInputChanged(message: String) {
        inputMutex.withLock {
            this.messageInput.value = message
        }
    }

    /**
     * Consumes the armed flag once. With `YesIfCount(6)`, a count of 6 returns true and resets to
     * `No`, while a count of 5 returns false and leaves the flag armed.
     */
    override suspend fun mayScrollToBottomAfterSend(messageCount: Int): Boolean {
        return scrollMutex.withLock {
            if (
                (mayScrollToBottom is MayScrollToBottom.Yes) || (mayScrollToBottom is MayScrollToBottom.YesIfCount && (mayScrollToBottom as MayScrollToBottom.YesIfCount).messageCount == messageCount)
            ) {
                mayScrollToBottom = MayScrollToBottom.No
                return@withLock true
            } else {
                return@withLock false
            }
        }
    }

    init {
        if (chatConversation is ChatInbox) {
            if (chatConversation.unread > 0) {
                // Marks an unread inbox as read after half a second; the launch is cancelled if
                // the view model is cleared first.
                viewModelScope.launch {
                    delay(500L)
                    messageEvents.emit(ChatAction.MarkAsRead(chatConversation.roomId))
                }
            }

            if (chatConversation.type is ChatType.Private) {
                // `otherPlayerId!!` again assumes private inboxes have it. A deleted player hides
                // the profile item and switches the composer to `PlayerDeleted`, but only from its
                // `Default` state.
                NameService.getPlayerNameWithCallback(chatConversation.otherPlayerId!!) { _, _, deleted ->
                    suppressProfile = deleted

                    if (deleted) {
                        val value = compositionAreaState.value

                        compositionAreaState.value = if (value is CompositionAreaState.Default) CompositionAreaState.PlayerDeleted else value
                    }
                }
            }
        }
    }

    /**
     * Declared after `init`, so code run from `init` must not use it, because properties
     * initialize in declaration order.
     */
    val inboxChanged = MutableSharedFlow<Unit>()

    /**
     * Prefers the current playground activity's cache so parsing results are shared, and falls
     * back to this instance's own cache.
     */
    private fun resolveParsingCache(): ParsingCache {
        val activity = TravianApplication.getInstance()?.currentActivity
        return if (activity is AbstractPlaygroundActivity) {
            activity.parsingCache
        } else {
            parsingCache
        }
    }

    private fun toMessage(line: ChatLine): Message {
        // `!!` requires every chat line to carry text, author name and author id; a line missing
        // any of them throws here.
        val tokens = resolveParsingCache().getTokensFor(line.text!!)
        return Message(line.playerName!!, line.playerId!!, tokens)
    }

}
