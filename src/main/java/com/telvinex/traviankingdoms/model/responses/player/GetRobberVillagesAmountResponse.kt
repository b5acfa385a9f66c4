/*
 * Wraps a player response that the server sends either as a bare integer amount or as an object
 * with amount and cellId. The custom Deserializer inspects the JSON tree and picks the matching
 * constructor. Callers test isInteger or isGetRobberVillagesAmountResponse before reading the
 * matching as- property.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

/**
 * Holds either a plain amount or a [Value] with amount and cell id.
 */
@JsonDeserialize(using = GetRobberVillagesAmountResponse.Deserializer::class)
class GetRobberVillagesAmountResponse(
    private val value: Any) : Serializable {

    constructor(value: Int) : this(value as Any)

    constructor(value: Value) : this(value as Any)

    /**
     * Casts the held value, so it throws ClassCastException when a Value is held; check isInteger
     * first.
     */
    val asInteger : Int
        get() = value as Int

    val isInteger : Boolean
        get() = value is Int

    val asGetRobberVillagesAmountResponse : Value
        get() = value as Value

    val isGetRobberVillagesAmountResponse : Boolean
        get() = value is Value

    /**
     * Both fields are WRITE_ONLY, so Jackson fills them when reading JSON but leaves them out when
     * writing.
     */
    data class Value(
        @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
        val amount : Int,
        @JsonProperty(value = "cellId", access = JsonProperty.Access.WRITE_ONLY)
        val cellId : Int
    ) : Serializable

    class Deserializer : JsonDeserializer<GetRobberVillagesAmountResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): GetRobberVillagesAmountResponse {
            val root = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            // A JSON number and a string of digits both give an integer response; for example, 42
            // and "42" each yield asInteger == 42.
            return if (root.isInt) {
                GetRobberVillagesAmountResponse(root.asInt())
            }
            else if (root.isTextual && root.asText().all { c ->
                Character.isDigit(c) }) {
                    GetRobberVillagesAmountResponse(root.asText().toInt())
                }
            else if (root.isObject) {
                // Re-reads the object node as a Value, so its "amount" and "cellId" keys map
                // through the Value annotations.
                GetRobberVillagesAmountResponse(
                    DatabaseUtils.getObjectMapper().readValue(
                        root.traverse(), Value::class.java)
                )
            }
            else throw IOException("Couldn't create GetRobberVillagesAmountResponse from $root")
        }
    }
}
