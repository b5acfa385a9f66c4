/*
 * Item animator for the quest list that judges each change by its QuestViewModelChangePayload
 * values.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestViewModelChangePayload
import com.telvinex.traviankingdoms.ui.adapter.base.BaseItemAnimator

class QuestItemAnimator :
    BaseItemAnimator<QuestViewModelChangePayload>(QuestViewModelChangePayload::class.java) {

    override fun animateChangeWithPayloads(viewHolder: RecyclerView.ViewHolder, payloads: List<QuestViewModelChangePayload>): Boolean {
        // Returns true only when no payload is an IncompatibleChange; a single incompatible
        // payload makes it false.
        val fullUpdate = payloads.any { it is QuestViewModelChangePayload.IncompatibleChange }

        return !fullUpdate
    }
}
