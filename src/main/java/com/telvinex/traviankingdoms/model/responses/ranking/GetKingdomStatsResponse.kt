/*
 * Models kingdom statistics that arrive either as a single kingdom record or as an object keyed by
 * numeric ids, whose entries are themselves statistics responses and can nest again. The untyped
 * value field keeps whichever shape was read, and callers check
 * isIntegerGetKingdomStatsResponseMap or isGetKingdomStatsResponse before the matching getAs…
 * cast. The Deserializer picks the shape from the JSON tree. For maps, Jackson calls the
 * Deserializer again for each entry, because the class annotation routes every
 * GetKingdomStatsResponse through it.
 */
package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = GetKingdomStatsResponse.Deserializer::class)
class GetKingdomStatsResponse : Serializable
{
    // Holds a Map<Int, GetKingdomStatsResponse> or a Value as produced by the Deserializer; the
    // Any constructor accepts any other object as well.
    private val value: Any

    constructor(value: Any)
    {
        this.value = value
    }

    constructor(value: Map<Int, GetKingdomStatsResponse>)
    {
        this.value = value
    }

    constructor(value: GetKingdomStatsResponse.Value)
    {
        this.value = value
    }

    // Every key must be an Int mapping to a GetKingdomStatsResponse
    fun isIntegerGetKingdomStatsResponseMap(): Boolean
    {
        val value = value
        if (value !is Map<*, *>) return false
        // An empty map passes. Each entry's class must equal GetKingdomStatsResponse exactly, so a
        // null entry fails.
        if (value.isNotEmpty())  for (value in value) if (!(value.key != null && value.key!!::class.javaObjectType == Int::class.javaObjectType && value.value != null && value.value!!::class.java == GetKingdomStatsResponse::class.java)) return false
        return true
    }

    fun getAsIntegerGetKingdomStatsResponseMap(): Map<Int, GetKingdomStatsResponse>
    {
        // This generic cast is unchecked; only a non-map value throws here.
        return value as Map<Int, GetKingdomStatsResponse>
    }

    fun isGetKingdomStatsResponse(): Boolean { return value is Value }
    fun getAsGetKingdomStatsResponse(): GetKingdomStatsResponse.Value
    {
        return value as GetKingdomStatsResponse.Value
    }

    class Deserializer : JsonDeserializer<GetKingdomStatsResponse>()
    {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): GetKingdomStatsResponse
        {
            val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            // An object keyed by numbers with object values is a map of responses, any other object is a single value
            if (node.isObject && node.fields().asSequence().toList().all { it.key.toIntOrNull() != null && it.value.isObject })
                return GetKingdomStatsResponse(DatabaseUtils.getObjectMapper().readValue<Map<Int, GetKingdomStatsResponse>>(node.traverse(), object : TypeReference<Map<Int, GetKingdomStatsResponse>>() {}))
            else if (node.isObject) return GetKingdomStatsResponse(DatabaseUtils.getObjectMapper().readValue(node.traverse(), GetKingdomStatsResponse.Value::class.java))
            // Only non-object JSON, such as arrays, scalars or null, reaches this throw.
            throw IOException("Couldn't create GetKingdomStatsResponse from $node")
        }
    }

    // WRITE_ONLY lets Jackson set these properties when reading but leaves them out when
    // serializing. @JvmOverloads adds Java constructors that omit the defaulted
    // worldWonderVillageId.
    data class Value @JvmOverloads constructor(

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag")
        val kingdomTag: String,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingId")
        val kingId: Int,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingName")
        val kingName: String,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages")
        val villages: Int,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldWonderLvl")
        val worldWonderLvl: BooleanOrInteger,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldWonderVillageId")
        val worldWonderVillageId: Int? = null,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rank")
        val rank: BooleanOrInteger,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints")
        val victoryPoints: BooleanOrInteger,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures")
        val treasures: BooleanOrInteger,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "members")
        val members: Int,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "age")
        val age: Int

    ) : Serializable
}
