/*
 * Unwraps the KingdomId to its kingdomId value for loadKingdomData; it needs no coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.KingdomId

fun PlayerInfoContentFragment.loadKingdomFromViewModel(kingdomId: KingdomId) {
    loadKingdomData(kingdomId.kingdomId)
}
