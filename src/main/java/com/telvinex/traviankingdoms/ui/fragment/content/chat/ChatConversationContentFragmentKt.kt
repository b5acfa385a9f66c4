/*
 * Turns an autocomplete pick into a bracketed link tag, such as PLAYER with playerId 42 giving
 * [player:42], and wraps the selected text of a chat input in an opening and closing tag pair. The
 * public functions only pass through to private extensions that hold the logic.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.graphics.Color
import android.widget.EditText
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.LinkType

val accentColor = Color.rgb(165, 196, 0)

fun buildLinkTag(linkType: LinkType, searchedItem: AutocompleteSearchResult): String {
	return linkType.formatLinkTag(searchedItem)
}

fun wrapSelectionWithTag(chatTextInput: EditText, code: String) {
	chatTextInput.insertTagAroundSelection(code)
}

private fun LinkType.formatLinkTag(searchedItem: AutocompleteSearchResult): String {
	return when (this) {
		LinkType.PLAYER -> "player:${searchedItem.playerId}"
		LinkType.VILLAGE -> "village:${searchedItem.villageId}"
		LinkType.KINGDOM -> "kingdom:${searchedItem.kingdomId}"
		// Coordinates reuse the result's villageId, written under the cell prefix.
		LinkType.COORDINATES -> "cell:${searchedItem.villageId}"
	}.let { "[$it]" }
}

private fun EditText.insertTagAroundSelection(code: String) {
	val selStart = selectionStart
	var selEnd = selectionEnd

	// Acts only on a non-empty selection; with no selection or a bare cursor the text stays
	// unchanged.
	if (selStart != -1 && selEnd != -1 && selEnd > selStart) {
		editableText.insert(selStart, "[$code]")
		// shift the end past the inserted opening tag
		editableText.insert(selEnd + 2 + 1, "[/$code]")
	}
}
