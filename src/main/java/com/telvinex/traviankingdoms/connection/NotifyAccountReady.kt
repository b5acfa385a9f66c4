/*
 * Hands the account to the listener's onAccountReceived and does nothing when the listener is
 * null.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.mellon.MellonController

internal fun notifyAccountReady(listener: SessionManager.OnAccountListener?, account: MellonController.V10.Account) {
    if (listener != null) {
        listener.onAccountReceived(account)
    }
}
