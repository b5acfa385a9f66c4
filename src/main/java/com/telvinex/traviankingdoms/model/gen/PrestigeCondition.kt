/*
 * Holds one prestige condition record that Jackson reads from JSON, and extends CacheModel and
 * Serializable. Each constructor parameter is bound to the JSON key of the same name and marked
 * write-only, so Jackson fills it when reading but leaves it out when writing. The fields
 * finalValue and type accept IntegerOrString, and all other fields are Int.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import java.io.Serializable

/**
 * As a data class, equals and hashCode compare all ten fields.
 */
data class PrestigeCondition(
    @param:JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY) val id: Int,
    @param:JsonProperty(value = "avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY) val avatarIdentifier: Int,
    @param:JsonProperty(value = "conditionType", access = JsonProperty.Access.WRITE_ONLY) val conditionType: Int,
    @param:JsonProperty(value = "controlValue", access = JsonProperty.Access.WRITE_ONLY) val controlValue: Int,
    @param:JsonProperty(value = "achievedValue", access = JsonProperty.Access.WRITE_ONLY) val achievedValue: Int,
    @param:JsonProperty(value = "finalValue", access = JsonProperty.Access.WRITE_ONLY) val finalValue: IntegerOrString,
    @param:JsonProperty(value = "croppedValue", access = JsonProperty.Access.WRITE_ONLY) val croppedValue: Int,
    @param:JsonProperty(value = "threshold", access = JsonProperty.Access.WRITE_ONLY) val threshold: Int,
    @param:JsonProperty(value = "fulfilled", access = JsonProperty.Access.WRITE_ONLY) val fulfilled: Int,
    @param:JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type: IntegerOrString) : CacheModel(), Serializable
