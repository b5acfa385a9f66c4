/*
 * Hands the PlayerId wrapper unchanged to the fragment's onPlayerInfoRequested; unlike the dismiss
 * actions, it extracts no inner field.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.PlayerId

internal class PlayerInfoAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(playerId: PlayerId) {
        fragment.onPlayerInfoRequested(playerId)
    }
}
