/*
 * Chat user intents form a closed set of value types, so a `when` over ChatAction can cover every
 * case, and each intent carries only the room, player or text it needs.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason

sealed interface ChatAction {
    /**
     * Because these are data classes, two actions with equal fields compare equal and cannot be
     * told apart by value.
     */
    data class CopyMessage(val text: String) : ChatAction
    data class SendMessage(val roomId: String, val text: String) : ChatAction
    data class MarkAsRead(val roomId: String) : ChatAction
    data class HideConversation(val roomId: String) : ChatAction
    data class OpenConversation(val roomId: String) : ChatAction
    data class JoinChat(val roomId: String) : ChatAction
    data class CreatePrivateChat(val playerId: Int) : ChatAction
    data class LeaveChat(val roomId: String) : ChatAction
    data class CloseConversation(val roomId: String) : ChatAction
    data class ReportConversation(val roomId: String) : ChatAction
    data class ReportPlayer(val roomId: String, val playerId: Int, val reason: StrikeReason) : ChatAction
    /**
     * Unlike ReportConversation, this carries a free-text reason, and unlike ReportPlayer it takes
     * a plain string rather than a StrikeReason.
     */
    data class ReportConversationFinalize(val roomId: String, val reason: String) : ChatAction
    data class CopyPlayerName(val text: String) : ChatAction
    data class IgnorePlayer(val roomId: String) : ChatAction

    /**
     * Grouping the name lookups under one subtype lets a single `when` branch on LoadName handle
     * them together.
     */
    interface LoadName : ChatAction
    data class LoadPlayerName(val playerId: Int) : LoadName
    data class LoadKingdomName(val kingdomId: Int) : LoadName
    data class LoadVillageName(val villageId: Int) : LoadName
}
