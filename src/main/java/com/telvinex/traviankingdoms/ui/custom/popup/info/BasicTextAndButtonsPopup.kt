/*
 * Shows a popup with a header title, a body text, and a positive and a negative button, each wired
 * to its own callback. The class is open so subclasses can reuse the layout and the wiring. The
 * init block runs inflateViews, and populateContent binds the content view to set the texts and
 * click listeners. A second constructor takes string resource IDs and resolves them through a
 * Context.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info

import android.content.Context
import android.view.View

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupBasicTextAndButtonsBinding
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup

open class BasicTextAndButtonsPopup(
    private val title: String,
    private val text: CharSequence,
    private val positiveButtonText: String,
    private val negativeButtonText: String,
    private val showCloseButton: Boolean,
    anchorView: View,
    private val onPositiveButtonClick: () -> Unit,
    private val onNegativeButtonClick: () -> Unit
) : AbstractPopup(anchorView) {

    init {
        inflateViews()
    }

    constructor(
        context: Context,
        titleId: Int,
        textId: Int,
        positiveButtonTextId: Int,
        negativeButtonTextId: Int,
        showCloseButton: Boolean,
        anchorView: View,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit
    ) : this(
        context.getString(titleId),
        context.getString(textId),
        context.getString(positiveButtonTextId),
        context.getString(negativeButtonTextId),
        showCloseButton,
        anchorView,
        onPositiveButtonClick,
        onNegativeButtonClick
    )

    override fun getLayoutId() = R.layout.popup_basic_text_and_buttons

    /**
     * The click listeners only invoke the callbacks and neither button dismisses the popup here,
     * so a caller that wants it closed must do that in its callback.
     */
    override fun populateContent() {
        setHeaderText(title)

        PopupBasicTextAndButtonsBinding.bind(contentView).apply {
            popupTextView.text = text
            positiveButton.text = positiveButtonText
            positiveButton.setOnClickListener { onPositiveButtonClick() }
            negativeButton.text = negativeButtonText
            negativeButton.setOnClickListener { onNegativeButtonClick() }
        }
    }

    override fun isBackgroundDismissable(): Boolean = showCloseButton
}
