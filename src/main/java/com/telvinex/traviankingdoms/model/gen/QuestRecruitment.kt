/*
 * Models a quest as an immutable value that Jackson builds through its primary constructor,
 * matching JSON keys such as questGiver and finishedSteps to parameters by their annotations.
 * Free-form quest data and the rewards map keyed by Int hold DynamicVariable values.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

data class QuestRecruitment(
		@param:JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
		val id: Int,
		@param:JsonProperty(value = "questGiver", access = JsonProperty.Access.WRITE_ONLY)
		val questGiver: Int,
		@param:JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY)
		val status: Quest.QuestStatus,
		@param:JsonProperty(value = "progress", access = JsonProperty.Access.WRITE_ONLY)
		val progress: Int,
		@param:JsonProperty(value = "finishedSteps", access = JsonProperty.Access.WRITE_ONLY)
		val finishedSteps: Int,
		@param:JsonProperty(value = "finalStep", access = JsonProperty.Access.WRITE_ONLY)
		val finalStep: Int,
		@param:JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY)
		val data: DynamicVariable,
		@param:JsonProperty(value = "rewards", access = JsonProperty.Access.WRITE_ONLY)
		val rewards: Map<Int, DynamicVariable>
	) : CacheModel(), Serializable
