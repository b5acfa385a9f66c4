/*
 * Adds Google shortcuts to PaymentController that fill in the store name for product-code lookups
 * and receipt submission.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.extensions

import com.telvinex.traviankingdoms.connection.lobby.controllers.PaymentController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.model.lobby.responses.payment.GetRealMoneyProductCodesResponse
import com.telvinex.traviankingdoms.model.lobby.responses.payment.SetReceiptResponse

fun PaymentController.createGoogleRequest(locale: String): LobbyRequest<GetRealMoneyProductCodesResponse> = getRealMoneyProductCodes(locale, "google")
/**
 * The store name is "GOOGLE" here but "google" in createGoogleRequest. The other arguments pass
 * through in the same order.
 */
fun PaymentController.createGooglePaymentRequest(amount: String, currency: String, avatarId: String, deviceId: String, receipt: String): LobbyRequest<SetReceiptResponse>
        = setReceipt("GOOGLE", amount, currency, avatarId, deviceId, receipt)
