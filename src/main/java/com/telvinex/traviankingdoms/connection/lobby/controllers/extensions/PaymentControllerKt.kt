package com.telvinex.traviankingdoms.connection.lobby.controllers.extensions

import com.telvinex.traviankingdoms.connection.lobby.controllers.PaymentController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest

/**
 * The product-code call passes "google" in lowercase while the receipt call passes "GOOGLE"; keep
 * each as written.
 */
fun PaymentController.createGoogleRequest(locale: String): LobbyRequest = getRealMoneyProductCodes(locale, "google")
fun PaymentController.createGooglePaymentRequest(amount: String, currency: String, avatarId: String, deviceId: String, receipt: String): LobbyRequest
        = setReceipt("GOOGLE", amount, currency, avatarId, deviceId, receipt)
