/*
 * Holds a payment reply read from JSON, with product code strings and an error text; each is null
 * when its key is absent.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.payment

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetRealMoneyProductCodesResponse(
    @JsonProperty(value = "productCodes", access = JsonProperty.Access.WRITE_ONLY) val productCodes: MutableList<String>? = null,
    @JsonProperty(value = "error", access = JsonProperty.Access.WRITE_ONLY) val error: String? = null,
) : Serializable
