/*
 * Holds a TradeOffer list and a countEntries number read from JSON; being WRITE_ONLY, both are set
 * on reading but never serialized.
 */
package com.telvinex.traviankingdoms.model.responses.trade

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.TradeOffer
import java.io.Serializable

data class GetOfferListResponse (
    @JsonProperty(value = "countEntries", access = JsonProperty.Access.WRITE_ONLY) val countEntries: Int,
    @JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY) val data: List<TradeOffer>
) : Serializable
