package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.KingdomId

/**
 * Passes the id to showKingdomInfoCard; it needs no coroutine.
 */
fun PlayerInfoContentFragment.openKingdomCardFromViewModel(kingdomId: KingdomId) {
    showKingdomInfoCard(kingdomId.kingdomId)
}
