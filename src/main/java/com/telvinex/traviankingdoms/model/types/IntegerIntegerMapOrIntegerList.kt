/*
 * Wraps a JSON value that is either an object mapping integer keys to integers or an array of
 * integers. The is-checks inspect every stored element, and the serializer uses them to choose
 * which typed view to pass to Jackson's default serialization. The deserializer reads the value as
 * a tree, checks its shape, and then re-reads that tree into a Map<Int, Int> or a List<Int>.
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

@JsonSerialize(using = IntegerIntegerMapOrIntegerList.Serializer::class)
@JsonDeserialize(using = IntegerIntegerMapOrIntegerList.Deserializer::class)
class IntegerIntegerMapOrIntegerList(private val value: Any) : Serializable {

    constructor(value: Map<Int, Int>) : this(value as Any)

    constructor(value: List<Int>) : this(value as Any)

    /**
     * Because of generic erasure this cast succeeds for any Map, and a non-Int entry fails only
     * later, when it is read as an Int.
     */
    val asIntegerIntegerMap: Map<Int, Int> get() {
        return value as Map<Int, Int>
    }

    val asIntegerList: List<Int> get() {
        return value as List<Int>
    }

    val isIntegerIntegerMap: Boolean get() {
        if (value !is Map<*, *>) {
            return false
        }

        // An empty map has no entries to reject, so it counts as an integer map.
        for (v in value) {
            if (v.key !is Int || v.value !is Int) {
                return false
            }
        }

        return true
    }

    val isIntegerList: Boolean get() {
        if (value !is List<*>) {
            return false
        }

        for (v in value) {
            if (v !is Int) {
                return false
            }
        }

        return true
    }

    class Serializer : JsonSerializer<IntegerIntegerMapOrIntegerList>() {
        override fun serialize(value: IntegerIntegerMapOrIntegerList?, gen: JsonGenerator?, serializers: SerializerProvider?) {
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
                // Jackson writes the map as a JSON object whose keys become strings, so {1=5}
                // becomes {"1":5}, and it writes the list as an array.
                value.isIntegerIntegerMap -> serializers.defaultSerializeValue(value.asIntegerIntegerMap, gen)
                value.isIntegerList -> serializers.defaultSerializeValue(value.asIntegerList, gen)
                else -> throw IOException("Couldn't serialize $value")
            }
        }
    }

    class Deserializer : JsonDeserializer<IntegerIntegerMapOrIntegerList>() {
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerIntegerMapOrIntegerList {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)

            // Objects qualify only if every key is numeric and every value an int
            if (node.isObject && node.fields().asSequence().toList().all {
                    // For example, {"3": 7} and {"-1": 0} pass, {"a": 7} or {"3": "7"} fall
                    // through to the array check, and an empty object passes.
                    it.key.toIntOrNull() != null && it.value.isInt
                }) {
                // traverse replays the already-checked tree as a parser, so the mapper turns the
                // text keys into Int without reading the input again.
                return DatabaseUtils.getObjectMapper().readValue(node.traverse(), object: TypeReference<Map<Int, Int>>() {}).let {
                    IntegerIntegerMapOrIntegerList(it)
                }
            }

            if (node.isArray && node.elements().asSequence().toList().all {
                    // An empty array passes and yields an empty list, while an array holding 1.5
                    // or a string reaches the IOException.
                    it.isInt
                }) {
                return DatabaseUtils.getObjectMapper().readValue(node.traverse(), object: TypeReference<List<Int>>() {}).let {
                    IntegerIntegerMapOrIntegerList(it)
                }
            }

            throw IOException("Couldn't create IntegerIntegerMapOrIntegerList from $node")
        }
    }
}
