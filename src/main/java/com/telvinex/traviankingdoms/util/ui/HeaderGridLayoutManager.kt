/*
 * Grid layout that gives the first N positions the full row width, where N is the number of
 * visible header adapters in the concat adapter; every other item takes one cell.
 */
package com.telvinex.traviankingdoms.util.ui

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager

class HeaderGridLayoutManager(context: Context, spanCount: Int, concatAdapter: ConcatAdapter) :
    GridLayoutManager(context, spanCount) {

    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With two visible headers and spanCount 3, positions 0–1 span 3 and position 2
                // spans 1.
                return if (concatAdapter.adapters.filter { adapter -> adapter is HeaderAdapter && adapter.showView }
                        .size > position //there is a visible header adapter at this position
                ) {
                    spanCount
                } else {
                    1
                }
            }
        }
    }
}
