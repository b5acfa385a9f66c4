package com.telvinex.traviankingdoms.cardgame

/**
 * Pairs a valid card with its out-animation target; holds no logic.
 */
class OutAnimation(
    val card: CardGameCard.ValidCard,
    val target: CardGameAnimationHelper.OutAnimationTarget
)
