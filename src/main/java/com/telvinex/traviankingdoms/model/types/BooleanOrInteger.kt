/*
 * Wraps a JSON value that arrives either as a boolean or as an integer, and the class annotations
 * make Jackson use the nested Serializer and Deserializer for it. Callers test isBoolean or
 * isInteger before calling the matching getter, since the other getter's cast throws
 * ClassCastException. The serializer writes the value back in its own JSON type, and the
 * deserializer accepts booleans, ints and all-digit strings.
 */
package com.telvinex.traviankingdoms.model.types

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonSerialize(using = BooleanOrInteger.Serializer::class)
@JsonDeserialize(using = BooleanOrInteger.Deserializer::class)
class BooleanOrInteger(private val value: Any) : Serializable {

    /**
     * These typed constructors store an Int or a Boolean, but the public primary constructor
     * accepts any value, and the serializer rejects anything else with an IOException.
     */
    constructor(value: Int) : this(value as Any)

    constructor(value: Boolean) : this(value as Any)

    val asBoolean: Boolean get() {
        return value as Boolean
    }

    val asInteger: Int get() {
        return value as Int
    }

    val isBoolean: Boolean get() {
        return value is Boolean
    }

    val isInteger: Boolean get() {
        return value is Int
    }

    class Serializer : JsonSerializer<BooleanOrInteger>() {
        override fun serialize(value: BooleanOrInteger?, gen: JsonGenerator?, serializers: SerializerProvider?) {
            if (value == null) {
                return
            }

            if (gen == null) {
                return
            }

            if (serializers == null) {
                return
            }

            when {
                value.isInteger -> gen.writeNumber(value.asInteger)
                value.isBoolean -> gen.writeBoolean(value.asBoolean)
                else -> throw IOException("Couldn't serialize $value")
            }
        }
    }

    class Deserializer : JsonDeserializer<BooleanOrInteger>() {
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): BooleanOrInteger {
            // Reading the whole value as a tree lets its JSON type be tested before a branch is
            // chosen.
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)

            if (node.isBoolean) {
                return BooleanOrInteger(node.asBoolean())
            }

            if (node.isInt) {
                return BooleanOrInteger(node.asInt())
            }

            // Strings made only of digits are accepted as integers
            if (node.isTextual && node.asText().all { it.isDigit() }) {
                // The text "42" becomes the integer 42, while a digit string too long for an Int
                // makes parseInt throw NumberFormatException instead of the IOException below.
                return BooleanOrInteger(Integer.parseInt(node.asText()))
            }

            throw IOException("Couldn't create BooleanOrInteger from $node")
        }
    }
}
