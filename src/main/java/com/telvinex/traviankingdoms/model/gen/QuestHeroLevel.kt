/*
 * Holds one quest record read from JSON. Jackson binds each of the eight constructor values from
 * the key named in its annotation. The status is typed as the nested Quest.QuestStatus, and the
 * open-ended data and per-key rewards are kept as DynamicVariable values.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * WRITE_ONLY lets Jackson set these fields when reading JSON but leaves them out when writing. The
 * data class derives equals, hashCode, toString and copy from all eight fields.
 */
data class QuestHeroLevel(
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
