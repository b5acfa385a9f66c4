/*
 * Gives shorter forms of two PaymentController calls that fill in fixed store arguments.
 * setReceipt always passes "GOOGLE" first, and getMobileShopParameters always passes "google" and
 * false after the locale.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

import com.telvinex.traviankingdoms.connection.controllers.PaymentController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileShopParametersResponse
import com.telvinex.traviankingdoms.model.responses.payment.SetReceiptResponse

fun PaymentController.setReceipt(amount: String, currency: String, deviceId: String, receipt: String): Request<SetReceiptResponse> {
    // The five-argument call resolves to the member overload, so this extension does not call
    // itself.
    return setReceipt("GOOGLE", amount, currency, deviceId, receipt)
}

fun PaymentController.getMobileShopParameters(locale: String): Request<GetMobileShopParametersResponse> {
    return getMobileShopParameters(locale, "google", false)
}
