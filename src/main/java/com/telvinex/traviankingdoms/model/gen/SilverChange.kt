/*
 * Describes one change in a player's silver, filled only from JSON. WRITE_ONLY on every property
 * lets Jackson set it on reading but drops it on writing. The operation kind arrives as an
 * integer, which the enum's delegating creator turns into a constant, and the same integer is
 * written back out through @JsonValue.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class SilverChange(
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
	val id: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
	val playerId: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver")
	val silver: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "operationType")
	val operationType: SilverChangeType,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "itemType")
	val itemType: Int?,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "itemStrength")
	val itemStrength: Int?,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "itemAmount")
	val itemAmount: Int?,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time")
	val time: TravianDate
) : CacheModel(), Serializable {
	/* enumerations */
	enum class SilverChangeType(@field:JsonValue val type: Int) {
		EXCHANGE_OFFICE(1),
		AUCTION(2),
		SELL_TO_INTERMEDIARY(3),
		ADVENTURE(4),
		COOP_PACKAGE(5),
		QUEST(6),
		STARTER_PACKAGE(7),
		CARD_GAME(8),
		FIREWORKS(9),
		VIP_SHOP_OFFER(10);

		companion object {
			/**
			 * The codes run from 1 to 10 with no zero. An input of 4 resolves to ADVENTURE, while
			 * 0 or 11 matches nothing and throws IllegalArgumentException, which stops the record
			 * from deserializing.
			 */
			@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
			@JvmStatic
			fun fromValue(type: Int): SilverChangeType = values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of SilverChangeType")
		}
	}
}
