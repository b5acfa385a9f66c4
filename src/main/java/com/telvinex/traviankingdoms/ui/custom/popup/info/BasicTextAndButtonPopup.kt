/*
 * Shows a popup with a header title, a body text and one button that runs a caller-supplied
 * callback when tapped. The init block inflates the views, and populateContent fills them through
 * a view binding of the content view. A second constructor lets callers pass string resource IDs
 * instead of strings.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info

import android.content.Context
import android.view.View

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupBasicTextAndButtonBinding
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup

class BasicTextAndButtonPopup(
    private val title: String,
    private val text: CharSequence,
    private val buttonText: String,
    private val showCloseButton: Boolean,
    anchorView: View,
    private val onButtonClick: () -> Unit
) : AbstractPopup(anchorView) {

    init {
        inflateViews()
    }

    /**
     * Resolves the three resource IDs with context.getString before delegating, so the primary
     * constructor only ever receives plain strings.
     */
    constructor(
        context: Context,
        titleId: Int,
        textId: Int,
        buttonTextId: Int,
        showCloseButton: Boolean,
        anchorView: View,
        onButtonClick: () -> Unit
    ) : this(
        context.getString(titleId),
        context.getString(textId),
        context.getString(buttonTextId),
        showCloseButton,
        anchorView,
        onButtonClick
    )

    override fun getLayoutId() = R.layout.popup_basic_text_and_button

    override fun populateContent() {
        setHeaderText(title)

        PopupBasicTextAndButtonBinding.bind(contentView).apply {
            popupTextView.text = text
            button.text = buttonText
            button.setOnClickListener { onButtonClick() }
        }
    }

    override fun isBackgroundDismissable(): Boolean = showCloseButton

}
