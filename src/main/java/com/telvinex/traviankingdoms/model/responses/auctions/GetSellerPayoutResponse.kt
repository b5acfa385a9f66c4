/*
 * Holds the seller payout details that Jackson reads from an auction response. Every property is
 * WRITE_ONLY, so Jackson reads it from JSON but leaves it out when serializing. @JvmOverloads
 * gives Java callers constructors that can omit trailing optional fields, which then default to
 * null.
 */
package com.telvinex.traviankingdoms.model.responses.auctions

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

data class GetSellerPayoutResponse @JvmOverloads constructor(
        @JsonProperty(value = "isNpcBuying", access = JsonProperty.Access.WRITE_ONLY) val isNpcBuying: Boolean,
        @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY) val amount: Int,
        @JsonProperty(value = "pricePerItem", access = JsonProperty.Access.WRITE_ONLY) val pricePerItem: Int,
        @JsonProperty(value = "strengthFactor", access = JsonProperty.Access.WRITE_ONLY) val strengthFactor: Float? = null,
        @JsonProperty(value = "quality", access = JsonProperty.Access.WRITE_ONLY) val quality: Int? = null,
        @JsonProperty(value = "tier", access = JsonProperty.Access.WRITE_ONLY) val tier: Int? = null,
        @JsonProperty(value = "calcTimeEnd", access = JsonProperty.Access.WRITE_ONLY) val calcTimeEnd: TravianDate? = null
) : Serializable
