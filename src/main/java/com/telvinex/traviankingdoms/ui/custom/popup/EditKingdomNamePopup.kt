/*
 * Configures the shared edit-text popup for a kingdom name: single-line input of 1 to 8
 * characters, prefilled with the current name, forwarding the submitted name to onButtonClicked.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View

class EditKingdomNamePopup(currentKingdomName: String, initialErrorText: String?, parent: View?, onButtonClicked: (newKingdomName: String) -> Unit) : AbstractEditTextPopup(
    titleStringId = 2131954406,
    editTextLabelStringId = 2131954405,
    editTextHintStringId = 2131954588,
    currentValue = currentKingdomName,
    buttonStringId = 2131954587,
    maxLength = 8,
    minLength = 1,
    isMultiLine = false,
    initialErrorText = initialErrorText,
    parent = parent,
    { onButtonClicked(it) }
)
