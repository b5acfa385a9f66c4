/*
 * Tells the optional lobby-login listener, on the main dispatcher, that lobby login succeeded; a
 * null listener gets no call.
 */
package com.telvinex.traviankingdoms.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyLobbyLoginFinished(listener: SessionManager.OnMellonLobbyLoginListener?) {
    withContext(Dispatchers.Main) {
        listener?.onLobbyLoginSuccess()
    }
}
