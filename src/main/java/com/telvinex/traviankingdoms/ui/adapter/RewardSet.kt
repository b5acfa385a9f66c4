/*
 * Keeps a set of card game rewards in which two entries match only when they are the same object.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.cardgame.CardGameReward
import com.telvinex.traviankingdoms.util.ModelSet

// Rewards are matched by identity
internal class RewardSet : ModelSet<CardGameReward>({ firstReward, secondReward -> firstReward === secondReward }) {

    /**
     * Typed override; elements that are not a [CardGameReward] are never contained.
     */
    override fun contains(element: CardGameReward): Boolean {
        // Delegates to ModelSet with the identity lambda, so a distinct reward with equal contents
        // is not found.
        return super.contains(element)
    }

    /**
     * Typed override; elements that are not a [CardGameReward] are never removed.
     */
    override fun remove(element: CardGameReward): Boolean {
        return super.remove(element)
    }
}
