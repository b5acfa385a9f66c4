/*
 * Allows a changed item's view holder to be reused unless any of its DefaultPayloads is
 * DifferentItem. In that case RecyclerView animates the change with a separate holder.
 */
package com.telvinex.traviankingdoms.ui.adapter.base

import androidx.recyclerview.widget.RecyclerView

class DefaultItemAnimator : BaseItemAnimator<DefaultPayload>(DefaultPayload::class.java) {
	override fun animateChangeWithPayloads(viewHolder: RecyclerView.ViewHolder, payloads: List<DefaultPayload>): Boolean {
		for (payload in payloads) {
			if (payload is DefaultPayload.DifferentItem) {
				return false
			}
		}

		return true
	}
}
