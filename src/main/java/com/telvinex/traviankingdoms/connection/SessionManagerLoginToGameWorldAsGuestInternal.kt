/*
 * This is the guest version of the world login: it prepares the world, stores the sitter's
 * identifier, requests a guest login with that identifier as a string, and passes the resulting
 * url, or null, to finishGameWorldLogin. No error listener is called. Only coded errors are
 * logged, tagged with the scope's class name.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.CoroutineScope

/** Logs in to the given [selectedGameWorld] as guest, using the given [sitterAvatarIdentifier]. */
private suspend fun SessionManager.loginToGameWorldAsGuestInternal(
    scope: CoroutineScope,
    selectedGameWorld: MellonController.IGameWorld?,
    sitterAvatarIdentifier: Int,
    mellonSessionId: String,
    finishedListener: SessionManager.OnGameWorldLoginListener?
) {
    val url: String? = if (selectedGameWorld == null || selectedGameWorld.gameWorldUrl == null) {
        null
    } else {
        SessionManager.prepareGameWorldLogin(selectedGameWorld)
        // Unlike the regular world login, this stores the sitter identifier rather than the
        // world's own avatarIdentifier.
        SessionManager.setAvatarIdentifier(sitterAvatarIdentifier)
        val result = MellonController.getInstance().loginAsGuestToGameWorld(
            sitterAvatarIdentifier.toString(),
            mellonSessionId
        )
        when (result) {
            MellonController.MellonResult.ErrorWithoutCode -> {
                null
            }

            is MellonController.MellonResult.ErrorWithCode -> {
                TRLog.e(scope.javaClass.toString(), "ERROR: ${result.errorCode}")
                null
            }

            is MellonController.MellonResult.Success -> result.result
        }
    }

    finishGameWorldLogin(selectedGameWorld, url, finishedListener)
}
