/*
 * Passes the integer from a duke-candidate load to the fragment unchanged, from within a
 * coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

suspend fun onDukeCandidateLoaded(fragment: EmbassyKingdomContentFragment, value: Int) {
    fragment.forwardLoadDukeCandidate(value)
}
