/*
 * Carries a daily quest's state read from JSON into the cache model; because every property is
 * WRITE_ONLY, Jackson fills it on deserialization and leaves it out of serialized output.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * Fields match QuestAdventure and QuestBuilding one for one, so a change to the quest payload must
 * be made in all three. Rewards keys arrive as JSON strings that Jackson turns into Int, failing
 * on any that isn't numeric.
 */
data class QuestDaily(@JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)val id: Int, /**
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
