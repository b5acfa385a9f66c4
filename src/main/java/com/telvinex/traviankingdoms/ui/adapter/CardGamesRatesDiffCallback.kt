package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.BaseDiffCallback

/**
 * Rows are the same reward when the reward matches. For the same reward the payload carries the
 * new expansion state, or null when it did not change; another reward gives DifferentReward.
 */
object CardGamesRatesDiffCallback : BaseDiffCallback<RewardViewModel, RewardViewModelChangePayload>() {
    override fun areItemsTheSame(oldItem: RewardViewModel, newItem: RewardViewModel): Boolean {
        return oldItem.reward == newItem.reward
    }

    override fun areContentsTheSame(oldItem: RewardViewModel, newItem: RewardViewModel): Boolean {
        return oldItem.reward == newItem.reward && oldItem.isExpanded == newItem.isExpanded
    }

    override fun getChangePayload(oldItem: RewardViewModel, newItem: RewardViewModel): RewardViewModelChangePayload {
        if (oldItem.reward != newItem.reward) return RewardViewModelChangePayload.DifferentReward
        return RewardViewModelChangePayload.SameReward(
            if (oldItem.isExpanded != newItem.isExpanded) newItem.isExpanded else null
        )
    }
}
