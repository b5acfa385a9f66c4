/*
 * Models a value that the server sends either as a plain number or as an object with slot details.
 * The custom Deserializer inspects the JSON node and wraps either an Int or a Value in one holder.
 * Callers should ask isInteger or isCountForTransformingToTreasuryFreeSlotsResponse first and then
 * call the matching getter, because each getter casts without checking.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = CountForTransformingToTreasuryFreeSlotsResponse.Deserializer::class)
class CountForTransformingToTreasuryFreeSlotsResponse(private val value: Any) : Serializable {
    constructor(value: Int) : this(value as Any)
    constructor(value: Value) : this(value as Any)

    fun isInteger(): Boolean {
        return value is Int
    }

    /**
     * Throws ClassCastException when the held value is a Value rather than an Int.
     */
    fun getAsInteger(): Int {
        return value as Int
    }

    fun isCountForTransformingToTreasuryFreeSlotsResponse(): Boolean {
        return value is Value
    }

    fun getAsCountForTransformingToTreasuryFreeSlotsResponse(): Value {
        return value as Value
    }

    class Deserializer : JsonDeserializer<CountForTransformingToTreasuryFreeSlotsResponse>() {
        @Throws(IOException::class)
        override
        fun deserialize(jp: JsonParser, ctxt: DeserializationContext): CountForTransformingToTreasuryFreeSlotsResponse {
            // Reads the whole current subtree into a node so its kind can be tested before
            // choosing how to map it.
            val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            if (node.isInt()) {
                val value = node.asInt()
                return CountForTransformingToTreasuryFreeSlotsResponse(value)
            } else if (node.isTextual && node.asText().all { it.isDigit() }) {
                return CountForTransformingToTreasuryFreeSlotsResponse(node.asText().toInt())
            } else if (node.isObject) {
                // Parses the object node a second time, into Value, through the same mapper.
                val value = DatabaseUtils.getObjectMapper().readValue(node.traverse(), Value::class.java)
                return CountForTransformingToTreasuryFreeSlotsResponse(value)
            } else {
                throw IOException("Couldn't create CountForTransformingToTreasuryFreeSlotsResponse from $node")
            }
        }
    }

    data class Value(
        @JsonProperty(value = "maxSlotsReached", access = JsonProperty.Access.WRITE_ONLY)
        val maxSlotsReached: Boolean,

        @JsonProperty(value = "available", access = JsonProperty.Access.WRITE_ONLY)
        val available: Int,

        @JsonProperty(value = "totalSlots", access = JsonProperty.Access.WRITE_ONLY)
        val totalSlots: Int,
    ) : Serializable
}
