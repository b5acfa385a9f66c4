/*
 * Holds the server's reply to a group invite as one value of unspecified type, checked with
 * isBoolean or isUnit and read with the matching getAs method. The nested Deserializer, attached
 * through the annotation, turns the JSON reply into this wrapper.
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

@JsonDeserialize(using = InviteResponse.Deserializer::class)
class InviteResponse : Serializable, CanBeUnit{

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

    /**
     * getAsBoolean casts without checking, so testing isBoolean first avoids a ClassCastException.
     */
    fun isBoolean() = value is Boolean
    fun isUnit() = value is Unit

    class Deserializer: JsonDeserializer<InviteResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): InviteResponse {
            val mapper = DatabaseUtils.getObjectMapper()
            var node = mapper.readTree<TreeNode>(jp) as JsonNode
            when {
                // Only a boolean token succeeds, and it gives a wrapper whose isBoolean is true.
                // Anything else, such as a number or a string, raises an IOException that includes
                // the node.
                node.isBoolean -> return InviteResponse(node.asBoolean())
                else -> throw IOException("Couldn't create InviteResponse from " + node)
            }
        }

    }
}
