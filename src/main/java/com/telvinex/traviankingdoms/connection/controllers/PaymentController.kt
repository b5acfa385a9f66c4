/*
 * Builds payment and shop requests. Each method puts its arguments under fixed keys in a
 * JSONObject and passes it, with an action name and response class, to the inherited
 * createRequest. The Request is returned for the caller to send.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.VIPShopOffer
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileShopParametersResponse
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileVipShopOffersResponse
import com.telvinex.traviankingdoms.model.responses.payment.RedeemOfferResponse
import com.telvinex.traviankingdoms.model.responses.payment.SetReceiptResponse
import org.json.JSONObject

open class PaymentController : BaseController("payment") {

    @JvmOverloads
    open fun getMobileShopParameters(locale: String, storeType: String, debug: Boolean = false): Request<GetMobileShopParametersResponse> {
        val payload = JSONObject()
        payload.put("locale", locale)
        payload.put("storeType", storeType)
        payload.put("debug", debug)
        return createRequest("getMobileShopParameters", payload, GetMobileShopParametersResponse::class.java)
    }

    /**
     * Takes only the locale, unlike getMobileShopParameters, which also sends the store type and
     * the debug flag.
     */
    open fun getMobileVipShopOffers(locale: String): Request<GetMobileVipShopOffersResponse> {
        val payload = JSONObject()
        payload.put("locale", locale)
        return createRequest("getMobileVipShopOffers", payload, GetMobileVipShopOffersResponse::class.java)
    }

    open fun redeemOffer(offerId: VIPShopOffer): Request<RedeemOfferResponse> {
        val payload = JSONObject()
        // Only the enum's offer value goes into the payload, not the enum constant itself.
        payload.put("offerId", offerId.offer)
        return createRequest("redeemOffer", payload, RedeemOfferResponse::class.java)
    }

    /**
     * All five values are sent unchanged as strings, including amount. Each key repeats its
     * parameter name, so "device_id" keeps its underscore.
     */
    open fun setReceipt(method: String, amount: String, currency: String, device_id: String, receipt: String): Request<SetReceiptResponse> {
        val payload = JSONObject()
        payload.put("method", method)
        payload.put("amount", amount)
        payload.put("currency", currency)
        payload.put("device_id", device_id)
        payload.put("receipt", receipt)
        return createRequest("setReceipt", payload, SetReceiptResponse::class.java)
    }
}
