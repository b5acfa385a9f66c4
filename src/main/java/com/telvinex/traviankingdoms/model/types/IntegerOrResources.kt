/*
 * Holds a JSON value that is either a plain integer or a Resources object, using the Jackson
 * serializer and deserializer bound by the class annotations. The deserializer picks the variant
 * from the parsed node's shape and stores it in the single untyped value field. Callers test
 * isInteger or isResources before calling the matching as-getter, because that getter casts and
 * throws ClassCastException on the other variant.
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
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = IntegerOrResources.Deserializer::class)
@JsonSerialize(using = IntegerOrResources.Serializer::class)
class IntegerOrResources : Serializable {
    private val value: Any
    val isInteger: Boolean get() = value is Int
    val asInteger: Int get() = value as Int
    val isResources: Boolean get() = value is Resources
    val asResources: Resources get() = value as Resources

    /**
     * Accepts anything, so a value that is neither Int nor Resources can be stored; such an
     * instance fails both is-checks and makes the serializer throw.
     */
    constructor(value: Any) {
        this.value = value
    }

    constructor(value: Int) {
        this.value = value
    }

    constructor(value: Resources) {
        this.value = value
    }

    class Serializer : JsonSerializer<IntegerOrResources>() {
        @Throws(IOException::class)
        override fun serialize(value: IntegerOrResources?, gen: JsonGenerator?, provider: SerializerProvider?) {
            // If any argument is null, nothing is written and no error is raised.
            if (value == null) return
            if (gen == null) return
            if (provider == null) return
            if (value.isInteger) {
                gen.writeNumber(value.asInteger)
            }
            else if(value.isResources) {
                provider.defaultSerializeValue(value.asResources, gen)
            }
            else {
                throw IOException("Couldn't serialize ${value}")
            }
        }
    }

    class Deserializer : JsonDeserializer<IntegerOrResources>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerOrResources {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
            // Any JSON object is bound as Resources by re-reading the tree through traverse() with
            // the shared mapper.
            if (node.isObject) {
                val resources = DatabaseUtils.getObjectMapper().readValue(node.traverse(), Resources::class.java)
                return IntegerOrResources(resources)
            }
            // isInt holds only for numbers that fit in Int, so 3000000000 or 1.5 skip this branch
            // and end at the exception.
            if (node.isInt) {
                val integer = node.asInt()
                return IntegerOrResources(integer)
            }
            // A digit string such as "120" is stored as the integer 120, while "-5" fails the
            // digit check because of its minus sign.
            if(node.isTextual && node.asText().all { it.isDigit() }) {
                val integer = node.asText().toInt()
                return IntegerOrResources(integer)
            }

            throw IOException("Couldn't create IntegerOrResources from ${node}")
        }
    }
}
