/*
 * Configures the shared edit-text popup for a kingdom name: single-line input of 1 to 8
 * characters, prefilled with the current name, forwarding the submitted name to onButtonClicked.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View

class EditKingdomNamePopup(currentKingdomName: String, initialErrorText: String?, parent: View?, onButtonClicked: (newKingdomName: String) -> Unit) : AbstractEditTextPopup(
    titleId = 2131954406,
    editTextContainerHeaderId = 2131954405,
    editTextHint = 2131954588,
    initialEditTextText = currentKingdomName,
    buttonTextId = 2131954587,
    maxLength = 8,
    lines = 1,
    allowEmptySubmit = false,
    initialErrorText = initialErrorText,
    parent = parent,
    onButtonClicked = { onButtonClicked(it) }
)
