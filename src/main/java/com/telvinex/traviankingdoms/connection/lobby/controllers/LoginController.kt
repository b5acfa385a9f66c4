/*
 * Builds "login" controller requests: loginMobile from a session id, tokenLogin from a token, and
 * a logout with no parameters. Each login reply maps to its own response class, while logout's
 * reply is typed Unit.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.model.lobby.responses.login.LoginMobileResponse
import com.telvinex.traviankingdoms.model.lobby.responses.login.TokenLoginResponse
import org.json.JSONObject

open class LoginController : BaseLobbyController("login") {

    fun loginMobile(mellonSessionId: String): LobbyRequest<LoginMobileResponse> {
        val params = JSONObject().apply {
            put("mellonSessionId", mellonSessionId)
        }
        return createRequest("loginMobile", params, LoginMobileResponse::class.java)
    }

    /**
     * Logout sends no params, so the named responseClass argument leaves params null.
     */
    fun logout(): LobbyRequest<Unit> {
        return createRequest("logout", responseClass = Unit::class.java)
    }

    /**
     * The token is passed as given under the "token" key.
     */
    fun tokenLogin(token: String): LobbyRequest<TokenLoginResponse> {
        val params = JSONObject().apply {
            put("token", token)
        }
        return createRequest("tokenLogin", params, TokenLoginResponse::class.java)
    }
}
