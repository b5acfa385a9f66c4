package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.CardgameRolls

class DataModelLoadFinishedAction(
    private val fragment: CardGameContentFragment,
    private val cardGameRolls: CardgameRolls
) {

    /**
     * Runs in order: the midnight refresh starts only after onRollsReceived returns.
     */
    suspend fun run() {
        fragment.viewModel.onRollsReceived(cardGameRolls)
        fragment.fetchNextMidnight()
    }

}
