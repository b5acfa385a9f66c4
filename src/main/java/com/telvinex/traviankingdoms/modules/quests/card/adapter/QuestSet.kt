package com.telvinex.traviankingdoms.modules.quests.card.adapter

import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.util.ModelSet

// quests count as equal when id and quest giver match
internal class QuestSet : ModelSet<Quest>(::isSameQuest)
