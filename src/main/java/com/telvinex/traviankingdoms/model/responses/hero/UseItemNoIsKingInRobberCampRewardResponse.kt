/*
 * Wraps the reply to a hero item use that arrives either as a bare boolean or as a reward object,
 * and keeps whichever was parsed in one untyped field. The nested Deserializer inspects the JSON
 * shape and calls the matching constructor. Callers then test with an is* property before reading
 * through the paired as* property, because each as* getter is a plain cast.
 */
package com.telvinex.traviankingdoms.model.responses.hero

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = UseItemNoIsKingInRobberCampRewardResponse.Deserializer::class)
class UseItemNoIsKingInRobberCampRewardResponse(private val value: Any) : Serializable, CanBeUnit {

    /**
     * The deserializer below never creates this Unit form, and only isUnit and asUnit deal with
     * it.
     */
    constructor(value: Unit) : this(value as Any)

    constructor(value: Value) : this(value as Any)

    constructor(value: Boolean) : this(value as Any)

    /**
     * Throws ClassCastException when the wrapped value is not a Boolean, for example after a
     * reward object was parsed.
     */
    val asBoolean: Boolean
        get() = value as Boolean

    val asUnit: Unit
        get() = value as Unit

    val asUseItemNoIsKingInRobberCampRewardResponse: Value
        get() = value as Value

    val isBoolean: Boolean
        get() = value is Boolean

    val isUnit: Boolean
        get() = value is Unit

    val isUseItemNoIsKingInRobberCampRewardResponse: Boolean
        get() = value is Value

    // The response is either a plain boolean or a reward object.
    class Deserializer : JsonDeserializer<UseItemNoIsKingInRobberCampRewardResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): UseItemNoIsKingInRobberCampRewardResponse {
            // Buffers the whole value as a tree so its kind can be checked first. The parser is
            // already past the value, so the object branch reads from node.traverse() and not from
            // jp.
            val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            return if (node.isBoolean) {
                UseItemNoIsKingInRobberCampRewardResponse(node.asBoolean())
            } else if (node.isObject) {
                UseItemNoIsKingInRobberCampRewardResponse(DatabaseUtils.getObjectMapper().readValue(node.traverse(), Value::class.java))
            } else {
                // Any other JSON kind, such as the number 5 or an array, fails the whole read with
                // an IOException that includes the node text.
                throw IOException("Couldn't create UseItemNoIsKingInRobberCampRewardResponse from $node")
            }
        }

    }

    /**
     * Reward payload. Each field is filled only on deserialization because of WRITE_ONLY, and
     * destTime and resources rely on their own Jackson mappings.
     */
    data class Value(
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
            val troopId: Int,
            @JsonProperty(value = "destTime", access = JsonProperty.Access.WRITE_ONLY)
            val destTime: TravianDate,
            @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY)
            val resources: Resources,
            @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
            val amount: Int
    ): Serializable

}
