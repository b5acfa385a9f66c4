/*
 * Models the reply to a relocation offer, which holds either a Boolean or a Value that groups
 * error lists. Jackson parses through the nested Deserializer, which checks the JSON node's type
 * and builds the matching wrapper. Callers then test with isBoolean or isOfferRelocationResponse
 * before calling the corresponding as-getter.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.gen.ErrorGeneral
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(
    using = OfferRelocationResponse.Deserializer::class
)
class OfferRelocationResponse(private val value: Any) : Serializable {

    constructor(value: Boolean) : this(value as Any)

    constructor(value: OfferRelocationResponse.Value) : this(value as Any)

    val isOfferRelocationResponse: Boolean
        get() = value is OfferRelocationResponse.Value

    /**
     * This is an unchecked cast: it throws ClassCastException when a Boolean is stored instead of
     * a Value.
     */
    val asOfferRelocationResponse: OfferRelocationResponse.Value
        get() = value as OfferRelocationResponse.Value

    val isBoolean: Boolean
        get() = value is Boolean

    val asBoolean: Boolean
        get() = value as Boolean

    // The server answers either with a boolean or with an object describing the errors.
    class Deserializer : JsonDeserializer<OfferRelocationResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): OfferRelocationResponse {
            val node = DatabaseUtils.getObjectMapper()
                .readTree<TreeNode>(jp) as JsonNode
            if (node.isBoolean) {
                return OfferRelocationResponse(node.asBoolean())
            } else if (node.isObject) {
                // The object node is parsed a second time as Value by traversing the already-read
                // tree with the shared mapper, so the Value and Errors annotations apply. For
                // example, {"errors":{"player":[...]}} yields an Errors with only player filled
                // in.
                val value = DatabaseUtils.getObjectMapper()
                    .readValue<OfferRelocationResponse.Value>(node.traverse(), OfferRelocationResponse.Value::class.java)
                return OfferRelocationResponse(value)
            } else {
                // Arrays, numbers, strings and any other node types are rejected here.
                throw IOException("Couldn't create OfferRelocationResponse from $node")
            }
        }
    }

    data class Value(
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "errors")
        val errors: OfferRelocationResponse.Value.Errors
    ) : Serializable {
        /**
         * Every error group is nullable and defaults to null, so code reading Errors must treat a
         * missing group as null rather than as an empty list.
         */
        data class Errors @JvmOverloads constructor(
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "location")
            val location: List<ErrorGeneral>? = null,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "player")
            val player: List<ErrorGeneral>? = null,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "invitation")
            val invitation: List<ErrorGeneral>? = null
        ) : Serializable
    }
}
