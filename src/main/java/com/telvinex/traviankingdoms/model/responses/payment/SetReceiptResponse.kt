/*
 * Holds the reply to submitting a purchase receipt, with Jackson reading status, message and
 * payment_id from JSON. Each field is nullable with a null default, so @JvmOverloads lets Java
 * build an instance from any leading subset of them, even none.
 */
package com.telvinex.traviankingdoms.model.responses.payment

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class SetReceiptResponse @JvmOverloads constructor(
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "status"
        )
        val status: String? = null,
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "message"
        )
        val message: String? = null,
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "payment_id"
        )
        val payment_id: String? = null
) : Serializable {
}
