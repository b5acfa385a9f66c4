/*
 * Wraps a JSON value that is either a boolean or null, marked CanBeNull, and exposes isNull so
 * callers can check for absence before calling getAsBoolean. The serializer writes JSON null or a
 * boolean, while the deserializer accepts only a JSON boolean and throws for anything else.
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
import com.telvinex.traviankingdoms.model.responses.base.CanBeNull
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonSerialize(using = BooleanOrNull.Serializer::class)
@JsonDeserialize(using = BooleanOrNull.Deserializer::class)
class BooleanOrNull(private val value: Any?) : Serializable, CanBeNull {

    constructor(value: Boolean) : this(value as Any)

    fun getAsBoolean() : Boolean {
        return value as Boolean
    }

    fun isBoolean() : Boolean {
        return value is Boolean
    }

    fun isNull() : Boolean {
        return value == null
    }

    class Serializer : JsonSerializer<BooleanOrNull>() {
        override fun serialize(value: BooleanOrNull?, gen: JsonGenerator?, serializers: SerializerProvider?) {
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
                // isNull is tested first; otherwise a null value would fail isBoolean and land in
                // the IOException branch.
                value.isNull() -> gen.writeNull()
                value.isBoolean() -> gen.writeBoolean(value.getAsBoolean())
                else -> throw IOException("Couldn't serialize $value")
            }
        }
    }

    class Deserializer : JsonDeserializer<BooleanOrNull>() {
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): BooleanOrNull {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)

            // Only a real JSON boolean is accepted, so numbers, the string "true" and objects all
            // reach the IOException.
            if (node.isBoolean) {
                return BooleanOrNull(node.asBoolean())
            }

            throw IOException("Couldn't create BooleanOrNull from $node")
        }
    }
}
