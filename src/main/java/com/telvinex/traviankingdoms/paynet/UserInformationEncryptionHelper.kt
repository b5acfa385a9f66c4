/*
 * Finds the current user's account identifier and uses it as the key for encrypting and decrypting
 * user information. startDataLoading picks a path by isLobby: the game-world path reads the cached
 * Session for the current session id, while the lobby path asks Mellon for the first available
 * game world's avatar and loads that avatar's information. Both paths run in the activity's
 * lifecycle scope and share one loader, whose onLoadFinished stores the identifier and destroys
 * the loader. encrypt and decrypt suspend until the identifier is set, so startDataLoading must
 * run first. stopDataLoading clears the identifier again.
 */
package com.telvinex.traviankingdoms.paynet

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSession
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getAvatarInformation
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.gen.Session
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation
import com.telvinex.traviankingdoms.util.KeyChain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInformationEncryptionHelper(activity: FragmentActivity, private val isLobby: Boolean) {
    private val lifecycleScope = activity.lifecycleScope
    private val loaderManager = LoaderManager.getInstance(activity)
    /**
     * Int.MIN_VALUE means "not loaded yet", and encrypt and decrypt poll until the value changes,
     * so an account identifier that really equalled Int.MIN_VALUE would look unset.
     */
    private  var userAccountIdentifier = Int.MIN_VALUE

    private fun dispatchDataLoading() {
        if (isLobby) {
            startDataLoadingLobby()
        } else {
            startDataLoadingGameWorld()
        }
    }

    private fun startDataLoadingGameWorld() {
        lifecycleScope.launch {
            // initLoader reuses an existing loader with the same id instead of creating a new one,
            // so calling startDataLoading again before the loader is destroyed starts no second
            // load.
            loaderManager.initLoader(
                DB_LOADER,
                null,
                object : LoaderResetIgnoringLoaderCallbacks<List<Session>> {
                    override fun onCreateLoader(
                            id: Int,
                            args: Bundle?
                    ): Loader<List<Session>> {
                        // The !! throws if no session id exists when the loader is created.
                        return TravianController.getCacheController().getSession(SessionManager.getSessionId()!!)
                    }

                    override fun onLoadFinished(
                            loader: Loader<List<Session>>,
                            data: List<Session>?
                    ) {
                        // A null or empty result leaves the identifier unset and the loader alive,
                        // so a later delivery can still fill it in.
                        val session = data?.firstOrNull()
                        session?.let {
                            userAccountIdentifier = it.userAccountIdentifier
                            // Destroying the loader after the first success means no later
                            // delivery overwrites the stored identifier.
                            loaderManager.destroyLoader(DB_LOADER)
                        }
                    }
                })
        }
    }

    private fun startDataLoadingLobby() {
        lifecycleScope.launch {
            var sessionId = KeyChain.getInstance().get("MELLON_SESSIONID")
            // Wait until a Mellon session is available
            while(sessionId == null) {
                // This poll has no limit and runs every 5 ms until the key chain holds a session
                // id or the scope is cancelled.
                delay(5)
                sessionId = KeyChain.getInstance().get("MELLON_SESSIONID")
            }

            val avatarIdentifier = withContext(Dispatchers.IO) {
                val gameWorldResult = MellonController.getInstance().getAvailableGameWorlds(sessionId)

                // A failed Mellon call or an empty game-world list gives null, so no loader starts
                // and encrypt and decrypt keep waiting.
                when (gameWorldResult) {
                    is MellonController.MellonResult.Success -> {
                        val result = gameWorldResult.result as List<MellonController.V12.GameWorldData>
                        val firstGameWorld = result.firstOrNull()
                        firstGameWorld?.let {
                            it.avatarIdentifier
                        }
                    }
                    else -> null
                }
            }

            avatarIdentifier?.let {
                // Runs back on the lifecycle scope's dispatcher after the IO call, where the
                // loader is started.
                loaderManager.initLoader(DB_LOADER,
                        null,
                        object : LoaderResetIgnoringLoaderCallbacks<List<AvatarInformation>> {
                            override fun onCreateLoader(
                                    id: Int,
                                    args: Bundle?
                            ): Loader<List<AvatarInformation>> {
                                return getAvatarInformation(it)
                            }

                            override fun onLoadFinished(
                                    loader: Loader<List<AvatarInformation>>,
                                    data: List<AvatarInformation>?
                            ) {
                                // Only the first avatar counts, and a null or empty list leaves
                                // the identifier unset, as in the game-world path.
                                val avatarInformation = data?.firstOrNull()
                                avatarInformation?.let {
                                    userAccountIdentifier = it.userAccountIdentifier
                                    loaderManager.destroyLoader(DB_LOADER)
                                }

                            }

                        })
            }
        }
    }

    /**
     * Decrypts a Base64-encoded Blowfish ciphertext using the user's UAI
     * @param stringToDecrypt String to decrypt
     * @return The decrypted UTF-8 string
     */
    suspend fun decrypt(stringToDecrypt: String): String {
        // Suspends in 5 ms steps with no timeout until a loader has stored the identifier.
        while (userAccountIdentifier == Int.MIN_VALUE) {
            delay(5)
        }
        return decryptUserInfo(stringToDecrypt, userAccountIdentifier)
    }

    /**
     * Encrypts a string with Blowfish using the user's UAI
     * @param stringToEncrypt String to encrypt
     * @return A Base64-encoded string
     */
    suspend fun encrypt(stringToEncrypt: String): String {
        while (userAccountIdentifier == Int.MIN_VALUE) {
            delay(5)
        }
        return encryptUserInfo(stringToEncrypt, userAccountIdentifier)
    }

    /**
     * Must be called before encrypt or decrypt can return.
     */
    fun startDataLoading() {
        dispatchDataLoading()
    }

    fun stopDataLoading() {
        loaderManager.destroyLoader(DB_LOADER)
        // Later encrypt and decrypt calls wait again until startDataLoading loads a new
        // identifier.
        userAccountIdentifier = Int.MIN_VALUE
    }

    private companion object {
        /**
         * Both loading paths share this id, so stopDataLoading can destroy whichever loader was
         * started.
         */
        const val DB_LOADER = 123456
    }
}
