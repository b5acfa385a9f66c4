/*
 * Reads the stored Mellon session id, exchanges it for a lobby login through a LobbyController
 * request, stores ids from the response on SessionManager, and reports the outcome on the main
 * dispatcher. All callbacks are optional because the listener may be null. A GlobalError result
 * takes no action, so the listener hears nothing in that case.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.lobby.responses.login.LoginMobileResponse
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Logs in to the game lobby. */
private suspend fun SessionManager.loginToGameLobbyInternal(
    finishedListener: SessionManager.OnMellonLobbyLoginListener?
) {
    val mellonSessionId = KeyChain.getInstance().get("MELLON_SESSIONID")

    // Check if the session id is unavailable.
    if (mellonSessionId == null) {
        // Without a session id there is nothing to log in with, so the failure is logged and
        // reported before any request is built.
        TRLog.e(SessionManager::class.java, "Login to game lobby failed due to null session id", NullSessionException())
        withContext (Dispatchers.Main) {
            finishedListener?.onLobbyLoginFailed()
        }
        return
    }

    val loginMobileRequest = LobbyController.loginController().loginMobile(mellonSessionId)
    when (val result = loginMobileRequest.execute()) {
        is RequestResult.Success -> {
            val response = result.response as LoginMobileResponse
            // The response's playerId becomes the game world id and its sessionId the Mellon
            // token, both set before the success callback fires.
            SessionManager.setGameWorldId(response.playerId)
            SessionManager.setMellonToken(response.sessionId)

            withContext (Dispatchers.Main) {
                finishedListener?.onLobbyLoginSuccess()
            }
        }

        is RequestResult.Error -> {
            withContext (Dispatchers.Main) {
                finishedListener?.onLobbyLoginFailed()
            }
        }

        RequestResult.GlobalError -> {}
    }

}
