/*
 * Holds one JSON scalar that may arrive as a string, an int or a double, and converts it to and
 * from JSON through Jackson. The Deserializer reads the value as a tree, picks the variant from
 * the node type and stores it in the private value field. The Serializer asks the isX checks in
 * turn and writes the matching token. Callers should test with an isX property before using the
 * asX getter of the same kind.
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

@JsonDeserialize(using = IntegerOrDoubleOrString.Deserializer::class)
@JsonSerialize(using = IntegerOrDoubleOrString.Serializer::class)
class IntegerOrDoubleOrString: Serializable {
    /**
     * Keeps the object exactly as given; its runtime type alone decides which isX check is true
     * and which asX cast succeeds.
     */
    private val value: Any

    /**
     * Accepts any object, so a holder of none of the three kinds can be built; the Serializer then
     * throws an IOException for it.
     */
    constructor(value: Any) { this.value = value }
    constructor(value: String) { this.value = value }
    constructor(value: Int) { this.value = value }
    constructor(value: Double) { this.value = value }

    /**
     * Each asX getter is a plain cast of value, so calling the wrong one throws ClassCastException
     * instead of converting; for example, asInteger on a holder of "5" fails.
     */
    val asString: String
        get() {
            return value as String
        }

    val asInteger: Int
        get() {
            return value as Int
        }

    val asDouble: Double
        get() {
            return value as Double
        }

    val isString: Boolean
        get() {
            return value is String
        }

    val isInteger: Boolean
        get() {
            return value is Int
        }

    val isDouble: Boolean
        get() {
            return value is Double
        }

    class Serializer : JsonSerializer<IntegerOrDoubleOrString?>() {
        @Throws(IOException::class)
        override fun serialize(value: IntegerOrDoubleOrString?, gen: JsonGenerator?, provider: SerializerProvider?) {
            if (value == null || gen == null || provider == null) {
                return
            }

            if (value.isString) {
                gen.writeString(value.asString)
            } else if (value.isInteger) {
                gen.writeNumber(value.asInteger)
            } else if (value.isDouble) {
                gen.writeNumber(value.asDouble)
            } else {
                throw IOException("Couldn't serialize $value")
            }
        }
    }

    class Deserializer : JsonDeserializer<IntegerOrDoubleOrString?>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerOrDoubleOrString {
            // Reading the whole value as a tree first lets the checks below inspect its JSON type;
            // an integer too large for Int is not isInt and not isDouble, so it reaches the
            // failure branch.
            val node: JsonNode = DatabaseUtils.getObjectMapper().readTree(jp)
            if (node.isTextual) {
                return IntegerOrDoubleOrString(node.asText())
            } else if (node.isInt) {
                return IntegerOrDoubleOrString(node.asInt())
            } else if (node.isDouble) {
                return IntegerOrDoubleOrString(node.asDouble())
            } else {
                if (node.isTextual && node.asText().all{ it.isDigit() }) {
                    return IntegerOrDoubleOrString(node.asText().toInt())
                }
                throw IOException("Couldn't create IntegerOrString from $node")
            }
        }
    }
}
