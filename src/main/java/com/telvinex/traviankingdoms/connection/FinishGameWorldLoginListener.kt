/*
 * Forwards the login-with-token response to an optional OnGameWorldLoginListener. On both success
 * and error, it first clears SessionManager's request listener and then notifies. With a null
 * listener, only the clearing happens.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.model.responses.login.LoginWithTokenResponse

internal class FinishGameWorldLoginListener(private val listener: SessionManager.OnGameWorldLoginListener?) : SimpleRequestListener<LoginWithTokenResponse>() {
    override fun onResponse(response: LoginWithTokenResponse) {
        SessionManager.clearRequestListener()
        listener?.onLoginSuccess()
    }

    override fun onErrorResponse(errors: List<ResponseError>) {
        SessionManager.clearRequestListener()
        listener?.onLoginError(errors)
    }
}
