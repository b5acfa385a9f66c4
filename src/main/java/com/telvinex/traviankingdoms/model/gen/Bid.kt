/*
 * Holds one bid read from JSON as an immutable value that extends CacheModel and implements
 * Serializable.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Jackson fills every WRITE_ONLY field through this constructor when reading JSON but leaves all
 * of them out when writing the object back, so serializing a Bid yields none of these values.
 */
data class Bid(
        @param:JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
        val id: Int,
        @param:JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        val playerId: Int,
        @param:JsonProperty(value = "auctionId", access = JsonProperty.Access.WRITE_ONLY)
        val auctionId: Int,
        @param:JsonProperty(value = "maxBid", access = JsonProperty.Access.WRITE_ONLY)
        val maxBid: Int,
        @param:JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
        val time: TravianDate,
        @param:JsonProperty(value = "deleted", access = JsonProperty.Access.WRITE_ONLY)
        val deleted: Int
) : CacheModel(), Serializable
