/*
 * Wraps the server's reply to accepting a group invitation as one untyped value, which callers
 * check with isBoolean or isUnit before calling the matching getAs method. Jackson sends
 * deserialization through the nested Deserializer, which reads the whole JSON token as a tree and
 * builds the wrapper.
 */
package com.telvinex.traviankingdoms.model.responses.group

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = AcceptInvitationResponse.Deserializer::class)
class AcceptInvitationResponse : Serializable, CanBeUnit{

    /**
     * Holds whatever value a constructor received. The getAs methods cast it without checking, so
     * calling the wrong one throws ClassCastException.
     */
    private val value: Any

    constructor(value: Any) {
        this.value = value
    }

    constructor(value: Unit) {
        this.value = value
    }

    constructor(value: Boolean) {
        this.value = value
    }

    fun getAsBoolean() : Boolean {
        return value as Boolean
    }
    fun getAsUnit() : Unit {
        return value as Unit
    }

    fun isBoolean() = value is Boolean
    fun isUnit() = value is Unit

    class Deserializer: JsonDeserializer<AcceptInvitationResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): AcceptInvitationResponse {
            val mapper = DatabaseUtils.getObjectMapper()
            var node = mapper.readTree<TreeNode>(jp) as JsonNode
            when {
                // Only a JSON true or false is accepted. Any other token, such as an object or
                // null, fails the read with an IOException that names the node.
                node.isBoolean -> return AcceptInvitationResponse(node.asBoolean())
                else -> throw IOException("Couldn't create AcceptInvitationResponse from " + node)
            }
        }

    }
}
