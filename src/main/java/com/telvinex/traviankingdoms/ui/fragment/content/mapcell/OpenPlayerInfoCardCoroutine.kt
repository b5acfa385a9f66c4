/*
 * Suspending wrapper that passes the player id unchanged to the fragment's player-info-card call.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.util.PlayerId

private suspend fun openPlayerInfoCardCoroutine(playerId: PlayerId, fragment: MapCellDetailRobberCampRallyContentFragment) {
    fragment.openPlayerInfoCard(playerId)
}
