/*
 * Helpers for store purchases and receipt results. The current world's host is read from the
 * session, a missing order id is replaced by fixed text, and a successful receipt result has its
 * SetReceiptResponse data converted while errors pass through unchanged.
 */
package com.telvinex.traviankingdoms.paynet

import android.net.Uri
import com.android.billingclient.api.Purchase
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.toSetReceiptResponse
import com.telvinex.traviankingdoms.model.lobby.responses.payment.SetReceiptResponse

private val currentGameWorldHost: String?
    get() {
        val world: MellonController.IGameWorld? = SessionManager.currentGameWorld
        // Throws if the session has no game world; the result is null when the URL has no host.
        return Uri.parse(world!!.gameWorldUrl).host
    }

fun Purchase.orderIdOrDefault(): String {
    return orderId ?: "Failed to get orderId"
}

private fun convertReceiptResult(result: RequestResult): RequestResult = when (result) {
    is RequestResult.Error -> result
    RequestResult.GlobalError -> result
    is RequestResult.Success<*> -> RequestResult.Success(
        (result.data as SetReceiptResponse).toSetReceiptResponse()
    )
}
