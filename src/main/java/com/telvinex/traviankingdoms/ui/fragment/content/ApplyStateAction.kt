/*
 * Callable wrapper that passes each view-model State straight to the fragment's handleState and
 * suspends until that call returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel

internal class ApplyStateAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(state: IKingdomInfoViewModel.State) {
        fragment.handleState(state)
    }
}
