/*
 * Suspending callable that hands the chosen popup player state, unchanged, to the fragment's
 * abdicate method.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup

internal class AbdicateAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(player: AbdicatePopup.PlayerState) {
        fragment.abdicate(player)
    }
}
