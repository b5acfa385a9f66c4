/*
 * Builds login-related requests: account creation, login by name and password or by token, logout,
 * API version lookup, code checks and performance reports. Each method packs its arguments into a
 * JSONObject under fixed keys and returns the Request from createRequest with the expected result
 * type. Arguments are passed through unchanged, with no trimming, length checks or hashing here.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.responses.login.CreateAccountResponse
import com.telvinex.traviankingdoms.model.responses.login.CreateCheatAccountResponse
import com.telvinex.traviankingdoms.model.responses.login.LoginResponse
import com.telvinex.traviankingdoms.model.responses.login.LoginWithTokenResponse
import org.json.JSONObject

open class LoginController : BaseController("login") {
    open fun createAccount(name: String, pw: String): Request<CreateAccountResponse> {
        val params = JSONObject()
        params.put("name", name)
        // The password is put into the params exactly as given under the key "pw", while login
        // uses "password" for the same kind of value.
        params.put("pw", pw)
        return createRequest("createAccount", params, CreateAccountResponse::class.java)
    }
    /**
     * With no parameters, null is passed, and the reply is read as a plain String.
     */
    open fun requestApiVersion(): Request<String> {
        return createRequest("requestApiVersion", null, String::class.java)
    }
    open fun createCheatAccount(name: String): Request<CreateCheatAccountResponse> {
        val params = JSONObject()
        params.put("name", name)
        return createRequest("createCheatAccount", params, CreateCheatAccountResponse::class.java)
    }
    /**
     * The parameter is wrapped in backticks because var is a Kotlin keyword; the JSON key itself
     * is the plain string "var".
     */
    open fun checkCode(version: String, `var`: String, value: String): Request<Int> {
        val params = JSONObject()
        params.put("version", version)
        params.put("var", `var`)
        params.put("value", value)
        // The reply is decoded as an Int rather than a response model.
        return createRequest("checkCode", params, Int::class.java)
    }
    open fun reportPerformance(requestId: String, duration: Int): Request<Unit> {
        val params = JSONObject()
        params.put("requestId", requestId)
        // The requestId and duration are sent as given; no unit or range is checked here.
        params.put("duration", duration)
        return createRequest("reportPerformance", params, Unit::class.java)
    }
    open fun loginWithToken(token: String): Request<LoginWithTokenResponse> {
        val params = JSONObject()
        params.put("token", token)
        return createRequest("loginWithToken", params, LoginWithTokenResponse::class.java)
    }
    /**
     * Logout carries no params, and its reply is read as a String rather than Unit.
     */
    open fun logout(): Request<String> {
        return createRequest("logout", null, String::class.java)
    }
    open fun login(name: String, password: String): Request<LoginResponse> {
        val params = JSONObject()
        params.put("name", name)
        params.put("password", password)
        return createRequest("login", params, LoginResponse::class.java)
    }
}
