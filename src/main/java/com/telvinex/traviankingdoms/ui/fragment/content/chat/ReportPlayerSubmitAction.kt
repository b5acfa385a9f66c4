/*
 * Callback for submitting the player report dialog with a chosen StrikeReason and ignore choice;
 * it marks the report as made, then from the fragment's lifecycle scope calls the same view-model
 * method as the dismiss action, with the chosen values and true last.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ReportPlayerSubmitAction(
	private val hasReported: Ref.BooleanRef,
	private val fragment: ChatConversationContentFragment,
	private val state: UIState.ShowReportPlayerDialog,
) : (StrikeReason, Boolean) -> Unit {
	override fun invoke(reason: StrikeReason, ignorePlayer: Boolean) {
		submitReport(reason, ignorePlayer)
	}

	fun submitReport(reason: StrikeReason, ignorePlayer: Boolean) {
		// Setting the flag synchronously, before the coroutine runs, makes a later dismiss
		// callback on the same flag skip its own close call.
		hasReported.element = true
		fragment.lifecycleScope.launch {
			val chatConversationVM =
				fragment.viewModel

			chatConversationVM.onReportPlayerConversationDialogClosed(
				state.roomId,
				state.playerId,
				reason,
				ignorePlayer,
				true
			)
		}
	}
}
