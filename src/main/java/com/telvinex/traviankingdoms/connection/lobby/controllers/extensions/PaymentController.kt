/*
 * Adds shorter overloads of getRealMoneyProductCodes and setReceipt that fill in a fixed store
 * value. Inside each body, the call resolves to PaymentController's member function, which takes
 * the extra argument, and not back to the extension.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.extensions

import com.telvinex.traviankingdoms.connection.lobby.controllers.PaymentController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.model.lobby.responses.payment.GetRealMoneyProductCodesResponse
import com.telvinex.traviankingdoms.model.lobby.responses.payment.SetReceiptResponse

fun PaymentController.getRealMoneyProductCodes(locale: String): LobbyRequest<GetRealMoneyProductCodesResponse> {
    // "google" is passed after locale, while setReceipt below passes its store value first and in
    // uppercase.
    return getRealMoneyProductCodes(locale, "google")
}

fun PaymentController.setReceipt(
    amount: String,
    currency: String,
    avatarId: String,
    deviceId: String,
    receipt: String
): LobbyRequest<SetReceiptResponse> {
    return setReceipt("GOOGLE", amount, currency, avatarId, deviceId, receipt)
}
