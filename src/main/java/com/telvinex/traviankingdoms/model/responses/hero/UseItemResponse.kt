/*
 * Decodes the server's reply to using a hero item, which is either a plain boolean or an object
 * describing the effect. The reply is stored untyped, and the constructors limit it to Boolean,
 * Unit or the nested Value. The Deserializer chooses between the boolean and object forms by node
 * type. Consumers branch on isBoolean(), isUnit() or isUseItemResponse() and then read the
 * matching as* property.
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
@JsonDeserialize(using = UseItemResponse.Deserializer::class)
class UseItemResponse(private val value: Any) : Serializable, CanBeUnit {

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

  /**
   * Only true for holders built with the Unit constructor in code; decoding JSON never sets a
   * Unit.
   */
  fun isUnit()= value is Unit;

  fun isUseItemResponse()= value is Value;

  /**
   * Casts without a check, so it is only meaningful after isBoolean() returned true.
   */
  val asBoolean :Boolean
    get() = value as Boolean

  val asUnit :Unit
    get() = value as Unit

  /**
   * Yields the decoded object record; it throws ClassCastException for a boolean reply.
   */
  val asUseItemResponse :Value
    get() = value as Value

  class Deserializer : JsonDeserializer<UseItemResponse>() {
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): UseItemResponse {
      val objectMapper = DatabaseUtils.getObjectMapper()
      val node = objectMapper.readTree<TreeNode>(jp) as JsonNode
      // Example: the token true becomes UseItemResponse(true), so isBoolean() is true.
      if (node.isBoolean) {
        return UseItemResponse(node.asBoolean())
      }
      if (node.isObject) {
        // The tree is turned back into a parser so the shared mapper can bind the four Value
        // fields from it.
        return UseItemResponse(objectMapper.readValue(node.traverse(), Value::class.java))
      }
      // Strings, numbers and arrays fall through both checks and end the decoding with this
      // IOException.
      throw IOException("Couldn't create UseItemResponse from ${node}")
    }
  }

  /**
   * Every property is WRITE_ONLY, so Jackson reads it from input JSON but leaves it out when
   * serializing.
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
