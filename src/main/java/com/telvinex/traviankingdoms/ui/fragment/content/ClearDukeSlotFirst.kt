package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel

/**
 * Hands the given duke slot to the view model's clearDukeSlot, just like the second variant.
 */
internal suspend fun KingdomInfoContentFragment.clearDukeSlotFirst(
    dukeSlot: IKingdomInfoViewModel.DukeSlot
) {
    viewModel.clearDukeSlot(dukeSlot)
}
