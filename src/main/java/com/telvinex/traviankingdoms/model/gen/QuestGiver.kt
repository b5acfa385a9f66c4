/*
 * Links an NPC to a quest and a dialog as read from JSON; its WRITE_ONLY properties are filled on
 * reading and left out when serialized.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Unlike the quest models, questStatus is a plain Int here rather than Quest.QuestStatus.
 */
data class QuestGiver(@JsonProperty(value = "npcId", access = JsonProperty.Access.WRITE_ONLY) val npcId: Int, /**
             * QuestId
             */
@JsonProperty(value = "questId", access = JsonProperty.Access.WRITE_ONLY) val questId: Int, /**
             * Dialog ID
             */
@JsonProperty(value = "dialog", access = JsonProperty.Access.WRITE_ONLY) val dialog: Int, @JsonProperty(value = "questStatus", access = JsonProperty.Access.WRITE_ONLY) val questStatus: Int) : CacheModel(), Serializable {


}
