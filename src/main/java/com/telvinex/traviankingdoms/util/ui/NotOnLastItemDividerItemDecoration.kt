/*
 * Keeps DividerItemDecoration's spacing and drawing but skips the child at the adapter's last
 * position: getItemOffsets gives it no space, and onDraw draws no divider for it. Horizontal
 * lists, or a missing drawable or layout manager, fall back to the base drawing.
 */
package com.telvinex.traviankingdoms.util.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A [DividerItemDecoration] that leaves out the divider after the last item of the list, so a
 * vertical list has dividers only between its items.
 */
class NotOnLastItemDividerItemDecoration(context: Context, private val orientation: Int) :
    DividerItemDecoration(context, orientation) {

    /**
     * One Rect is reused for every child on each draw pass, so drawing allocates no Rect.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLastItem(view, parent)) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable
        if (orientation != VERTICAL || divider == null || parent.layoutManager == null) {
            super.onDraw(c, parent, state)
            return
        }
        c.save()
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLastItem(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // translationY is added so that the divider follows a child that is moving; with
            // bottom 200 and an intrinsic height of 2, the divider spans 198 to 200.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
            divider.draw(c)
        }
        c.restore()
    }

    private fun isLastItem(view: View, parent: RecyclerView): Boolean {
        // With no adapter, no child counts as last; in a list of 5 items, the child at position 4
        // is last.
        val itemCount = parent.adapter?.itemCount ?: return false
        return parent.getChildAdapterPosition(view) == itemCount - 1
    }
}
