package com.telvinex.traviankingdoms.util.ui

import android.text.Selection
import android.widget.EditText
import android.widget.TextView

/**
 * Sets text to an [EditText] and preserves it's selection. [skipIfTextSame] skips the operation if
 * the text is completely identical.
 */
fun EditText.setTextPreservingSelection(text: CharSequence, skipIfTextSame: Boolean = false) {
    // Strings are compared, so text that differs only in spans still counts as identical.
    if (skipIfTextSame && this.text.toString() == text.toString()) return

    // A collapsed cursor at or past the new text's end is placed at its end; for example, cursor
    // 10 with new text of length 6 gives 6.
    val selectionStartBefore = if (selectionStart == selectionEnd && selectionStart >= text.length) text.length else selectionStart.coerceAtMost(text.length)
    val selectionEndBefore = if (selectionStart == selectionEnd && selectionEnd >= text.length) text.length else selectionEnd.coerceAtMost(text.length)
    setText(text, TextView.BufferType.EDITABLE)
    Selection.setSelection(editableText, selectionStartBefore, selectionEndBefore)
}
