/*
 * Narrows RecyclerView's decision to reuse a changed item's view holder to payloads of the single
 * type P. An empty payload list, or any payload whose class is not assignable to the class passed
 * in, refuses reuse at once. Otherwise the subclass decides through animateChangeWithPayloads,
 * working on the payloads as a typed list. The one-argument overload is final and keeps the
 * default behaviour.
 */
package com.telvinex.traviankingdoms.ui.adapter.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemAnimator<P : BasePayload>(private val clazz: Class<P>) : androidx.recyclerview.widget.DefaultItemAnimator() {

	final override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
		return super.canReuseUpdatedViewHolder(viewHolder)
	}

	final override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
		// when no payload present, the view holder is not reused
		if (payloads.isEmpty()) return false

		// transform the payloads to the payload class, invalid payloads prevent reuse
		val newPayloads = payloads
				.map {
					if (clazz.isAssignableFrom(it::class.java)) {
						@Suppress("UNCHECKED_CAST")
						return@map it as P
					}

					// This return sits inside an inline map lambda, so it returns false from
					// canReuseUpdatedViewHolder itself. A single foreign payload therefore skips
					// the subclass entirely.
					return false
				}
				.toList()

		// pass the payloads
		return animateChangeWithPayloads(viewHolder, newPayloads)
	}

	abstract fun animateChangeWithPayloads(viewHolder: RecyclerView.ViewHolder, payloads: List<P>): Boolean
}
