/*
 * Lists map markers of one fixed type with a BaseAdapter: a header row at position 0 followed by
 * one row per marker, or a single empty row when there are none. setMarkers filters the incoming
 * list down to markerType before storing it, and the setters call notifyDataSetChanged. getView
 * builds a new row whenever the recycled holder's cell type differs from the one the position
 * needs, then binds the marker and forwards clicks to the listener.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telvinex.traviankingdoms.model.gen.MapMarker
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MapMarkerViewHolder
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MapMarkerViewHolder.CellType
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MapMarkerViewHolder.CellType.CELL_EMPTY
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MapMarkerViewHolder.CellType.CELL_HEADER
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MapMarkerViewHolder.CellType.CELL_MARKER

class MapMarkerAdapter(private val context: Context, private val markerType: MapMarker.MapMarkerType) :
    BaseAdapter() {
    private var markers: List<MapMarker> = emptyList()
    private var player: Player? = null
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Example: with three markers, position 0 is the header and positions 1 to 3 are markers. With
     * none, the single row 0 is the empty cell.
     */
    private fun getCellType(position: Int): CellType {
        if (markers.isNotEmpty()) {
            return if (position == 0) CELL_HEADER else CELL_MARKER
        }
        return CELL_EMPTY
    }

    /**
     * Row i maps to markers[i - 1] because the header takes row 0; with no markers the result is
     * null.
     */
    override fun getItem(i: Int): MapMarker? {
        // position 0 is the header row
        return if (!markers.isEmpty()) {
            markers[i - 1]
        } else null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    fun setMarkers(markers: List<MapMarker>) {
        val _markers: MutableList<MapMarker> = ArrayList()
        for (marker in markers) {
            // Markers of other types are dropped, so getCount and the rows count only matching
            // markers.
            if (marker.type === markerType) {
                _markers.add(marker)
            }
        }
        this.markers = _markers
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setPlayer(player: Player?) {
        this.player = player
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // One row more than the markers for the header, or a single row for the empty message.
        return if (markers.isNotEmpty()) 1 + markers.size else 1
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val cellType: CellType = getCellType(position)
        var view: View? = convertView
        if (view == null) {
            view = MapMarkerViewHolder.createView(context, cellType, viewGroup)
            view.setTag(MapMarkerViewHolder(view, markerType, cellType))
        } else {
            val viewHolder: MapMarkerViewHolder = view.getTag() as MapMarkerViewHolder
            // Holders remember their cell type, so a recycled header view is never bound as a
            // marker row.
            if (viewHolder.getCellType() !== cellType) {
                view = MapMarkerViewHolder.createView(context, cellType, viewGroup)
                view.setTag(MapMarkerViewHolder(view, markerType, cellType))
            }
        }
        if (cellType === CELL_MARKER) {
            val viewHolder: MapMarkerViewHolder = view.getTag() as MapMarkerViewHolder
            val marker: MapMarker? = getItem(position)
            viewHolder.bindMarker(marker)
            // The handler reads onItemClickListener at click time and passes the row position,
            // which is one more than the marker's list index.
            viewHolder.getContentView().setOnClickListener { v ->
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(marker, v, position)
                }
            }
        }
        return view!!
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun isEnabled(position: Int): Boolean {
        return markers.isNotEmpty() && position >= 1
    }

    interface OnItemClickListener {
        fun onItemClick(item: MapMarker?, itemView: View, position: Int)
    }
}
