/*
 * Models one cache update sent by the server: a list of named cache entries, each carrying dynamic
 * data, plus the operation to apply to them. Every JsonProperty is WRITE_ONLY, so Jackson fills
 * these fields when reading JSON but leaves them out when writing it. The operation travels as a
 * plain integer and is mapped to an enum constant by fromValue.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class Collection(
    @JsonProperty(
        value = "cache",
        access = JsonProperty.Access.WRITE_ONLY
    )
    val cache: List<Cache>,
    @JsonProperty(
        value = "operation",
        access = JsonProperty.Access.WRITE_ONLY
    )
    val operation: OperationType
): CacheModel(), Serializable {
    data class Cache(
        @JsonProperty(
            value = "name",
            access = JsonProperty.Access.WRITE_ONLY
        )
        val name: String,
        @JsonProperty(
            value = "data",
            access = JsonProperty.Access.WRITE_ONLY
        )
        val data: DynamicVariable
    ):Serializable

    enum class OperationType(@JsonValue val type: Int) {
        REPLACE(1), ADD(2), REMOVE(3), INNER_UPDATE(4), ADD_OR_UPDATE(5);

        companion object {

            /**
             * @param type
             * @return A [OperationType] for the given type
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): OperationType {
                // Scans the constants in declaration order for a matching code. An unknown code,
                // such as 0 or 6, throws IllegalArgumentException, so an unexpected operation
                // fails deserialization instead of becoming null.
                return enumValues<OperationType>().firstOrNull { t -> t.type == type } ?: throw IllegalArgumentException("$type is not a valid value of OperationType")
            }
        }
    }
}
