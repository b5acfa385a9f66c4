/*
 * Holds a value that may be a single int, a list of ints or an int-to-int map, and converts it to
 * and from JSON through Jackson. The Deserializer reads the input as a tree and tries the int
 * forms first. It then tries an object whose keys parse as ints and whose values are ints, then an
 * all-int array, and builds the holder from the first match. The Serializer writes an int directly
 * and hands the map or list to the provider's default serialization. The isX checks look at
 * element types, so they should guard each asX cast.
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

@JsonDeserialize(using = IntegerOrIntegerIntegerMapOrIntegerList.Deserializer::class)
@JsonSerialize(using = IntegerOrIntegerIntegerMapOrIntegerList.Serializer::class)
class IntegerOrIntegerIntegerMapOrIntegerList : Serializable {
    private val value: Any

    constructor(value: Any) { this.value = value }
    constructor(value: Int) { this.value = value }
    constructor(value: List<Int>) { this.value = value }
    constructor(value: Map<Int, Int>) { this.value = value }

    val asInteger: Int
        get() {
            return value as Int
        }

    val asIntegerList: List<Int>
        get() {
            // Generic types are erased at runtime, so this cast does not check the elements; a
            // list holding non-Int items fails only when an element is read as Int. isIntegerList
            // is the check that inspects them.
            return value as List<Int>
        }

    val asIntegerIntegerMap: Map<Int, Int>
        get() {
            return value as Map<Int, Int>
        }

    val isInteger: Boolean
        get() {
            return value is Int
        }

    val isIntegerList: Boolean
        get() {
            if (value is List<*>) {
                // Every element must be an Int; an empty list passes, since all on an empty
                // collection is true.
                return (value as List<*>).all{ it is Int }
            }
            return false
        }

    val isIntegerIntegerMap: Boolean
        get() {
            if (value is Map<*, *>) {
                // Both the key and the value of every entry must be Int; an empty map also passes.
                return (value as Map<*, *>).all{ it.key is Int && it.value is Int }
            }
            return false
        }

    class Serializer : JsonSerializer<IntegerOrIntegerIntegerMapOrIntegerList?>() {
        @Throws(IOException::class)
        override fun serialize(value: IntegerOrIntegerIntegerMapOrIntegerList?, gen: JsonGenerator?, provider: SerializerProvider?) {
            if (value == null || gen == null || provider == null) {
                return
            }

            if (value.isInteger) {
                gen.writeNumber(value.asInteger)
            } else if (value.isIntegerIntegerMap) {
                // The provider writes the map as a JSON object, and object keys are text, so {1=5,
                // 2=7} comes out as {"1":5,"2":7}.
                provider.defaultSerializeValue(value.asIntegerIntegerMap, gen)
            } else if (value.isIntegerList) {
                provider.defaultSerializeValue(value.asIntegerList, gen)
            } else {
                throw IOException("Couldn't serialize $value")
            }
        }
    }

    class Deserializer : JsonDeserializer<IntegerOrIntegerIntegerMapOrIntegerList?>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerOrIntegerIntegerMapOrIntegerList {
            val node: JsonNode = DatabaseUtils.getObjectMapper().readTree(jp)
            if (node.isInt) {
                return IntegerOrIntegerIntegerMapOrIntegerList(node.asInt())
            } else if (node.isTextual) {
                // Strings made only of digits are read as integers
                if (node.asText().all{ it.isDigit() }) {
                    return IntegerOrIntegerIntegerMapOrIntegerList(node.asText().toInt())
                }
            }

            // An object qualifies only if every field name parses as an Int and every value is an
            // int node. {"3": 10, "4": 20} becomes the map {3=10, 4=20}, while a key like "x" or a
            // value like 1.5 sends it on to the failure. An empty object yields an empty map.
            if (node.isObject && node.fields().asSequence().toList().all{ it.key.toIntOrNull() != null && it.value.isInt }) {
                // node.traverse() replays the tree already read from jp, so the mapper can convert
                // it into a typed Map<Int, Int> and parse the text keys back to Int.
                val map: Map<Int, Int> = DatabaseUtils.getObjectMapper().readValue(
                    node.traverse(),
                    object : TypeReference<Map<Int, Int>>() {
                    }
                )
                return IntegerOrIntegerIntegerMapOrIntegerList(map)
            }

            // An empty array passes and gives an empty list; any element that is not an int, such
            // as a string or a nested array, skips this branch.
            if (node.isArray && node.elements().asSequence().toList().all{ it.isInt }) {
                val list: List<Int> = DatabaseUtils.getObjectMapper().readValue(
                    node.traverse(),
                    object : TypeReference<List<Int>>() {
                    }
                )
                return IntegerOrIntegerIntegerMapOrIntegerList(list)
            }

            // Reached by strings that are not all digits, numbers that are not ints, and any
            // object or array that failed its check.
            throw IOException("Couldn't create IntegerOrIntegerIntegerMapOrIntegerList from $node")
        }
    }
}
