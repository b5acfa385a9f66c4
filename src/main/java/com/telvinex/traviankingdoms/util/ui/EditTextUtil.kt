/*
 * Replaces an EditText's text as editable through setTextKeepState, optionally skipping the call
 * when the text is unchanged.
 */
package com.telvinex.traviankingdoms.util.ui

import android.widget.EditText
import android.widget.TextView

fun EditText.setTextPreservingSelection(text: CharSequence, skipIfTextSame: Boolean = false) {
    if (skipIfTextSame && this.text.toString() == text.toString()) {
        return
    }

    setTextKeepState(text, TextView.BufferType.EDITABLE)
}
