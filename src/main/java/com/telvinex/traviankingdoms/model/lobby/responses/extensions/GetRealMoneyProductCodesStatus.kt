/*
 * Result type for product-code lookups: either the codes or an error message, never both.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.extensions

sealed interface GetRealMoneyProductCodesStatus {
    data class Success(val productCodes: List<String>) : GetRealMoneyProductCodesStatus
    data class Failure(val error: String) : GetRealMoneyProductCodesStatus
}
