/*
 * Base class for lobby controllers. Each subclass passes its controller name once, and
 * createRequest combines that name with an action and optional JSON params into a LobbyRequest,
 * typed either by a Class or by a Jackson TypeReference for generic responses.
 */
package com.telvinex.traviankingdoms.connection.lobby.base

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import org.json.JSONObject

abstract class BaseLobbyController(private val controllerName: String) {

    protected fun <T : Any> createRequest(action: String, params: JSONObject? = null, responseClass: Class<T>): LobbyRequest<T> {
        return LobbyRequest<T>(controllerName, action, params, responseClass)
    }

    protected fun <T : Any> createRequest(action: String, params: JSONObject? = null, typeReference: TypeReference<T>): LobbyRequest<T> {
        return LobbyRequest<T>(controllerName, action, params, typeReference)
    }
}
