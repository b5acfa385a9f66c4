package com.telvinex.traviankingdoms.connection

import android.os.Looper
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.ExchangeTypes
import com.telvinex.traviankingdoms.connection.controllers.extensions.exchangeMoney
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.gen.Bid
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.SilverChange
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.util.services.CacheService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
 * Jobs 48 (resource chest, treasure), 50 (bids) and 51 (silver accounting, exchange office) through
 * the app's controllers against stubs/server, after the game world login; their screens' runs are
 * tools/start.sh's (README, Jobs). A sandbox of its own, beside TradeAndHeroJobsAgainstStandInTest's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.heroitemsjobs"])
class HeroItemsAuctionsAndSilverJobsAgainstStandInTest {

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
    fun heroItemsAuctionsAndSilverJobs() {
        login()
        val hero = TravianController.getHeroController()

        // 48: a treasure sold gives 10 wood; a resource chest 3 % of the capacity (36), once a day
        ok(hero.useItem(2605, 1, 536))
        val before = wood()
        ok(hero.useItem(2604, 1, 536))
        assertTrue(wood() - before in 36..37)
        assertEquals("ChestAlreadyUsedToday", error(hero.useItem(2604, 1, 536)))
        val chested = wood()
        ok(hero.useItem(2605, 2, 536))
        assertTrue(wood() - chested in 20..21)
        assertEquals(37, model<HeroItem>("HeroItem:2605").single().amount)

        // 50: the starting price is a valid first bid, its silver held and the bid listed; the same price again is too low
        val auctions = TravianController.getAuctionsController()
        ok(auctions.placeBid(1, 10))
        assertEquals(990, model<Player>("Player:107").single().silver)
        assertEquals(10, model<Bid>("Collection:Bid:own").single().maxBid)
        assertEquals("BidTooLow", error(auctions.placeBid(1, 10)))

        // 51: the sale to the intermediary and the exchange are booked; silver goes to gold in whole 200s
        ok(auctions.sellItem(2602, 1))
        assertEquals(50, model<SilverChange>("Collection:SilverChange:lastWeek").single().silver)
        val premium = TravianController.getPremiumFeatureController()
        assertEquals("InvalidAmount", error(premium.exchangeMoney(150, ExchangeTypes.SILVER)))
        ok(premium.exchangeMoney(400, ExchangeTypes.SILVER))
        assertEquals(502, model<Player>("Player:107").single().gold)
        assertEquals(listOf(50, -400), model<SilverChange>("Collection:SilverChange:lastWeek").map { it.silver })
    }

    private fun wood() = model<Village>("Collection:Village:own").single { it.villageId == 536 }.storage!![Resources.ResourcesType.WOOD]!!

    @Suppress("UNCHECKED_CAST")
    private fun <T> model(name: String) = CacheService.getInstance().getModelsFor(name) as List<T>

    private fun ok(request: Request<*>) {
        val result = exec { request.execute() }
        assertTrue("$result", result is RequestResult.Success<*>)
    }

    private fun error(request: Request<*>) = (exec { request.execute() } as RequestResult.Error).errors.single().message

    /** The account login, then the world's, as the lobby's world list does it. */
    private fun login() {
        val session = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret", { failure.set("Mellon error $it") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = session.set(mellonSessionId)
            })
        val id = await("login") { session.get() }
        val world = (exec { MellonController.getInstance().getAvailableGameWorlds(id) } as MellonController.MellonResult.Success).result.first()
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world, id, false, { failure.set("Mellon error $it") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("$errors")
            })
        await("world login") { loggedIn.get() }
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
