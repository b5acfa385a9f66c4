/*
 * Wraps a JSON field whose value is either Kotlin Unit or null, and attaches Jackson serializers
 * through annotations on the class. The nested Serializer checks isUnit and isNull on the stored
 * value to choose between an empty JSON array and a null token. The value is set once by a
 * constructor and never changed.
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
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

/**
 * In some case the JSON response is providing a [Unit] or null,
 * for such cases this class should be used within other model classes.
 */
@JsonDeserialize(using = UnitOrNull.Deserializer::class)
@JsonSerialize(using = UnitOrNull.Serializer::class)
class UnitOrNull: Serializable, CanBeUnit, CanBeNull {
    /**
     * private to prevent direct access
     */
    private val value: Any?

    /**
     * internal deserializer class
     */
    class Deserializer : JsonDeserializer<UnitOrNull>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): UnitOrNull {
            val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            throw IOException("Couldn't create UnitOrNull from $node")
        }
    }

    /**
     * internal serializer class
     */
    class Serializer : JsonSerializer<UnitOrNull>() {
        @Throws(IOException::class)
        override fun serialize(value: UnitOrNull?, gen: JsonGenerator?, provider: SerializerProvider?) {
            // Any null argument makes the call return with nothing written.
            value ?: return
            gen ?: return
            provider ?: return
            when {
                // writeArray with offset 0 and length 0 over an empty array emits [], which is how
                // Unit appears in the output. A value of any other type from the Any? constructor
                // reaches the IOException.
                value.isUnit() -> gen.writeArray(emptyArray<String>(), 0, 0)
                value.isNull() -> gen.writeNull()
                else -> throw IOException("Couldn't serialize $value")
            }
        }
    }

    /**
     * constructors
     */
    constructor(value: Unit) {
        this.value = value
    }
    /**
     * Kotlin chooses this overload for null or any non-Unit argument, so UnitOrNull(null) reports
     * isNull() true and isUnit() false.
     */
    constructor(value: Any?) {
        this.value = value
    }

    /**
     * convenience expression accessor with assumption of being the type
     */
    fun getAsUnit() {
        // The cast only checks the type, and its result is discarded. It throws when value is not
        // Unit, so callers check isUnit() first.
        this.value as Unit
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
    fun isUnit(): Boolean {
        return this.value is Unit
    }
}
