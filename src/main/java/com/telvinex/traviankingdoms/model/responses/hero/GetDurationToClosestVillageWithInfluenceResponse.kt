/*
 * Wraps the reply for the travel duration to the closest village with influence, which the server
 * may send either as a bare integer or as an object. The Deserializer looks at the JSON node type
 * and wraps either an Int or a Value. Callers then check isInteger or
 * isGetDurationToClosestVillageWithInfluenceResponse before calling the matching getAs method,
 * since those methods cast without checking.
 */
package com.telvinex.traviankingdoms.model.responses.hero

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

@JsonDeserialize(using = GetDurationToClosestVillageWithInfluenceResponse.Deserializer::class)
class GetDurationToClosestVillageWithInfluenceResponse : Serializable{

    private val value: Any

    constructor(value: Any) {
        this.value = value
    }

    constructor(value: Int) {
        this.value = value
    }

    constructor(value: Value) {
        this.value = value
    }

    fun getAsInteger() : Int {
        return value as Int
    }
    fun getAsGetDurationToClosestVillageWithInfluenceResponse() : Value {
        return value as Value
    }

    fun isInteger() = value is Int
    fun isGetDurationToClosestVillageWithInfluenceResponse() = value is Value

    /**
     * Object form of the reply, bound from its data and playerId keys and never written back out
     * when serializing.
     */
    data class Value(
        @JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY) val data: Int,
        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int
    ) : Serializable

    class Deserializer: JsonDeserializer<GetDurationToClosestVillageWithInfluenceResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): GetDurationToClosestVillageWithInfluenceResponse {
            val mapper = DatabaseUtils.getObjectMapper()
            var node = mapper.readTree<TreeNode>(jp) as JsonNode
            when {
                node.isInt -> return GetDurationToClosestVillageWithInfluenceResponse(node.asInt())
                // A string made only of digits is also read as an integer, so "42" gives 42. A
                // sign or decimal point fails this test and falls through to the IOException. A
                // digit string beyond the Int range makes toInt throw NumberFormatException.
                node.isTextual && node.asText().all { it.isDigit() } -> return GetDurationToClosestVillageWithInfluenceResponse(node.asText().toInt())
                // Re-reads the object node with the same mapper to bind it to Value.
                node.isObject -> return GetDurationToClosestVillageWithInfluenceResponse(mapper.readValue(node.traverse(), Value::class.java))
                else -> throw IOException("Couldn't create GetDurationToClosestVillageWithInfluenceResponse from " + node)
            }
        }

    }
}
