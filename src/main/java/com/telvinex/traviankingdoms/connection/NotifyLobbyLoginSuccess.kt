/*
 * Tells the optional lobby listener that lobby login succeeded, and does nothing when the listener
 * is null.
 */
package com.telvinex.traviankingdoms.connection

internal suspend fun notifyLobbyLoginSuccess(mFinishedListener: SessionManager.OnMellonLobbyLoginListener?) {
    mFinishedListener?.onLobbyLoginSuccess()
}
