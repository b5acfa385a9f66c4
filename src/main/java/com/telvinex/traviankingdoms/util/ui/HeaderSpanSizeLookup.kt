/*
 * Gives each visible header adapter a full grid row and every other item one span. It assumes the
 * HeaderAdapters sit at the front of the ConcatAdapter with one item each. For example, with two
 * visible headers, positions 0 and 1 span spanCount and positions from 2 onward span 1.
 */
package com.telvinex.traviankingdoms.util.ui

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager

class HeaderSpanSizeLookup(
    private val concatAdapter: ConcatAdapter,
    private val spanCount: Int
): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Check all adapters for how many headers there are
        val showingAdapters = concatAdapter.adapters.mapNotNull { adapter ->
            // Only count Adapters that should actually show
            if (adapter is HeaderAdapter && adapter.showView) adapter else null
        }

        // Span as wide as the grid if this is a header (takes up an entire row)
        return if (position < showingAdapters.size) {
            spanCount
        } else {
            // If not a header, make it as wide as a single span
            1
        }
    }
}
