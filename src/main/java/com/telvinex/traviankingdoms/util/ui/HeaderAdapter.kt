/*
 * A single-item RecyclerView adapter that inflates a fixed header layout and hides it by reporting
 * zero items. Callers toggle it through showView, which sets the flag and then forces a full
 * rebind. HeaderSpanSizeLookup reads the same flag to decide which grid positions are headers.
 */
package com.telvinex.traviankingdoms.util.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * This is an adapter that can be used as a header for a [RecyclerView].
 *
 * It should be used together with a [ConcatAdapter] that syncs the visibility of this header with others, for
 * example by using a [HeaderSpanSizeLookup].
 */
class HeaderAdapter(
    private val headerResId: Int,
    private val initHeader: ((View) -> Unit)? = null,
): RecyclerView.Adapter<HeaderAdapter.ViewHolder>() {
    companion object {
        const val HEADER_ITEM_ID = 420L
    }

    /**
     * With stable ids on, the header always reports the same constant id, whatever its position.
     */
    init {
        setHasStableIds(true)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

    var showView: Boolean = true
        private set

    override fun getItemCount(): Int {
        return if (showView) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewXml = LayoutInflater.from(parent.context).inflate(
            headerResId,
            parent,
            false
        )

        // Runs once per created view holder, not per bind, because onBindViewHolder does nothing,
        // so all setup of the header view belongs in initHeader.
        initHeader?.invoke(viewXml)

        return ViewHolder(viewXml)
    }

    override fun getItemId(position: Int): Long {
        return HEADER_ITEM_ID
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    fun showView(show: Boolean) {
        showView = show
        notifyDataSetChanged()
    }
}
