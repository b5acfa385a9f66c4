/*
 * Holds a value that is either a single int or a list of ints, and converts it to and from JSON
 * through Jackson. The Deserializer reads the input as a tree. It returns an int for an int node
 * or an all-digit string, a list for an array whose elements are all ints, and throws for anything
 * else. The Serializer writes the int directly or passes the list to the provider's default
 * serialization. The isX checks should guard each asX cast.
 */
package com.telvinex.traviankingdoms.model.types

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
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
import kotlin.sequences.asSequence

@JsonDeserialize(using = IntegerOrIntegerList.Deserializer::class)
@JsonSerialize(using = IntegerOrIntegerList.Serializer::class)
class IntegerOrIntegerList : Serializable {
    private val value: Any

    /**
     * Accepts any object; if it is neither an Int nor a list of Int, the Serializer throws an
     * IOException when writing it.
     */
    constructor(value: Any) { this.value = value }
    constructor(value: Int) { this.value = value }
    constructor(value: List<Int>) { this.value = value }

    val asInteger: Int
        get() {
            return value as Int
        }

    val asIntegerList: List<Int>
        get() {
            return value as List<Int>
        }

    val isInteger: Boolean
        get() {
            return value is Int
        }

    val isIntegerList: Boolean
        get() {
            if (value is List<*>) {
                // Every element must be an Int, and an empty list counts as an int list.
                return (value as List<*>).all { it is Int }
            }
            return false
        }

    class Serializer : JsonSerializer<IntegerOrIntegerList?>() {
        @Throws(IOException::class)
        override fun serialize(value: IntegerOrIntegerList?, gen: JsonGenerator?, provider: SerializerProvider?) {
            if (value == null || gen == null || provider == null) {
                return
            }

            if (value.isInteger) {
                gen.writeNumber(value.asInteger)
            } else if (value.isIntegerList) {
                provider.defaultSerializeValue(value.asIntegerList, gen)
            } else {
                throw IOException("Couldn't serialize $value")
            }
        }
    }

    class Deserializer : JsonDeserializer<IntegerOrIntegerList?>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerOrIntegerList {
            val node: JsonNode = DatabaseUtils.getObjectMapper().readTree(jp)
            if (node.isInt) {
                return IntegerOrIntegerList(node.asInt())
            } else if (node.isTextual) {
                // Strings made only of digits are read as integers
                if (node.asText().all{ it.isDigit() }) {
                    return IntegerOrIntegerList(node.asText().toInt())
                }
            }

            // The elements are checked before conversion, so readValue only receives an all-int
            // array; [1, 2, 3] becomes the list [1, 2, 3].
            if (node.isArray && node.elements().asSequence().toList().all{ it.isInt }) {
                val list: List<Int> = DatabaseUtils.getObjectMapper().readValue(
                    node.traverse(),
                    object : TypeReference<List<Int>>() {
                    }
                )
                return IntegerOrIntegerList(list)
            }

            throw IOException("Couldn't create IntegerOrIntegerList from $node")
        }
    }
}
