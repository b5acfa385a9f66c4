/*
 * Adapts the autocomplete search view's listener for chat links. A selected result is passed to
 * the supplied lambda, and every query matches every result. For village and coordinate links, the
 * result text gets coordinates appended. Submit, clear and visibility events do nothing.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.LinkType

internal class ChatAutocompleteSearchViewCallback(
        private val linkType: LinkType,
        private val onResultSelected: (AutocompleteSearchResult) -> Unit) : AutocompleteSearchView.OnAutocompleteSearchListener {
    override fun onResultSelected(searchResult: AutocompleteSearchResult) {
        // The constructor lambda has the same name as this override, so this.onResultSelected
        // refers to the property, not to this method.
        this.onResultSelected.invoke(searchResult)
    }

    override fun onSearchSubmitted(input: String?) {

    }

    override fun onClear() {

    }

    override fun formatNumberInput(input: String?): String? = null

    override fun getResultText(searchResult: AutocompleteSearchResult?): String {
        // A null searchResult throws NullPointerException here.
        val name = searchResult!!.name
        return when(linkType) {
            LinkType.VILLAGE, LinkType.COORDINATES -> {
                // A name such as "Alpha" with x=3 and y=-5 becomes "Alpha (3|-5)". A name that
                // already contains "|" is returned unchanged.
                if(!name.contains("|"))
                    "$name (${searchResult.x}|${searchResult.y})"
                else name
            }
            else -> searchResult.name
        }
    }

    /**
     * This always returns true, so it filters out no results.
     */
    override fun matchesResult(query: String?, searchResult: AutocompleteSearchResult?, isCoordinate: Boolean) = true

    override fun onResultsVisibilityChanged(listIsVisible: Boolean) {

    }
}
