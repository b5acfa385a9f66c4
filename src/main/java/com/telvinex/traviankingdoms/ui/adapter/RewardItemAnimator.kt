/*
 * Decides for each change whether a reward row is animated, based on its
 * RewardViewModelChangePayload list.
 */
package com.telvinex.traviankingdoms.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.ui.adapter.base.BaseItemAnimator

class RewardItemAnimator : BaseItemAnimator<RewardViewModelChangePayload>(RewardViewModelChangePayload::class.java) {
    override fun animateChangeWithPayloads(viewHolder: RecyclerView.ViewHolder, payloads: List<RewardViewModelChangePayload>): Boolean {
        // True when no payload is DifferentReward, including for an empty list; any
        // DifferentReward gives false.
        return payloads.none { it is RewardViewModelChangePayload.DifferentReward }
    }
}
