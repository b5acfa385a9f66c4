/*
 * Defines the closed set of chat menu actions as a sealed interface, so a `when` over them can be
 * exhaustive; each case carries only the room id, player id or text its action needs.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

sealed interface ChatMenuItems {
    data class ViewProfile(val playerId: Int) : ChatMenuItems
    data class CreatePrivateChat(val playerId: Int) : ChatMenuItems
    data class ReportPlayer(val roomId: String, val playerId: Int) : ChatMenuItems
    data class IgnorePlayer(val roomId: String) : ChatMenuItems
    data class CopyMessage(val copiedText: String) : ChatMenuItems
    data class CopyPlayerName(val playerName: String) : ChatMenuItems
    data class LeaveChat(val roomId: String) : ChatMenuItems
    /**
     * Unlike ReportPlayer, the player id here may be null.
     */
    data class ReportConversation(val roomId: String, val playerId: Int?) : ChatMenuItems
    data class HideConversation(val roomId: String) : ChatMenuItems
    data class CloseConversation(val roomId: String) : ChatMenuItems
    data class ReOpenConversation(val roomId: String) : ChatMenuItems
}
