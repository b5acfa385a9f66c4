/*
 * Holds one player's progress trigger as read from JSON and kept as a cache model. Jackson fills
 * each property from its same-named key, and WRITE_ONLY lets the properties be read on input but
 * leaves them out when the object is written back to JSON. The integer under "type" becomes a
 * ProgressType through the enum's delegating creator.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class PlayerProgressTrigger(
	@JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY) val id: String,
	@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
	@JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type: ProgressType,
	@JsonProperty(value = "subType", access = JsonProperty.Access.WRITE_ONLY) val subType: String,
	@JsonProperty(value = "triggered", access = JsonProperty.Access.WRITE_ONLY) val triggered: Boolean,
	@JsonProperty(value = "lastUse", access = JsonProperty.Access.WRITE_ONLY) val lastUse: TravianDate,
	@JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY) val data: DynamicVariable


): CacheModel(), Serializable
{
// @JsonValue on the field makes a constant serialize as its number, the reverse of fromValue.
enum class ProgressType(@field:JsonValue val type: Int)
	{
		OPEN_PREMIUM_MENU(1),
		ROBBER_GOODS(2),
		ADVENTURE(3),
		ANNEX_OASIS(4),
		INVITE_A_FRIEND(5),
		IN_GAME_HELP(6);

        companion object
        {
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): ProgressType
            {
                // Linear scan over the six constants: 3 yields ADVENTURE, while 0 or 7 throws, so
                // an unknown type number fails deserialization of the whole trigger.
                return values().find { t -> t.type == type } ?: throw IllegalArgumentException("$type is not a valid value of ProgressType")
            }
        }
	}
}
