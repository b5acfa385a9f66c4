/*
 * Wraps JSON that is either an object keyed by integer strings with Resources values, or an array
 * of Resources, with a Jackson serializer and deserializer bound through the annotations. Generic
 * types are erased at run time, so the is-checks inspect every entry, while the as-getters are
 * unchecked casts. The deserializer checks the node's shape before binding it through the shared
 * mapper, and the serializer hands the chosen collection to the provider's default serializer.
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
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = IntegerResourcesMapOrResourcesList.Deserializer::class)
@JsonSerialize(using = IntegerResourcesMapOrResourcesList.Serializer::class)
class IntegerResourcesMapOrResourcesList : Serializable {
    private val value: Any
    /**
     * Every key must be a boxed Integer and every value exactly of class Resources, so a subclass
     * of Resources or a String key fails; an empty map passes because all() over no entries is
     * true.
     */
    val isIntegerResourcesMap: Boolean get() = if (value is Map<*, *>) value.all { (key, value) -> (key?.let { it::class.javaObjectType == Int::class.javaObjectType } ?: false) && (value?.let { it::class.java == Resources::class.java } ?: false) } else false
    val asIntegerResourcesMap: Map<Int, Resources> get() = value as Map<Int, Resources>
    /**
     * Applies the same exact-class rule to each element, and a null element fails the check; an
     * empty list counts as a resources list.
     */
    val isResourcesList: Boolean get() = if (value is List<*>) value.all { it?.let { it::class.java == Resources::class.java } ?: false } else false
    val asResourcesList: List<Resources> get() = value as List<Resources>

    constructor(value: Any) {
        this.value = value
    }

    constructor(value: Map<Int, Resources>) {
        this.value = value
    }

    constructor(value: List<Resources>) {
        this.value = value
    }

    class Serializer : JsonSerializer<IntegerResourcesMapOrResourcesList>() {
        @Throws(IOException::class)
        override fun serialize(value: IntegerResourcesMapOrResourcesList?, gen: JsonGenerator?, provider: SerializerProvider?) {
            if (value == null) return
            if (gen == null) return
            if (provider == null) return
            // The map check runs first; a stored value that is neither form, such as a list
            // containing null, reaches the exception.
            if (value.isIntegerResourcesMap) {
                provider.defaultSerializeValue(value.asIntegerResourcesMap, gen)
            }
            else if(value.isResourcesList) {
                provider.defaultSerializeValue(value.asResourcesList, gen)
            }
            else {
                throw IOException("Couldn't serialize ${value}")
            }
        }
    }

    class Deserializer : JsonDeserializer<IntegerResourcesMapOrResourcesList>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerResourcesMapOrResourcesList {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
            if (node.isObject) {
                // For example, {"1": {...}} matches, but {"a": {...}} or {"1": 5} falls to the
                // array check and then the exception; {} becomes an empty map.
                if(node.fields().asSequence().toList().all { it.key.toIntOrNull() != null && it.value.isObject }) {
                    val map = DatabaseUtils.getObjectMapper().readValue(node.traverse(), object : TypeReference<Map<Int, Resources>>() {})
                    return IntegerResourcesMapOrResourcesList(map)
                }
            }
            if (node.isArray) {
                // Every element must be an object, so [] gives an empty list while [1] reaches the
                // exception.
                if (node.elements().asSequence().toList().all { it.isObject }) {
                    val list = DatabaseUtils.getObjectMapper().readValue(node.traverse(), object : TypeReference<List<Resources>>() {})
                    return IntegerResourcesMapOrResourcesList(list)
                }
            }
            throw IOException("Couldn't create IntegerResourcesMapOrResourcesList from ${node}")
        }
    }
}
