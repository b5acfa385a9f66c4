/*
 * Wraps the result of an invite call as either Unit or a Boolean held in one untyped value.
 * Jackson builds it through the nested Deserializer, which accepts only a JSON boolean. The Unit
 * form comes only from the Unit constructor. Callers check isBoolean or isUnit before reading
 * asBoolean or asUnit.
 */
package com.telvinex.traviankingdoms.model.responses.society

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
class InviteResponse(private val value: Any) : Serializable, CanBeUnit {

    constructor(value: Unit) : this(value as Any)

    constructor(value: Boolean) : this(value as Any)

    val isUnit: Boolean
        get() = value is Unit

    val asUnit: Unit
        get() = value as Unit

    val isBoolean: Boolean
        get() = value is Boolean

    /**
     * Unchecked cast that throws ClassCastException when value holds Unit; asUnit fails the same
     * way on a Boolean.
     */
    val asBoolean: Boolean
        get() = value as Boolean

    class Deserializer : JsonDeserializer<InviteResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): InviteResponse {
            val childObject = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            // Only a literal true or false passes; the string "true" or the number 1 is rejected
            // with an IOException that quotes the value.
            if (!childObject.isBoolean) {
                throw IOException("Couldn't create InviteResponse from $childObject")
            }

            // asBoolean() on a boolean node returns its own value, so JSON false yields an
            // InviteResponse holding false.
            return InviteResponse(childObject.asBoolean())
        }
    }
}
