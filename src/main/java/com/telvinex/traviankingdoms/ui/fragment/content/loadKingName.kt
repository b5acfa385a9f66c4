/*
 * Looks up a player's name for the embassy view model, showing the localized inactive-player label
 * instead when the name is marked deleted.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

internal suspend fun loadKingName(playerId: Int, fragment: EmbassyKingdomContentFragment) {
    val kingName = NameService.getPlayerName(playerId)
    fragment.viewModel.updateKingName(if (kingName.isDeleted) Loca.getString(R.string.inactive_player) else kingName.name)
}
