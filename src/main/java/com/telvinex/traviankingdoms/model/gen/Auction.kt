/*
 * Describes one hero-item auction as read from JSON, together with the item on offer, its timing,
 * price and current leading bid. Jackson fills the class through its annotated constructor, and
 * the nested AuctionStatus enum converts between its integer code and its constants in both
 * directions. Every constructor property is WRITE_ONLY, so Jackson reads it from incoming JSON but
 * leaves it out when the object is written back to JSON. The class also extends CacheModel and is
 * java.io.Serializable.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType

public data class Auction @JvmOverloads constructor(
	/**
	 * auction id
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "id")
	val id: Int,

	/**
	 * tribe id
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "tribeId")
	val tribeId: Int,

	/**
	 * item type id
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "itemTypeId")
	val itemTypeId: Int,

	/**
	 * item strength
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "strength")
	val strength: Int,

	/**
	 * item bonuses if any
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "bonuses")
	val bonuses: Map<com.telvinex.traviankingdoms.model.enums.HeroItemBonusType, com.telvinex.traviankingdoms.util.DynamicVariable>,

	/**
	 * item amount
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "amount")
	val amount: Int,

	/**
	 * status of the auction
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "status")
	val status: AuctionStatus,

	/**
	 * auction start time
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "timeStart")
	val timeStart: com.telvinex.traviankingdoms.util.TravianDate,

	/**
	 * auction end time
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "timeEnd")
	val timeEnd: com.telvinex.traviankingdoms.util.TravianDate,

	/**
	 * auction price
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "price")
	val price: Int,

	/**
	 * amount of bids in this auction
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "bids")
	val bids: Int,

	/**
	 * highest bid in the auction
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "highestBid")
	val highestBid: Int,

	/**
	 * player id of the player with the highest bid
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "highestBidderPlayerId")
	val highestBidderPlayerId: Int,

	/**
	 * Player name of the player with the highest bid
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "highestBidderName")
	val highestBidderName: String,

	/**
	 * Item slot type
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "slot")
	val slot: HeroItemSlotType,

	/**
	 * Item images
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "images")
	val images: List<String>,

	/**
	 * if this item is stackable, this attribute is true
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "stackable")
	val stackable: Boolean,

	/**
	 * Item modifier if any
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "modifier")
	val modifier: Int? = null,

	/**
	 * Kingdom of the highest bidder
	 */
	@param:com.fasterxml.jackson.annotation.JsonProperty(access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY, value = "highestBidderKingdom")
	val highestBidderKingdom: String? = null
) : CacheModel(), java.io.Serializable{
	// Each constant carries its wire code in status, and @JsonValue on that field makes Jackson
	// write the bare integer, for example FINISHED as 2. The codes 1, 2 and 3 must stay distinct,
	// because fromValue returns the first constant whose code matches.
	public enum class AuctionStatus(@field:JsonValue public val status: Int) {
		/**
		 * Auction is running
		 */
		RUNNING(1),

		/**
		 * Auction has ended
		 */
		FINISHED(2),

		/**
		 * Auction was canceled
		 */
		CANCELED(3);

		/**
		 * The companion holds the reverse mapping used when reading JSON, so that an integer code
		 * is turned back into a constant.
		 */
		companion object {
			@JvmStatic
			@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
			fun fromValue(status: Int): AuctionStatus = AuctionStatus.values().firstOrNull { it.status == status } ?: throw IllegalArgumentException("$status is not a valid value of AuctionStatus")
		}
	}
}
