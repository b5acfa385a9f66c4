/*
 * Lets Jackson read a JSON boolean leniently, so fields sent as text or numbers still become a
 * Kotlin Boolean.
 */
package com.telvinex.traviankingdoms.util

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.io.IOException

/**
 * Accepts booleans, "true"/"false"/"1"/"0" strings and numbers (non-zero is true).
 */
class BooleanDeserializer : StdDeserializer<Boolean>(Boolean::class.javaPrimitiveType) {
    @Throws(IOException::class)
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): Boolean {
        // Reads the whole current value as a tree through the shared mapper, so its JSON type can
        // be tested before converting.
        val node: JsonNode = DatabaseUtils.getObjectMapper().readTree(jp)
        return if (node.isBoolean) {
            node.asBoolean()
        } else if (node.isTextual) {
            // Only these exact strings match: "TRUE", "yes" or " 1" throw IOException.
            when (node.asText()) {
                "true", "1" -> true
                "false", "0" -> false
                else -> throw IOException("$node is not a valid boolean value")
            }
        } else if (node.isNumber) {
            // asInt truncates, so 2 gives true and 0.5 gives false.
            node.asInt() != 0
        } else {
            throw IOException("$node is not a valid boolean value")
        }
    }
}
