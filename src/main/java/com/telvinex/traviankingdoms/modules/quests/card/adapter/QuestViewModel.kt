/*
 * Immutably pairs a Quest with an expanded flag; as a plain class, its instances compare by
 * identity.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter

import com.telvinex.traviankingdoms.model.gen.Quest

class QuestViewModel(
    val quest: Quest,
    val isExpanded: Boolean,
)
