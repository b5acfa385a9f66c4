/*
 * Reports a failed recommended-world request through onAutoLoginFailed and skips a null listener.
 */
package com.telvinex.traviankingdoms.connection

internal fun notifyRecommendedWorldFailed(listener: SessionManager.OnAutoMellonLoginListener?) {
    if (listener != null) {
        listener.onAutoLoginFailed()
    }
}
