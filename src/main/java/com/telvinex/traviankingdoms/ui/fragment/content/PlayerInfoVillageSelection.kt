/*
 * Passes a clicked village from the player info fragment to its view model's onVillageClicked,
 * suspending meanwhile.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel

internal suspend fun PlayerInfoContentFragment.selectPlayerVillage(village: IPlayerInfoViewModel.Village) {
    viewModel.onVillageClicked(village)
}
