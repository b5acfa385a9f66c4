/*
 * Forwards a dismissal to the fragment's dismissGovernor, passing the inner playerId field rather
 * than the PlayerId wrapper.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.PlayerId

internal class DismissGovernorAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(playerId: PlayerId) {
        fragment.dismissGovernor(playerId.playerId)
    }
}
