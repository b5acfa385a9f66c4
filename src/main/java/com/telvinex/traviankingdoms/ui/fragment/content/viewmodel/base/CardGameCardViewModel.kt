/*
 * Holds one card's reward, its amount and whether it is selected; the secondary constructor builds
 * an unselected card from a result response reward.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.cardgame.CardGameReward
import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse

class CardGameCardViewModel(
    val reward: CardGameReward,
    val amount: Int,
    val isSelected: Boolean
) {
    constructor(reward: CardGameResultResponse.Reward) : this(
        reward.rewardType,
        reward.rewardAmount,
        false
    )
}
