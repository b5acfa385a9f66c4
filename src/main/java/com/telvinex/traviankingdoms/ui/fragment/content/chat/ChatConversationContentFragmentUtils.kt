/*
 * Builds chat markup for a text field: bracketed link codes made from an autocomplete result, and
 * tags wrapped around the selected text. The internal functions only delegate to private ones, and
 * a shared highlight color sits alongside them.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.graphics.Color
import android.widget.EditText

import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.LinkType

internal val highlightColor = Color.rgb(165, 196, 0)

/**
 * Builds a chat link tag for the provided [LinkType] and data.
 */
internal fun buildLinkTag(type: LinkType, data: AutocompleteSearchResult): String {
    return buildLinkCode(type, data)
}

/**
 * Applies the provided tag around the current selection in the text field.
 */
internal fun wrapSelectionWithTag(field: EditText, tag: String) {
    applyTagToSelection(field, tag)
}

private fun buildLinkCode(type: LinkType, data: AutocompleteSearchResult): String {
    return when (type) {
        // Each branch pairs a prefix with one id from the result, so a player with id 42 becomes
        // [player:42].
        LinkType.PLAYER -> "[${"player"}:${data.playerId}]"
        LinkType.VILLAGE -> "[${"village"}:${data.villageId}]"
        LinkType.KINGDOM -> "[${"kingdom"}:${data.kingdomId}]"
        LinkType.COORDINATES -> "[${"cell"}:${data.villageId}]"
    }
}

private fun applyTagToSelection(view: EditText, tag: String) {
    val startPosition = view.selectionStart
    var endPosition = view.selectionEnd
    // A value of -1 at either end means there is no selection, so the text is left unchanged. An
    // empty selection is also skipped below.
    if ((startPosition == -1) || (endPosition == -1)) return

    if (endPosition > startPosition) {
        view.editableText.insert(startPosition, "[$tag]")
        endPosition += 3
        view.editableText.insert(endPosition, "[/$tag]")
    }
}
