/*
 * Holds the result of redeeming an offer: booked is required, while cooldownTime is optional and
 * defaults to null. @JvmOverloads also gives Java callers a constructor that takes booked alone.
 */
package com.telvinex.traviankingdoms.model.responses.payment

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class RedeemOfferResponse @JvmOverloads constructor(
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "booked"
        )
        val booked: Int,
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "cooldownTime"
        )
        val cooldownTime: Int? = null
) : Serializable {
}
