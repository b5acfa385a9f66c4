/*
 * Adapts the lobby payment SetReceiptResponse to the shared payment SetReceiptResponse type, then
 * reuses that type's getStatus instead of repeating its status logic here.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.extensions

import com.telvinex.traviankingdoms.model.lobby.responses.payment.SetReceiptResponse
import com.telvinex.traviankingdoms.model.responses.extensions.SetReceiptResponseStatus
import com.telvinex.traviankingdoms.model.responses.extensions.getStatus

fun SetReceiptResponse.getStatus(): SetReceiptResponseStatus {
    return toSetReceiptResponse().getStatus()
}

fun SetReceiptResponse.toSetReceiptResponse(): com.telvinex.traviankingdoms.model.responses.payment.SetReceiptResponse {
    // Copies status, message and payment_id by position into the shared type's constructor.
    return com.telvinex.traviankingdoms.model.responses.payment.SetReceiptResponse(status, message, payment_id)
}
