/*
 * Suspending wrapper that passes the player id unchanged to the fragment's hero-face loading call.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.util.PlayerId

private suspend fun loadHeroFaceCoroutine(playerId: PlayerId, fragment: MapCellDetailRobberCampRallyContentFragment) {
    fragment.loadHeroFace(playerId.playerId)
}
