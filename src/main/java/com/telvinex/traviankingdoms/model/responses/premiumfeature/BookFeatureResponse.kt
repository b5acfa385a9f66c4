/*
 * Holds a premium-feature booking reply that may be a bare boolean, a structured object or Unit,
 * kept in one untyped field. The nested Deserializer inspects the JSON tree and picks the matching
 * constructor. Callers test the shape with the is* methods before calling the matching getAs*
 * cast, since each cast throws when the held type differs.
 */
package com.telvinex.traviankingdoms.model.responses.premiumfeature

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = BookFeatureResponse.Deserializer::class)
class BookFeatureResponse : Serializable, CanBeUnit {
    /**
     * Holds one of Value, Boolean or Unit when built through the typed constructors, but the Any
     * constructor accepts anything.
     */
    private val value: Any

    constructor(value: Any) {
        this.value = value
    }

    constructor(value: Value) {
        this.value = value
    }

    constructor(value: Boolean) {
        this.value = value
    }

    constructor(value: Unit) {
        this.value = value
    }

    /**
     * This is an unchecked cast, so call isBookFeatureResponse first or a ClassCastException
     * follows.
     */
    fun getAsBookFeatureResponse(): Value = value as Value

    fun getAsBoolean(): Boolean = value as Boolean

    /**
     * Returns nothing and only asserts, by casting, that the held value is Unit, throwing
     * otherwise.
     */
    fun getAsUnit() {
        value as Unit
    }

    fun isBookFeatureResponse(): Boolean = value is Value

    fun isBoolean(): Boolean = value is Boolean

    fun isUnit(): Boolean = value is Unit

    class Deserializer : JsonDeserializer<BookFeatureResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): BookFeatureResponse =
            with(DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)) {
                // A JSON true or false goes to the Boolean constructor, and an object is re-read
                // from its own tree through traverse() into Value. Numbers, strings, arrays and
                // null trees raise IOException.
                when {
                    isBoolean -> BookFeatureResponse(asBoolean())
                    isObject ->
                        BookFeatureResponse(DatabaseUtils.getObjectMapper().readValue<Value>(traverse(), Value::class.java))
                    else -> throw IOException("Couldn't create BookFeatureResponse from $this")
                }
            }
    }

    /**
     * Every property is WRITE_ONLY, so Jackson fills it when reading JSON but leaves it out when
     * writing. The result keys arrive as JSON object keys and are parsed into Int.
     */
    data class Value @JvmOverloads constructor(
        @JsonProperty(value = "result", access = JsonProperty.Access.WRITE_ONLY)
        val result: Map<Int, Value.Result>? = null,
        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        val type: String? = null,
        @JsonProperty(value = "success", access = JsonProperty.Access.WRITE_ONLY)
        val success: Value.Success? = null
    ) : Serializable {
        data class Result @JvmOverloads constructor(
            @JsonProperty(value = "rewardTypeId", access = JsonProperty.Access.WRITE_ONLY)
            val rewardTypeId: Int,
            @JsonProperty(value = "rewardAmount", access = JsonProperty.Access.WRITE_ONLY)
            val rewardAmount: Int
        ) : Serializable


        data class Success @JvmOverloads constructor(

            @JsonProperty(value = "silver", access = JsonProperty.Access.WRITE_ONLY)
            val silver: Int,
            @JsonProperty(value = "gold", access = JsonProperty.Access.WRITE_ONLY)
            val gold: Int,
            @JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY)
            val message: String
        ) : Serializable
    }

}
