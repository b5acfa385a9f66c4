/*
 * Forwards a village to the fragment's view model updateVillage call, suspending until it returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel

internal suspend fun PlayerInfoContentFragment.updatePlayerVillage(village: IPlayerInfoViewModel.Village) {
    viewModel.updateVillage(village)
}
