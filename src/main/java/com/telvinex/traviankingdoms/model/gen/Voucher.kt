/*
 * Holds four voucher flags for one player, read from JSON into a nested object. That nested object
 * may be null. As in the queue models, WRITE_ONLY keeps every property out of JSON that Jackson
 * writes.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel

data class Voucher constructor(
		@param:JsonProperty(value ="playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
		@param:JsonProperty(value ="hasVouchers", access = JsonProperty.Access.WRITE_ONLY) val hasVouchers: HasVouchers?) : CacheModel(), java.io.Serializable {

	/**
	 * The flags themselves are non-null Booleans, unlike the nullable holder that contains them.
	 */
	data class HasVouchers constructor(
			@param:JsonProperty(value ="cardgameSingle", access = JsonProperty.Access.WRITE_ONLY) val cardgameSingle: Boolean,
			@param:JsonProperty(value ="finishNow", access = JsonProperty.Access.WRITE_ONLY) val finishNow: Boolean,
			@param:JsonProperty(value ="NPCTrader", access = JsonProperty.Access.WRITE_ONLY) val NPCTrader: Boolean,
			@param:JsonProperty(value ="traderArriveInstantly", access = JsonProperty.Access.WRITE_ONLY) val traderArriveInstantly: Boolean) : java.io.Serializable
}
