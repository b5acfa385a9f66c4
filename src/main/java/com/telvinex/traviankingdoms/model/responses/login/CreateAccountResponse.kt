/*
 * Wraps a create-account reply that is either a Boolean or a Value carrying playerId and
 * sessionId, built by its own Jackson deserializer. The deserializer reads the payload as a tree
 * and picks the type from the node: JSON true or false gives a Boolean, an object gives a Value,
 * and anything else throws IOException. The getters are bare casts, so check isBoolean or
 * isCreateAccountResponse first.
 */
package com.telvinex.traviankingdoms.model.responses.login

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = CreateAccountResponse.Deserializer::class)
public class CreateAccountResponse : Serializable {

    /**
     * Accepts any object, so the held value may be neither type, and then both is-checks return
     * false.
     */
    public constructor(value: Any) {
        this.value = value
    }

    public constructor(value: Value) {
        this.value = value

    }

    public fun getAsCreateAccountResponse(): Value {
        return value as Value
    }

    public fun isCreateAccountResponse(): Boolean {
        return value is Value
    }
    public constructor(value: Boolean) {
        this.value = value

    }

    public fun getAsBoolean(): Boolean {
        return value as Boolean
    }

    public fun isBoolean(): Boolean {
        return value is Boolean
    }

    private val value: Any

    class Deserializer : JsonDeserializer<CreateAccountResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): CreateAccountResponse {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)

            if (node.isBoolean) {
                return CreateAccountResponse(node.asBoolean())
            }

            if (node.isObject) {
                // For example {"playerId":7,"sessionId":"s"} binds to Value(7, "s") through the
                // shared mapper.
                val value = DatabaseUtils.getObjectMapper().readValue(node.traverse(), Value::class.java)
                return CreateAccountResponse(value)
            }

            throw IOException("Couldn't create CreateAccountResponse from " + node)
        }
    }

    /**
     * WRITE_ONLY means both fields are read from incoming JSON but left out when this object is
     * serialized.
     */
    public data class Value(
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            public val playerId: Int,
    @JsonProperty(value = "sessionId", access = JsonProperty.Access.WRITE_ONLY)
            public val sessionId: String) : Serializable
}
