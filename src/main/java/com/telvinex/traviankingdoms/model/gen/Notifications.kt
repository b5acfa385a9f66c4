/*
 * Holds one notification entry read from JSON: player id, type, count, time, item id, expiry date
 * and payload. Every property is write-only, so Jackson fills it from input but leaves it out of
 * serialized output. The class extends CacheModel, is Serializable, and nests KingdomEventReason,
 * an enum that Jackson maps to and from a plain integer.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class Notifications(
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "pId")
        val pId: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "type")
        val type: IntegerOrString,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "count")
        val count: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "time")
        val time: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "itemId")
        val itemId: DynamicVariable,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "expireTime")
        val expireTime: TravianDate,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "payload")
        val payload: DynamicVariable
)
:
        CacheModel(), Serializable {

    enum class KingdomEventReason(@field:JsonValue
                                  val reason: Int) {
        BY_PLAYER(0),
        INACTIVITY
        (1);


        companion object {

            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(reason: Int): KingdomEventReason {
                // This is a linear scan over all constants. For example, an input of 1 returns
                // INACTIVITY.
                for (e in KingdomEventReason.values()) {
                    if (e.reason == reason) {
                        return e
                    }
                }
                // Any integer that matches no constant, such as 2 or -1, throws here, so
                // deserialization of that value fails.
                throw IllegalArgumentException(reason.toString() + " is not a valid value of KingdomEventReason")
            }
        }
    }


}
