/*
 * Holds a quest reward-collection reply that may be a string, Unit or null, in one nullable field.
 * The Deserializer only ever builds the String form, so the Unit and null forms come only from
 * direct construction. Callers check isString, isUnit or isNull before the matching cast.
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

@JsonDeserialize(using = CollectRewardResponse.Deserializer::class)
class CollectRewardResponse : Serializable, CanBeUnit, CanBeNull {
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
     * Throws if the value is not a String, including when it is null.
     */
    fun getAsString(): String = value as String

    fun getAsUnit() {
        value as Unit
    }

    fun isNull(): Boolean = value == null

    fun isString(): Boolean = value is String

    fun isUnit(): Boolean = value is Unit

    class Deserializer : JsonDeserializer<CollectRewardResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): CollectRewardResponse =
            with(DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)) {
                when {
                    // Only textual JSON is accepted. Numbers, booleans, objects and arrays raise
                    // IOException rather than being turned into text.
                    isTextual -> CollectRewardResponse(asText())
                    else -> throw IOException("Couldn't create CollectRewardResponse from $this")
                }
            }
    }

}
