/*
 * Holds a hero item-use reply that arrives as either a boolean or an object, with the chosen form
 * stored as Any. Decoding goes through the nested Deserializer, which reads a JSON tree and
 * branches on its node type. Object replies become a Value with a troop id, destination time,
 * resources and amount. Reading always follows the same pair: first an is* check, then the
 * matching as* cast, which throws if the wrong one is used.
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
@JsonDeserialize(using = UseItemNoVIPShopResponse.Deserializer::class)
class UseItemNoVIPShopResponse(private val value: Any) : Serializable, CanBeUnit {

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

  /**
   * True for both true and false replies, so the result of this check says nothing about the
   * boolean's content.
   */
  fun isBoolean()= value is Boolean;

  fun isUnit()= value is Unit;

  /**
   * Distinguishes the object form; when it returns true, asUseItemNoVIPShopResponse can be read
   * without a cast failure.
   */
  fun isUseItemNoVIPShopResponse()= value is Value;

  val asBoolean :Boolean
    get() = value as Boolean

  val asUnit :Unit
    get() = value as Unit

  /**
   * A direct cast; if the holder holds a Boolean or Unit, this throws ClassCastException instead
   * of returning null.
   */
  val asUseItemNoVIPShopResponse :Value
    get() = value as Value

  class Deserializer : JsonDeserializer<UseItemNoVIPShopResponse>() {
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): UseItemNoVIPShopResponse {
      // The mapper comes from DatabaseUtils, so Value and its nested Resources and TravianDate are
      // bound with whatever configuration that mapper carries.
      val objectMapper = DatabaseUtils.getObjectMapper()
      val node = objectMapper.readTree<TreeNode>(jp) as JsonNode
      // A JSON true or false maps straight to the Boolean constructor through node.asBoolean().
      if (node.isBoolean) {
        return UseItemNoVIPShopResponse(node.asBoolean())
      }
      if (node.isObject) {
        // The object node is parsed again as Value; a missing or mistyped field surfaces here as a
        // Jackson exception.
        return UseItemNoVIPShopResponse(objectMapper.readValue(node.traverse(), Value::class.java))
      }
      // Any other node type, such as a number or an array, is rejected with an IOException.
      throw IOException("Couldn't create UseItemNoVIPShopResponse from ${node}")
    }
  }

  /**
   * The record is deserialization-only: WRITE_ONLY keeps each property out of serialized JSON.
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
