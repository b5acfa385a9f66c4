package com.telvinex.traviankingdoms.connection

import android.os.Looper
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMobileShopParameters
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileShopParametersResponse
import com.telvinex.traviankingdoms.proto.apprating.AppRatingStore
import com.telvinex.traviankingdoms.rating.getAppRatingStore
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.services.CacheService
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 68 and 69 (the premium shop, the app-rating feedback) through the app's payment, premium
 * feature and lobby controllers against stubs/server, as the shop's fragments and AppRatingManager
 * send them; the shop's screens are tools/start.sh's (README, Jobs). One application's life in a
 * sandbox of its own (see AccountAndLobbyJobsAgainstStandInTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.shopjobs"])
class PremiumShopJobsAgainstStandInTest {

    private lateinit var server: Any
    private val failure = AtomicReference<String>()

    @Before
    fun start() {
        server = startStandInGame()
    }

    @After
    fun stop() {
        stopStandInGame(server)
    }

    @Test
    fun premiumShopJobs() {
        // into the world as the lobby's play now does
        val session = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret", { failure.set("Mellon error $it") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = session.set(mellonSessionId)
            })
        val sessionId = await("login") { session.get() }
        val world = (exec { MellonController.getInstance().getAvailableGameWorlds(sessionId) }
                as MellonController.MellonResult.Success<*>).result as List<*>
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world.first() as MellonController.IGameWorld, sessionId, false, { failure.set("Mellon error $it") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("world login: $errors")
            })
        await("world login") { loggedIn.get() }

        // 68: the shop lists the store's gold packages and its deals
        val shop = (exec { TravianController.getPaymentController().getMobileShopParameters("en_US").execute() }
                as RequestResult.Success<*>).response as GetMobileShopParametersResponse
        assertEquals(2, shop.goldPackages.size)
        assertTrue(shop.deals.any { it.id == "roundPlus" } && shop.deals.any { it.id == "starterBundle" })

        // a deal is booked for its price (as BasePremiumShopProductsContentFragment books it); one
        // that costs more gold than the player has is refused
        val features = TravianController.getPremiumFeatureController()
        val booked = exec { features.bookFeature("starterBundle", DynamicVariable(JSONObject().put("confirmation", true))).execute() }
        assertTrue("$booked", booked is RequestResult.Success<*>)
        assertEquals(488, (CacheService.getInstance().getModelsFor("Player:107").single() as Player).gold)
        val round = exec { features.bookFeature("roundPlus", DynamicVariable(JSONObject().put("confirmation", true)
            .put("bookGameRound", true).put("price", 900))).execute() }
        assertEquals("NotEnoughGold", (round as RequestResult.Error).errors.single().message)

        // 69: the app's clock (TravianDate, by which AppRatingManager waits a day after the first
        // playground) follows the servers' that each answer tells: a day on there, a day on here.
        // The rating dialog's feedback goes to the lobby with the game session, as AppRatingManager sends it
        server.javaClass.getMethod("later", Double::class.javaPrimitiveType).invoke(server, 24.0)
        val mobile = LobbyController.mobileController()
        assertTrue(exec { mobile.sendAppRatingDialogFeedback(SessionManager.getSessionId()!!, "ANDROID", "Nice").execute() } is RequestResult.Success<*>)
        assertEquals(24.0, (TravianDate().serverTimeUTC - System.currentTimeMillis()) / 3_600_000.0, 0.1)
        assertTrue(exec { mobile.sendAppRatingDialogFeedback(SessionManager.getSessionId()!!, "ANDROID", " ").execute() } is RequestResult.Error)

        // the rating store of an older release keeps its dialog dates in the legacy showedDialog
        // list (field 2, packed: 5, 3); its first read moves them into showedDialogAction
        val app = TravianApplication.getInstance()!!
        File(app.filesDir, "datastore/appRatingStore.pb").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(0x12, 2, 5, 3))
        val store = exec { app.getAppRatingStore().data.first() }
        assertEquals(listOf(3L, 5L), store.showedDialogActionList.map { (it as AppRatingStore.AppRatingAction).date })
        assertTrue(store.showedDialogList.isEmpty())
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
