/*
 * Suspending wrapper that passes the player id unchanged to the fragment's player-name loading
 * call.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.util.PlayerId

private suspend fun loadPlayerNameCoroutine(playerId: PlayerId, fragment: MapCellDetailRobberCampRallyContentFragment) {
    fragment.loadPlayerName(playerId.playerId)
}
