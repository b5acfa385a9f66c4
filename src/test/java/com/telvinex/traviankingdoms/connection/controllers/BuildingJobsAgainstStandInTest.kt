package com.telvinex.traviankingdoms.connection.controllers

import android.os.Looper
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.startStandInGame
import com.telvinex.traviankingdoms.connection.stopStandInGame
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.ExchangeTypes
import com.telvinex.traviankingdoms.connection.controllers.extensions.LimitedPremiumFeature
import com.telvinex.traviankingdoms.connection.controllers.extensions.championSlot
import com.telvinex.traviankingdoms.connection.controllers.extensions.exchangeMoney
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAllKt
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.enums.CelebrationType
import com.telvinex.traviankingdoms.model.extensions.hasLimitedPremiumFeatureFlag
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.services.CacheService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 25-34 (the building cards) through the building and village controllers that the cards
 * send their actions with, against stubs/server, with the answers' cache in CacheService as the
 * cards read it; the cards' own runs are tools/start.sh's (README, Jobs). One application's life
 * in a sandbox of its own (AccountAndLobbyJobsAgainstStandInTest tells why).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.buildingjobs"])
class BuildingJobsAgainstStandInTest {

    private lateinit var server: Any
    private val failure = AtomicReference<String>()
    private val buildings get() = TravianController.getBuildingController()

    @Before
    fun start() {
        server = startStandInGame()
    }

    @After
    fun stop() {
        stopStandInGame(server)
    }

    @Test
    fun buildingJobs() {
        enterWorld()

        // 31: a celebration pays and runs in the town hall's queue; a second waits for it
        assertEquals(2, ((exec { buildings.getCelebrationList(536, 34).execute() } as RequestResult.Success<*>).response as Map<*, *>).size)
        assertEquals("NotEnoughResources", error { buildings.startCelebration(536, CelebrationType.BIG).execute() })
        assertTrue(exec { buildings.startCelebration(536, CelebrationType.SMALL).execute() } is RequestResult.Success<*>)
        assertEquals("CelebrationRunning", error { buildings.startCelebration(536, CelebrationType.SMALL).execute() })

        // 25: an upgrade pays its costs (the main building's 550 wood are more than the 450 left)
        // and takes the village queue; the next finds the queue full
        assertEquals("NotEnoughResources", error { buildings.upgrade(536, 19, Building.BuildingType.MAIN_BUILDING).execute() })
        assertTrue(exec { buildings.upgrade(536, 35, Building.BuildingType.BREWERY).execute() } is RequestResult.Success<*>)
        assertEquals(35, queue(1).single().locationId)
        assertEquals(350, wood())
        assertEquals("BuildingQueueFull", error { buildings.upgrade(536, 34, Building.BuildingType.TOWN_HALL).execute() })
        // the master builder takes the order that waits for the queue
        assertTrue(exec { buildings.useMasterBuilder(536, 34, Building.BuildingType.TOWN_HALL).execute() } is RequestResult.Success<*>)
        assertEquals(34, queue(4).single().locationId)

        // 26: the construction list leaves out what the village has; building needs resources
        val list = (exec { buildings.getBuildingList(536, 23).execute() } as RequestResult.Success<*>).response as GetBuildingListResponse
        assertTrue(list.buildings.buildable.none { it.buildingType == Building.BuildingType.MAIN_BUILDING })
        assertEquals("LocationNotEmpty", error { buildings.build(536, 19, Building.BuildingType.STORAGE).execute() })

        // 27: a demolition queues its destruction entry, cancelling gives it up
        assertTrue(exec { buildings.destroy(536, 37).execute() } is RequestResult.Success<*>)
        val demolition = queue(5).single()
        assertEquals(37, demolition.locationId)
        assertEquals("BuildingQueueFull", error { buildings.destroy(536, 38).execute() })
        assertTrue(exec { buildings.cancel(536, demolition.id).execute() } is RequestResult.Success<*>)
        assertTrue(queue(5).isEmpty())

        // 28: rubble is dismantled through its destruction entry (the rubble card sends an upgrade)
        assertTrue(exec { buildings.upgrade(536, 40, Building.BuildingType.ACADEMY).execute() } is RequestResult.Success<*>)
        assertEquals(40, queue(5).single().locationId)

        // 29: the village takes a name, not an empty one
        val villages = TravianController.getVillageController()
        assertEquals("NameTooShort", error { villages.updateName(536, " ").execute() })
        assertTrue(exec { villages.updateName(536, "New name").execute() } is RequestResult.Success<*>)
        assertEquals("New name", village().name)
        // the village becomes a town with the culture points and population it has, once
        assertTrue(exec { villages.upgradeToTown(536).execute() } is RequestResult.Success<*>)
        assertEquals("VillageIsTown", error { villages.upgradeToTown(536).execute() })
        assertTrue(village().isTown)

        // 33: the expansion slots count the town and the culture points of both own villages (10 each); the capital stays
        val cp = (exec { buildings.getCpData(536).execute() } as RequestResult.Success<*>).response as GetCpDataResponse
        assertEquals(1, cp.expansionSlots.numberOfTowns)
        assertEquals(480, cp.expansionSlots.slots.first().required)
        assertEquals("AlreadyCapital", error { buildings.makeVillageCapital(536).execute() })

        // 32: the hidden treasury's resources go to the storage, once
        val wood = wood()
        assertTrue(exec { buildings.claimHiddenTreasuryResources(536, 36).execute() } is RequestResult.Success<*>)
        assertEquals(wood + 200, wood())
        assertEquals("NothingToClaim", error { buildings.claimHiddenTreasuryResources(536, 36).execute() })

        // 34: the embassy. Southreach's invitation declined, Northwatch's accepted: the player is its
        // governor; the society whose condition (population 100) he misses refuses him, the other takes him
        val kingdoms = TravianController.getKingdomController()
        val societies = TravianController.getSocietyController()
        assertTrue(exec { kingdoms.declineInvitation(7002).execute() } is RequestResult.Success<*>)
        assertTrue(exec { kingdoms.acceptInvitation(7001).execute() } is RequestResult.Success<*>)
        assertEquals(200, player().kingdomId)
        assertEquals("ConditionsNotFulfilled", error { societies.acceptInvitation(7004).execute() })
        assertTrue(exec { societies.acceptInvitation(7003).execute() } is RequestResult.Success<*>)
        assertEquals(listOf("Night watch"), CacheService.getInstance().getModelsFor("Collection:Society:").map { (it as Society).name })
        // a governor founds no kingdom; once he has given up his role, a tag that no kingdom has starts the coronation
        assertEquals("AlreadyInKingdom", error { kingdoms.startCoronationCeremony(536, "ST").execute() })
        assertTrue(exec { kingdoms.cancelGovernor(-1).execute() } is RequestResult.Success<*>)
        assertEquals(0, player().kingdomId)
        assertEquals("TagAlreadyTaken", error { kingdoms.startCoronationCeremony(536, "nw").execute() })
        assertTrue(exec { kingdoms.startCoronationCeremony(536, "ST").execute() } is RequestResult.Success<*>)
        assertTrue(player().kingstatus.after(TravianDate()))
        // in a world with the fealty system the embassy calls the coronation off (cancelKingdom): its period ends;
        // without a kingdom or a coronation there is nothing left to give up
        assertTrue(exec { kingdoms.cancelKingdom().execute() } is RequestResult.Success<*>)
        assertFalse(player().kingstatus.after(TravianDate()))
        assertEquals("NotKing", error { kingdoms.cancelKingdom().execute() })
        // the oases: the embassy at level 10 holds two, each once
        assertTrue(exec { villages.useOasis(32770, 536).execute() } is RequestResult.Success<*>)
        assertEquals("OasisAlreadyUsed", error { villages.useOasis(32770, 536).execute() })
        assertTrue(exec { villages.clearOasis(536, 32770).execute() } is RequestResult.Success<*>)
        assertEquals(0, CacheService.getInstance().getModelsFor("Collection:OasisTroopRanking:").map { it as OasisTroopRanking }.first { it.oasisId == 32770 }.usedByVillage)

        // 30: the champions. Caesar takes the village's slot, Cleopatra the town's city slot; a champion the
        // player does not own is refused; given up, the village slot is empty
        val champions = TravianController.getChampionController()
        assertTrue(exec { champions.assign(Champion.Type.CAESAR, 536).execute() } is RequestResult.Success<*>)
        assertTrue(exec { champions.assign(Champion.Type.CLEOPATRA, 536).execute() } is RequestResult.Success<*>)
        assertEquals(listOf(Champion.VillageSlot.VILLAGE, Champion.VillageSlot.CITY),
            CacheService.getInstance().getModelsFor("Collection:Champion:own").map { it as Champion }.sortedBy { it.type }.map { it.villageSlot })
        assertEquals("ChampionNotOwned", error { champions.assign(Champion.Type.VERCINGETORIX, 536).execute() })
        assertTrue(exec { champions.unassign(536, Champion.VillageSlot.VILLAGE).execute() } is RequestResult.Success<*>)
        assertEquals("NoChampionInSlot", error { champions.unassign(536, Champion.VillageSlot.VILLAGE).execute() })
        // the upgrade: the tablet of a champion's level raises it (Vercingetorix, not owned, is at level 0:
        // the clay tablet brings him); the wood tablet is not his
        val heroes = TravianController.getHeroController()
        assertEquals("WrongTablet", error { heroes.useItem(2609, params = HeroController.Params(Champion.Type.VERCINGETORIX)).execute() })
        assertTrue(exec { heroes.useItem(2608, params = HeroController.Params(Champion.Type.VERCINGETORIX)).execute() } is RequestResult.Success<*>)
        assertTrue(exec { heroes.useItem(2609, params = HeroController.Params(Champion.Type.CAESAR)).execute() } is RequestResult.Success<*>)
        assertEquals(listOf(2, 2, 1), CacheService.getInstance().getModelsFor("Collection:Champion:own").map { it as Champion }.sortedBy { it.type }.map { it.level })
        // the third slot: two champions assigned fill the balancing's two; bought for its 50 gold (with 40
        // left, refused), it takes a third
        assertTrue(exec { champions.assign(Champion.Type.CAESAR, 536).execute() } is RequestResult.Success<*>)
        assertEquals("NoFreeChampionSlot", error { champions.assign(Champion.Type.VERCINGETORIX, 541).execute() })
        val premium = TravianController.getPremiumFeatureController()
        assertTrue(exec { premium.exchangeMoney(player().gold!! - 40, ExchangeTypes.GOLD).execute() } is RequestResult.Success<*>)
        assertEquals("NotEnoughGold", error { premium.championSlot().execute() })
        assertTrue(exec { premium.exchangeMoney(2000, ExchangeTypes.SILVER).execute() } is RequestResult.Success<*>)
        assertTrue(exec { premium.championSlot().execute() } is RequestResult.Success<*>)
        assertEquals(0, player().gold)
        assertTrue(player().hasLimitedPremiumFeatureFlag(LimitedPremiumFeature.FIRST_EXTRA_CHAMPION_SLOT))
        assertTrue(exec { champions.assign(Champion.Type.VERCINGETORIX, 541).execute() } is RequestResult.Success<*>)
    }

    private fun player() = CacheService.getInstance().getModelsFor("Player:107").single() as Player

    private fun village() = CacheService.getInstance().getModelsFor("Village:536").single() as Village

    private fun wood() = village().storage!![Resources.ResourcesType.WOOD]!!

    private fun queue(type: Int): List<BuildingQueue.Queues> =
        (CacheService.getInstance().getModelsFor("BuildingQueue:536").single() as BuildingQueue).queues!!.entries
            .firstOrNull { it.key.type == type }?.value.orEmpty()

    private fun error(request: suspend () -> RequestResult<*>) = (exec(request) as RequestResult.Error).errors.single().message

    /** The account login, the world's token login and player/getAll, as the lobby's play now does. */
    private fun enterWorld() {
        val session = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret", { failure.set("Mellon error $it") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = session.set(mellonSessionId)
            })
        val sessionId = await("login") { session.get() }
        runBlocking { KeyChain.getEditor().edit("MELLON_SESSIONID", sessionId).commit() }
        val worlds = runBlocking { MellonController.getInstance().getAvailableGameWorlds(sessionId) }
        val world = ((worlds as MellonController.MellonResult.Success<*>).result as List<*>).first() as MellonController.IGameWorld
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world, sessionId, false, { failure.set("Mellon error $it") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("$errors")
            })
        await("world login") { loggedIn.get() }
        assertTrue(exec { TravianController.getPlayerController().getAllKt().execute() } is RequestResult.Success<*>)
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
