package com.telvinex.traviankingdoms.modules.quests.card.adapter

import com.telvinex.traviankingdoms.model.gen.Quest

/**
 * One QuestDiffCallback instance is shared by every adapter that calls getDiffCallback.
 */
private val diffCallback = QuestDiffCallback()

fun getDiffCallback() = diffCallback

/**
 * Two quests match only when both id and quest giver are equal; QuestSet uses this rule.
 */
fun isSameQuest(firstQuest: Quest, secondQuest: Quest): Boolean {
    return firstQuest.hasSameIds(secondQuest)
}

private fun Quest.hasSameIds(quest: Quest): Boolean {
    return quest.id == id && quest.questGiver == questGiver
}
