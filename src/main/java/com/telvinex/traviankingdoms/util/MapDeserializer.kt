/*
 * Reads a JSON value into a Map for concrete subclasses. The whole value is read into a tree first
 * so that its shape can be checked before binding. Objects are bound through the shared mapper,
 * and an empty array becomes an empty map.
 */
package com.telvinex.traviankingdoms.util

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.type.TypeFactory

import java.io.IOException

/**
 * An override of [StdDeserializer] that employs different kinds of deserializing based on the json
 * argument. Since an empty map may arrive as an empty json array, we need to manually
 * identify an empty array and return an empty map instead of throwing an exception.
 */
abstract class MapDeserializer<K, V> : StdDeserializer<Map<K, V?>>(Map::class.java) {

    @Throws(IOException::class)
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): Map<K, V?> {
        // Reading the tree consumes the value from jp, so the object branch parses the node again
        // through traverse() instead of reading jp.
        val node: JsonNode = DatabaseUtils.getObjectMapper().readTree(jp)

        return when {
            node.isObject -> {
                DatabaseUtils.getObjectMapper().readValue<Map<K, V?>>(
                    node.traverse(),
                    TypeFactory.defaultInstance().constructType(javaClass).findSuperType(MapDeserializer::class.java).let {
                        TypeFactory.defaultInstance().constructMapType(Map::class.java, it.containedType(0), it.containedType(1))
                    }
                )
            }
            node.isArray && node.size() == 0 -> {
                emptyMap()
            }
            else -> {
                // Non-empty arrays, strings, numbers and null nodes all end up here. The message
                // includes the node's JSON text.
                throw IOException("Couldn't create Map from $node")
            }
        }
    }
}
