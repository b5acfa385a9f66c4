/*
 * Hands the player's in-kingdom state to the fragment's start-kingdom request forwarding,
 * suspending until that returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel.PlayerState.InKingdom

private suspend fun collectKingdom(fragment: EmbassyKingdomContentFragment, kingdom: InKingdom) {
    fragment.forwardStartKingdomRequest(kingdom)
}
