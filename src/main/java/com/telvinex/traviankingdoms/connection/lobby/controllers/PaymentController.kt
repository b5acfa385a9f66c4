/*
 * Builds the payment controller's lobby requests. Each method puts its string arguments into a
 * JSONObject and passes the action name, that data and a response class to the inherited
 * createRequest. The two methods share no state and can be called in any order.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.model.lobby.responses.payment.GetRealMoneyProductCodesResponse
import com.telvinex.traviankingdoms.model.lobby.responses.payment.SetReceiptResponse
import org.json.JSONObject

open class PaymentController : BaseLobbyController("payment"){
    open fun getRealMoneyProductCodes(locale: String, storeType: String): LobbyRequest<GetRealMoneyProductCodesResponse> {
        val data = JSONObject();
        data.put("locale", locale);
        data.put("storeType", storeType);

        return createRequest("getRealMoneyProductCodes", data, GetRealMoneyProductCodesResponse::class.java);
    }

    /**
     * Every field, amount included, is sent as a string exactly as given. avatar_id and device_id
     * use snake_case keys, while the other keys are single words.
     */
    open fun setReceipt(method: String, amount: String, currency: String, avatar_id: String, device_id: String, receipt: String): LobbyRequest<SetReceiptResponse> {
        val data = JSONObject();
        data.put("method", method);
        data.put("amount", amount);
        data.put("currency", currency);
        data.put("avatar_id", avatar_id);
        data.put("device_id", device_id);
        data.put("receipt", receipt);

        return createRequest("setReceipt", data, SetReceiptResponse::class.java);
    }
}
