package com.telvinex.traviankingdoms.connection

import android.os.Looper
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.ExchangeTypes
import com.telvinex.traviankingdoms.connection.controllers.extensions.exchangeMoney
import com.telvinex.traviankingdoms.connection.controllers.extensions.npcTrade
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.TradeOffer
import com.telvinex.traviankingdoms.model.gen.TradeRoute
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
 * Jobs 43-52 (trade and hero) through the app's controllers against stubs/server, after the game
 * world login; their screens' runs are tools/start.sh's (README, Jobs). One application's life in a
 * sandbox of its own, as AccountAndLobbyJobsAgainstStandInTest explains.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.tradeherojobs"])
class TradeAndHeroJobsAgainstStandInTest {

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
    fun tradeAndHeroJobs() {
        login()
        val trade = TravianController.getTradeController()
        val hero = TravianController.getHeroController()
        val premium = TravianController.getPremiumFeatureController()

        // 43: an unknown target is refused, the neighbour's village found by name; more than two merchants carry is too much
        assertEquals("TargetNotFound", error(trade.checkTarget(536, 0, "Nowhere")))
        ok(trade.checkTarget(536, 0, "Neighbour village"))
        assertEquals("NotEnoughMerchants", error(trade.sendResources(536, resources(600, 600, 0, 0), 537)))
        ok(trade.sendResources(536, resources(300, 0, 0, 0), 537))

        // 44: an own offer is made and cancelled, the neighbour's accepted once (then it is gone)
        ok(trade.createOffer(536, 3, 100, 1, 150))
        val own = model<TradeOffer>("Collection:TradeOffer:own:536").single()
        assertEquals(150, own.searchedAmount)
        ok(trade.cancelOffer(own.offerId))
        assertTrue(model<TradeOffer>("Collection:TradeOffer:own:536").isEmpty())
        ok(trade.acceptOffer(900, 536))
        assertEquals("OfferNotFound", error(trade.acceptOffer(900, 536)))

        // 45: a trade route (the player has Plus) is made, paused and deleted
        ok(trade.createTradeRoute(536, resources(100, 100, 0, 0), 537, 8))
        val route = model<TradeRoute>("Collection:TradeRoute:536").single()
        ok(trade.changeTradeRouteStatus(route.id, 0))
        assertEquals(0, model<TradeRoute>("Collection:TradeRoute:536").single().status)
        ok(trade.deleteTradeRoute(route.id))
        assertTrue(model<TradeRoute>("Collection:TradeRoute:536").isEmpty())

        // 46: the NPC merchant takes no more than the village holds of what it redistributes
        assertEquals("NPCTradeTooLow", error(premium.npcTrade(536, resources(1200, 1200, 1200, 1200))))
        ok(premium.npcTrade(536, resources(500, 700, 700, 700)))

        // 47: points spent are taken from the free points
        ok(hero.addAttributePoints(2, 0, 0, 3, 1))
        assertEquals(0, model<Hero>("Hero:107").single().freePoints)

        // 48: a helmet put on, the other taken off; an upgrade on the worn helmet; two chests merged
        ok(hero.useItem(2602, 1, 536))
        assertEquals(0, model<HeroItem>("HeroItem:2601").single().inSlot.type)
        ok(hero.upgradeItem(2603, 2602))
        assertEquals(1, model<HeroItem>("HeroItem:2602").single().upgradeLevel)
        assertEquals("InvalidUpgrade", error(hero.upgradeItem(2603, 2604)))
        ok(hero.mergeItem(2604, 2))
        assertEquals(4, model<HeroItem>("HeroItem:2604").single().amount)

        // 50, 51: a bid holds its silver, an item sold to the intermediary pays it; the exchange office turns gold into silver
        val auctions = TravianController.getAuctionsController()
        assertEquals("BidTooLow", error(auctions.placeBid(1, 5)))
        ok(auctions.placeBid(1, 100))
        assertEquals(900, model<Player>("Player:107").single().silver)
        ok(auctions.sellItem(1, 1))
        assertEquals(910, model<Player>("Player:107").single().silver)
        ok(premium.exchangeMoney(2, ExchangeTypes.GOLD))
        assertEquals(1110, model<Player>("Player:107").single().silver)

        // 52: the face is saved
        ok(hero.saveFace(HeroFace.GenderType.values().first(), 3, mapOf("hair" to "2")))
        assertEquals(3, model<HeroFace>("HeroFace:107").single().hairColor)

        // 49 (last: its hero comes back a minute later): an adventure sends the hero away; a second one waits for its return
        ok(TravianController.getQuestController().dialogAction(991, "activate"))
        assertEquals(Hero.HeroStatus.values().single { it.status == 4 }, model<Hero>("Hero:107").single().status)
        assertEquals("HeroNotAvailable", error(TravianController.getQuestController().dialogAction(992, "activate")))
    }

    private fun resources(wood: Int, clay: Int, iron: Int, crop: Int) = Resources().apply {
        put(Resources.ResourcesType.WOOD, wood); put(Resources.ResourcesType.CLAY, clay)
        put(Resources.ResourcesType.IRON, iron); put(Resources.ResourcesType.CROP, crop)
    }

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
