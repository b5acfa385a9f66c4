/*
 * States of the chat conversation area; the ShowingCompositionArea marker tells whether a state
 * shows the composition area, so a caller can test for it with an is check.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems

/**
 * What the conversation area shows. Every state but Loading, JoinChat and JoiningChat shows the
 * composition area.
 */
sealed interface UIState {
    object Loading : UIState
    /**
     * banned defaults to false when it is not given.
     */
    data class JoinChat(val banned: Boolean = false) : UIState
    object JoiningChat : UIState
    object Default : UIState, ShowingCompositionArea
    data class ShowChatMenu(val items: List<ChatMenuItems>) : UIState, ShowingCompositionArea
    data class ShowIgnorePlayerDialog(val roomId: String) : UIState, ShowingCompositionArea
    data class ShowInsertLinkDialog(val linkType: LinkType) : UIState, ShowingCompositionArea
    object ShowInsertLinkMenu : UIState, ShowingCompositionArea
    data class ShowLinkPopupDialog(val contentLink: ContentLink) : UIState, ShowingCompositionArea
    /**
     * playerId is nullable here, unlike in ShowReportPlayerDialog, so a conversation can be
     * reported without a player.
     */
    data class ShowReportConversationDialog(val roomId: String, val playerId: Int?) : UIState, ShowingCompositionArea
    data class ShowReportPlayerDialog(val roomId: String, val playerId: Int) : UIState, ShowingCompositionArea
}
