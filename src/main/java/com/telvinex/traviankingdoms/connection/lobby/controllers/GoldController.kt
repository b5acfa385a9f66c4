/*
 * Builds the "gold" controller's transfer request, which sends both ids as JSON params and is
 * answered with a Boolean.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import org.json.JSONObject

open class GoldController : BaseLobbyController("gold") {

    fun transfer(targetAvatarIdentifier: Int, goldId: Int): LobbyRequest<Boolean> {
        val params = JSONObject().apply {
            put("targetAvatarIdentifier", targetAvatarIdentifier)
            put("goldId", goldId)
        }
        return createRequest("transfer", params, Boolean::class.java)
    }
}
