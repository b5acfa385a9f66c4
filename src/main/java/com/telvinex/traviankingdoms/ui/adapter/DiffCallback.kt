/*
 * Diffs oasis rows. Identity is the villageId alone, and contents are compared with equals on the
 * whole view model. The payload is SameItem whenever the villageId matches and DifferentItem
 * otherwise.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter.OasisViewModel
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

private object DiffCallback: DefaultPayloadDiffCallback<OasisViewModel>() {
	override fun areItemsTheSame(
		oldItem: OasisViewModel,
		newItem: OasisViewModel
	): Boolean {
		return oldItem.villageId == newItem.villageId
	}

	override fun areContentsTheSame(
		oldItem: OasisViewModel,
		newItem: OasisViewModel
	): Boolean {
		// Any property that differs, not only the id, marks the row as changed.
		return oldItem == newItem
	}

	override fun getPayload(
		oldItem: OasisViewModel,
		newItem: OasisViewModel
	): DefaultPayload {
		return if (areItemsTheSame(oldItem, newItem)) {
			DefaultPayload.SameItem
		} else {
			DefaultPayload.DifferentItem
		}
	}
}
