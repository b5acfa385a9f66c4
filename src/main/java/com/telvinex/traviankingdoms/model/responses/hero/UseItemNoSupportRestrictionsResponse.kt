/*
 * Wraps the result of using a hero item, which the server sends either as a JSON boolean or as a
 * JSON object, and keeps whichever arrived in one untyped field. The nested Deserializer parses
 * the token into a tree, checks its node type and calls the matching constructor. Object payloads
 * are mapped onto the nested Value record. Callers should test with an is* method before reading
 * the matching as* property, because each property is a plain cast.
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

/* ktlint-disable parameter-list-wrapping max-line-length parameter-list-wrapping if-else-wrapping no-blank-line-before-rbrace no-semi curly-spacing no-empty-first-line-in-method-block no-blank-line-before-rbrace */
/**
 * Holds either a Boolean, kotlin.Unit or a [Value].
 */
@JsonDeserialize(using = UseItemNoSupportRestrictionsResponse.Deserializer::class)
class UseItemNoSupportRestrictionsResponse(private val value: Any) : Serializable, CanBeUnit {

  /**
   * @param value Boolean
   */
  constructor(value: Boolean) : this(value as Any)

  /**
   * @param value kotlin.Unit
   */
  constructor(value: Unit) : this(value as Any)

  /**
   * @param value Value
   */
  constructor(value: Value) : this(value as Any)

  fun isBoolean()= value is Boolean;

  fun isUnit()= value is Unit;

  /**
   * True only when the held value is a Value record, which is the object form decoded by the
   * Deserializer.
   */
  fun isUseItemNoSupportRestrictionsResponse()= value is Value;

  /**
   * Throws ClassCastException when the holder was built from anything other than a Boolean, for
   * example from a decoded object payload.
   */
  val asBoolean :Boolean
    get() = value as Boolean

  /**
   * A Unit is held only after the Unit constructor is called directly; the Deserializer never
   * produces one, so on a decoded response this cast always fails.
   */
  val asUnit :Unit
    get() = value as Unit

  val asUseItemNoSupportRestrictionsResponse :Value
    get() = value as Value

  class Deserializer : JsonDeserializer<UseItemNoSupportRestrictionsResponse>() {
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): UseItemNoSupportRestrictionsResponse {
      val objectMapper = DatabaseUtils.getObjectMapper()
      // The whole token is read into a tree first, so its node type can be inspected before a
      // target type is chosen.
      val node = objectMapper.readTree<TreeNode>(jp) as JsonNode
      // Booleans are tested before objects; a literal false gives a holder whose isBoolean() is
      // true and whose asBoolean is false.
      if (node.isBoolean) {
        return UseItemNoSupportRestrictionsResponse(node.asBoolean())
      }
      if (node.isObject) {
        // node.traverse() replays the buffered tree as a new parser, so the object is bound to
        // Value without reading the input stream again.
        return UseItemNoSupportRestrictionsResponse(objectMapper.readValue(node.traverse(), Value::class.java))
      }
      // Numbers, strings and arrays all reach this line; the message embeds the node's JSON text.
      throw IOException("Couldn't create UseItemNoSupportRestrictionsResponse from ${node}")
    }
  }

  /**
   * WRITE_ONLY tells Jackson to use these properties only when reading JSON into the record, and
   * never when writing the record out.
   */
  data class Value(
    @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
    val troopId: Int,
    @JsonProperty(value = "destTime", access = JsonProperty.Access.WRITE_ONLY)
    val destTime: TravianDate,
    @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY)
    val resources: Resources,
    @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
    val amount: Int,
  ) : Serializable {
  }

}
/* ktlint-enable parameter-list-wrapping max-line-length parameter-list-wrapping if-else-wrapping no-blank-line-before-rbrace no-semi curly-spacing no-empty-first-line-in-method-block no-blank-line-before-rbrace */
