/*
 * Carries an adventure quest's state as parsed from JSON; every property is WRITE_ONLY, so Jackson
 * sets it on reading but leaves it out when writing this object back out.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * Equality, hashCode and copy cover all eight constructor values. Rewards use Int keys, so each
 * JSON object key must parse as an integer or deserialization fails; status is read into
 * Quest.QuestStatus.
 */
data class QuestAdventure(@JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)val id: Int, /**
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
