/*
 * Logs in to a chosen game world: it prepares the world on SessionManager, sets the avatar
 * identifier, requests a world token from MellonController and passes that token, or null, to
 * finishGameWorldLogin. Errors go to mellonErrorListener on the main dispatcher.
 * finishGameWorldLogin is reached on every path, and a null token there means none was obtained.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Logs in to a game world with the given [selectedGameWorld] by its ID. */
private suspend fun SessionManager.loginToGameWorld(
    selectedGameWorld: MellonController.IGameWorld?,
    mellonSessionId: String,
    finishedListener: SessionManager.OnGameWorldLoginListener?,
    mellonErrorListener: MellonController.MellonErrorListener
) {
    // A missing world or missing URL skips preparation and the request entirely, yielding a null
    // token.
    val gameWorldToken: String? = if (selectedGameWorld == null || selectedGameWorld.gameWorldUrl == null) {
        null
    } else {
        SessionManager.prepareGameWorldLogin(selectedGameWorld)
        SessionManager.setAvatarIdentifier(selectedGameWorld.avatarIdentifier)

        val result = MellonController.getInstance().loginToGameWorld(
            selectedGameWorld.gameWorldId!!,
            mellonSessionId
        )

        withContext (Dispatchers.Main) {
            when (result) {
                MellonController.MellonResult.ErrorWithoutCode -> {
                    // An error without a code is reported as code 0.
                    mellonErrorListener.onError(0)
                    null
                }

                is MellonController.MellonResult.ErrorWithCode -> {
                    // The timeout variant is tested inside this branch, so it reaches
                    // onErrorWithLoginTimeout with its loginTimeout instead of plain onError.
                    if (result is MellonController.MellonResult.ErrorWithCodeAndLoginTimeout) {
                        mellonErrorListener.onErrorWithLoginTimeout(result.errorCode, result.loginTimeout)
                    } else {
                        mellonErrorListener.onError(result.errorCode)
                    }
                    null
                }

                is MellonController.MellonResult.Success -> {
                    result.result
                }
            }
        }
    }

    finishGameWorldLogin(selectedGameWorld, gameWorldToken, finishedListener)
}
