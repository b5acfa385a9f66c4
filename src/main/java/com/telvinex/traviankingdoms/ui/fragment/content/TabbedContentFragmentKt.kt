/*
 * Gives each tab a width taken from the tab row's inner width, for the fixed tab sizing used when
 * tabs are attached.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.google.android.material.tabs.TabLayout
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription

fun TabLayout.tabWidthFor(description: TabbedFragmentDescription) =
    computeTabWidth(this, description)

private fun computeTabWidth(
    tabLayout: TabLayout,
    description: TabbedFragmentDescription
): Int = (tabLayout.width - tabLayout.paddingStart - tabLayout.paddingEnd).let {
    // More than 4 tabs get 22% each, e.g. 1000 px gives 220; otherwise the width is split evenly.
    if (description.fragments.size > 4) {
        (it * .22).toInt()
    } else {
        it / description.fragments.size
    }
}
