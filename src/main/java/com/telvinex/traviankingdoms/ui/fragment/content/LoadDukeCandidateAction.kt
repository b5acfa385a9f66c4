/*
 * Passes the KingdomId wrapper itself, not an unwrapped field, to the fragment's
 * onLoadDukeCandidateRequested and suspends until that call returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.KingdomId

internal class LoadDukeCandidateAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(kingdomId: KingdomId) {
        fragment.onLoadDukeCandidateRequested(kingdomId)
    }
}
