/*
 * Passes loaded rolls to the fragment's view model first, and only then asks the fragment to fetch
 * the next midnight.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.CardgameRolls

internal class RollsLoadedAction(
    private val fragment: CardGameContentFragment,
    private val rolls: CardgameRolls
) {

    suspend fun run() = with(fragment) {
        viewModel.onRollsReceived(rolls)
        fetchNextMidnight()
    }
}
