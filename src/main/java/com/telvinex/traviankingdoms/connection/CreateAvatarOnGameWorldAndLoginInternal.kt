/*
 * Creates an avatar on the chosen game world through MellonController, records that avatar's
 * identifier, fetches a login token and then hands off to finishGameWorldLogin. Each Mellon call
 * returns a MellonResult. Errors go to mellonErrorListener on the main thread, with 0 passed when
 * the result has no code. finishGameWorldLogin is reached on every path, and gets a null token
 * whenever avatar creation or token retrieval failed.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine version of createAvatarOnGameWorldAndLoginInternal
 */
internal suspend fun SessionManager.createAvatarOnGameWorldAndLoginInternal(gameWorldUrl: String,
                                                                      selectedGameWorld: MellonController.IGameWorld,
                                                                      mellonSessionId: String,
                                                                      finishedListener: SessionManager.OnGameWorldLoginListener?,
                                                                      mellonErrorListener: MellonController.MellonErrorListener) {
    // Setup is awaited on the main dispatcher before the connection to the world URL is initiated.
    withContext(Dispatchers.Main) { createAvatarOnGameWorldReset() }

    SessionManager.initiateConnection(gameWorldUrl)

    val gameWorldId = selectedGameWorld.gameWorldId!!
    val mellonController = MellonController.getInstance()

    // Create Avatar
    val result = mellonController.createAvatar(gameWorldId, MellonController.V10.Avatar(), mellonSessionId, "", "")
    // This stays false on either error branch, so the block below is skipped and the token remains
    // null.
    var avatarCreationSucceeded = false

    when(result) {
        is MellonController.MellonResult.Success -> avatarCreationSucceeded = result.result
        MellonController.MellonResult.ErrorWithoutCode -> withContext(Dispatchers.Main) { mellonErrorListener.onError(0) }
        is MellonController.MellonResult.ErrorWithCode -> withContext(Dispatchers.Main) { mellonErrorListener.onError(result.errorCode) }
    }

    var gameWorldLoginToken: String? = null

    if (avatarCreationSucceeded) {
        //the avatar was created: look up its identifier, then fetch a game world login token

        val gameWorldsResult = mellonController.getAvailableGameWorlds(mellonSessionId)
        // If fetching the world list fails, the list is empty, so the avatar identifier is not
        // updated but the token request still runs.
        val gameWorlds : List<MellonController.V12.GameWorldData> = when(gameWorldsResult) {
            is MellonController.MellonResult.Success -> gameWorldsResult.result
            else -> listOf()
        }

        for (gw in gameWorlds) {
            if (gw.gameWorldId == gameWorldId) {
                SessionManager.setAvatarIdentifier(gw.avatarIdentifier)
                // Only the first entry whose id matches is used.
                break
            }
        }

        val tokenResult = mellonController.loginToGameWorld(gameWorldId, mellonSessionId)

        when(tokenResult) {
            is MellonController.MellonResult.Success -> gameWorldLoginToken = tokenResult.result
            // On either error branch the token stays null, so finishGameWorldLogin receives null.
            MellonController.MellonResult.ErrorWithoutCode -> withContext(Dispatchers.Main) { mellonErrorListener.onError(0) }
            is MellonController.MellonResult.ErrorWithCode -> withContext(Dispatchers.Main) { mellonErrorListener.onError(tokenResult.errorCode) }
        }
    }

    finishGameWorldLogin(selectedGameWorld, gameWorldLoginToken, finishedListener)
}
