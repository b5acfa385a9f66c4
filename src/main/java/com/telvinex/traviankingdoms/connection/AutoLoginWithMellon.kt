/*
 * Picks a recommended game world for the device locale and, when one is returned, starts a
 * connection to its base URL before telling the listener. The lobby request runs on the caller's
 * context, and only the listener callbacks switch to Dispatchers.Main. Both failure helpers end in
 * onAutoLoginFailed, so the listener cannot tell a request error from a missing server.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetRecommendedWorldResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

internal suspend fun autoLoginWithMellon(listener: SessionManager.OnAutoMellonLoginListener?) {
    val mobileController = LobbyController.mobileController()
    // Locale.toString gives the language and country joined by an underscore, for example en_US.
    val locale = Locale.getDefault().toString()

    val requestResult = mobileController.getRecommendedWorld(locale, SessionManager.getSessionId())
        .execute()

    // Both error kinds report the failed request; a result matching no branch notifies nobody.
    when {
        requestResult is RequestResult.Error -> {
            withContext(Dispatchers.Main) { notifyRecommendedWorldFailed(listener) }
        }
        // This is an equality check rather than a type check, so GlobalError is matched as a
        // single value.
        requestResult == RequestResult.GlobalError -> {
            withContext(Dispatchers.Main) { notifyRecommendedWorldFailed(listener) }
        }
        requestResult is RequestResult.Success<*> -> {
            // The unchecked cast expects this request's Success to carry a
            // GetRecommendedWorldResponse; any other type throws ClassCastException.
            val response = requestResult.response as GetRecommendedWorldResponse

            // The world's base URL is selected before notifying. A null selectedServer reports the
            // missing server instead.
            response.selectedServer?.let { selectedServer ->
                SessionManager.initiateConnection(selectedServer.baseUrl)

                withContext(Dispatchers.Main) { notifyLoginSucceeded(listener, selectedServer) }

            } ?: withContext(Dispatchers.Main) { notifyNoSelectedServer(listener) }
        }
    }
}
