/*
 * Passes the errors from a failed token login to the session manager's request listener, on the
 * main dispatcher; if no listener is set, nothing is delivered.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.responses.login.LoginWithTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reportGameWorldLoginError(result: RequestResult<LoginWithTokenResponse>) {
    withContext(Dispatchers.Main) {
        val listener = SessionManager.getOrCreateInstance().requestListener
        if (listener != null) {
            // The result must be an Error, since casting any other result throws
            // ClassCastException.
            listener.onErrorResponse((result as RequestResult.Error).errors)
        }
    }
}
