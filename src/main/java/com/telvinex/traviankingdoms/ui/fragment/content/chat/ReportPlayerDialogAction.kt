/*
 * Callback for closing the player report dialog without submitting: unless the flag shows a report
 * was already sent, it launches a coroutine that tells the view model the dialog closed, passing
 * the room and player ids, a fixed SPAM reason, false for ignoring the player and false as the
 * last argument, unlike the true the submit action passes.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ReportPlayerDialogAction(
	private val hasReported: Ref.BooleanRef,
	private val fragment: ChatConversationContentFragment,
	private val state: UIState.ShowReportPlayerDialog,
) : () -> Unit {
	override fun invoke() {
		if (!hasReported.element) {
			fragment.lifecycleScope.launch {
				val chatConversationVM =
					fragment.viewModel

				chatConversationVM.onReportPlayerConversationDialogClosed(
					state.roomId,
					state.playerId,
					StrikeReason.SPAM,
					false,
					false
				)
			}
		}
	}
}
