/*
 * Logs into the game lobby with the stored session id, stores the returned player and session ids
 * on SessionManager, and reports the outcome to the listener. The request runs in the caller's
 * context, and only the listener callbacks switch to Dispatchers.Main.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.lobby.responses.login.LoginMobileResponse
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionManager.loginToGameLobbyMobile(mFinishedListener: SessionManager.OnMellonLobbyLoginListener?) {
    val sessionId = KeyChain.getInstance().get("MELLON_SESSIONID")
    // With no stored session id, the failure is logged and reported without sending any request.
    if (sessionId == null) {
        TRLog.e(SessionManager::class.java, "Login to game lobby failed due to null session id", NullSessionException())
        withContext(Dispatchers.Main) {
            mFinishedListener?.onLobbyLoginFailed()
        }
        return
    }

    val request = LobbyController.loginController().loginMobile(sessionId)
    when (val result = request.execute()) {
        is RequestResult.Error -> {
            withContext(Dispatchers.Main) {
                mFinishedListener?.onLobbyLoginFailed()
            }
        }


        is RequestResult.Success<*> -> {
            // The cast assumes a successful loginMobile request carries a LoginMobileResponse; any
            // other type throws ClassCastException.
            val loginResponse = result.response as LoginMobileResponse
            // The ids are stored before success is reported, so the listener can read them in its
            // callback.
            SessionManager.setPlayerId(loginResponse.playerId)
            SessionManager.setSessionId(loginResponse.sessionId)


            withContext(Dispatchers.Main) {
                mFinishedListener?.onLobbyLoginSuccess()
            }
        }

        // A GlobalError reports neither success nor failure to the listener.
        RequestResult.GlobalError -> {}
    }
}
