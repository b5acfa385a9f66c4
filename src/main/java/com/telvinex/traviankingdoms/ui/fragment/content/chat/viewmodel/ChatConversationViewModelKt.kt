/*
 * Extension helpers that turn chat models into what the conversation screen shows. Messages become
 * display text, conversations map to a UI state and to a composition area state, and message links
 * map to popup content links. compositionAreaStateFor wraps computeCompositionAreaState so a
 * blocking state already on screen stays until its cause has ended.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import android.content.res.Resources

import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.chat.TextToken
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.CompositionAreaState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState
import com.telvinex.traviankingdoms.util.TravianDate

/**
 * Tokens are joined with no separator, and each report token is replaced by one fixed resource
 * string.
 */
fun Message.toDisplayText(resources: Resources): String {
    return body.joinToString("") {
        if (it is TextToken.Report) {
            resources.getString(2131952885)
        } else {
            it.text
        }
    }
}

/**
 * A room whose server info is missing or has a server time of 0 yields JoinChat; every other
 * conversation, inboxes included, gets Default.
 */
fun ChatConversation.conversationUiState(): UIState {
    if (this is ChatRoom && (joined == null || joined?.serverTimeUTC == 0L)) {
        return UIState.JoinChat()
    } else {
        return UIState.Default
    }
}

/**
 * Checks run in order and the first match wins: permanent ban, ban ending in the future, then
 * inbox rules. The ban value comes from localPlayer, else from PlayerHelper's player, else 0.
 * Example: 120 seconds becomes 120000 ms, which is long past, so the check falls through.
 */
internal fun ChatConversation.computeCompositionAreaState(localPlayer: Player? = null): CompositionAreaState {
    // -1 marks a permanent ban, any other value is the end of the ban in seconds
    val bannedUntil = localPlayer?.bannedFromMessaging ?: PlayerHelper.getPlayer().bannedFromMessaging ?: 0L

    return if (bannedUntil == -1L) {
        CompositionAreaState.PlayerBanned
    } else if (TravianDate(bannedUntil * 1_000).after(TravianDate())) {
        CompositionAreaState.PlayerBannedUntil(TravianDate(bannedUntil * 1_000))
    } else if (this is ChatInbox) {
        // Private inboxes are blocked only while ignoreUntil is after now; kingdom and society
        // inboxes only while closed, passing closedBy along.
        when (type) {
            ChatType.Private -> {
                if (ignoreUntil.after(TravianDate())) {
                    CompositionAreaState.PlayerIgnored
                } else {
                    CompositionAreaState.Default
                }
            }
            ChatType.Kingdom, ChatType.Society -> {
                if (closed) {
                    CompositionAreaState.ConversationClosed(closedBy)
                } else {
                    CompositionAreaState.Default
                }
            }
        }
    } else {
        CompositionAreaState.Default
    }
}

/**
 * The new state replaces the current one only in these cases: the current state is Default, a ban
 * state has no active ban, or in an inbox a closed state was reopened or an ignored state's
 * ignoreUntil has passed. Otherwise the current state is kept, so PlayerIgnored on a conversation
 * that is not an inbox never changes here.
 */
internal fun ChatConversation.compositionAreaStateFor(currentState: CompositionAreaState, localPlayer: Player?): CompositionAreaState {
    val state = computeCompositionAreaState(localPlayer)
    val bannedUntil = localPlayer?.bannedFromMessaging ?: PlayerHelper.getPlayer().bannedFromMessaging ?: 0L

    val isBanned = bannedUntil == -1L || TravianDate(bannedUntil * 1_000).after(TravianDate())
    if (currentState is CompositionAreaState.Default
        || (currentState is CompositionAreaState.PlayerBannedUntil || currentState is CompositionAreaState.PlayerBanned) && !isBanned
        || this is ChatInbox && (currentState is CompositionAreaState.ConversationClosed && !closed
                || currentState is CompositionAreaState.PlayerIgnored && ignoreUntil.before(TravianDate()))
    ) {
        return state
    }

    return currentState
}

/**
 * Coordinate tokens throw IllegalArgumentException, so callers must not pass them; every other
 * link maps to the content link with the same ids.
 */
fun Link.toContentLink(): ContentLink {
    return when (this) {
        is TextToken.Cell -> ContentLink.Cell(cellId)
        is TextToken.Coordinate -> throw IllegalArgumentException("Coordinate doesn't have a content link equivalent")
        is TextToken.Kingdom -> ContentLink.Kingdom(kingdomId)
        is TextToken.Player -> ContentLink.Player(playerId)
        is TextToken.Report -> ContentLink.Report(reportId, collection, securityCode)
        is TextToken.Village -> ContentLink.Village(villageId)
    }
}
