/*
 * Extends TabLayout so that scrollable layouts with four or fewer tabs give every tab the same
 * width. Each overridden tab-handling method first calls the superclass and then re-checks the
 * mode and tab count. Equal widths come from setting a layout weight of 1 on every child of the
 * first child view.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout that sets all its Tabs to have the same width if set to MODE_SCROLLABLE and tabs do not exceed 4
 */
class EqualTabWidthTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {
    private fun updateTabWeights() {
        if (tabMode == MODE_SCROLLABLE && tabCount <= 4) {
            setEqualTabWeights()
        }
    }

    // Give every tab view the same layout weight
    private fun setEqualTabWeights() {
        // The first child is treated as the strip that holds one view per tab, in tab order.
        val slidingTabStrip = getChildAt(0) as ViewGroup

        val tabCount = tabCount
        for (tabIndex in 0 until tabCount) {
            val tabView = slidingTabStrip.getChildAt(tabIndex)

            val marginParams = tabView.layoutParams as LinearLayout.LayoutParams
            // An equal weight of 1 on every tab view shares the strip's width evenly, for example
            // a quarter each with four tabs.
            marginParams.weight = 1f

            tabView.layoutParams = marginParams
        }
    }

    /**
     * Each of these overrides calls its superclass method first, so the weights are applied to the
     * tab views as they stand after that call.
     */
    override fun addTab(tab: Tab) {
        super.addTab(tab)
        updateTabWeights()
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        updateTabWeights()
    }

    override fun addTab(tab: Tab, setSelected: Boolean) {
        super.addTab(tab, setSelected)
        updateTabWeights()
    }
}
