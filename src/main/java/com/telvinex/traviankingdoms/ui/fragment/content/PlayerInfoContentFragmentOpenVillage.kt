package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel

/**
 * Passes the village to showVillageDetailCard unchanged; it needs no coroutine.
 */
fun PlayerInfoContentFragment.openVillageFromViewModel(village: IPlayerInfoViewModel.Village) {
    showVillageDetailCard(village)
}
