/*
 * Defines BasePayload subtypes: a record that carries fields for a change, and a singleton marker
 * that carries no data.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter

import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.ui.adapter.base.BasePayload

sealed class QuestViewModelChangePayload: BasePayload() {
    /**
     * As a data class it compares by value, and each of its four fields may be null on its own.
     */
    data class Changes(val isExpanded: Boolean?, val newStatus: Quest.QuestStatus?, val newFinishedSteps: Int?, val newFinalStep: Int?): QuestViewModelChangePayload()
    object IncompatibleChange: QuestViewModelChangePayload()
}
