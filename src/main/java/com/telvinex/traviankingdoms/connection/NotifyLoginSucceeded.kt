/*
 * Passes the chosen game world to onAutoLoginSuccess and does nothing when no listener is given.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld

internal fun notifyLoginSucceeded(listener: SessionManager.OnAutoMellonLoginListener?, gameWorld: GameWorld) {
    if (listener != null) {
        listener.onAutoLoginSuccess(gameWorld)
    }
}
