/*
 * Wraps the server reply to moving troops home in one untyped field that holds either a Value with
 * a confirmation or Unit. Callers test isMoveTroopsHomeResponse or isUnit before using the
 * matching as-accessor, because the accessors cast without checking. The nested Deserializer is
 * Jackson's entry point and only ever builds the Value form.
 */
package com.telvinex.traviankingdoms.model.responses.troops

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.enums.ConfirmationType
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils

import java.io.IOException
import java.io.Serializable

/**
 * Used to transfer data from the server to the client
 *
 * @property asMoveTroopsHomeResponse Returns [value] as a [Value]; throws if it isn't one
 * @property isMoveTroopsHomeResponse [value] is a [Value] or not
 */
@JsonDeserialize(using = MoveTroopsHomeResponse.Deserializer::class)
class MoveTroopsHomeResponse(private val value: Any) : Serializable, CanBeUnit {

    // Casts pick the primary constructor instead of recursing into this overload
    constructor(value: Value) : this(value as Any)

    /**
     * Unit is a Kotlin singleton, so every Unit-wrapped instance holds the same object.
     */
    constructor(value: Unit) : this(value as Any)

    /**
     * Throws ClassCastException when the wrapped value is Unit, so check isMoveTroopsHomeResponse
     * first.
     */
    val asMoveTroopsHomeResponse: Value
        get() = value as Value

    val asUnit: Unit
        get() = value as Unit

    val isMoveTroopsHomeResponse: Boolean
        get() = value is Value

    val isUnit: Boolean
        get() = value is Unit

    /**
     * Model class - maps JSON to object
     */
    data class Value(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "confirmation")
        val confirmation: ConfirmationType
    ) : Serializable

    /**
     * Custom deserializer
     */
    class Deserializer : JsonDeserializer<MoveTroopsHomeResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): MoveTroopsHomeResponse {
            // Reads the whole JSON value into a tree so its kind can be checked before binding.
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)

            if (node.isObject) {
                // traverse() gives a fresh parser over the buffered tree, because readTree has
                // already consumed jp.
                val value = DatabaseUtils.getObjectMapper().readValue(node.traverse(), Value::class.java)
                return MoveTroopsHomeResponse(value)
            } else {
                // Arrays, strings and numbers end here, so a non-object reply fails
                // deserialization instead of becoming Unit.
                throw IOException("Couldn't create MoveTroopsHomeResponse from $node")
            }
        }
    }
}
