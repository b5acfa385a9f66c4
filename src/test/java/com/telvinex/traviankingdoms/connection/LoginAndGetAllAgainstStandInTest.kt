package com.telvinex.traviankingdoms.connection

import android.os.Looper
import android.provider.Settings
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAllKt
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.BaseRequestListener
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.lobby.gen.Player as LobbyPlayer
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.services.CacheService
import java.io.File
import java.net.URLClassLoader
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's own request code against stubs/server: the account login through SessionManager and
 * the Kotlin MellonController (XML-RPC), the lobby login and its player loader, the world list, the game-world login with its token, then
 * player/getAll through RequestHandler, whose cache lands in CacheService as the app's models.
 *
 * Needs the stand-in built (the reactor builds stubs/server and its target/lib first), ports 443 and 80 free, and
 * the JVM started with -Djdk.net.hosts.file=stubs/server/hosts (the surefire argLine). The server
 * runs in its own class loader, so its Jetty, Jackson and OkHttp stay apart from the app's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class)
class LoginAndGetAllAgainstStandInTest {

    private lateinit var server: Any

    @Before
    fun startStandInServer() {
        val target = File(repositoryRoot(), "stubs/server/target")
        val jars = File(target, "lib").listFiles { f -> f.name.endsWith(".jar") }
        assertNotNull("stubs/server is not built: mvn -o -q -pl stubs/server -am process-classes", jars)
        val urls = (listOf(File(target, "classes")) + jars!!).map { it.toURI().toURL() }
        val loader = URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader())
        server = loader.loadClass("com.telvinex.traviankingdoms.stubs.server.StandInServer")
            .getConstructor().newInstance()
        server.javaClass.getMethod("start").invoke(server)
    }

    @After
    fun stopStandInServer() {
        // the world login's socket would else go on reconnecting into the next test of this sandbox
        SocketIO.getInstance()?.disconnectSocket()
        if (this::server.isInitialized) {
            server.javaClass.getMethod("stop").invoke(server)
        }
    }

    @Test
    fun accountLoginThenGameWorldLoginThenGetAllFillsTheCache() {
        val app = RuntimeEnvironment.getApplication() as TravianApplication
        // a phone has an ANDROID_ID (the login sends it); Robolectric's settings start without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // what the login screens do before their first Mellon call
        MellonController.initInstance(app.okHttpClient)

        // account server: login with e-mail and password
        val mellonSession = AtomicReference<String>()
        val failure = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret",
            { code -> failure.set("Mellon error $code") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("Mellon login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = mellonSession.set(mellonSessionId)
            })
        val sessionId = awaitOnMainLooper("the Mellon login", failure) { mellonSession.get() }
        assertEquals("mellon-session-1", sessionId)
        assertEquals(sessionId, SessionManager.getMellonToken())

        // lobby: its own login with the account session, which the login screen keeps
        // (AbstractLoginActivity.startMellonActivity), then LOBBY_PLAYER's loader, as MellonLoginActivity does
        runBlocking { KeyChain.getEditor().edit("MELLON_SESSIONID", sessionId).commit() }
        val lobby = AtomicReference<Boolean>()
        SessionManager.loginToGameLobby(object : SessionManager.OnMellonLobbyLoginListener {
            override fun onLobbyLoginSuccess() = lobby.set(true)
            override fun onLobbyLoginFailed() = failure.set("lobby login failed")
        })
        awaitOnMainLooper("the lobby login", failure) { lobby.get() }
        assertEquals(1001, SessionManager.getPlayerId())
        getPlayer(SessionManager.getPlayerId()).startLoading()
        val lobbyPlayer = awaitOnMainLooper("the lobby player", failure) {
            CacheService.getInstance().getModelsFor("LobbyPlayer:1001").singleOrNull() as LobbyPlayer?
        }
        assertEquals("Stand-in", lobbyPlayer.avatarName)

        // account server: the worlds with an avatar of this account
        val worlds = runBlocking { MellonController.getInstance().getAvailableGameWorlds(sessionId) }
        assertTrue("world list: $worlds", worlds is MellonController.MellonResult.Success<*>)
        val world = ((worlds as MellonController.MellonResult.Success<*>).result as List<*>)
            .first() as MellonController.IGameWorld
        assertEquals("https://w1.worlds.example", world.gameWorldUrl)
        assertEquals(5001, world.avatarIdentifier)

        // game world: token login, as the lobby's world list does (AbstractMainActivity.reloginToGameWorld)
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world, sessionId, false,
            { code -> failure.set("Mellon error $code") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("game world login: $errors")
            })
        awaitOnMainLooper("the game world login", failure) { loggedIn.get() }
        assertEquals(107, SessionManager.getPlayerId())
        assertEquals("world-session-1", SessionManager.getSessionId())

        // game world: player/getAll through RequestHandler, as AbstractMainActivity.loadGameWorldData sends it
        val answered = AtomicReference<Boolean>()
        TravianController.getPlayerController().getAllKt().executeAsync(object : BaseRequestListener<Unit> {
            override fun onResponse(response: Unit) = answered.set(true)
            override fun onErrorResponse(errors: List<ResponseError>) = failure.set("getAll: $errors")
            override fun onGlobalErrorResponse() = failure.set("getAll: global error")
        })
        awaitOnMainLooper("player/getAll", failure) { answered.get() }

        // the answer's cache part is in CacheService, read back as the app's models
        val player = CacheService.getInstance().getModelsFor("Player:107").single() as Player
        assertEquals(107, player.playerId)
        assertEquals("Stand-in", player.name)
        assertEquals(0, player.tribeId)
        assertEquals(536, player.villages.first().villageId)
    }

    /**
     * Callbacks come on Dispatchers.Main, which is Robolectric's paused main looper: run it until
     * [result] answers, a failure is recorded, or 30 s have passed.
     */
    private fun <T> awaitOnMainLooper(what: String, failure: AtomicReference<String>, result: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            failure.get()?.let { throw AssertionError("$what: $it") }
            if (System.nanoTime() > deadline) throw AssertionError("$what: no answer in 30 s")
            Thread.sleep(20)
        }
    }

    /** Surefire runs in app/, the repository root is one up. */
    private fun repositoryRoot(): File {
        val dir = File(System.getProperty("user.dir")).absoluteFile
        return if (File(dir, "stubs/server").isDirectory) dir else dir.parentFile
    }
}
