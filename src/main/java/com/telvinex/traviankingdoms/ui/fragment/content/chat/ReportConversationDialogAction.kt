/*
 * No-argument callback for the report-conversation dialog: while the hasReported flag, which the
 * submit actions set to true, is still false, it launches a coroutine in the fragment's lifecycle
 * scope that calls reportDialogPlayer with the same state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ReportConversationDialogAction(
	private val hasReported: Ref.BooleanRef,
	private val fragment: ChatConversationContentFragment,
	private val state: UIState.ShowReportConversationDialog,
) : () -> Unit {
	override fun invoke() {
		if (!hasReported.element) {
			fragment.lifecycleScope.launch {
				fragment.reportDialogPlayer(state)
			}
		}
	}
}
