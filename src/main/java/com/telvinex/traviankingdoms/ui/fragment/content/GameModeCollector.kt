/*
 * Receives game modes from a flow and starts a game on the fragment for each one, in emission
 * order, suspending until startGame returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameMode
import kotlinx.coroutines.flow.FlowCollector

class GameModeCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<CardGameMode> {

    override suspend fun emit(value: CardGameMode) {
        collectGameMode(value)
    }

    suspend fun collectGameMode(mode: CardGameMode) {
        fragment.startGame(mode)
    }
}
