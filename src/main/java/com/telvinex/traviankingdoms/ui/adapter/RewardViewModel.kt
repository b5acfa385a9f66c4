/*
 * Pairs one card game reward with a flag for whether it is shown expanded.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.cardgame.CardGameReward

class RewardViewModel(
    val reward: CardGameReward,
    val isExpanded: Boolean,
)
