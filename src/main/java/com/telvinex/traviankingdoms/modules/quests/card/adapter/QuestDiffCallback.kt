/*
 * Tells the list diff which quest rows are the same item, whether their shown content changed, and
 * which fields changed, so the adapter can patch rows instead of rebinding them.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter

import com.telvinex.traviankingdoms.model.extensions.rewardsAsList
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.ui.adapter.base.BaseDiffCallback

class QuestDiffCallback : BaseDiffCallback<QuestViewModel, QuestViewModelChangePayload>() {
    /**
     * Compares rewards pairwise in list order, so the same rewards in a different order count as
     * changed.
     */
    private fun hasSameRewards(oldItem: Quest, newItem: Quest) : Boolean {
        val oldRewards = oldItem.rewardsAsList
        val newRewards = newItem.rewardsAsList

        if (oldRewards.size != newRewards.size) {
            return false
        }

        for (index in oldRewards.indices) {
            val oldReward = oldRewards[index]
            val newReward = newRewards[index]

            if (oldReward.type != newReward.type) {
                return false
            }

            if (oldReward.value != newReward.value) {
                return false
            }
        }

        return true
    }

    override fun areContentsTheSame(
        oldItem: QuestViewModel,
        newItem: QuestViewModel
    ): Boolean {
        // Rewards count toward content equality but are not part of the payload, so a reward-only
        // change yields IncompatibleChange and a full rebind.
        return oldItem.quest.id == newItem.quest.id
                && oldItem.quest.questGiver == newItem.quest.questGiver
                && oldItem.isExpanded == newItem.isExpanded
                && oldItem.quest.status == newItem.quest.status
                && oldItem.quest.finishedSteps == newItem.quest.finishedSteps
                && oldItem.quest.finalStep == newItem.quest.finalStep
                && hasSameRewards(oldItem.quest, newItem.quest)
    }

    override fun areItemsTheSame(
        oldItem: QuestViewModel,
        newItem: QuestViewModel
    ): Boolean {
        // Identity uses id alone, while getChangePayload also checks questGiver, so two rows with
        // equal id but different quest givers get IncompatibleChange.
        return oldItem.quest.id == newItem.quest.id
    }

    override fun getChangePayload(
        oldItem: QuestViewModel,
        newItem: QuestViewModel
    ): QuestViewModelChangePayload {
        if (oldItem.quest.id == newItem.quest.id && oldItem.quest.questGiver == newItem.quest.questGiver) {
            // Each field is set only when it differs, e.g. finishedSteps going from 2 to 3 gives
            // newFinishedSteps = 3 with the other fields null.
            val payload = QuestViewModelChangePayload.Changes(
                isExpanded = if (oldItem.isExpanded != newItem.isExpanded) newItem.isExpanded else null,
                newStatus = if (oldItem.quest.status != newItem.quest.status) newItem.quest.status else null,
                newFinishedSteps = if (oldItem.quest.finishedSteps != newItem.quest.finishedSteps) newItem.quest.finishedSteps else null,
                newFinalStep = if (oldItem.quest.finalStep != newItem.quest.finalStep) newItem.quest.finalStep else null
            )

            // All fields null means only rewards or fields outside the payload differed, which a
            // Changes payload cannot express.
            if (payload.newFinalStep == null && payload.newFinishedSteps == null && payload.newStatus == null && payload.isExpanded == null) {
                return QuestViewModelChangePayload.IncompatibleChange
            }

            return payload
        }

        return QuestViewModelChangePayload.IncompatibleChange
    }
}
