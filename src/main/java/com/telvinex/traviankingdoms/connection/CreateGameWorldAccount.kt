/*
 * Creates an instant Mellon account, logs in with its auth token to get a session id, loads the
 * account data, then stores the credentials and tells the listener on the main thread. Each step
 * runs only if the step before it succeeded. Any failure ends the chain silently, with no callback
 * to the listener. Old Mellon session data is cleared before the new token and session id are
 * written.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.util.KeyChain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun createGameWorldAccount(listener: SessionManager.OnAccountListener?) {
    val mellonController = MellonController.getInstance()

    val createInstantAccountResult = mellonController.createInstantAccount("")
    if (createInstantAccountResult is MellonController.MellonResult.Success) {
        val authToken = createInstantAccountResult.result as String

        val sessionIdActionResult = SessionManager.requestMellonLogin(authToken)
        if (sessionIdActionResult is MellonController.MellonResult.Success) {
            val sessionId = sessionIdActionResult.result as String?

            if (!sessionId.isNullOrEmpty()) {
                val accountResult = MellonController.getInstance().getAccountData(sessionId)
                if (accountResult is MellonController.MellonResult.Success) {
                    val account = accountResult.result as MellonController.V10.Account

                    // Delete any existing Mellon session data
                    SessionManager.clearMellonLoginData()

                    KeyChain.getEditor()
                        .edit("MELLON_AUTH_TOKEN", authToken)
                        .edit("MELLON_SESSIONID", sessionId)
                        .commit()
                    SessionManager.setMellonAccount(account)

                    withContext(Dispatchers.Main) { notifyAccountReady(listener, account) }
                }
            }
        }
    }
}
