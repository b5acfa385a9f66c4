/*
 * Makes a ListView as tall as its full content so that it does not scroll on its own. After each
 * layout pass it registers itself as a layout-change listener on every visible child. It then
 * posts a height recalculation, and it posts another whenever a child's height changes. The
 * recalculation scales the visible rows up to the adapter's item count and writes the result into
 * layoutParams.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/**
 * A ListView that extends its height to display all of its contents
 */
class HeightJustifyingListView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ListView(context, attrs, defStyleAttr), View.OnLayoutChangeListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun adjustHeightToContent() {
        // Without an adapter there is nothing to measure, and the current height is kept.
        adapter ?: return

        val childCount = childCount
        // No row laid out yet (an empty list at the first layout): the current height is kept, as a
        // height of 0 would lay out no row later either
        if (childCount == 0) return
        var measuredHeight = (0 until childCount).sumOf { i -> getChildAt(i).height }

        // estimate the size of the entire list view
        if (childCount in 1 until adapter.count) {
            // For example, 3 visible children of 30 px with 10 adapter items give 90 × (10 / 3) =
            // 300 px.
            measuredHeight = (measuredHeight.toFloat() * (adapter.count.toFloat() / childCount)).toInt()
        }

        val params = layoutParams
        // Dividers are counted only between visible children, so there is one fewer divider than
        // children.
        val neededHeight = measuredHeight + dividerHeight * (childCount - 1)

        // Layout is requested only when the height actually changes; otherwise each recalculation
        // would trigger another layout pass and post again.
        if (params.height != neededHeight) {
            params.height = neededHeight
            layoutParams = params
            requestLayout()
        }
    }

    override fun layoutChildren() {
        super.layoutChildren()

        // update listeners on children
        val childCount = childCount
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)
            child.removeOnLayoutChangeListener(this) // make sure the listener is not added twice
            child.addOnLayoutChangeListener(this)
        }

        // recalculate the height once the children are laid out
        post { adjustHeightToContent() }
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if ((bottom - top) != (oldBottom - oldTop)) {
            // adjust the view only if the height of the child changed
            post { adjustHeightToContent() }
        }
    }
}
