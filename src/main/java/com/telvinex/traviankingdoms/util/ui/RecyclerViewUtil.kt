/*
 * Helpers for setting up RecyclerView grids and list dividers. calculateColumnCount derives a span
 * count from the view's laid-out width and can feed getGridLayoutManager. The divider builders
 * load a drawable and attach it to a vertical divider decoration.
 */
package com.telvinex.traviankingdoms.util.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R

/**
 * Counts the whole cells that fit, then drops one if the gaps between them overflow. Example:
 * width 1000, no padding, cell 200, gap 20 gives count 5 and needs 1080, so the result is 4.
 * Before layout the width is 0, so the result is 1.
 */
fun RecyclerView.calculateColumnCount(
    cellSize: Int = context.resources.getDimensionPixelOffset(R.dimen.grid_item_size),
    cellGap: Int = context.resources.getDimensionPixelOffset(R.dimen.grid_item_gap)
): Int {
    val contentArea = width - paddingStart - paddingEnd
    var count = contentArea / cellSize
    val gapSize = cellGap * (count - 1)
    val remainingArea = cellSize * count + gapSize
    if (remainingArea > contentArea) {
        --count
    }
    return count.coerceAtLeast(1)
}

/**
 * Builds a HeaderGridLayoutManager from this adapter and a span count, for example one computed by
 * calculateColumnCount.
 */
fun ConcatAdapter.getGridLayoutManager(context: Context, spanCount: Int) =
    HeaderGridLayoutManager(context, spanCount, this)

fun getListDividerDecoration(context: Context): DividerItemDecoration {
    val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    dividerDecoration.setDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.list_divider_vertical, null)!!)
    return dividerDecoration
}

/**
 * Builds the divider like getListDividerDecoration does, but with
 * NotOnLastItemDividerItemDecoration and a caller-chosen drawable.
 */
fun getNotOnLastItemListDividerDecoration(context: Context, @DrawableRes drawableRes: Int): DividerItemDecoration {
    val dividerDecoration = NotOnLastItemDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    dividerDecoration.setDrawable(ResourcesCompat.getDrawable(context.resources, drawableRes, null)!!)
    return dividerDecoration
}
