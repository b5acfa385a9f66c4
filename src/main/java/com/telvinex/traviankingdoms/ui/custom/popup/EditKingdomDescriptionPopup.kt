/*
 * Configures the shared edit-text popup for a kingdom description: multi-line input of 4 to 2000
 * characters, prefilled with the current text, forwarding the submitted value to onButtonClicked.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View

class EditKingdomDescriptionPopup(currentKingdomDescription: String, initialErrorText: String?, parent: View?, onButtonClicked: (String) -> Unit) : AbstractEditTextPopup(
    titleStringId = 2131954516,
    editTextLabelStringId = 2131954451,
    editTextHintStringId = 2131954452,
    currentValue = currentKingdomDescription,
    buttonStringId = 2131954452,
    maxLength = 2000,
    minLength = 4,
    isMultiLine = true,
    initialErrorText = initialErrorText,
    parent = parent,
    { onButtonClicked(it) }
)
