/*
 * Builds the notification controller's markAsRead lobby request, which sends the integer id as its
 * only data field and expects no result value.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import org.json.JSONObject

open class NotificationController : BaseLobbyController("notification") {
    open fun markAsRead(id: Int): LobbyRequest<Unit> {
        val data = JSONObject();
        data.put("id", id);


        return createRequest("markAsRead", data, Unit::class.java);
    }
}
