/*
 * Chooses between a full rebind and the lighter bindItem for updates that carry payloads. A
 * payload that is not a DefaultPayload, or that is DifferentItem, forces onBindViewHolder.
 * Payloads that are all equal go to bindItem, and empty or mixed payloads fall back to the full
 * bind.
 */
package com.telvinex.traviankingdoms.ui.adapter.base

abstract class DefaultPayloadListAdapter<VM, VH : BaseViewHolder<VM>>(
		diffCallback: DefaultPayloadDiffCallback<VM>
) : BaseViewHolderReusingListAdapter<VM, VH, DefaultPayload>(diffCallback) {
	override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
		if (payloads.isNotEmpty()) {
			// if a payload is invalid or the object is completely new, do a full rebind
			if (payloads.any { it !is DefaultPayload || it is DefaultPayload.DifferentItem }) {
				onBindViewHolder(holder, position)
				return
			}

			// with a single kind of payload, bind new item
			if (payloads.distinct().size <= 1) {
				// The !! requires a non-null item at this position.
				bindItem(holder, getItem(position)!!)
				return
			}
		}

		// with no payload it is a new item, with mixed payloads it will be redrawn
		onBindViewHolder(holder, position)
	}

	abstract fun bindItem(holder: VH, item: VM)
}
