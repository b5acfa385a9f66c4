/*
 * Wraps a JSON value that is either an Int or a String, with a Jackson serializer and deserializer
 * bound through the class annotations. The deserializer chooses the variant from the parsed node's
 * type, and the serializer writes it back as a JSON number or string. Callers test isInteger or
 * isString before calling the matching as-getter, which casts and throws on the wrong variant.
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

@JsonDeserialize(using = IntegerOrString.Deserializer::class)
@JsonSerialize(using = IntegerOrString.Serializer::class)
class IntegerOrString : Serializable {
    private val value: Any
    val isInteger: Boolean get() = value is Int
    val asInteger: Int get() = value as Int
    val isString: Boolean get() = value is String
    val asString: String get() = value as String

    /**
     * Accepts any value; one that is neither Int nor String passes no is-check, so serializing it
     * throws.
     */
    constructor(value: Any) {
        this.value = value
    }

    constructor(value: Int) {
        this.value = value
    }

    constructor(value: String) {
        this.value = value
    }

    class Serializer : JsonSerializer<IntegerOrString>() {
        @Throws(IOException::class)
        override fun serialize(value: IntegerOrString?, gen: JsonGenerator?, provider: SerializerProvider?) {
            // A null argument makes the call return without writing anything.
            if (value == null) return
            if (gen == null) return
            if (provider == null) return
            if (value.isInteger) {
                gen.writeNumber(value.asInteger)
            }
            else if(value.isString) {
                gen.writeString(value.asString)
            }
            else {
                throw IOException("Couldn't serialize ${value}")
            }
        }
    }

    class Deserializer : JsonDeserializer<IntegerOrString>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerOrString {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
            // Text is kept as a String even when it holds only digits, so "42" round-trips as "42"
            // rather than 42.
            if (node.isTextual) {
                val string = node.asText()
                return IntegerOrString(string)
            }
            // Only numbers within Int range match here; longs, decimals, booleans, arrays and
            // objects end at the exception.
            if (node.isInt) {
                val integer = node.asInt()
                return IntegerOrString(integer)
            }
            if(node.isTextual && node.asText().all { it.isDigit() }) {
                val integer = node.asText().toInt()
                return IntegerOrString(integer)
            }
            throw IOException("Couldn't create IntegerOrString from ${node}")
        }
    }
}
