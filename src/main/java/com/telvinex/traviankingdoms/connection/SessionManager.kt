/*
 * Holds login and session state in one process-wide instance and runs the login flows that fill
 * it: a lobby login by credentials or stored token, then a login to a chosen game world. The
 * companion object is the static entry point; it lazily creates the instance, whose private fields
 * hold tokens, ids, the selected world and the pending result listener. Each flow runs as a
 * coroutine on a SupervisorJob scope, doing network and cache work on the IO dispatcher and giving
 * callbacks on Main. A game-world login first points the REST and socket configuration at the
 * world's URL through initiateConnection, then exchanges a token through loginWithToken and stores
 * the player and session ids it returns.
 */
package com.telvinex.traviankingdoms.connection

import android.content.Context
import android.provider.Settings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.AbstractConnectionConfig.BaseUrls
import com.telvinex.traviankingdoms.config.ConnectionConfig.RestConfig
import com.telvinex.traviankingdoms.config.ConnectionConfig.SocketIOConfig
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.mellon.MellonController.V10.Account
import com.telvinex.traviankingdoms.connection.mellon.MellonController.V12.GameWorldData
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.model.gen.Session
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter
import com.telvinex.traviankingdoms.model.responses.login.LoginWithTokenResponse
import com.telvinex.traviankingdoms.util.GoogleApiHelper
import com.telvinex.traviankingdoms.util.MellonUtils
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.services.CacheService
import com.vk.api.sdk.VK

import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * SessionManager;
 * store session related variables here
 *
 */
class SessionManager {

    /**
     * SupervisorJob keeps a failing child from cancelling the scope or its other jobs; nothing
     * here cancels the scope, so its jobs are not bound to any Android lifecycle.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * finishGameWorldLogin wraps this callback in requestListener and calls it on the Main
     * dispatcher.
     */
    interface OnGameWorldLoginListener {
        fun onLoginSuccess()
        // On a failed token login the list holds one element, the RequestResult.Error itself.
        fun onLoginError(errors: List<*>)
    }

    /* Private Vars */
    private var playerId: Int = 0
    /**
     * Changes only through setGameWorldId; none of the login flows shown sets it.
     */
    private var gameWorldId: Int = 0
    /**
     * Set from the LoginWithTokenResponse on success and copied to the REST and socket handlers at
     * the same time.
     */
    private var sessionId: String? = null
    /**
     * Read by loginToGameLobby; a null or empty value makes lobby login fail without a request. A
     * credential login stores the session id it returns here.
     */
    private var mellonToken: String? = null
    /**
     * Zero means no avatar: loginToGameWorld takes the create-avatar path for a world whose
     * identifier is 0, and the Crashlytics key is written only for nonzero values.
     */
    private var avatarIdentifier: Int = 0
    private var session: Session? = null
    /**
     * True after a Success from loginWithToken and false after an Error; a GlobalError leaves it
     * as it was.
     */
    private var loggedIn: Boolean = false

    /**
     * Wraps the current game-world listener. Every finishGameWorldLogin call replaces it, and the
     * result is delivered through whatever is stored when the request returns, so a later login or
     * clearRequestListener changes or drops the callback.
     */
    internal var requestListener: SimpleRequestListener<LoginWithTokenResponse>? = null
    private var mellonAccount: Account? = null
    /**
     * Set to the logged-in world on success and to null on an error result.
     */
    private var selectedGameWorld: MellonController.IGameWorld? = null

    /**
     * Set through setBaseUrls, or by initiateConnection when still unset, before its protocol and
     * port are read.
     */
    private var baseUrls: BaseUrls? = null

    /**
     * Callbacks run on the Main dispatcher.
     */
    interface OnAutoMellonLoginListener {
        fun onAutoLoginFailed()
        fun onAutoLoginSuccess(gameWorld: GameWorld)
    }

    /**
     * Reads the most-played game world from the cache on IO and reports it on Main; a null world
     * gives onAutoLoginFailed. No network request is made.
     */
    private fun autoLoginWithMellonInternal(listener: OnAutoMellonLoginListener?) {
        scope.launch(Dispatchers.IO) {
            val gameWorld = CacheService.getInstance().getMostPlayedGameWorld()

            if (gameWorld == null) {
                TRLog.i(
                    SessionManager::class.java,
                    "You do not have a valid GameWorld to login with!"
                )
                // This launch is a child of the IO coroutine and only moves the callback onto the
                // Main thread.
                launch(Dispatchers.Main) {
                    listener?.onAutoLoginFailed()
                }
            } else {
                launch(Dispatchers.Main) {
                    listener?.onAutoLoginSuccess(gameWorld)
                }
            }
        }
    }

    /**
     * Callbacks run on the Main dispatcher.
     */
    interface OnMellonLobbyLoginListener {
        fun onLobbyLoginFailed()
        fun onLobbyLoginSuccess()
    }

    /**
     * Needs the stored Mellon token; with it, requestMellonLogin runs on IO, and a Success stores
     * the returned data as the account before success is reported.
     */
    private fun loginToGameLobbyInternal(mFinishedListener: OnMellonLobbyLoginListener?) {
        scope.launch(Dispatchers.IO) {
            val mellonToken = getMellonToken()

            if (mellonToken.isNullOrEmpty()) {
                launch(Dispatchers.Main) {
                    mFinishedListener?.onLobbyLoginFailed()
                }
                // Ends the IO coroutine so no request is sent with a missing token.
                return@launch
            }

            val mellonResult = requestMellonLogin(mellonToken)
            TRLog.d("SessionManager", "mellonResult: " + mellonResult.toString())
            if (mellonResult is MellonController.MellonResult.Success) {
                // The safe cast stores null when the data is not an Account, and success is still
                // reported.
                setMellonAccount(mellonResult.result as? Account)

                launch(Dispatchers.Main) {
                    mFinishedListener?.onLobbyLoginSuccess()
                }
            } else {
                launch(Dispatchers.Main) {
                    mFinishedListener?.onLobbyLoginFailed()
                }
            }
        }
    }

    /**
     * showPopup is true when the login's required terms are newer than the accepted ones.
     */
    interface OnMellonLoginListener {
        fun onLoginFailed()
        fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean)
    }

    /**
     * Logs in with credentials on IO; a Success whose data is a String gives the session id, which
     * is stored as the Mellon token before any callback, so a following loginToGameLobby can use
     * it. Any other result gives onLoginFailed.
     */
    private fun loginWithMellonInternal(
        username: String,
        password: String,
        mellonErrorListener: MellonController.MellonErrorListener,
        finishedListener: OnMellonLoginListener?
    ) {
        scope.launch(Dispatchers.IO) {
            val context: Context = TravianApplication.getContext()!!
            val result = MellonController.getInstance().loginBlocking(username, password, "android",
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID), mellonErrorListener)
            val mellonSessionId = result?.sessionId
            if (mellonSessionId != null) {
                setMellonToken(mellonSessionId)
            }

            // withContext suspends the IO coroutine until the callback has run on Main, unlike the
            // launch calls used elsewhere.
            withContext(Dispatchers.Main) {
                if (mellonSessionId != null) {
                    finishedListener?.onLoginSuccess(mellonSessionId, MellonUtils.shouldShowPopup(result!!))
                } else {
                    finishedListener?.onLoginFailed()
                }
            }
        }
    }

    /**
     * Non-admin dispatch: a world with a nonzero avatar identifier is prepared and then logged
     * into with the session id; with identifier 0 the create-avatar path runs instead.
     */
    private fun loginToGameWorld(
        selectedGameWorld: MellonController.IGameWorld,
        mellonSessionId: String,
        mellonErrorListener: MellonController.MellonErrorListener,
        finishedListener: OnGameWorldLoginListener
    ) {
        scope.launch(Dispatchers.IO) {
            if (selectedGameWorld.avatarIdentifier != 0) {
                prepareGameWorldLogin(selectedGameWorld)
                finishGameWorldLogin(selectedGameWorld, mellonSessionId, finishedListener)
            } else {
                createAvatarOnGameWorldAndLoginInternal(
                    selectedGameWorld,
                    mellonSessionId,
                    mellonErrorListener,
                    finishedListener
                )
            }
        }
    }

    /**
     * A null world URL logs, reports code 0 to mellonErrorListener on the caller's thread and
     * returns; finishedListener is never called then. Otherwise it connects, creates the avatar and
     * logs in with the world's token, without the cache cleanup and Crashlytics keys that
     * prepareGameWorldLogin adds.
     */
    private fun createAvatarOnGameWorldAndLoginInternal(
        selectedGameWorld: MellonController.IGameWorld,
        mellonSessionId: String,
        mellonErrorListener: MellonController.MellonErrorListener,
        finishedListener: OnGameWorldLoginListener
    ) {
        val gameWorldUrl = selectedGameWorld.gameWorldUrl
        if (gameWorldUrl == null) {
            TRLog.e(SessionManager::class.java, "Game world url is null", NullPointerException())
            mellonErrorListener.onError(0)
            return
        }

        scope.launch(Dispatchers.IO) {
            createAvatarOnGameWorldAndLoginInternal(gameWorldUrl, selectedGameWorld, mellonSessionId, finishedListener, mellonErrorListener)
        }
    }

    /**
     * Runs on the caller's dispatcher; a null token is sent as an empty string.
     */
    internal suspend fun finishGameWorldLogin(
        gameWorld: MellonController.IGameWorld?,
        gameWorldToken: String?,
        finishedListener: OnGameWorldLoginListener?
    ) {
        // Stored on the instance before the request, so clearing or replacing it while the request
        // runs changes who is notified.
        getOrCreateInstance().requestListener = object : SimpleRequestListener<LoginWithTokenResponse>() {
            override fun onResponse(response: LoginWithTokenResponse) {
                finishedListener?.onLoginSuccess()
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                finishedListener?.onLoginError(errors)
            }
        }

        val result = TravianController.getLoginController().loginWithToken(gameWorldToken ?: "").execute()
        when (result) {
            is RequestResult.Error -> {
                // State is reset before notifying, so getSelectedGameWorld returns null inside
                // onLoginError.
                setLoggedIn(false)
                setSelectedGameWorld(null)
                withContext(Dispatchers.Main) {
                    getOrCreateInstance().requestListener?.onErrorResponse(result.errors)
                }
            }

            // A GlobalError changes no state and calls no listener.
            RequestResult.GlobalError -> {
            }

            is RequestResult.Success -> {
                setLoggedIn(true)
                setSelectedGameWorld(gameWorld)
                // Success data must be a LoginWithTokenResponse; any other type throws
                // ClassCastException after the logged-in flag and world are already set.
                val response = result.response as LoginWithTokenResponse
                setPlayerId(response.playerId)
                setSessionId(response.sessionId)
                // REST calls carry the session id from here on; the socket reads it from here when
                // it subscribes.
                RequestHandler.getInstance().setSession(response.sessionId)
                withContext(Dispatchers.Main) {
                    getOrCreateInstance().requestListener?.onResponse(response)
                }
            }
        }
    }

    /**
     * Lets non-suspending code run finishGameWorldLogin; the scope has no dispatcher, so this
     * launch runs on Dispatchers.Default.
     */
    private fun finishGameWorldLoginAsync(
        gameWorld: MellonController.IGameWorld?,
        gameWorldToken: String?,
        finishedListener: OnGameWorldLoginListener
    ) {
        scope.launch {
            finishGameWorldLogin(gameWorld, gameWorldToken, finishedListener)
        }
    }

    /**
     * Sets the avatar identifier to the sitter's before the world is prepared. With a null world
     * no connection is set up, the token login goes to whatever configuration is already in place,
     * and success stores null as the selected world.
     */
    private fun loginToGameWorldAsGuestInternal(
        selectedGameWorld: MellonController.IGameWorld?,
        sitterAvatarIdentifier: Int,
        mellonSessionId: String,
        finishedListener: OnGameWorldLoginListener
    ) {
        scope.launch(Dispatchers.IO) {
            setAvatarIdentifier(sitterAvatarIdentifier)
            if (selectedGameWorld != null) {
                prepareGameWorldLogin(selectedGameWorld)
            }
            finishGameWorldLogin(selectedGameWorld, mellonSessionId, finishedListener)
        }
    }

    /**
     * Fire-and-forget socket connect on IO; the caller does not wait for it.
     */
    private fun setupSocketConnection() {
        scope.launch(Dispatchers.IO) {
            SocketIO.getInstance()!!.connect(SocketIOConfig.protocol, SocketIOConfig.url, SocketIOConfig.port)
        }
    }

    /**
     * The field is set at once; the Crashlytics key is written only for nonzero ids, so resetting
     * to 0 on logout leaves the previous key in place.
     */
    private fun setAvatarIdentifierAndTrack(id: Int) {
        TRLog.d("SessionManager", "new AvatarIdentifier: $id")
        avatarIdentifier = id
        if (id != 0) {
            scope.launch(Dispatchers.IO) {
                FirebaseCrashlytics.getInstance().setCustomKey("AVATAR-ID", id)
            }
        }
    }

    /**
     * createGameWorldAccount calls this on the IO dispatcher, not on Main.
     */
    interface OnAccountListener {
        fun onAccountReceived(account: Account)
    }

    companion object {
        /**
         * Created on first use by getOrCreateInstance; every static accessor goes through it.
         */
        private var instance: SessionManager? = null

        @Synchronized
        internal fun getOrCreateInstance(): SessionManager {
            if (instance == null) {
                instance = SessionManager()
            }
            return instance!!
        }

        fun loginWithMellon(
            username: String,
            pwd: String,
            mellonErrorListener: MellonController.MellonErrorListener,
            listener: OnMellonLoginListener?
        ) {
            getOrCreateInstance().loginWithMellonInternal(username, pwd, mellonErrorListener, listener)
        }

        /**
         * Removes two cached sitter collections, resets the avatar id to 0, clears the account and
         * signs out of Facebook, Google (when a helper is given) and VK. The Mellon token, session
         * id and player id are kept; clearMellonLoginData clears the token.
         */
        suspend fun logout(googleApiHelper: GoogleApiHelper?) {
            CacheService.getInstance().removeCollection("Collection:Sitter:1:")
            CacheService.getInstance().removeCollection("Collection:Sitter:4:")
            setAvatarIdentifier(0)
            setMellonAccount(null)
            logoutSocialMedia(googleApiHelper)
        }

        @JvmStatic
        fun autoLoginWithMellon(listener: OnAutoMellonLoginListener?) {
            // the lobby's recommended world for this device and session (AutoLoginWithMellon.kt)
            getOrCreateInstance().scope.launch(Dispatchers.IO) {
                com.telvinex.traviankingdoms.connection.autoLoginWithMellon(listener)
            }
        }

        fun loginToGameLobby(finishedListener: OnMellonLobbyLoginListener?) {
            // the lobby's own login (login/loginMobile) gives the player id and session that the
            // lobby loaders and requests read
            val sessionManager = getOrCreateInstance()
            sessionManager.scope.launch(Dispatchers.IO) { sessionManager.loginToGameLobbyMobile(finishedListener) }
        }

        @JvmStatic
        fun getAvatarIdentifier(): Int {
            return getOrCreateInstance().avatarIdentifier
        }

        @JvmStatic
        fun clearRequestListener() {
            getOrCreateInstance().requestListener = null
        }

        /**
         * Resets the game-world session: session, session id, player id and the logged-in flag. The
         * Mellon token, account and selected world are kept.
         */
        @JvmStatic
        fun clearSession() {
            setSession(null)
            setSessionId(null)
            setPlayerId(0)
            setLoggedIn(false)
        }

        @JvmStatic
        fun getSelectedGameWorld(): MellonController.IGameWorld? {
            return getOrCreateInstance().selectedGameWorld
        }

        /**
         * After this, loginToGameLobby fails without a request until a new token is stored.
         */
        suspend fun clearMellonLoginData() {
            withContext(Dispatchers.IO) {
                clearMellonTokensStep()
                setMellonToken(null)
                setMellonAccount(null)
            }
        }

        @JvmStatic
        fun clearMellonLoginData(lifecycleOwner: LifecycleOwner) {
            // Runs in the owner's lifecycleScope, so it is cancelled if the owner is destroyed
            // before the coroutine runs.
            lifecycleOwner.lifecycleScope.launch {
                clearMellonLoginData()
            }
        }

        @JvmStatic
        fun getGameWorldData(gameWorld: MellonController.IGameWorld): GameWorldData? {
            var ret: GameWorldData? = gameWorld as? GameWorldData
            try {
                val gwData = JSONObject()
                gwData.put("avatarId", gameWorld.avatarIdentifier)
                gwData.put("instanceId", gameWorld.gameWorldId)
                gwData.put("avatarName", gameWorld.avatarName)
                gwData.put("gameworldId", gameWorld.gameWorldInstanceId)
                gwData.put("url", gameWorld.gameWorldUrl)
                gwData.put("country", gameWorld.gameWorldCountry)
                gwData.put("status", gameWorld.gameWorldStatus)
                gwData.put("name", gameWorld.gameWorldName)

                // The update changes the caller's object itself rather than a copy.
                if (ret != null) {
                    ret.applyJson(gwData)
                } else {
                    ret = GameWorldData(gwData)
                }
            } catch (e: Exception) {
                TRLog.e(SessionManager::class.java, e.toString(), e)
            }

            return ret
        }

        fun getGameWorldId(): Int {
            return getOrCreateInstance().gameWorldId
        }

        /**
         * With adminLogin, prepareGameWorldLogin runs on the caller's thread, including
         * initiateConnection and cache cleanup, and the token login then runs in the scope;
         * otherwise the avatar-based dispatch in the instance method is used.
         */
        @JvmStatic
        fun loginToGameWorld(
            gameWorld: MellonController.IGameWorld,
            mellonSessionId: String,
            adminLogin: Boolean,
            mellonErrorListener: MellonController.MellonErrorListener,
            finishedListener: OnGameWorldLoginListener
        ) {
            if (adminLogin) {
                // Admin logins use the mellon session id directly as the game world token
                prepareGameWorldLogin(gameWorld)
                getOrCreateInstance().finishGameWorldLoginAsync(gameWorld, mellonSessionId, finishedListener)
            } else {
                getOrCreateInstance().loginToGameWorld(gameWorld, mellonSessionId, mellonErrorListener, finishedListener)
            }
        }

        @JvmStatic
        fun createAvatarOnGameWorldAndLogin(
            gameWorld: MellonController.IGameWorld,
            mellonSessionId: String,
            mellonErrorListener: MellonController.MellonErrorListener,
            finishedListener: OnGameWorldLoginListener
        ) {
            getOrCreateInstance().createAvatarOnGameWorldAndLoginInternal(
                gameWorld,
                mellonSessionId,
                mellonErrorListener,
                finishedListener
            )
        }

        /**
         * Builds data with only avatar id, world name, avatar name and consumers id; no url,
         * country or status keys are set. Exceptions are logged and give null.
         */
        fun getSitterGameWorldData(sitter: Sitter): GameWorldData? {
            var gwData: GameWorldData? = null

            try {
                val gwDataJson = JSONObject()
                gwDataJson.put("avatarId", sitter.avatarIdentifier)
                gwDataJson.put("gameWorldId", sitter.worldName.lowercase(Locale.getDefault()))
                gwDataJson.put("avatarName", sitter.avatarName)
                gwDataJson.put("gameworldId", sitter.consumersId)

                gwData = GameWorldData(gwDataJson)
            } catch (e: Exception) {
                TRLog.e(SessionManager::class.java, e.toString(), e)
            }

            return gwData
        }

        @JvmStatic
        fun getMellonToken(): String? {
            return getOrCreateInstance().mellonToken
        }

        /**
         * Runs on IO the instant-account flow of CreateGameWorldAccount.kt; only a full success
         * stores the account and calls the listener, which then runs on Main.
         */
        suspend fun createGameWorldAccount(listener: OnAccountListener?) {
            withContext(Dispatchers.IO) {
                com.telvinex.traviankingdoms.connection.createGameWorldAccount(listener)
            }
        }

        @JvmStatic
        fun getMellonAccount(): Account? {
            return getOrCreateInstance().mellonAccount
        }

        @JvmStatic
        fun getPlayerId(): Int {
            return getOrCreateInstance().playerId
        }

        @JvmStatic
        fun getBaseUrls(): BaseUrls? {
            return getOrCreateInstance().baseUrls
        }

        @JvmStatic
        fun buildGameWorldData(gameWorld: GameWorld, selectedGameWorld: GameWorldData): GameWorldData? {
            var data: GameWorldData? = null
            try {
                val json = JSONObject()
                json.put("avatarId", selectedGameWorld.avatarIdentifier)
                json.put("instanceId", gameWorld.applicationInstanceId)
                json.put("avatarName", selectedGameWorld.avatarName)
                // Concatenating with an empty string stores the consumers id as text, so 42
                // becomes "42".
                json.put("gameworldId", "" + gameWorld.consumersId)
                json.put("url", gameWorld.baseUrl)
                json.put("country", gameWorld.country)
                json.put("status", gameWorld.status)
                data = GameWorldData(json)
            } catch (e: Exception) {
                TRLog.e(SessionManager::class.java, e.toString(), e)
            }

            return data
        }

        @JvmStatic
        fun getSession(): Session? {
            return getOrCreateInstance().session
        }

        @JvmStatic
        fun getSessionId(): String? {
            return getOrCreateInstance().sessionId
        }

        /**
         * Parses the URL and, if that fails, logs and returns without changing any configuration.
         * On success it resets the base URLs, writes the URL's authority (host plus any port, with
         * no scheme or path) to both REST and socket config, then starts the socket connect.
         */
        fun initiateConnection(gameWorldUrl: String) {
            TRLog.d(SessionManager::class.java, "initiating connection: $gameWorldUrl")

            var url: URL?
            try {
                url = URL(gameWorldUrl)
            } catch (e: MalformedURLException) {
                TRLog.e(SessionManager::class.java, e.toString(), e)
                // The URL constructor throws rather than returning null, so url is null only after
                // this catch.
                url = null
            }

            if (url == null) {
                val nullSocketUrlException = NullPointerException("serverUrl is null")
                TRLog.e(SessionManager::class.java, "Failed to initialize connection to game world: $gameWorldUrl", nullSocketUrlException)
                return
            }

            // Keeps any earlier setBaseUrls value and falls back to QA only when none is set.
            if (getOrCreateInstance().baseUrls == null) {
                setBaseUrls(BaseUrls.QA)
            }

            // Not null here because a value was set earlier or has just been stored.
            val baseUrls = getOrCreateInstance().baseUrls!!

            try {
                RestConfig.url = url.authority
                RestConfig.protocol = baseUrls.getProtocol()
                RestConfig.port = baseUrls.getPort()

                SocketIOConfig.url = url.authority
                SocketIOConfig.protocol = baseUrls.getProtocol()
                SocketIOConfig.port = baseUrls.getPort()

                // Started only after both configs are written, so the connect reads the new
                // address.
                getOrCreateInstance().setupSocketConnection()
            } catch (e: Exception) {
                TRLog.e(SessionManager::class.java, e.toString(), e)
            }
        }

        @JvmStatic
        fun loginToGameWorldAsGuest(
            gameWorld: MellonController.IGameWorld?,
            avatarIdentifier: Int,
            mellonSessionId: String,
            finishedListener: OnGameWorldLoginListener
        ) {
            getOrCreateInstance().loginToGameWorldAsGuestInternal(gameWorld, avatarIdentifier, mellonSessionId, finishedListener)
        }

        /* Setters: Public */
        @JvmStatic
        fun setAvatarIdentifier(avatarIdentifier: Int) {
            // Goes through the tracking setter so nonzero ids are also sent to Crashlytics.
            getOrCreateInstance().setAvatarIdentifierAndTrack(avatarIdentifier)
        }

        fun setSelectedGameWorld(selectedGameWorld: MellonController.IGameWorld?) {
            getOrCreateInstance().selectedGameWorld = selectedGameWorld
        }

        fun setGameWorldId(gameWorldId: Int) {
            getOrCreateInstance().gameWorldId = gameWorldId
        }

        @JvmStatic
        fun setMellonToken(mellonToken: String?) {
            getOrCreateInstance().mellonToken = mellonToken
        }

        @JvmStatic
        fun setMellonAccount(mellonAccount: Account?) {
            getOrCreateInstance().mellonAccount = mellonAccount
        }

        @JvmStatic
        fun setPlayerId(playerId: Int) {
            getOrCreateInstance().playerId = playerId
        }

        @JvmStatic
        fun setBaseUrls(selectedUrls: BaseUrls) {
            getOrCreateInstance().baseUrls = selectedUrls
        }

        @JvmStatic
        fun setSession(session: Session?) {
            getOrCreateInstance().session = session
        }

        fun setSessionId(sessionId: String?) {
            getOrCreateInstance().sessionId = sessionId
        }

        /**
         * Sign-outs run in order; an exception in one means the later ones do not run.
         */
        private suspend fun logoutSocialMedia(googleApiHelper: GoogleApiHelper?) {
            LoginManager.getInstance().logOut()
            googleApiHelper?.logOut()
            VK.logout()
        }

        /**
         * Connects first so the Crashlytics server keys record the new addresses. With a null URL
         * it still cleans the cache and records the previous addresses. All of it runs on the
         * caller's thread.
         */
        internal fun prepareGameWorldLogin(gameWorld: MellonController.IGameWorld) {
            val gameWorldUrl = gameWorld.gameWorldUrl
            if (gameWorldUrl != null) {
                initiateConnection(gameWorldUrl)
            } else {
                TRLog.e(SessionManager::class.java, "Failed to prepare  game world login", NullPointerException("gameWorldUrl is null"))
            }

            CacheService.getInstance().cleanupCache()

            val crashlytics = FirebaseCrashlytics.getInstance()

            val avatarName = gameWorld.avatarName
            if (avatarName != null) {
                crashlytics.setUserId(avatarName)
            }

            crashlytics.setCustomKey("SERVER-REST", RestConfig.url)
            crashlytics.setCustomKey("SERVER_SOCKET", SocketIOConfig.url)
            // Records a fixed build string as a custom key.
            crashlytics.setCustomKey("COMMIT-HASH", "Version 1.35.10776 (10776) [8d6f12572]")
        }

        private fun setLoggedIn(isLoggedIn: Boolean) {
            getOrCreateInstance().loggedIn = isLoggedIn
        }

        /**
         * Sends the token with the platform "android" and the device's ANDROID_ID; getContext must
         * return an application context or the !! throws.
         */
        internal suspend fun requestMellonLogin(authToken: String): MellonController.MellonResult<*> {
            val controller = MellonController.getInstance()
            val context: Context = TravianApplication.getContext()!!
            return controller.loginInstant(
                authToken,
                "android",
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                MellonController.MellonErrorListener { }
            )
        }
    }
}
