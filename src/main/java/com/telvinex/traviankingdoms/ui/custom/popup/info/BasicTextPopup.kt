/*
 * Shows a popup with only a header title and one block of text; the text view is looked up by ID
 * in the root view rather than through a view binding.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info

import android.view.View
import android.widget.TextView

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup

class BasicTextPopup(
    private val title: String,
    private val text: CharSequence,
    anchorView: View
) : AbstractPopup(anchorView) {

    init {
        inflateViews()
    }

    override fun getLayoutId() = R.layout.popup_basic_text

    override fun populateContent() {
        setHeaderText(title)

        rootView.findViewById<TextView>(R.id.popup_textView)!!.text = text
    }
}
