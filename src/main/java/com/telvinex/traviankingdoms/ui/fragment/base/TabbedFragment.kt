/*
 * Declares one operation: setting the text shown on a tab at a given position.
 */
package com.telvinex.traviankingdoms.ui.fragment.base

interface TabbedFragment {
    fun setTabText(position: Int, text: String)
}
