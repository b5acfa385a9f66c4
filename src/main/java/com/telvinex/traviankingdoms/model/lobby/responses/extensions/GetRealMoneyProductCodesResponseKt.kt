/*
 * Converts a product-codes response into a success-or-failure status, so callers branch on one
 * sealed type instead of checking nullable fields.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.extensions

import com.telvinex.traviankingdoms.model.lobby.responses.payment.GetRealMoneyProductCodesResponse

fun GetRealMoneyProductCodesResponse.getStatus(): GetRealMoneyProductCodesStatus {
    return if (productCodes != null)
        // Success is chosen whenever productCodes is non-null, even if the list is empty;
        // otherwise Failure carries error, or an empty message when error is null.
        GetRealMoneyProductCodesStatus.Success(productCodes ?: emptyList())
    else
        GetRealMoneyProductCodesStatus.Failure(error ?: "")
}
