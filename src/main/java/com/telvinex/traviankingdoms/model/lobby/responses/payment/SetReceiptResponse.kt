/*
 * Holds a receipt reply's status, message and payment_id strings read from JSON. Each is null when
 * its key is missing, and WRITE_ONLY leaves all three out of serialized output.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.payment

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class SetReceiptResponse(
    @JsonProperty(
        value = "status",
        access = JsonProperty.Access.WRITE_ONLY
    ) val status: String? = null,
    @JsonProperty(
        value = "message",
        access = JsonProperty.Access.WRITE_ONLY
    ) val message: String? = null,
    @JsonProperty(
        value = "payment_id",
        access = JsonProperty.Access.WRITE_ONLY
    ) val payment_id: String? = null
) : Serializable
