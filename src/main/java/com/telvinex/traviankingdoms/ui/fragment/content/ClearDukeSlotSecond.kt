package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel

/**
 * Mirrors the first variant: the given duke slot goes unchanged to clearDukeSlot.
 */
internal suspend fun KingdomInfoContentFragment.clearDukeSlotSecond(
    dukeSlot: IKingdomInfoViewModel.DukeSlot
) {
    viewModel.clearDukeSlot(dukeSlot)
}
