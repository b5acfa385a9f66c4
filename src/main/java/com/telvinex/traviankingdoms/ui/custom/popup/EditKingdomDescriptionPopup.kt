/*
 * Configures the shared edit-text popup for a kingdom description: multi-line input of 4 to 2000
 * characters, prefilled with the current text, forwarding the submitted value to onButtonClicked.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View

class EditKingdomDescriptionPopup(currentKingdomDescription: String, initialErrorText: String?, parent: View?, onButtonClicked: (String) -> Unit) : AbstractEditTextPopup(
    titleId = 2131954516,
    editTextContainerHeaderId = 2131954451,
    editTextHint = 2131954452,
    initialEditTextText = currentKingdomDescription,
    buttonTextId = 2131954452,
    maxLength = 2000,
    lines = 3,
    allowEmptySubmit = false,
    initialErrorText = initialErrorText,
    parent = parent,
    onButtonClicked = { onButtonClicked(it) }
)
