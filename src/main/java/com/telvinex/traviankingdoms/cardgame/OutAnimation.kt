package com.telvinex.traviankingdoms.cardgame

import com.telvinex.traviankingdoms.cardgame.CardGameAnimationHelper.OutAnimationTarget
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel

/**
 * Pairs a valid card with its out-animation target; holds no logic.
 */
data class OutAnimation(
    val card: CardGameCard.ValidCard,
    val target: CardGameAnimationHelper.OutAnimationTarget
)

/**
 * Sends all given cards to the same target.
 */
fun createOutAnimations(target: OutAnimationTarget, vararg cards: CardGameCard.ValidCard): List<OutAnimation> =
    cards.map { OutAnimation(it, target) }

/**
 * Sends each card to where its reward goes.
 */
fun createOutAnimationsForRewards(rewards: Map<CardGameCard.ValidCard, CardGameReward>): List<OutAnimation> =
    rewards.map { (card, reward) -> OutAnimation(card, reward.outAnimationTarget) }

/**
 * Sends each selected card to where its reward goes and every other card to the bottom.
 */
fun createOutAnimationsForViewModels(cards: Map<CardGameCard.ValidCard, CardGameCardViewModel>): List<OutAnimation> =
    cards.map { (card, viewModel) ->
        OutAnimation(card, if (viewModel.isSelected) viewModel.reward.outAnimationTarget else OutAnimationTarget.BOTTOM)
    }

/**
 * Free rolls go to the top bar, which counts them; every other reward leaves towards the top right.
 */
private val CardGameReward.outAnimationTarget: OutAnimationTarget
    get() = if (this == CardGameReward.FREE_ROLL) OutAnimationTarget.TOP_BAR else OutAnimationTarget.TOP_RIGHT
