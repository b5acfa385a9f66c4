/*
 * Forwards the integer from a king-name load to the fragment unchanged, from within a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

suspend fun onKingNameLoaded(fragment: EmbassyKingdomContentFragment, value: Int) {
    fragment.forwardLoadKingName(value)
}
