/*
 * Gets a guest login token for a game world and always passes it to finishGameWorldLogin, with a
 * null token when the world has no URL or the guest login fails.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.CoroutineScope

/**
 * Logs into the selected game world as sitter for the given avatar and finishes the game world
 * login with the obtained token.
 */
private suspend fun SessionManager.loginToGameWorldAsGuestInternal(coroutineScope: CoroutineScope, selectedGameWorld: MellonController.IGameWorld?, sitterAvatarIdentifier: Int, mellonSessionId: String, finishedListener: SessionManager.OnGameWorldLoginListener?) {
    var gameWorldLoginToken: String? = null
    // The world and avatar id are stored on SessionManager only when the world has a URL;
    // otherwise no login request is sent.
    if (selectedGameWorld?.gameWorldUrl != null) {
        SessionManager.setSelectedGameWorld(selectedGameWorld)
        SessionManager.setAvatarIdentifier(sitterAvatarIdentifier)
        // Only Success yields a token, and both error results become null; error codes are logged
        // under the coroutine scope's class name.
        gameWorldLoginToken = when (val mellonResult = MellonController.getInstance().loginAsGuestToGameWorld(sitterAvatarIdentifier.toString(), mellonSessionId)) {
            is MellonController.MellonResult.ErrorWithCode -> {
                TRLog.e(coroutineScope.javaClass.toString(),"ERROR: ${mellonResult.errorCode}")
                null
            }
            MellonController.MellonResult.ErrorWithoutCode -> null
            is MellonController.MellonResult.Success -> {
                mellonResult.result
            }
        }
    }
    finishGameWorldLogin(selectedGameWorld, gameWorldLoginToken, finishedListener)
}
