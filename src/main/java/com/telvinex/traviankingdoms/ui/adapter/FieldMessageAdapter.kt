/*
 * Feeds a list of field markers to an AdapterView and falls back to a single disabled placeholder
 * row when there are no markers. The cell type is worked out from the list on every getView call.
 * A recycled view carries its FieldMarkerViewHolder in the view tag, so a view of the wrong type
 * is replaced instead of reused. Only marker cells are bound, and only they get a click listener
 * that forwards the item, the view and the position.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.ui.adapter.viewholder.FieldMarkerViewHolder

class FieldMessageAdapter(private val context: Context) : BaseAdapter() {
	private var markers: List<FieldMarker> = listOf()
	private var onItemClickListener: OnItemClickListener? = null

	private val cellType: FieldMarkerViewHolder.CellType
		get() = if (markers.isNotEmpty()) {
			FieldMarkerViewHolder.CellType.CELL_MARKER
		} else {
			FieldMarkerViewHolder.CellType.CELL_EMPTY
		}

	interface OnItemClickListener {
		fun onItemClick(item: FieldMarker?, itemView: View, position: Int)
	}

	fun setMarkers(markers: List<FieldMarker>) {
		this.markers = markers
		notifyDataSetChanged()
	}

	fun setOnItemClickListener(listener: OnItemClickListener?) {
		onItemClickListener = listener
	}

	override fun getItem(position: Int): FieldMarker? {
		return if (markers.isNotEmpty()) markers[position] else null
	}

	override fun getItemId(position: Int): Long {
		return 0
	}

	/**
	 * An empty list still reports one row so the placeholder can be drawn. For example, with no
	 * markers the count is 1 and getItem(0) returns null.
	 */
	override fun getCount(): Int {
		return if (markers.isNotEmpty()) {
			markers.size
		} else {
			1
		}
	}

	/**
	 * Disables every row while the placeholder is shown, so it cannot be selected.
	 */
	override fun isEnabled(position: Int): Boolean {
		return markers.isNotEmpty()
	}

	override fun areAllItemsEnabled(): Boolean {
		return false
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		val cellType = cellType
		val convertView: View = if (convertView == null) {
			val view = FieldMarkerViewHolder.inflateCell(context, cellType, parent)
			val viewHolder = FieldMarkerViewHolder(view, cellType)
			view.tag = viewHolder
			view
		} else {
			val recycledHolder = convertView.tag as FieldMarkerViewHolder
			// A recycled view of the other cell type cannot be reused
			if (recycledHolder.type != cellType) {
				val view = FieldMarkerViewHolder.inflateCell(context, cellType, parent)
				val viewHolder = FieldMarkerViewHolder(view, cellType)
				view.tag = viewHolder
				view
			} else {
				convertView
			}
		}

		// Placeholder cells need no data, so binding and the click listener are set only for
		// marker cells.
		if (cellType == FieldMarkerViewHolder.CellType.CELL_MARKER) {
			val viewHolder = convertView.tag as FieldMarkerViewHolder
			val item = getItem(position)
			viewHolder.bind(item)
			viewHolder.view.setOnClickListener { view ->
				onItemClickListener?.onItemClick(
					item,
					view,
					position
				)
			}
		}
		return convertView
	}
}
