/*
 * A ListAdapter whose items are diffed by a BaseDiffCallback and bound by passing the item at each
 * position to the holder's bind.
 */
package com.telvinex.traviankingdoms.ui.adapter.base

import androidx.recyclerview.widget.ListAdapter

abstract class BaseViewHolderReusingListAdapter<VM, VH : BaseViewHolder<VM>, P : BasePayload>(
		diffCallback: BaseDiffCallback<VM, P>
) : ListAdapter<VM, VH>(diffCallback) {
	override fun onBindViewHolder(holder: VH, position: Int) {
		holder.bind(getItem(position))
	}
}
