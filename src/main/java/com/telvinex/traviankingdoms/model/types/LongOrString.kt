/*
 * Wraps a JSON value that is either a Long or a String, with a Jackson serializer and deserializer
 * bound through the class annotations. The deserializer chooses the variant from the node type,
 * and the serializer writes it back as a JSON string or number. Callers test isLong or isString
 * before calling the matching as-getter, which casts and throws on the wrong variant.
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

@JsonDeserialize(using = LongOrString.Deserializer::class)
@JsonSerialize(using = LongOrString.Serializer::class)
class LongOrString : Serializable {
    private val value: Any
    val isLong: Boolean get() = value is Long
    val asLong: Long get() = value as Long
    val isString: Boolean get() = value is String
    val asString: String get() = value as String

    /**
     * Accepts any value, including an Int, which is not a Long and so fails both is-checks.
     */
    constructor(value: Any) {
        this.value = value
    }

    constructor(value: Long) {
        this.value = value
    }

    constructor(value: String) {
        this.value = value
    }

    class Serializer : JsonSerializer<LongOrString>() {
        @Throws(IOException::class)
        override fun serialize(value: LongOrString?, gen: JsonGenerator?, provider: SerializerProvider?) {
            if (value == null) return
            if (gen == null) return
            if (provider == null) return
            // For example, an Int 5 passed to the Any constructor is neither String nor Long, so
            // it ends at the exception.
            if(value.isString) {
                gen.writeString(value.asString)
            }
            else if (value.isLong) {
                gen.writeNumber(value.asLong)
            }
            else {
                throw IOException("Couldn't serialize ${value}")
            }
        }
    }

    class Deserializer : JsonDeserializer<LongOrString>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): LongOrString {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
            // Text stays a String even when it is numeric, so "42" is not turned into 42.
            if (node.isTextual) {
                val string = node.asText()
                return LongOrString(string)
            }
            // Both int-sized and long-sized numbers widen to Long, so 7 becomes 7L; decimals and
            // numbers beyond Long range reach the exception.
            if (node.isInt || node.isLong) {
                val long = node.asLong()
                return LongOrString(long)
            }
            throw IOException("Couldn't create LongOrString from ${node}")
        }
    }
}
