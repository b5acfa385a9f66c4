/*
 * Turns a quest's rewards map into QuestRewardEntry pairs, with each key decoded through
 * QuestReward.fromValue.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Quest

val Quest.rewardsAsList : List<QuestRewardEntry>
    get() {
        return rewards.map { QuestRewardEntry(Quest.QuestReward.fromValue(it.key), it.value)}
    }
