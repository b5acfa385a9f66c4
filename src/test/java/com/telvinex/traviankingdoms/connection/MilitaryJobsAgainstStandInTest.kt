package com.telvinex.traviankingdoms.connection

import android.os.Looper
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.Building.BuildingType
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.FarmList
import com.telvinex.traviankingdoms.model.gen.FarmListEntry
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetTrapperInfosResponse
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.RallyPointSendTroopsBackViewModel
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.services.CacheService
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
 * Jobs 35-41 (military) through the app's building and troops controllers against stubs/server,
 * in the stand-in's village (barracks 24, stable 25, academy 27, smithy 28, trapper 30); the cards'
 * own runs are tools/start.sh's (README, Jobs). One application's life in a sandbox of its own, as
 * the request handlers end with each test's application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.militaryjobs"])
class MilitaryJobsAgainstStandInTest {

    private lateinit var server: Any
    private val failure = AtomicReference<String>()
    private val buildings get() = TravianController.buildingController()
    private val troops get() = TravianController.troopsController()

    @Before
    fun start() {
        server = startStandInGame()
    }

    @After
    fun stop() {
        stopStandInGame(server)
    }

    @Test
    fun militaryJobs() {
        loginToWorld()

        // 35: each training building lists its own units, trains the researched ones and pays for them
        val barracks = success<GetRecruitListResponse> { buildings.getRecruitList(536, 24).execute() }
        assertEquals(setOf(1, 2), barracks.buildable.keys)
        val stable = success<GetRecruitListResponse> { buildings.getRecruitList(536, 25).execute() }
        assertEquals(setOf(3, 4), stable.buildable.keys)
        assertEquals(setOf(5, 6), stable.notResearched.keys)
        success<Unit> { buildings.recruitUnits(536, 24, BuildingType.BARRACKS, mapOf(1 to 2)).execute() }
        success<Unit> { buildings.recruitUnits(536, 25, BuildingType.STABLE, mapOf(3 to 1)).execute() }
        val queue = CacheService.getInstance().getModelsFor("UnitQueue:536").single() as UnitQueue
        assertEquals(2, queue.buildingTypes[19]!!.single().count)
        assertEquals(3, queue.buildingTypes[20]!!.single().unitType)
        assertEquals("NotEnoughResources", error { buildings.recruitUnits(536, 24, BuildingType.BARRACKS, mapOf(2 to 50)).execute() })

        // 36: the academy researches a unit (one at a time), the smithy upgrades a researched one
        success<Unit> { buildings.researchUnit(536, 27, BuildingType.ACADEMY, 5).execute() }
        assertEquals("BuildingQueueFull", error { buildings.researchUnit(536, 27, BuildingType.ACADEMY, 6).execute() })
        success<Unit> { buildings.researchUnit(536, 28, BuildingType.SMITHY, 1).execute() }
        val research = CacheService.getInstance().getModelsFor("UnitResearchQueue:536").single() as UnitResearchQueue
        assertEquals(5, research.buildingTypes[22]!!.single().unitType)
        assertEquals(1, research.buildingTypes[13]!!.single().researchLevel)

        // 38: traps up to ten a trapper level
        val traps = success<GetTrapperInfosResponse> { buildings.getTrapperInfos(536, 30).execute() }
        assertEquals(listOf(5, 3, 0, 10), listOf(traps.total, traps.used, traps.queue, traps.max))
        success<Any> { buildings.buildTraps(536, 30, 4).execute() }
        assertEquals("TrapperFull", error { buildings.buildTraps(536, 30, 2).execute() })

        // 39: the guest's support on the send-back page with its 5 of unit 1 set to 0 (the button disabled) sends nothing
        success<Unit> { TravianController.getCacheController().get(listOf("Collection:Troops:stationary:536")).execute() }
        val guest = CacheService.getInstance().getModelsFor("Collection:Troops:stationary:536").map { it as Troops }.single { it.troopId == 9001 }
        val sendBack = RallyPointSendTroopsBackViewModel(guest)
        val sends = mutableListOf<Any?>()
        val sendCollector = CoroutineScope(Dispatchers.Main.immediate).launch { sendBack.effects.collect { sends.add(it) } }
        exec { sendBack.onTroopsGridViewItemClicked(0); sendBack.onUnitAmountChanged(0); sendBack.onSendTroopsBackButtonClick(false) }
        shadowOf(Looper.getMainLooper()).idle()
        sendCollector.cancel()
        assertEquals(listOf<Any?>(), sends)
        // 39: a guest's support is sent home, its trapped troops released, our own trapped ones disbanded
        success<Any> { troops.moveTroopsHome(9001, mapOf(1 to 5)).execute() }
        success<Unit> { troops.release(9002).execute() }
        assertEquals("TroopsNotFound", error { troops.release(9004).execute() })
        success<Unit> { troops.disband(9004).execute() }
        assertEquals(0, success<GetTrapperInfosResponse> { buildings.getTrapperInfos(536, 30).execute() }.used)

        // 37: the healing tent lists the wounded and heals no more than there are
        assertEquals(setOf(1, 2), success<GetRecruitListResponse> { buildings.getRecruitList(536, 29).execute() }.buildable.keys)
        success<Unit> { buildings.healUnits(536, 29, mapOf(1 to 1)).execute() }
        assertEquals("NotEnoughUnits", error { buildings.healUnits(536, 29, mapOf(1 to 4)).execute() })

        // 40: the target is checked by its id, its coordinates or its name; an unknown one is refused
        val byName = success<CheckTargetResponse> { troops.checkTarget(536, MovementType.RAID, 0, "neighbour village").execute() }
        assertEquals(537, byName.villageId)
        assertEquals(537, success<CheckTargetResponse> { troops.checkTarget(536, MovementType.ATTACK, Coordinates(-15847, -16384).toId()).execute() }.villageId)
        assertEquals("InvalidTarget", error { troops.checkTarget(536, MovementType.ATTACK, 0, "Nowhere").execute() })
        val moving = { CacheService.getInstance().getModelsFor("Collection:Troops:moving:536").map { it as Troops } }
        success<Unit> { troops.send(536, 537, mapOf(1 to 3), MovementType.RAID).execute() }
        val raid = moving().single { it.movement!!.movementType == MovementType.RAID && it.units[1] == 3 }
        assertEquals(537, raid.movement!!.villageIdTarget)
        // 39: a movement on its way turns back
        success<Unit> { troops.abortTroopMovement(raid.troopId).execute() }
        assertEquals(MovementType.RETURN, moving().single { it.troopId == raid.troopId }.movement!!.movementType)

        // 41: a farm list gets a village once, raids it with the entry's troops and loses the entry again
        val farmLists = TravianController.farmListController()
        success<Unit> { farmLists.createList("Farms").execute() }
        val list = CacheService.getInstance().getModelsFor("Collection:FarmList:").map { it as FarmList }.single { !it.isDefault }
        assertEquals(true, success<Boolean> { farmLists.addEntry(537, list.listId).execute() })
        assertEquals("VillageAlreadyInFarmList", error { farmLists.addEntry(537, list.listId).execute() })
        val entry = CacheService.getInstance().getModelsFor("Collection:FarmListEntry:${list.listId}").single() as FarmListEntry
        success<Unit> { farmLists.editTroops(listOf(entry.entryId), mapOf(1 to 2)).execute() }
        success<Unit> { troops.startFarmListRaid(listOf(list.listId), 536).execute() }
        // the push of the turned-back troops' arrival may carry the moving troops of before the raid: read them again
        assertEquals(1, await("the farm list's raid") {
            success<Unit> { TravianController.getCacheController().get(listOf("Collection:Troops:moving:536")).execute() }
            moving().count { it.movement!!.movementType == MovementType.RAID && it.units[1] == 2 }.takeIf { it > 0 }
        })
        success<Unit> { farmLists.deleteEntry(entry.entryId).execute() }
        assertEquals("NotEnoughUnits", error { troops.startFarmListRaid(listOf(list.listId), 536).execute() })
    }

    /** The account login, then the world's, as the lobby's play now does. */
    private fun loginToWorld() {
        val session = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret", { failure.set("Mellon error $it") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = session.set(mellonSessionId)
            })
        val id = await("login") { session.get() }
        runBlocking { KeyChain.getEditor().edit("MELLON_SESSIONID", id).commit() }
        val worlds = exec { MellonController.getInstance().getAvailableGameWorlds(id) }
        val world = ((worlds as MellonController.MellonResult.Success<*>).result as List<*>).first() as MellonController.IGameWorld
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world, id, false, { failure.set("Mellon error $it") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("world login: $errors")
            })
        await("world login") { loggedIn.get() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> success(request: suspend () -> RequestResult<*>): T {
        val result = exec(request)
        assertTrue("$result", result is RequestResult.Success<*>)
        return (result as RequestResult.Success<*>).response as T
    }

    /** The message of the one error that a request gets. */
    private fun error(request: suspend () -> RequestResult<*>): String? =
        ((exec(request) as? RequestResult.Error) ?: throw AssertionError("no error")).errors.single().message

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
