package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel

/**
 * Passes the village to openVillage unchanged; it needs no coroutine.
 */
fun PlayerInfoContentFragment.openVillageFromViewModel(village: IPlayerInfoViewModel.Village) {
    openVillage(village)
}
