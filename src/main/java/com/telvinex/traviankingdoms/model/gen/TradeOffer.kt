/*
 * Holds one trade offer as read from JSON. Jackson builds it through the constructor, matching
 * each parameter to its JSON key, and WRITE_ONLY access keeps these properties out of any JSON
 * written back. Only playerName and duration may be null. A mutable local state sits beside the
 * received data but is not a constructor parameter, so it starts as NONE on every new instance.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Only constructor parameters take part in the generated equals, hashCode, copy and toString, so
 * two offers that differ only in localState compare equal, and copy() resets localState to NONE.
 */
data class TradeOffer(
        @param:JsonProperty(value = "offerId", access = JsonProperty.Access.WRITE_ONLY) val offerId: Int,
        @param:JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
        @param:JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY) val playerName: String?,
        @param:JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY) val kingdomId: Int,
        @param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
        @param:JsonProperty(value = "blockedMerchants", access = JsonProperty.Access.WRITE_ONLY) val blockedMerchants: Int,
        @param:JsonProperty(value = "offeredResource", access = JsonProperty.Access.WRITE_ONLY) val offeredResource: Int,
        @param:JsonProperty(value = "offeredAmount", access = JsonProperty.Access.WRITE_ONLY) val offeredAmount: Int,
        @param:JsonProperty(value = "searchedResource", access = JsonProperty.Access.WRITE_ONLY) val searchedResource: Int,
        @param:JsonProperty(value = "searchedAmount", access = JsonProperty.Access.WRITE_ONLY) val searchedAmount: Int,
        @param:JsonProperty(value = "maximumDuration", access = JsonProperty.Access.WRITE_ONLY) val maximumDuration: Int,
        @param:JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) val duration: Int?,
        @param:JsonProperty(value = "limitKingdom", access = JsonProperty.Access.WRITE_ONLY) val limitKingdom: Boolean,
        @param:JsonProperty(value = "limitDuration", access = JsonProperty.Access.WRITE_ONLY) val limitDuration: Boolean
) : CacheModel(), Serializable {
    /**
     * The local state of this trade offer, not part of the constructor data
     */
    var localState = LocalState.NONE

    // @JsonValue on state makes Jackson write each constant as its integer instead of its name, so
    // DELETED is written as 1.
    enum class LocalState constructor(@field:JsonValue
    val state: Int) {

        NONE(0),
        DELETED(1)
    }
}
