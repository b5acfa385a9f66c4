/*
 * Holds a quest dialog-action reply as a string, Unit or null inside one nullable field.
 * Deserialization only produces the String variant, and the Unit and null variants must be built
 * directly. Callers query isString, isUnit or isNull before casting with the matching getter.
 */
package com.telvinex.traviankingdoms.model.responses.quest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.responses.base.CanBeNull
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = DialogActionResponse.Deserializer::class)
class DialogActionResponse : Serializable, CanBeUnit, CanBeNull {
    private val value: Any?

    constructor(value: Any?) {
        this.value = value
    }

    constructor(value: String) {
        this.value = value
    }

    constructor(value: Unit) {
        this.value = value
    }

    /**
     * Casts without checking, so a null or non-String value makes this throw.
     */
    fun getAsString(): String = value as String

    fun getAsUnit() {
        value as Unit
    }

    fun isNull(): Boolean = value == null

    fun isString(): Boolean = value is String

    fun isUnit(): Boolean = value is Unit

    class Deserializer : JsonDeserializer<DialogActionResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): DialogActionResponse =
            with(DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)) {
                when {
                    // A JSON text node becomes the String variant, and any other node kind, such
                    // as a number, object or array, raises IOException.
                    isTextual -> DialogActionResponse(asText())
                    else -> throw IOException("Couldn't create DialogActionResponse from $this")
                }
            }
    }

}
