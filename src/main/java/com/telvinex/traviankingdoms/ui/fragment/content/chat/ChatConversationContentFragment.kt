/*
 * Shows one chat conversation, either a private inbox or a room, and turns view-model state into
 * view changes. onCreateView reads the conversation from the arguments, builds the view model,
 * then wires the message view, the composition field and the buttons. User actions go to the view
 * model, mostly as coroutines on lifecycleScope, and its flows come back through updateForUIState,
 * updateForCompositionAreaState, updateMessageList, handleChatAction and showCoordinatesOnMap.
 * Cache listeners registered in onStart and removed in onStop feed inbox, room, line and player
 * updates into the view model. Each show method first calls resetToDefaultLayout, and async
 * callbacks check _binding because the view may be gone when they run.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import kotlin.jvm.internal.Ref
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.ChatUtils
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.chat.IndexedTextToken
import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.chat.getChatRoomIconRes
import com.telvinex.traviankingdoms.chat.resolveChatName
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.databinding.FrCoChatConversationBinding
import com.telvinex.traviankingdoms.event.PlaygroundEvent
import com.telvinex.traviankingdoms.loader.ChatCacheListener
import com.telvinex.traviankingdoms.loader.ChatCacheListenerRegistration
import com.telvinex.traviankingdoms.loader.ChatCacheModelType
import com.telvinex.traviankingdoms.loader.PlayerAvatarLoader
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.registerListenersFrom
import com.telvinex.traviankingdoms.loader.unregisterListeners
import com.telvinex.traviankingdoms.loader.withListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.gen.ChatInbox as ChatInboxModel
import com.telvinex.traviankingdoms.model.gen.ChatLine
import com.telvinex.traviankingdoms.model.gen.ChatRoom as ChatRoomModel
import com.telvinex.traviankingdoms.model.gen.Coordinates as MapCoordinates
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems
import com.telvinex.traviankingdoms.ui.compose.composables.ConversationView
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog
import com.telvinex.traviankingdoms.ui.custom.popup.ChatReportConversationPopup
import com.telvinex.traviankingdoms.ui.custom.popup.ChatReportPlayerPopup
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.ui.fragment.base.TabbedFragment
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.ChatMenuOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.helper.BaseChatConversationLinkPopupHelper
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatConversationViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.CompositionAreaState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.LinkType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ShowingCompositionArea
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory.ChatConversationViewModelFactory
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Needs the argument extra_chat_conversation holding a serializable ChatConversation; without it
 * onCreateView stops with an error.
 */
class ChatConversationContentFragment : BaseContentFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Async callbacks test it for null before
     * they touch views, because the binding getter below throws while it is null.
     */
    internal var _binding: FrCoChatConversationBinding? = null
    internal val binding: FrCoChatConversationBinding
        get() = _binding!!

    /**
     * This accessor and the view accessors after it all read through binding, so they may only be
     * used between onCreateView and onDestroyView.
     */
    internal val avatarContainer: FrameLayout
        get() = binding.avatarContainer
    private val closeChatMenuView: View
        get() = binding.closeChatMenu
    private val closeInsertLinkMenuView: View
        get() = binding.closeInsertLinkMenuView
    private val compositionAreaGroup: Group
        get() = binding.compositionAreaGroup
    private val compositionNotAvailableBackground: View
        get() = binding.compositionNotAvailableBackground
    private val compositionNotAvailableIcon: ImageView
        get() = binding.compositionNotAvailableIcon
    private val compositionNotAvailableText: TextView
        get() = binding.compositionNotAvailableText
    private val conversationView: ConversationView
        get() = binding.conversationView
    private val editText: EditText
        get() = binding.editText
    private val joinChatButton: Button
        get() = binding.joinChatButton
    private val joinChatProgressBar: ProgressBar
        get() = binding.joinChatProgressBar
    private val joinChatText: TextView
        get() = binding.joinChatText
    internal val linkPopupGroup: Group
        get() = binding.linkPopupGroup
    private val linkPopupLayout: ConstraintLayout
        get() = binding.linkPopupLayout
    private val linkPopupShade: View
        get() = binding.linkPopupShade
    private val loadingGroup: Group
        get() = binding.loadingGroup
    internal val sendButton: ImageButton
        get() = binding.sendButton
    private val topBarConversationGroup: Group
        get() = binding.topBarConversationGroup

    /**
     * Assigned in initViewModel during onCreateView. The click handlers, overlay clicks and cache
     * listeners all call into it, so none of them may run before that.
     */
    internal lateinit var viewModel: IChatConversationViewModel

    /**
     * Created in onCreate. It carries the cache listener registrations and the avatar loader.
     */
    private lateinit var lManager: LoaderManager
    /**
     * Read from the arguments in onCreateView. Its roomId filters the inbox and room cache updates
     * and keys the chat lines registration.
     */
    internal lateinit var chatConversation: ChatConversation

    /**
     * Built in initOverlay on each onCreateView. showChatMenu fills it with items, and its clicks
     * go to onChatMenuItemClicked.
     */
    private lateinit var overlay: ChatMenuOverlayFragment

    /**
     * Obtained in onCreate; copyToClipboard writes through it.
     */
    private lateinit var clipboard: ClipboardManager

    /** Fades the link popup shade in and out. */
    private var linkPopupShadeAnimator: ViewPropertyAnimatorCompat? = null

    /** Fades the link popup layout in and out. */
    private var linkPopupDialogAnimator: ViewPropertyAnimatorCompat? = null

    /**
     * Set by showLinkPopup. onStart resumes it and onStop pauses it, so a popup left open keeps
     * following the fragment's lifecycle.
     */
    internal var linkPopupHelper: BaseChatConversationLinkPopupHelper? = null

    /**
     * The running styling coroutine. Each length change cancels it before launching a new one, so
     * only the latest text gets styled.
     */
    private var job: Job? = null
    /** Length of the composition text at the last handled change. */
    private var textLength = 0

    // region Dialogs
    private var autoCompletionDialog: AutoCompletionDialog? = null
    /**
     * Kept so dismissDialogs can close the ignore-player dialog; the autocompletion dialog above
     * is kept for the same reason.
     */
    private var standardDialog: TravianStandardDialog? = null
    // endregion

    /** `true` once [onSaveInstanceState] has been called. */
    private var isStateSaved = false

    // region Cache listeners
    private val chatInboxesListener = object : ChatCacheListener<ChatInboxModel> {
        // Keeps only the last inbox whose roomId matches this conversation. If nothing matches,
        // openInbox receives null.
        override fun onLoadedData(data: List<ChatInboxModel>) {
            lifecycleScope.launch {
                viewModel.openInbox(data.lastOrNull { it.roomId == chatConversation.roomId })
            }
        }
    }
    private val chatRoomsListener = object : ChatCacheListener<ChatRoomModel> {
        // Keeps only the last room whose roomId matches this conversation. If nothing matches,
        // onLoadedChatRoom receives null.
        override fun onLoadedData(data: List<ChatRoomModel>) {
            lifecycleScope.launch {
                viewModel.onLoadedChatRoom(data.lastOrNull { it.roomId == chatConversation.roomId })
            }
        }
    }
    /**
     * Registered in onStart when lines are wanted, or later through registerChatLinesListener. It
     * is removed either in onStop or through unregisterChatLinesListener.
     */
    private val chatLinesListener = object : ChatCacheListener<ChatLine> {
        override fun onLoadedData(data: List<ChatLine>) {
            // Empty line updates are dropped, so onLoadedChatLines never receives an empty list
            // from this listener.
            if (data.isNotEmpty()) {
                lifecycleScope.launch {
                    viewModel.onLoadedChatLines(data)
                }
            }
        }
    }
    // endregion

    private val playerModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Only a non-empty PLAYER update refreshes the player's ban state; other model types
            // are ignored.
            if (modelType == TravianLoaderManager.ModelType.PLAYER && !data.isNullOrEmpty()) {
                lifecycleScope.launch {
                    // Only the first model of the update is handed to openPlayerChat, cast to
                    // Player.
                    viewModel.openPlayerChat(data.first() as com.telvinex.traviankingdoms.model.gen.Player)
                }
            }
        }
    }

    // region Context menu
    private val spans: MutableList<Any> = ArrayList()

    /**
     * Adds five styling items to the composition field's selection toolbar. Each click hands the
     * field and a one-letter tag name to wrapSelectionWithTag.
     */
    private val selectionStylingCallback = object : ActionMode.Callback {
        // Returns true for the five styling ids, so the click counts as handled. Any other item,
        // such as the system's copy or paste, returns false and keeps its default handling.
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) =
            when (item?.itemId) {
                // bold
                42 -> {
                    wrapSelectionWithTag(binding.editText, "b")
                    true
                }

                // header
                46 -> {
                    wrapSelectionWithTag(binding.editText, "h")
                    true
                }

                // italic
                43 -> {
                    wrapSelectionWithTag(binding.editText, "i")
                    true
                }

                // strike through
                45 -> {
                    wrapSelectionWithTag(binding.editText, "s")
                    true
                }

                // underline
                44 -> {
                    wrapSelectionWithTag(binding.editText, "u")
                    true
                }

                else -> false
            }

        // Prepare can run more than once for the same action mode, so each item is added only if
        // its id is still missing. Returning true tells the system the menu changed.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            menu?.apply {
                addMenuItemIfMissing(this, 42, R.string.menu_bold)
                addMenuItemIfMissing(this, 43, R.string.menu_italic)
                addMenuItemIfMissing(this, 44, R.string.menu_underline)
                addMenuItemIfMissing(this, 45, R.string.menu_strike_through)
                addMenuItemIfMissing(this, 46, R.string.menu_header)

                // The system share item is taken out of the toolbar.
                removeItem(android.R.id.shareText)
            }
            return true
        }

        // Returning true lets the action mode start, so the toolbar appears on selection.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
        }
    }
    // endregion

    // region Text watchers
    private val compositionFieldTextWatcher = object : TextWatcher {
        // Example: the field goes from "hey" to "hey!", so the length changes from 3 to 4. The
        // view model gets "hey!", textLength becomes 4 and the styling restarts. A same-length
        // swap, such as replacing one selected letter with another, changes nothing here.
        override fun afterTextChanged(s: Editable?) {
            val newText = s.toString()
            val newTextLength = newText.length

            // Only react when the length of the text has changed.
            if (s != null && newTextLength != textLength) {
                lifecycleScope.launch {
                    viewModel.onCompositionInputChanged(newText)
                }

                // Updated right after the view model call is launched, so a later change is
                // compared with this length.
                textLength = newTextLength

                // A styling pass still running for older text is cancelled. The new pass first
                // strips every recorded span, then styles the whole text again.
                job?.cancel()
                job = lifecycleScope.launch {
                    removeSpans(s)
                    styleComposition(s)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    // endregion

    /**
     * Greys out the three leading and the four trailing characters of [token] and applies [span]
     * to the text in between.
     */
    internal fun applyTokenSpan(editable: Editable, span: Any, token: IndexedTextToken) {
        // Example: a token with startIndex 10, endIndex 20 and ten characters of text greys 10..13
        // and 16..20, and puts span on 13..16.
        val tStart: Int = token.startIndex
        val tagEnd: Int = token.startIndex + 3
        val begin: Int = token.startIndex + 3
        val end: Int = token.endIndex - 4
        val tagStart: Int = token.endIndex - 4
        val tEnd: Int = token.endIndex

        addSpan(editable, ForegroundColorSpan(Color.LTGRAY), tStart, tagEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With seven or fewer characters, begin is not before end, so there is no inner text to
        // style and only the grey spans are set.
        if (token.text.length > 7) {
            addSpan(editable, span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        addSpan(editable, ForegroundColorSpan(Color.LTGRAY), tagStart, tEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Resets all UI elements to their default state. If [setOverlayVisibility] is `true`, the
     * overlay is hidden as well.
     */
    private fun resetToDefaultLayout(setOverlayVisibility: Boolean = true) {
        // Each show method calls this first, so an open menu, tracked dialog or link popup is
        // closed before the next one opens.
        loadingGroup.isVisible = false

        topBarConversationGroup.isVisible = true

        hideJoinChatViews()

        conversationView.showInsertLinkMenu = false
        closeInsertLinkMenuView.isVisible = false
        closeChatMenuView.isVisible = false
        // Both tracked dialogs are closed and forgotten. The report popups are not tracked here.
        dismissDialogs()

        setLinkPopupVisibility(false)

        // showChatMenu passes false here, so the overlay it is about to show is not hidden first.
        if (setOverlayVisibility) {
            setShowOverlay(false)
        }
    }

    private fun setLinkPopupVisibility(isVisible: Boolean) {
        // Does nothing when the group already has the requested visibility. During a fade-out the
        // group still counts as visible.
        if (isVisible != linkPopupGroup.isVisible) {
            // Listeners from an earlier fade are dropped first, so an older fade-out cannot hide
            // the group once its animation ends.
            linkPopupShadeAnimator?.setListener(null)
            linkPopupDialogAnimator?.setListener(null)
            if (isVisible) {
                // On show, the group becomes visible at alpha 0 before fading in; otherwise it
                // would appear at full opacity.
                linkPopupGroup.isVisible = true
                linkPopupShade.alpha = 0f
                linkPopupLayout.alpha = 0f
            }
            val alpha = if (isVisible) 1f else 0f
            val shadeAnimator = ViewCompat.animate(linkPopupShade).alpha(alpha).also { linkPopupShadeAnimator = it }
            val dialogAnimator = ViewCompat.animate(linkPopupLayout).alpha(alpha).also { linkPopupDialogAnimator = it }
            // Both the shade and the popup fade over 250 ms.
            shadeAnimator.setDuration(250)
            dialogAnimator.setDuration(250)
            shadeAnimator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    shadeAnimator.setListener(null)
                }
            })
            // On hide, the group stays visible until the popup's fade-out ends and only then
            // disappears. Each listener removes itself when it fires.
            dialogAnimator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    dialogAnimator.setListener(null)
                    if (!isVisible) {
                        linkPopupGroup.isVisible = false
                    }
                }
            })
        }
    }

    /**
     * Sets a span on the text and remembers it, so that [removeSpans] can remove it later.
     */
    internal fun addSpan(editable: Editable, span: Any, tStart: Int, end: Int, exclusiveExclusive: Int) {
        // The span is recorded first, so removeSpans can take it off again on the next restyle.
        spans.add(span)
        editable.setSpan(span, tStart, end, exclusiveExclusive)
    }

    /**
     * Register a cache listener for chat lines.
     */
    internal suspend fun registerChatLinesListener() {
        // Registers only the lines listener for the current roomId. It runs when the view model's
        // uiEvents flow emits.
        lManager.registerListenersFrom(
            500,
            ChatCacheModelType.ChatLines(chatConversation.roomId).withListener(
                chatLinesListener
            )
        )
    }

    /**
     * Unregister the cache listener for chat lines.
     */
    internal suspend fun unregisterChatLinesListener() {
        // Runs when the view model's sideEvents flow emits. The inbox and room listeners stay
        // registered.
        lManager.unregisterListeners(chatLinesListener)
    }

    /**
     * Only the avatar is refreshed from the header state; the chat name is set once in initViews.
     */
    internal fun updateChatConversation(chatConversation: ChatConversation) {
        loadChatImage(chatConversation)
    }

    /**
     * Update UI elements to the given [compositionAreaState].
     */
    internal fun updateForCompositionAreaState(
        uiState: UIState,
        compositionAreaState: CompositionAreaState
    ) {
        // The composition area shows only while the UI state is ShowingCompositionArea. Inside it,
        // Default shows the input group, and every other state hides the group and shows a notice.
        if (uiState is ShowingCompositionArea) {
            when (compositionAreaState) {
                is CompositionAreaState.Default -> {
                    compositionAreaGroup.isVisible = true
                    compositionNotAvailableIcon.isVisible = false
                    compositionNotAvailableText.isVisible = false
                    compositionNotAvailableBackground.isVisible = false
                }
                else -> {
                    compositionAreaGroup.isVisible = false

                    compositionNotAvailableText.isVisible = true
                    compositionNotAvailableBackground.isVisible = true

                    when (compositionAreaState) {
                        is CompositionAreaState.ConversationClosed -> {
                            compositionNotAvailableIcon.isVisible = true
                            compositionNotAvailableIcon.setImageResource(R.drawable.ic_chat_composition_area_locked)

                            compositionNotAvailableText.text = Loca.getString(
                                R.string.chat_composition_not_available_locked,
                                "playerName",
                                "[player:${compositionAreaState.playerId}]"
                            )
                            // First shows a placeholder that holds the player id, then swaps in
                            // the resolved name once the name service calls back on the UI thread.
                            NameService.getPlayerNameWithUIThreadCallback(compositionAreaState.playerId) { _, playerName, _ ->
                                if (_binding != null) {
                                    compositionNotAvailableText.text = Loca.getString(
                                        R.string.chat_composition_not_available_locked,
                                        "playerName",
                                        playerName
                                    )
                                }
                            }
                        }
                        // A ban with no end shows the ban icon and a fixed text. PlayerBannedUntil
                        // below adds the end date to the text.
                        CompositionAreaState.PlayerBanned -> {
                            compositionNotAvailableIcon.isVisible = true
                            compositionNotAvailableIcon.setImageResource(R.drawable.ic_chat_composition_area_banned)
                            compositionNotAvailableText.setText(R.string.chat_composition_not_available_banned)
                        }
                        is CompositionAreaState.PlayerBannedUntil -> {
                            compositionNotAvailableIcon.isVisible = true
                            compositionNotAvailableIcon.setImageResource(R.drawable.ic_chat_composition_area_banned)
                            compositionNotAvailableText.text = Loca.getString(
                                R.string.chat_composition_not_available_banned_date,
                                "timeFinish", compositionAreaState.date,
                                "timeFinish", compositionAreaState.date
                            )
                        }
                        // Deleted and ignored players show text only; the icon is hidden.
                        CompositionAreaState.PlayerDeleted -> {
                            compositionNotAvailableIcon.isVisible = false
                            compositionNotAvailableText.setText(R.string.chat_composition_not_available_deleted)
                        }
                        CompositionAreaState.PlayerIgnored -> {
                            compositionNotAvailableIcon.isVisible = false
                            compositionNotAvailableText.setText(R.string.chat_composition_not_available_ignored)
                        }
                        // Unreachable: the outer when already routes Default to its own branch.
                        CompositionAreaState.Default -> error("this can't happen")
                    }
                }
            }
        } else {
            // Any other UI state hides both the input group and the notice.
            compositionAreaGroup.isVisible = false
            compositionNotAvailableIcon.isVisible = false
            compositionNotAvailableText.isVisible = false
            compositionNotAvailableBackground.isVisible = false
        }
    }

    /**
     * The join prompt hides the loading views, the top bar and the overlay. A banned player sees
     * the button but cannot tap it.
     */
    private fun updateForStateJoinChat(isBanned: Boolean) {
        loadingGroup.isVisible = false

        topBarConversationGroup.isVisible = false

        joinChatText.isVisible = true
        joinChatButton.isVisible = true
        joinChatButton.isEnabled = !isBanned
        joinChatProgressBar.isVisible = false

        setShowOverlay(false)
    }

    /**
     * While joining, the button turns invisible but keeps its space in the layout, and the
     * progress bar shows in its place.
     */
    private fun updateForStateJoiningChat() {
        loadingGroup.isVisible = false

        topBarConversationGroup.isVisible = false

        joinChatText.isVisible = true
        joinChatButton.isInvisible = true
        joinChatProgressBar.isVisible = true

        setShowOverlay(false)
    }

    /**
     * The Default state is just the reset layout, including hiding the overlay.
     */
    private fun updateForStateDefault() {
        resetToDefaultLayout()
    }

    /**
     * Only shows the loading group; the other views keep their current state.
     */
    private fun showLoadingState() {
        loadingGroup.isVisible = true
    }

    /**
     * Adds a menu item only if it's not already added.
     */
    private fun addMenuItemIfMissing(menu: Menu, id: Int, titleRes: Int) {
        // findItem by id avoids duplicate entries when onPrepareActionMode runs again.
        if (menu.findItem(id) == null) {
            menu.add(Menu.NONE, id, Menu.NONE, getString(titleRes))
        }
    }

    /**
     * Puts text on the clipboard as plain text with a localized label, then confirms with a short
     * toast.
     */
    private fun copyToClipboard(@StringRes labelRes: Int, text: String, @StringRes toastTextRes: Int) {
        val clip = ClipData.newPlainText(getString(labelRes), text)

        clipboard.setPrimaryClip(clip)

        // The application context is used, so the toast does not depend on this fragment's view.
        Toast.makeText(context?.applicationContext, toastTextRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the ignore-player confirmation. Both buttons report the user's choice to
     * onIgnorePlayerDialogClosed for roomId.
     */
    private fun showIgnorePlayerDialog(roomId: String) {
        resetToDefaultLayout()

        val dialog = TravianStandardDialog.newInstance(false)
        dialog.setTitle(getString(R.string.ignore_player_dialog_title))
        // The confirm button reuses the dialog title string as its label.
        dialog.setSecondButton(getString(R.string.ignore_player_dialog_title)) { view ->
            onIgnoreConfirm(this, roomId, view)
        }
        dialog.setFirstButton(getString(R.string.cancel)) { view ->
            onIgnoreCancel(this, roomId, view)
        }
        // The message uses the chat name currently shown in the header, so it shows the
        // placeholder if the name is still resolving.
        dialog.setMessage(Loca.getString(
            R.string.ignore_player_dialog_message,
            "playerName", binding.chatName.text.toString()
        ))
        dialog.showIn(requireContext())
        // Stored so the next resetToDefaultLayout can dismiss it.
        standardDialog = dialog
    }

    /**
     * Reports a confirmed ignore for roomId to the view model.
     */
    private fun onIgnoreConfirm(fragment: ChatConversationContentFragment, roomId: String, view: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.onIgnorePlayerDialogClosed(roomId, true)
        }
    }

    /**
     * Reports a cancelled ignore for roomId to the view model.
     */
    private fun onIgnoreCancel(fragment: ChatConversationContentFragment, roomId: String, view: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.onIgnorePlayerDialogClosed(roomId, false)
        }
    }

    /**
     * Opens a search dialog limited to linkType and inserts the chosen result as a link tag into
     * the composition field.
     */
    private fun showInsertLinkDialog(linkType: LinkType) {
        resetToDefaultLayout()

        // Keeps track of the cursor's position.
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd

        // The picked result is inserted using the selection captured before the dialog opened.
        // This is skipped if the view was destroyed meanwhile.
        autoCompletionDialog = AutoCompletionDialog(requireActivity(), ChatAutocompleteSearchViewCallback(linkType) {
            if (_binding != null) {
                insertLinkText(linkType, it, selectionStart, selectionEnd)
            }
        }).apply {
            // Exactly one search type is set, matching linkType; the header and hint below follow
            // the same mapping.
            val flags = AutocompleteSearchView.AutocompleteEnumFlag()
            flags.add(
                when (linkType) {
                    LinkType.COORDINATES -> AutocompleteSearchView.AutoCompleteSearchType.COORDS
                    LinkType.KINGDOM -> AutocompleteSearchView.AutoCompleteSearchType.KINGDOM
                    LinkType.PLAYER -> AutocompleteSearchView.AutoCompleteSearchType.PLAYER
                    LinkType.VILLAGE -> AutocompleteSearchView.AutoCompleteSearchType.VILLAGE
                }
            )
            setFilterFlags(flags)

            setHeaderText(getString(when (linkType) {
                LinkType.COORDINATES -> R.string.chat_coordinates_dialog_title
                LinkType.KINGDOM -> R.string.chat_kingdom_dialog_title
                LinkType.PLAYER -> R.string.chat_player_dialog_title
                LinkType.VILLAGE -> R.string.chat_village_dialog_title
            }))
            setSearchHint(getString(when (linkType) {
                LinkType.COORDINATES -> R.string.chat_search_hint_coordinates
                LinkType.KINGDOM -> R.string.chat_search_hint_kingdom
                LinkType.PLAYER -> R.string.chat_search_hint_player
                LinkType.VILLAGE -> R.string.chat_search_hint_village
            }))

            // Clears the view model's draft whenever the dialog is dismissed.
            setOnDismissListener { onInsertLinkDismissed(this@ChatConversationContentFragment, it) }

            show()
        }
    }

    private fun onInsertLinkDismissed(fragment: ChatConversationContentFragment, it: DialogInterface?) {
        fragment.viewModel.clearDraft()
    }

    /**
     * Shows the insert-link menu in the message view, plus a view that closes it.
     */
    private fun showInsertLinkMenu() {
        resetToDefaultLayout()

        with(conversationView) {
            showInsertLinkMenu = true
            // The selection menu flag is true only for a non-empty selection. For example, start 3
            // and end 7 gives true, while a cursor at 3..3 gives false.
            showingSelectionActionMenu = editText.selectionStart < editText.selectionEnd
        }
        closeInsertLinkMenuView.isVisible = true
    }

    /**
     * Fades in the link popup and builds a helper for contentLink, which fills the popup's header,
     * progress bar and fragment container.
     */
    private fun showLinkPopup(contentLink: ContentLink) {
        resetToDefaultLayout()

        setLinkPopupVisibility(true)

        val progressBar = binding.linkPopupProgressBar
        val popupHeader = binding.linkPopupHeader
        val fragmentContainer = binding.linkPopupFragmentContainer
        val manager = LoaderManager.getInstance(this)
        val coroutineScope = lifecycleScope
        val fragmentManager = childFragmentManager
        // The helper is stored, so onStart and onStop can resume and pause it. Its last argument
        // is a callback that calls loadHistory on the view model.
        linkPopupHelper = BaseChatConversationLinkPopupHelper.createHelper(
            contentLink,
            progressBar,
            popupHeader,
            fragmentContainer,
            manager,
            coroutineScope,
            fragmentManager
        ) {
            lifecycleScope.launch {
                viewModel.loadHistory()
            }
        }
    }

    /**
     * The popup is anchored to the fragment's root view and carries the room and player from the
     * state.
     */
    private fun showReportConversationDialog(state: UIState.ShowReportConversationDialog) {
        resetToDefaultLayout()

        // Shared by the dismiss and the report action, so a dismiss after a report sends nothing
        // more.
        val hasReported = Ref.BooleanRef()
        val popup = ChatReportConversationPopup(
            requireView(),
            state.roomId,
            state.playerId,
            ReportConversationDialogAction(hasReported, this, state),
            ReportConversationSubmitAction(hasReported, this, state)
        )
        popup.showWithAnimation()
    }

    private fun showReportPlayerDialog(state: UIState.ShowReportPlayerDialog) {
        resetToDefaultLayout()

        // Same pattern as the conversation report: one flag object is shared by the dismiss action
        // and the submit action.
        val hasReported = Ref.BooleanRef()
        val popup = ChatReportPlayerPopup(
            requireView(),
            state.roomId,
            state.playerId,
            ReportPlayerDialogAction(hasReported, this, state),
            ReportPlayerSubmitAction(hasReported, this, state)
        )
        popup.showWithAnimation()
    }

    /**
     * Fills the overlay with menuItems and shows it, along with a view that closes the menu.
     */
    private fun showChatMenu(menuItems: List<ChatMenuItems>) {
        resetToDefaultLayout(setOverlayVisibility = false)
        closeChatMenuView.isVisible = true
        overlay.setItems(menuItems)
        setShowOverlay(true)
    }

    /**
     * dismissDialog and dismiss are only called on dialogs still held, and both fields end up
     * null.
     */
    private fun dismissDialogs() {
        autoCompletionDialog?.dismissDialog()
        autoCompletionDialog = null

        standardDialog?.dismiss()
        standardDialog = null
    }

    /**
     * Maps each UI state to one view update. Every show method starts from the reset layout,
     * except the loading state, which only shows the loading group.
     */
    internal fun updateForUIState(uiState: UIState) {
        when (uiState) {
            is UIState.JoinChat -> updateForStateJoinChat(uiState.banned)
            UIState.JoiningChat -> updateForStateJoiningChat()
            UIState.Default -> updateForStateDefault()
            is UIState.ShowInsertLinkDialog -> showInsertLinkDialog(uiState.linkType)
            UIState.ShowInsertLinkMenu -> showInsertLinkMenu()
            is UIState.ShowChatMenu -> showChatMenu(uiState.items)
            is UIState.ShowIgnorePlayerDialog -> showIgnorePlayerDialog(uiState.roomId)
            is UIState.ShowReportConversationDialog -> showReportConversationDialog(uiState)
            is UIState.ShowReportPlayerDialog -> showReportPlayerDialog(uiState)
            is UIState.ShowLinkPopupDialog -> showLinkPopup(uiState.contentLink)
            UIState.Loading -> showLoadingState()
        }
    }

    /**
     * Replaces the whole message list on each emission.
     */
    internal suspend fun updateMessageList(messages: List<Message>) {
        conversationView.messages = messages
        // mayScrollToBottomAfterSend is passed on so the view model decides whether to scroll.
        conversationView.scrollToBottom(viewModel::mayScrollToBottomAfterSend)
    }

    /**
     * The loading indicator is shown while the view model reports the members as not loaded.
     */
    internal fun updateMessagesLoadingIndicator(showMessagesLoadingIndicator: Boolean) {
        conversationView.showMessagesLoadingIndicator = showMessagesLoadingIndicator
    }

    /**
     * Sets up the loader manager and clipboard once per fragment instance. These outlive view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lManager = LoaderManager.getInstance(this)

        clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        isStateSaved = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrCoChatConversationBinding.inflate(inflater, container, false)

        // The conversation is read on every onCreateView; a missing argument stops with an error.
        chatConversation = requireArguments().getSerializable("extra_chat_conversation") as ChatConversation?
            ?: error("extra_chat_conversation must be given as an argument")

        // The view model is built before the views and overlay, because their callbacks call into
        // it.
        initViewModel()

        initViews()
        initOverlay()

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
    }

    private fun initViewModel() {
        // The factory receives the conversation. The provider returns the same view model for this
        // fragment while it stays alive.
        viewModel = ViewModelProvider(this, ChatConversationViewModelFactory(chatConversation))
            .get(ChatConversationViewModel::class.java)

        // Each flow is collected in its own coroutine on the view's lifecycle scope, so one slow
        // collector does not hold up the others, and collection ends with the view.
        viewLifecycleOwner.lifecycleScope.apply {
            launch {
                collectWhileStarted(viewModel.state) { uiState ->
                    updateForUIState(uiState.areaUI)
                }
            }
            launch {
                // The composition area follows both the UI state and the composition state.
                collectWhileStarted(viewModel.state) { state ->
                    updateForCompositionAreaState(state.areaUI, state.compositionArea)
                }
            }
            launch {
                collectWhileStarted(viewModel.linkState) { messages ->
                    updateMessageList(messages)
                }
            }
            launch {
                // membersState turns true once the first lines are loaded.
                collectWhileStarted(viewModel.membersState) { loaded ->
                    updateMessagesLoadingIndicator(!loaded)
                }
            }
            launch {
                collectWhileStarted(viewModel.headerState) { conversation ->
                    updateChatConversation(conversation)
                }
            }
            launch {
                collectWhileStarted(viewModel.messageEvents) { action ->
                    handleChatAction(action)
                }
            }
            launch {
                collectWhileStarted(viewModel.navigationEvents) { coordinates ->
                    showCoordinatesOnMap(coordinates)
                }
            }
            // An emission on uiEvents registers the chat lines listener, and an emission on
            // sideEvents below removes it.
            launch {
                collectWhileStarted(viewModel.uiEvents) {
                    registerChatLinesListener()
                }
            }
            launch {
                collectWhileStarted(viewModel.sideEvents) {
                    unregisterChatLinesListener()
                }
            }
        }
    }

    /**
     * Sets the chat name and wires the message view callbacks, the composition field and the
     * buttons. All callbacks forward to the view model.
     */
    private fun initViews() {
        setChatName()

        // Inbox avatars are clipped to the container's outline; room icons are left unclipped.
        if (chatConversation is ChatInbox) {
            avatarContainer.clipToOutline = true
        }

        with(conversationView) {
            // The current player's name is passed to the message view as thisUser.
            thisUser = PlayerHelper.getPlayer().name
            onLinkClick = {
                lifecycleScope.launch {
                    viewModel.sendLink(it)
                }
            }
            onMessageClick = {
                lifecycleScope.launch {
                    viewModel.formatMessage(it, resources)
                }
            }
            onInsertLinkClicked = {
                viewModel.openLink(it)
            }
            onViewClicked = {
                viewModel.dismissMenu()
            }
            // Scroll events reach the view model on the Default dispatcher, off the main thread.
            onScroll = {
                lifecycleScope.launch(Dispatchers.Default) {
                    viewModel.onConversationScroll()
                }
            }
            // The background image is chosen from the player's tribe. Any other tribe passes
            // resource id 0.
            backgroundBitmap = (
                BitmapFactory.decodeResource(
                    resources, when (PlayerHelper.getTribe()) {
                        TravianConstants.TribeId.GAULS -> R.drawable.chat_background_gauls
                        TravianConstants.TribeId.ROMANS -> R.drawable.chat_background_romans
                        TravianConstants.TribeId.TEUTONS -> R.drawable.chat_background_teutons
                        else -> 0
                    }
                )
            )
        }

        with(editText) {
            // The styling toolbar and the text watcher are both attached to the composition field.
            customSelectionActionModeCallback = selectionStylingCallback
            addTextChangedListener(compositionFieldTextWatcher)
        }

        // Click wiring: menuButton resets the composer, linkButton closes the conversation,
        // closeInsertLinkMenuView dismisses the menu, and sendButton calls onSendButtonClicked.
        // joinChatButton joins, closeChatMenu dismisses the menu, and both the shade and the popup
        // close button call loadHistory.
        with(binding) {
            menuButton.setOnClickListener {
                onCompositionAreaClick(this@ChatConversationContentFragment, it)
            }
            linkButton.setOnClickListener {
                onCompositionButtonClick(this@ChatConversationContentFragment, it)
            }
            closeInsertLinkMenuView.setOnClickListener {
                onSendClick(this@ChatConversationContentFragment, it)
            }
            sendButton.setOnClickListener {
                onAttachClick(this@ChatConversationContentFragment, it)
            }
            joinChatButton.setOnClickListener {
                onJoinChatClick(this@ChatConversationContentFragment, it)
            }
            closeChatMenu.setOnClickListener {
                onCloseChatMenuClick(this@ChatConversationContentFragment, it)
            }

            linkPopupShade.setOnClickListener {
                onLinkPopupShadeClick(this@ChatConversationContentFragment, it)
            }
            linkPopupCloseButton.setOnClickListener {
                onLinkPopupCloseClick(this@ChatConversationContentFragment, it)
            }
        }
    }

    /**
     * Registers the inbox or room listener and, where wanted, the lines listener in a single call,
     * then the player listener. It also resumes an open link popup.
     */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            val registrations: MutableList<ChatCacheListenerRegistration<*>> = mutableListOf(
                when (chatConversation) {
                    is ChatInbox -> ChatCacheModelType.ChatInboxes.withListener(chatInboxesListener)
                    is ChatRoom -> ChatCacheModelType.ChatRooms.withListener(chatRoomsListener)
                }
            )
            val conversation = chatConversation
            // Chat lines are watched for inboxes always, and for rooms only once joined is set.
            if (conversation is ChatInbox || (conversation is ChatRoom && conversation.joined != null)) {
                registrations.add(
                    ChatCacheModelType.ChatLines(conversation.roomId).withListener(
                        chatLinesListener
                    )
                )
            }
            // All collected registrations go in one call, with the value 500 as given.
            lManager.registerListenersFrom(500, registrations)
        }
        // The player listener is registered on the shared loader manager instance for player
        // models only.
        TravianLoaderManager.instance.registerListenerForList(listOf(TravianLoaderManager.ModelType.PLAYER), playerModelListener)

        linkPopupHelper?.resume()
    }

    /**
     * Undoes onStart: all three chat listeners are passed for removal, the player listener is
     * removed and the overlay is hidden. The link popup helper is paused.
     */
    override fun onStop() {
        super.onStop()
        lifecycleScope.launch {
            lManager.unregisterListeners(
                chatInboxesListener,
                chatRoomsListener,
                chatLinesListener
            )
        }
        TravianLoaderManager.instance.unregisterAllModels(playerModelListener)
        setShowOverlay(false)

        linkPopupHelper?.pause()
    }

    /**
     * Nulls the binding after the view is destroyed. Late callbacks then see null and skip their
     * view work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The name may resolve asynchronously, so it is only written while the binding exists.
     */
    private fun setChatName() {
        chatConversation.resolveChatName(requireContext().resources) {
            if (_binding != null) {
                binding.chatName.text = it
            }
        }
    }

    /**
     * Hides all three join views; resetToDefaultLayout uses this.
     */
    private fun hideJoinChatViews() {
        joinChatText.isVisible = false
        joinChatButton.isVisible = false
        joinChatProgressBar.isVisible = false
    }

    /**
     * A new overlay is built for each view. Its item clicks go to onChatMenuItemClicked in a
     * coroutine.
     */
    private fun initOverlay() {
        overlay = ChatMenuOverlayFragment()
        overlay.setOnClick { chatMenuItem ->
            lifecycleScope.launch {
                viewModel.onChatMenuItemClicked(chatMenuItem)
            }
        }
        setOverlayFragment(overlay)
    }

    /**
     * Bound to menuButton. It resets the composer in the view model.
     */
    private fun onCompositionAreaClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.resetComposer()
        }
    }

    /**
     * Bound to linkButton. It calls closeConversation on the view model directly, without a
     * coroutine.
     */
    private fun onCompositionButtonClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.viewModel.closeConversation()
    }

    /**
     * Bound to closeInsertLinkMenuView. It dismisses the open menu.
     */
    private fun onSendClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.viewModel.dismissMenu()
    }

    /**
     * Bound to sendButton. The view model decides what to send, and a resulting SendMessage action
     * clears the field in handleChatAction.
     */
    private fun onAttachClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.onSendButtonClicked()
        }
    }

    /**
     * Bound to joinChatButton, which is disabled while the player is banned.
     */
    private fun onJoinChatClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.onJoinChatButtonClicked()
        }
    }

    /**
     * Bound to closeChatMenu. It dismisses the menu in a coroutine.
     */
    private fun onCloseChatMenuClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.dismissMenu()
        }
    }

    /**
     * A tap on the shade behind the link popup calls loadHistory, just like the popup's close
     * button below.
     */
    private fun onLinkPopupShadeClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.loadHistory()
        }
    }

    private fun onLinkPopupCloseClick(fragment: ChatConversationContentFragment, v: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.loadHistory()
        }
    }

    /**
     * Example with a tag T: selection 4..9 replaces those five characters with T, a cursor at 4..4
     * inserts T at 4, and -1..-1 or a reversed range appends T at the end.
     */
    private fun insertLinkText(linkType: LinkType, result: AutocompleteSearchResult, selectionStart: Int, selectionEnd: Int) {
        val tagValue = buildLinkTag(linkType, result)

        if (selectionStart == -1 && selectionEnd == -1 || selectionStart > selectionEnd) {
            editText.editableText.insert(editText.editableText.length, tagValue)
        } else if (selectionStart == selectionEnd) {
            editText.editableText.insert(selectionStart, tagValue)
        } else {
            editText.editableText.replace(selectionStart, selectionEnd, tagValue)
        }
    }

    /**
     * Fills the avatar container with a new image for the conversation and replaces any earlier
     * image.
     */
    private fun loadChatImage(chatConversation: ChatConversation) {
        when (chatConversation) {
            is ChatInbox -> {
                // A private inbox shows the other player's avatar; any other inbox type shows the
                // avatar of linePlayerId.
                val otherPlayerId: Int? = if (chatConversation.type == ChatType.Private) {
                    chatConversation.otherPlayerId
                } else {
                    chatConversation.linePlayerId
                }
                // The default avatar is shown at once, and the loaded bitmap later replaces it in
                // the same view.
                avatarContainer.removeAllViews()
                val imageView = ImageView(requireContext())
                imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.setImageResource(R.drawable.ic_lobby_avatar_default)
                avatarContainer.addView(imageView)

                // The loader with id 42 is destroyed before being set up again. Otherwise
                // initLoader would reuse an existing loader for that id, along with its player id.
                lManager.destroyLoader(42)
                lManager.initLoader(42, null, object : LoaderManager.LoaderCallbacks<Bitmap?> {
                    // A null player id is passed to the avatar loader as 0.
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Bitmap?> =
                        PlayerAvatarLoader(requireContext(), otherPlayerId ?: 0)

                    override fun onLoadFinished(loader: Loader<Bitmap?>, data: Bitmap?) {
                        // The bitmap is set only if it loaded, the view still exists, and the
                        // container's first child is still an ImageView.
                        if (data != null && _binding != null) {
                            (avatarContainer.getChildAt(0) as? ImageView)?.setImageBitmap(data)
                        }
                    }

                    override fun onLoaderReset(loader: Loader<Bitmap?>) {}
                })
            }
            is ChatRoom -> {
                // A room shows its own icon resource and needs no loader.
                val imageView = ImageView(requireContext())
                imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.setImageResource(chatConversation.getChatRoomIconRes())
                avatarContainer.removeAllViews()
                avatarContainer.addView(imageView)
            }
        }
    }

    /**
     * Carries out the actions emitted on messageEvents. Most go to the chat utilities or the
     * player controller, and the request calls pass a null callback.
     */
    internal fun handleChatAction(chatAction: ChatAction) {
        when (chatAction) {
            is ChatAction.HideConversation -> {
                // Hiding deletes the inbox entry and removes this detail fragment from the card.
                ChatUtils.deleteInboxEntry(chatAction.roomId)
                cardFragment.removeDetailFragment()
            }
            is ChatAction.JoinChat -> {
                ChatUtils.joinRoom(chatAction.roomId)
            }
            is ChatAction.LeaveChat -> {
                ChatUtils.leaveRoom(chatAction.roomId)
            }
            is ChatAction.MarkAsRead -> {
                ChatUtils.markAsRead(chatAction.roomId)
            }
            is ChatAction.SendMessage -> {
                ChatUtils.sendMessage(chatAction.roomId, chatAction.text)
                // The field is cleared after sending. If it held text, the watcher sees the length
                // drop to 0 and sends an empty input to the view model.
                binding.editText.text.clear()
            }
            is ChatAction.IgnorePlayer -> {
                ChatUtils.ignorePlayer(chatAction.roomId)
            }
            is ChatAction.CopyMessage -> {
                copyToClipboard(R.string.chat_message, chatAction.text, R.string.chat_message_copied)
            }
            is ChatAction.CopyPlayerName -> {
                copyToClipboard(R.string.chat_player_name, chatAction.text, R.string.chat_player_name_copied)
            }
            is ChatAction.CloseConversation -> {
                ChatUtils.closeRoom(chatAction.roomId)
            }
            is ChatAction.OpenConversation -> {
                ChatUtils.openRoom(chatAction.roomId)
            }
            is ChatAction.CreatePrivateChat -> {
                openNewPrivateChat(chatAction.playerId)
            }
            is ChatAction.ReportConversation -> {
                // Report requests are run asynchronously with a null callback, so their result is
                // not handled here.
                TravianController.getPlayerController().reportConversation(chatAction.roomId)
                    .executeAsync(null)
            }
            is ChatAction.ReportConversationFinalize -> {
                TravianController.getPlayerController()
                    .reportConversationFinalize(chatAction.roomId, chatAction.reason).executeAsync(
                        null
                    )
            }
            is ChatAction.ReportPlayer -> {
                TravianController.getPlayerController()
                    .reportPlayer(chatAction.roomId, chatAction.playerId, chatAction.reason.reason)
                    .executeAsync(null)
            }
            is ChatAction.LoadName -> {
                loadName(chatAction)
            }
        }
    }

    /**
     * Sets the map's starting location when the activity is a playground activity, then posts an
     * event that shows the map.
     */
    internal fun showCoordinatesOnMap(coordinates: Coordinates) {
        val activity = requireActivity()
        if (activity is AbstractPlaygroundActivity) {
            activity.mapViewFragment?.setInitialLocation(
                MapCoordinates(coordinates.x, coordinates.y)
            )
        }
        // The show-map event is posted even when the activity is not a playground activity; in
        // that case no location is set.
        EventBusManager.eventBus.post(PlaygroundEvent(PlaygroundEvent.types.SHOW_MAP, null))
    }

    private fun openNewPrivateChat(playerId: Int) {
        // The card is read once and used both to remove this detail fragment and for the opening
        // call below.
        val cardFragment = this.cardFragment
        cardFragment.removeDetailFragment()

        // Switch to private chat tab
        val privateChatFragment = parentFragmentManager.fragments.firstOrNull {
            it is ChatOverviewPrivateContentFragment
        } as ChatOverviewPrivateContentFragment?
        if (privateChatFragment != null && cardFragment is TabbedFragment) {
            switchToFragment(privateChatFragment)
        }

        // The suspending overload with the card then opens the chat for playerId.
        lifecycleScope.launch {
            openNewPrivateChat(playerId, cardFragment)
        }
    }

    /**
     * Removes every span recorded by addSpan and empties the record. Spans set in other ways stay
     * on the text.
     */
    internal fun removeSpans(editable: Editable) {
        for (span in spans) {
            editable.removeSpan(span)
        }
        spans.clear()
    }

    /**
     * Runs the name lookup for the LoadName action on the Default dispatcher.
     */
    private fun loadName(action: ChatAction.LoadName) {
        lifecycleScope.launch(Dispatchers.Default) {
            // The lookup is started off the main thread; each answer is handed to the view model.
            loadNameOf(action)
        }
    }

    companion object
}
