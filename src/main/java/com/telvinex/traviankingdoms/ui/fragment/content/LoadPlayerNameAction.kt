/*
 * Forwards a name-load request to onLoadPlayerNameRequested, keeping the PlayerId wrapper intact
 * instead of unwrapping its playerId field.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.PlayerId

internal class LoadPlayerNameAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(playerId: PlayerId) {
        fragment.onLoadPlayerNameRequested(playerId)
    }
}
