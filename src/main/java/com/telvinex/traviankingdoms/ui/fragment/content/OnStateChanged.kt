/*
 * Relays a view-model State to the fragment unchanged, so any per-state handling lies in
 * forwardUpdateForState, not here.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel

suspend fun onStateChanged(fragment: EmbassyKingdomContentFragment, state: IEmbassyKingdomViewModel.State) {
    fragment.forwardUpdateForState(state)
}
