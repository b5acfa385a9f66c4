/*
 * Builds "dual" controller requests that add or remove a dual account on an avatar. Each request
 * packs its arguments into a JSON object under keys that match the parameter names and expects a
 * Boolean reply.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import org.json.JSONObject

open class DualController : BaseLobbyController("dual") {

    /**
     * All four values are sent exactly as passed, and none is checked here.
     */
    fun add(avatarIdentifier: Int, consumersId: Int, avatarName: String, email: String): LobbyRequest<Boolean> {
        val params = JSONObject().apply {
            put("avatarIdentifier", avatarIdentifier)
            put("consumersId", consumersId)
            put("avatarName", avatarName)
            put("email", email)
        }
        return createRequest("add", params, Boolean::class.java)
    }

    /**
     * The dual account is identified by its numeric identifier, not by name or email.
     */
    fun remove(avatarIdentifier: Int, dualAccountIdentifier: Int): LobbyRequest<Boolean> {
        val params = JSONObject().apply {
            put("avatarIdentifier", avatarIdentifier)
            put("dualAccountIdentifier", dualAccountIdentifier)
        }
        return createRequest("remove", params, Boolean::class.java)
    }
}
