/*
 * Carries a building quest's state from JSON, with the same eight fields as the adventure and
 * daily quest models; all are WRITE_ONLY, so Jackson reads them in but never writes them out.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * The data class compares and copies by every constructor value. Each JSON key of rewards is
 * converted to an Int, so a non-numeric key makes parsing fail; finishedSteps and finalStep are
 * taken from the input unchecked.
 */
data class QuestBuilding(@JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)val id: Int, /**
             * Quest giver id
             */
@JsonProperty(value = "questGiver", access = JsonProperty.Access.WRITE_ONLY)val questGiver: Int, /**
             * Current status of quest
             */
@JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY)val status: Quest.QuestStatus, /**
             * Current quest progress
             */
@JsonProperty(value = "progress", access = JsonProperty.Access.WRITE_ONLY)val progress: Int, /**
             * Number of finished steps
             */
@JsonProperty(value = "finishedSteps", access = JsonProperty.Access.WRITE_ONLY)val finishedSteps: Int, /**
             * Final step
             */
@JsonProperty(value = "finalStep", access = JsonProperty.Access.WRITE_ONLY)val finalStep: Int, /**
             * Quest data
             */
@JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY)val data: DynamicVariable, /**
             * Quest rewards
             */
@JsonProperty(value = "rewards", access = JsonProperty.Access.WRITE_ONLY)
val rewards: Map<Int, DynamicVariable>) : CacheModel(), Serializable {


}
