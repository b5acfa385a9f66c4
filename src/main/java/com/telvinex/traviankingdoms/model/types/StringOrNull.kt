/*
 * Wraps a JSON field that holds either text or null, and attaches its own Jackson serializers
 * through the class annotations. Reading uses the nested Deserializer, which builds an instance
 * with the String constructor. Writing uses the nested Serializer, which calls isString and isNull
 * to choose the output token. The single value field is set once by a constructor and only read
 * afterwards.
 */
package com.telvinex.traviankingdoms.model.types

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.telvinex.traviankingdoms.model.responses.base.CanBeNull
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

/**
 * In some case the JSON response is providing a String or null,
 * for such cases this class should be used within other model classes.
 */
@JsonDeserialize(using = StringOrNull.Deserializer::class)
@JsonSerialize(using = StringOrNull.Serializer::class)
class StringOrNull: Serializable, CanBeNull {
    /**
     * private to prevent direct access
     */
    private val value: Any?

    /**
     * internal deserializer class
     */
    class Deserializer : JsonDeserializer<StringOrNull>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): StringOrNull {
            // Reads the whole current value as a tree with the shared mapper, so its node kind can
            // be tested before an instance is built.
            val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            return when {
                // Only text nodes are accepted: "abc" yields a wrapper holding "abc", while a
                // number such as 5 or an object ends in the IOException below.
                node.isTextual -> {
                    StringOrNull((node as JsonNode).asText())
                }
                else -> {
                    throw IOException("Couldn't create StringOrNull from $node")
                }
            }
        }
    }

    /**
     * internal serializer class
     */
    class Serializer : JsonSerializer<StringOrNull>() {
        @Throws(IOException::class)
        override fun serialize(value: StringOrNull?, gen: JsonGenerator?, provider: SerializerProvider?) {
            // If any argument is null, the method returns without writing anything.
            value ?: return
            gen ?: return
            provider ?: return
            when {
                // The string check runs first. A value that is neither a String nor null, which
                // the Any? constructor allows, reaches the IOException.
                value.isString() -> gen.writeString(value.getAsString())
                value.isNull() -> gen.writeNull()
                else -> throw IOException("Couldn't serialize $value")
            }
        }
    }

    /**
     * constructors
     */
    constructor(value: String) {
        this.value = value
    }
    /**
     * Kotlin picks this overload for a null or non-String argument, so StringOrNull(null) reports
     * isNull() true and isString() false.
     */
    constructor(value: Any?) {
        this.value = value
    }

    /**
     * convenience expression accessor with assumption of being the type
     */

    fun getAsString(): String {
        // Throws when value is not a String, null included, so callers check isString() first.
        return this.value as String
    }

    /**
     * isNull
     */
    fun isNull(): Boolean {
        return this.value == null
    }

    /**
     * real type checkers
     */

    fun isString(): Boolean {
        return this.value is String
    }
}
