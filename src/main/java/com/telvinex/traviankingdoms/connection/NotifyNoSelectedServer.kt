/*
 * Reports a missing selected server through onAutoLoginFailed and ignores a null listener.
 */
package com.telvinex.traviankingdoms.connection

internal fun notifyNoSelectedServer(listener: SessionManager.OnAutoMellonLoginListener?) {
    if (listener != null) {
        listener.onAutoLoginFailed()
    }
}
