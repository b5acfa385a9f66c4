package com.telvinex.traviankingdoms.connection

import android.os.Looper
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.finishNowBuilding
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAllKt
import com.telvinex.traviankingdoms.connection.controllers.extensions.traderInstantly
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.BuildingQueue.BuildingQueueType
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Resources.ResourcesType
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.util.services.CacheService
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
 * Jobs 16-23 (entering a world, the playground's villages, queues and storage) through the app's own
 * controllers and cache against stubs/server, in one application's life (see
 * AccountAndLobbyJobsAgainstStandInTest); the screens' own runs are tools/start.sh's (README, Jobs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.hudjobs"])
class WorldAndHudJobsAgainstStandInTest {

    private lateinit var server: Any
    private val failure = AtomicReference<String>()
    private val cache get() = CacheService.getInstance()

    @Before
    fun start() {
        server = startStandInGame()
    }

    @After
    fun stop() {
        stopStandInGame(server)
    }

    @Test
    fun worldAndHudJobs() {
        // 17: the world's login with the account's token, then player/getAll fills the cache
        val session = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret", { failure.set("Mellon error $it") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = session.set(mellonSessionId)
            })
        await("login") { session.get() }
        val worlds = runBlocking { MellonController.getInstance().getAvailableGameWorlds(session.get()) }
        val world = ((worlds as MellonController.MellonResult.Success<*>).result as List<*>).first() as MellonController.IGameWorld
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world, session.get(), false, { failure.set("Mellon error $it") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("$errors")
            })
        await("world login") { loggedIn.get() }
        val players = TravianController.getPlayerController()

        // 16: the picked tribe is the player's and his villages'
        ok { players.chooseTribe(3).execute() }
        ok { players.getAllKt().execute() }
        assertEquals(3, (cache.getModelsFor("Player:107").single() as Player).tribeId)

        // 19: the second village comes with its own buildings when the app asks for them
        val villages = cache.getModelsFor("Collection:Village:own").map { it as Village }
        assertEquals(listOf("Stand-in village", "Second village"), villages.map { it.name })
        ok { TravianController.getCacheController().get(listOf("Collection:Building:541")).execute() }
        assertEquals(setOf(541), cache.getModelsFor("Collection:Building:541").map { (it as Building).villageId }.toSet())

        // 20: an upgrade is paid, a master builder's order waits unpaid and reserves its costs;
        // the upgrade's cancel gives back what getCancelResources says; finish now ends the moved order
        val buildings = TravianController.getBuildingController()
        ok { buildings.upgrade(536, 19).execute() }
        assertEquals(200, storage(536)[ResourcesType.WOOD])
        ok { buildings.useMasterBuilder(536, 21).execute() }
        val order = queue(BuildingQueueType.MASTER_BUILDER).single()
        assertEquals(0, order.paid)
        ok { buildings.reserveResources(536, order.id).execute() }
        assertEquals(100, storage(536)[ResourcesType.WOOD])
        val refund = (ok { buildings.getCancelResources(536, 19).execute() } as Resources)[ResourcesType.WOOD]
        ok { buildings.cancel(536, queue(BuildingQueueType.VILLAGE).single().id).execute() }
        assertEquals(100 + refund!!, storage(536)[ResourcesType.WOOD])
        ok { TravianController.premiumFeatureController().finishNowBuilding(536, BuildingQueueType.VILLAGE, 5).execute() }
        assertEquals(2, (cache.getModelsFor("Building:536:21").single() as Building).lvl)
        assertEquals(495, (cache.getModelsFor("Player:107").single() as Player).gold)

        // 21: merchants on their way to an own village arrive at once with their load
        ok { TravianController.getCacheController().get(listOf("Collection:Troops:moving:541")).execute() }
        assertEquals(3, cache.getModelsFor("Collection:Troops:moving:541").size)
        val before = storage(536)[ResourcesType.WOOD]!!
        ok { TravianController.premiumFeatureController().traderInstantly(9801).execute() }
        assertEquals(2, cache.getModelsFor("Collection:Troops:moving:541").size)
        assertEquals(before + 100, storage(536)[ResourcesType.WOOD])

        // 22: what the server did meanwhile (a construction that ended) comes with the next ping
        ok { buildings.build(536, 23, Building.BuildingType.MARKETPLACE).execute() }
        assertEquals(1, queue(BuildingQueueType.VILLAGE).size)
        Thread.sleep(31_500) // its 30 s
        ok { players.ping("1", 0L, 0L).execute() }
        assertTrue(queue(BuildingQueueType.VILLAGE).isEmpty())
        assertEquals(1, (cache.getModelsFor("Building:536:23").single() as Building).lvl)

        // 23: the info bar's storage estimate goes on after its screen pauses and resumes
        // (AbstractTravianActivity); a tick falls due while paused; the village makes 1000 of each a second
        val storageWrapper = VillageStorageWrapper.getInstance()
        val estimates = CopyOnWriteArrayList<Resources>()
        val listener = VillageStorageWrapper.OnProductionChangeListener { estimates.add(it) }
        storageWrapper.setVillage(villages.first().copy(production = Resources.createFromValues(3_600_000, 3_600_000, 3_600_000, 3_600_000),
            storage = Resources.createEmptyResources(), storageCapacity = Resources.createFromValues(1_000_000, 1_000_000, 1_000_000, 1_000_000)))
        storageWrapper.addOnStorageChangeListener(listener)
        storageWrapper.onPause()
        Thread.sleep(1_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val whilePaused = estimates.size
        storageWrapper.onResume()
        Thread.sleep(1_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue("no estimate after resuming", estimates.size > whilePaused)
        storageWrapper.removeOnStorageChangeListener(listener)
        storageWrapper.setVillage(null)
    }

    private fun storage(villageId: Int) = (cache.getModelsFor("Village:$villageId").single() as Village).storage!!

    private fun queue(type: BuildingQueueType) = (cache.getModelsFor("BuildingQueue:536").single() as BuildingQueue).queues!![type].orEmpty()

    /** Runs a request off the main thread while the main looper runs; its answer, or the test fails. */
    private fun ok(request: suspend () -> RequestResult<*>): Any? {
        val result = exec(request)
        assertTrue("$result", result is RequestResult.Success<*>)
        return (result as RequestResult.Success<*>).response
    }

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
