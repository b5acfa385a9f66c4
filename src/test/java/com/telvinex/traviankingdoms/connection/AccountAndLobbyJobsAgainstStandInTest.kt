package com.telvinex.traviankingdoms.connection

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.lobby.controllers.MobileController
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.mellon.MellonController.MellonResult
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.base.UniversalGameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetRecommendedWorldResponse
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse
import com.telvinex.traviankingdoms.model.lobby.responses.player.RegisterForMobilePushResponse
import com.telvinex.traviankingdoms.ui.activity.LoginActivity
import com.telvinex.traviankingdoms.util.GoogleApiHelper
import com.telvinex.traviankingdoms.util.KeyChain
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 1-15 (account and lobby) through the app's session, account and lobby code against
 * stubs/server; the lobby screens' own runs are tools/start.sh's (README, Jobs). One application's
 * life in a sandbox of its own (the instrumented package keys it): Robolectric ends each test's
 * application (onTerminate), whose request handlers a later application in the same sandbox would
 * reuse ended (initInstance keeps them), so the jobs share one start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.lobbyjobs"])
class AccountAndLobbyJobsAgainstStandInTest {

    private lateinit var server: Any
    private val failure = AtomicReference<String>()
    private val mellon get() = MellonController.getInstance()

    @Before
    fun start() {
        server = startStandInGame()
    }

    @After
    fun stop() {
        stopStandInGame(server)
    }

    /**
     * Jobs 1-15 in one application's life, in an order in which each leaves the account as the
     * next needs it (the account's deletion and the instant account's log out last).
     */
    @Test
    fun accountAndLobbyJobs() {
        // 1: a wrong password gets the account server's error; the right one a session, with terms to accept
        val code = AtomicReference<Int>()
        assertNull(login("wrong") { code.set(it) })
        assertEquals(1, code.get())
        assertEquals(Pair("mellon-session-1", true), login("secret"))
        // 1 on the login screen: the typed password is kept in the encrypted KeyChain, not in plain preferences
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_username).setText("player@example.com")
        screen.findViewById<EditText>(R.id.et_password).setText("wrong")
        screen.findViewById<View>(R.id.b_login).performClick()
        await("login screen") { KeyChain.getInstance()["PREF_PASSWORD"] ?: screen.getSharedPreferences("TRAVIANDEBUG", 0).getString("PREF_PASSWORD", null) }
        assertNull(screen.getSharedPreferences("TRAVIANDEBUG", 0).getString("PREF_PASSWORD", null))
        assertEquals("wrong", Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById<EditText>(R.id.et_password).text.toString())
        // 5, 6: accepted terms are not asked for again (the lobby login: LoginAndGetAllAgainstStandInTest)
        assertEquals(MellonResult.Success(true), exec { mellon.acceptTerms("mellon-session-1", Date()) })
        assertEquals(Pair("mellon-session-1", false), login("secret"))
        runBlocking { KeyChain.getEditor().edit("MELLON_SESSIONID", "mellon-session-1").commit() }

        // 2: Google sign-in on a phone without a Google account says so (Facebook and VK: their SDKs cancel)
        val google = AtomicReference<Boolean>()
        exec { GoogleApiHelper(RuntimeEnvironment.getApplication(), object : GoogleApiHelper.GoogleSignInListener {
            override fun onGoogleSignInError(noAccount: Boolean) = google.set(noAccount)
            override fun onGoogleSignInSuccess(idToken: String) = failure.set("signed in")
        }).startSignInFlow() }
        assertEquals(true, await("Google sign-in") { google.get() })

        // 4 (7: the world list, LoginAndGetAllAgainstStandInTest): the start's auto-login gets the lobby's world
        val world = AtomicReference<GameWorld>()
        SessionManager.autoLoginWithMellon(object : SessionManager.OnAutoMellonLoginListener {
            override fun onAutoLoginFailed() = failure.set("auto-login failed")
            override fun onAutoLoginSuccess(gameWorld: GameWorld) = world.set(gameWorld)
        })
        assertEquals("World 1", await("auto-login") { world.get() }.worldName)

        // 9: a sitter is added by e-mail, not the own account
        val sitters = LobbyController.sitterController()
        val own = exec { sitters.add(5001, -1, "", "player@example.com").execute() }
        assertEquals("Sitter.OwnAccount", (own as RequestResult.Error).errors.single().message)
        assertTrue(exec { sitters.add(5001, -1, "", "friend@example.com").execute() } is RequestResult.Success<*>)

        // 8: joining World 1, where the account plays, gets no avatar and so no token: the world refuses the empty one
        val recommended = exec { LobbyController.mobileController().getRecommendedWorld("en_US").execute() }
        val world1 = ((recommended as RequestResult.Success<*>).response as GetRecommendedWorldResponse).others.values.flatten().single { it.worldName == "World 1" }
        val refused = AtomicReference<List<*>>()
        SessionManager.loginToGameWorld(UniversalGameWorld(world1), "mellon-session-1", false, { }, object : SessionManager.OnGameWorldLoginListener {
            override fun onLoginSuccess() = failure.set("joined World 1")
            override fun onLoginError(errors: List<*>) = refused.set(errors)
        })
        assertEquals("InvalidToken", (await("World 1 login") { refused.get() }.single() as ResponseError).message)
        // 8: joining a world creates the avatar there and logs in with the world's token
        val world3 = (recommended.response as GetRecommendedWorldResponse).others.values.flatten().single { it.worldName == "World 3" }
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(UniversalGameWorld(world3), "mellon-session-1", false, { failure.set("Mellon error $it") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("$errors")
            })
        await("world login") { loggedIn.get() }
        val worlds = (exec { mellon.getAvailableGameWorlds("mellon-session-1") } as MellonResult.Success).result
        assertEquals(listOf("World 1", "World 2", "World 3", "World 4"), worlds.map { it.gameWorldName })

        // 10: the e-mail changes with the right password only; the name is one of the account's avatars'
        assertEquals(false, mellon.changeEmail("mellon-session-1", "new@example.com", "wrong", "") { code.set(it) })
        assertEquals(5, code.get())
        assertEquals(true, mellon.changeEmail("mellon-session-1", "new@example.com", "secret", "") { code.set(it) })
        val players = LobbyController.playerController()
        assertTrue((exec { players.getValidAvatarNames().execute() } as RequestResult.Success<*>).response.toString().contains("Stand-in 2"))
        assertTrue(exec { players.saveName("Somebody").execute() } is RequestResult.Error)
        assertTrue(exec { players.saveName("Stand-in 2").execute() } is RequestResult.Success<*>)

        // 12, 13: push settings read, saved and read again; push registration names the channels
        val mobile = LobbyController.mobileController()
        val read = { (exec { mobile.getUserConfig("", "en").execute() } as RequestResult.Success<*>).response as GetUserConfigResponse }
        val group = read().push_notifications!!.single()
        val off = MobileController.SaveUserConfigSettings.Push_notifications(group.group, group.groupId, group.options.map { MobileController.SaveUserConfigSettings.Push_notifications.Options(it.type, it.desc, false) })
        exec { mobile.saveUserConfig("", MobileController.SaveUserConfigSettings("en", listOf(off), listOf())).execute() }
        assertFalse(read().push_notifications!!.single().options.single().value)
        val push = exec { LobbyController.playerController().registerForMobilePush("en").execute() }
        assertEquals(listOf("news"), ((push as RequestResult.Success<*>).response as RegisterForMobilePushResponse).channels)

        // 11 (14: the lobby's links and pages, its start.sh run): a deleted account logs in no more
        assertTrue(exec { mellon.deleteAccount("mellon-session-1") } is MellonResult.Success<*>)
        assertNull(login("secret"))

        // 3: play now makes an instant account and keeps its session
        val received = AtomicReference<MellonController.V10.Account>()
        exec { SessionManager.createGameWorldAccount(object : SessionManager.OnAccountListener {
            override fun onAccountReceived(account: MellonController.V10.Account) = received.set(account)
        }) }
        assertTrue(await("instant account") { received.get() }.isInstant!!)
        val instant = KeyChain.getInstance()["MELLON_SESSIONID"]!!

        // 15: log out ends the account's session and forgets it on the phone
        mellon.logout(instant, "android", "0123456789abcdef") { failure.set("logout $it") }
        exec { SessionManager.clearMellonLoginData() }
        assertNull(KeyChain.getInstance()["MELLON_SESSIONID"])
        assertTrue(exec { mellon.getAccountData(instant) } is MellonResult.ErrorWithCode)
    }

    /** The e-mail login as LoginActivity runs it: the session and the terms flag, or null after an error. */
    private fun login(password: String, onError: (Int) -> Unit = {}): Pair<String, Boolean>? {
        val result = AtomicReference<Pair<String, Boolean>?>()
        val done = AtomicReference<Boolean>()
        SessionManager.loginWithMellon("player@example.com", password, object : MellonController.MellonErrorListener {
            override fun onError(errorCode: Int) = onError(errorCode)
            override fun onErrorWithLoginTimeout(errorCode: Int, loginTimeout: Int) = onError(errorCode)
        }, object : SessionManager.OnMellonLoginListener {
            override fun onLoginFailed() = done.set(true)
            override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = result.set(Pair(mellonSessionId, showPopup)).also { done.set(true) }
        })
        await("login") { done.get() }
        return result.get()
    }

    /** Runs a request off the main thread while the main looper runs, and gives its answer. */
    private fun <T> exec(request: suspend () -> T): T {
        val answer = AtomicReference<Pair<T, Unit>>()
        CoroutineScope(Dispatchers.IO).launch { answer.set(Pair(request(), Unit)) }
        return await("request") { answer.get() }.first
    }

    /** Callbacks come on the paused main looper: run it until [result] answers (30 s at most). */
    private fun <T> await(what: String, result: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            failure.get()?.let { throw AssertionError("$what: $it") }
            if (System.nanoTime() > deadline) throw AssertionError("$what: no answer in 30 s")
            Thread.sleep(20)
        }
    }
}
