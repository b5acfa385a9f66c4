package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.KingdomId

/**
 * Passes the id to openKingdomCard unchanged; it needs no coroutine.
 */
fun PlayerInfoContentFragment.openKingdomCardFromViewModel(kingdomId: KingdomId) {
    openKingdomCard(kingdomId)
}
