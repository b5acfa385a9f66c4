/*
 * Single-method interface through which callers hand over a Quest to expandQuest.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder

import com.telvinex.traviankingdoms.model.gen.Quest

interface ExpansionManager {

    fun expandQuest(model: Quest)

}
