/*
 * Callback for submitting the conversation report dialog: it records that a report was made, then
 * in the fragment's lifecycle scope passes the dialog's room and player ids, the typed reason and
 * the ignore choice to the view model with true as the last argument.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ReportConversationSubmitAction(
	private val hasReported: Ref.BooleanRef,
	private val fragment: ChatConversationContentFragment,
	private val state: UIState.ShowReportConversationDialog,
) : (String, Boolean) -> Unit {
	override fun invoke(reason: String, ignorePlayer: Boolean) {
		submitReport(reason, ignorePlayer)
	}

	fun submitReport(reason: String, ignorePlayer: Boolean) {
		// Set before launching, so a dismiss callback holding the same flag that runs afterwards
		// sees true and does nothing.
		hasReported.element = true
		fragment.lifecycleScope.launch {
			val chatConversationVM =
				fragment.viewModel

			chatConversationVM.onReportConversationDialogClosed(
				state.roomId,
				state.playerId,
				reason,
				ignorePlayer,
				true
			)
		}
	}
}
