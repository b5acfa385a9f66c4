package com.telvinex.traviankingdoms.connection

import android.os.Looper
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.config.TravianConstants.HeroCustomizationsConfiguration.Purchasable
import com.telvinex.traviankingdoms.connection.controllers.extensions.purchaseCustomization
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.model.base.UniversalGameWorld
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Privileges
import org.robolectric.RuntimeEnvironment
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAllKt
import com.telvinex.traviankingdoms.connection.controllers.extensions.cardgame4of5
import com.telvinex.traviankingdoms.connection.controllers.extensions.cardgameSingle
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.controllers.extensions.ExchangeTypes
import com.telvinex.traviankingdoms.connection.controllers.extensions.exchangeMoney
import com.telvinex.traviankingdoms.connection.controllers.extensions.fetchTributesInstant
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.BaseRequestListener
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.connection.controllers.MapController
import com.telvinex.traviankingdoms.cardgame.CardGameReward
import com.telvinex.traviankingdoms.map.util.getCellIdCountMap
import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.gen.CardgameRolls
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.MapMarker
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import com.telvinex.traviankingdoms.model.responses.extensions.asCardGameResultResponse
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment.MapDetailFragmentType
import com.telvinex.traviankingdoms.util.services.CacheService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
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
 * Jobs 61, 62, 63, 64, 65, 66 and 67 (quest book, daily quests, the card game, community challenges and
 * fireworks, World 5's Halloween challenges and masks, the world map's cells, the map menu's king actions, map markers and field messages) through the app's quest, premium, player, cache and map controllers against stubs/server, in one application's life (see
 * AccountAndLobbyJobsAgainstStandInTest for why the jobs share one start); the screens' runs are
 * tools/start.sh's (README, Jobs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.questjobs"])
class QuestsAndMapJobsAgainstStandInTest {

    private lateinit var server: Any
    private val failure = AtomicReference<String>()
    private val quests get() = TravianController.getQuestController()
    private lateinit var mellonSession: String

    @Before
    fun start() {
        server = startStandInGame()
    }

    @After
    fun stop() {
        stopStandInGame(server)
    }

    @Test
    fun questAndMapJobs() {
        enterTheWorld()

        // 61: a header tap takes an activatable quest; a done quest's silver goes to the player and the quest ends
        send("activate quest 2", quests.dialogAction(2, "activate", null, null))
        assertEquals(Quest.QuestStatus.ACTIVE, model<Quest>("Quest:2").status)
        val silver = model<Player>("Player:107").silver!!
        send("collect quest 3", quests.collectReward(3, 536))
        assertEquals(silver + 150, model<Player>("Player:107").silver)
        assertEquals(Quest.QuestStatus.FINISHED, model<Quest>("Quest:3").status)
        assertEquals("QuestNotFinished", error("collect quest 2", quests.collectReward(2, 536)))

        // 62: a daily quest is exchanged for the pool's next one, once
        send("exchange daily quest -102", quests.resetDailyQuest(-102))
        val daily = CacheService.getInstance().getModelsFor("Collection:Quest:-1").map { (it as Quest).id }
        assertTrue("daily quests: $daily", -103 in daily && -102 !in daily)
        assertEquals("DailyQuestAlreadyExchanged", error("exchange daily quest -103", quests.resetDailyQuest(-103)))

        // 65: each kind of cell around the own village opens its kind's card
        mapOf(537 to MapDetailFragmentType.VILLAGE, 33306 to MapDetailFragmentType.OASIS,
            66070 to MapDetailFragmentType.NPC_VILLAGE, 98839 to MapDetailFragmentType.MENHIR,
            33304 to MapDetailFragmentType.HABITABLE, 33305 to MapDetailFragmentType.DEFAULT).forEach { (cell, kind) ->
            TravianController.getCacheController().getMapDetails(cell).startLoading()
            val details = await("MapDetails:$cell") { CacheService.getInstance().getModelsFor("MapDetails:$cell").singleOrNull() as MapDetails? }
            assertEquals("cell $cell", kind, BaseMapCellDetailContentFragment.fromDetails(details))
        }

        // 67: a field marker is saved as the marker card sends it, shows in the markers collection, and is deleted
        fun marker(id: Int, edit: MapMarker.EditType) = listOf(MapController.Markers(id, MapMarker.OwnerType.PLAYER, 107,
            MapMarker.MapMarkerType.COORDINATES, 537, MapMarker.ColorType.BLUE, edit))
        send("create a marker", TravianController.getMapController().editMapMarkers(marker(0, MapMarker.EditType.CREATE)))
        val saved = CacheService.getInstance().getModelsFor("Collection:MapMarker:").single() as MapMarker
        assertEquals(MapMarker.ColorType.BLUE, saved.color)
        assertEquals(537, saved.targetId)
        send("recolour the marker", TravianController.getMapController().editMapMarkers(listOf(marker(saved.id, MapMarker.EditType.EDIT).single().copy(color = MapMarker.ColorType.RED))))
        assertEquals(MapMarker.ColorType.RED, (CacheService.getInstance().getModelsFor("Collection:MapMarker:").single() as MapMarker).color)
        send("delete the marker", TravianController.getMapController().editMapMarkers(marker(saved.id, MapMarker.EditType.DELETE)))
        assertTrue(CacheService.getInstance().getModelsFor("Collection:MapMarker:").isEmpty())
        assertEquals("MapMarkerNotFound", error("delete it again", TravianController.getMapController().editMapMarkers(marker(saved.id, MapMarker.EditType.DELETE))))

        // 67: a field message is added as the message page sends it, closed and opened again (the close button toggles), deleted
        val map = TravianController.getMapController()
        send("add a field message", map.editMapMarkers(emptyList(), MapController.FieldMessage(537, 12, 107, "Meet here", FieldMarker.FieldMarkerType.PLAYER)))
        fun message() = CacheService.getInstance().getModelsFor("Collection:FieldMarkerPersonal:").single() as FieldMarker
        assertEquals("Meet here" to 537, message().text to message().cellId)
        // the map counts it on its field (the app counts no computer player's message)
        assertEquals(mapOf(537 to 1), getCellIdCountMap(listOf(message()), false))
        send("close the message", map.fieldMarkerClose(message().id, false))
        assertTrue(message().isClosed.booleanValue)
        send("open the message", map.fieldMarkerClose(message().id, false))
        assertTrue(!message().isClosed.booleanValue)
        val messageId = message().id
        send("delete the message", map.fieldMarkerDelete(messageId, false))
        assertTrue(CacheService.getInstance().getModelsFor("Collection:FieldMarkerPersonal:").isEmpty())
        assertEquals("FieldMarkerNotFound", error("close it after the delete", map.fieldMarkerClose(messageId, false)))

        // 63: a single card takes the free roll and pays its reward; four of five cost gold and pay the four chosen
        val premium = TravianController.getPremiumFeatureController()
        val before = model<Player>("Player:107")
        val single = answer("play card 2", premium.cardgameSingle(2)).asCardGameResultResponse()
        assertEquals(CardGameResultResponse.Type.SINGLE, single.type)
        assertEquals(5, single.rewards.size)
        val won = single.rewards[1]
        fun wonOf(type: CardGameReward) = if (won.rewardType == type) won.rewardAmount else 0
        assertEquals(wonOf(CardGameReward.FREE_ROLL), model<CardgameRolls>("CardgameRolls:107").freeRolls)
        assertEquals(before.silver!! + wonOf(CardGameReward.SILVER), model<Player>("Player:107").silver)
        assertEquals(before.gold!! + wonOf(CardGameReward.GOLD), model<Player>("Player:107").gold)
        val gold = model<Player>("Player:107").gold!!
        send("play four of five", premium.cardgame4of5())
        assertEquals(gold - 10, model<Player>("Player:107").gold)
        val dealt = answer("the dealt cards", TravianController.getPlayerController().getCardgameResult()).result!!
        assertEquals(5, dealt.size)
        assertEquals("SelectFourCards", error("choose three", TravianController.getPlayerController().selectCards(listOf(1, 1, 1, 0, 0))))
        send("choose four", TravianController.getPlayerController().selectCards(listOf(1, 1, 1, 1, 0)))
        val goldWon = (1..4).map { dealt[it]!! }.filter { it.rewardTypeId == CardGameReward.GOLD.value }.sumOf { it.rewardAmount }
        assertEquals(gold - 10 + goldWon, model<Player>("Player:107").gold)
        assertTrue(answer("no cards left", TravianController.getPlayerController().getCardgameResult()).result.isNullOrEmpty())

        // 64: a challenge level reached since the player came onto the map pays its reward once (the hero's fireworks);
        // some go into a village, the rest are distributed over the villages
        val players = TravianController.getPlayerController()
        val fireworks = answer("challenge state", players.getChallengeState()).challenges.single { it.name == "fireworks" }
        assertTrue(fireworks.levels[0].achieved.serverTimeUTC != 0L && fireworks.levels[0].collected.serverTimeUTC == 0L)
        send("collect fireworks level 1", players.collectChallengeReward("fireworks", 1))
        assertEquals("RewardAlreadyCollected", error("collect it again", players.collectChallengeReward("fireworks", 1)))
        assertEquals("ChallengeAchievedBeforeSpawn", error("collect a level reached before", players.collectChallengeReward("cities", 1)))
        fun heroFireworks() = CacheService.getInstance().getModelsFor("Collection:HeroItem:own").map { it as HeroItem }
            .single { it.itemType == HeroItemType.FIREWORKS.type }
        assertEquals(20, heroFireworks().amount)
        send("prepare 5 in the village", TravianController.getHeroController().useItem(heroFireworks().id, 5, 536))
        val distributed = PreparedFireworks.fromDistributeFireworksResponse(answer("distribute the rest",
            TravianController.getHeroController().distributeFireworks(HeroItemType.FIREWORKS.type)))
        assertEquals(20, distributed.allVillages.fireworks)
        assertEquals(20, distributed.villages.single { it.villageId == 536 }.fireworks)
        assertEquals("NotEnoughItems", error("distribute again", TravianController.getHeroController().distributeFireworks(HeroItemType.FIREWORKS.type)))
        // 66: the map menu's king actions. Crowned (the stand-in's coronation takes 30 s), the player is king of
        // his kingdom, whose id is his own; he invites the Wanderer by his village, once (no king: Neighbour),
        // and offers him peace, once
        // (59: every profile asks for the candidates; one who rules no kingdom gets none, no error)
        assertTrue(answer("no candidates outside a kingdom", TravianController.getKingdomController().getPlayersForInvitation()).candidates.isEmpty())
        send("start the coronation", TravianController.getKingdomController().startCoronationCeremony(536, "ST"))
        Thread.sleep(TimeUnit.SECONDS.toMillis(31))
        send("player/getAll", TravianController.getPlayerController().getAllKt())
        assertEquals(107 to 107, model<Player>("Player:107").let { it.kingdomId to it.kingId })
        // (55: the profile offers the invitation to the candidates, players of other kingdoms or none and no kings, until one is invited)
        val kingdoms = TravianController.getKingdomController()
        assertTrue(111 in answer("the candidates", kingdoms.getPlayersForInvitation()).candidates.map { it.playerId })
        send("invite the Wanderer", players.inviteToKingdom(534))
        assertFalse(111 in answer("the candidates not invited", kingdoms.getPlayersForInvitation(true)).candidates.map { it.playerId })
        assertEquals(listOf(111), CacheService.getInstance().getModelsFor("Collection:GroupInvitation:group:3:107").map { (it as GroupInvitation).playerId })
        assertEquals("AlreadyInvited", error("invite him again", players.inviteToKingdom(534)))
        assertEquals("PlayerIsKing", error("invite a king", players.inviteToKingdom(537)))
        send("offer peace", players.offerPeaceTreaty(111))
        assertEquals("PeaceAlreadyOffered", error("offer it again", players.offerPeaceTreaty(111)))
        // 66 (collect tributes): the Wanderer takes the invitation up 20 s later, and his village pays its king
        // tributes; once they reach what a collection needs, the long press offers collect tributes (the menu's
        // check on the village it loads), whose collectors leave the village with the treasury; a second
        // collection while they are on their way is refused, and a king's village pays none (the stand-in's
        // clock moves on instead of waiting)
        later(21)
        send("transform the hidden treasury", TravianController.buildingController().transformHiddenTreasury(536, 36))
        later(80 * 60)
        send("Village:534 (cache/get, as the menu's loader asks for it once its copy is old)", CacheRequest("Village:534", -1))
        // answered, its pending entry is gone (a request button waits while any is left)
        await("the cache request's pending entry removed") { BaseRequest.connectionMap2.values.none { it is CacheRequest }.takeIf { it } }
        val village = model<Village>("Village:534")
        assertEquals(107, village.belongsToKing)
        assertTrue(VillageModelHelper.calculateVillageTributeSum(village, false) >= village.tributesRequiredToFetch!!)
        val troops = TravianController.getTroopsController()
        send("collect tributes", troops.fetchTributesForVillages(536, listOf(534)))
        assertEquals("TributeCooldown", error("collect them again", troops.fetchTributesForVillages(536, listOf(534))))
        assertEquals("NoGovernor", error("collect from a king", troops.fetchTributesForVillages(536, listOf(537))))
        // 53 (tributes collected): the collectors' gold speed-up costs the world's price (its balancing's
        // collectTributeInstant, 5), refused with less gold; booked, they are home at once, with nothing left to speed up
        val goldLeft = model<Player>("Player:107").gold!!
        send("all but 4 gold for silver", premium.exchangeMoney(goldLeft - 4, ExchangeTypes.GOLD))
        assertEquals("NotEnoughGold", error("speed up with 4 gold", premium.fetchTributesInstant(536, 534)))
        send("200 silver for a gold", premium.exchangeMoney(200, ExchangeTypes.SILVER))
        send("speed up with 5 gold", premium.fetchTributesInstant(536, 534))
        assertEquals(0, model<Player>("Player:107").gold)
        assertTrue(CacheService.getInstance().getModelsFor("Collection:Troops:moving:536").none { (it as Troops).movement?.movementType == MovementType.TRIBUTE_COLLECT })
        assertEquals("NotFound", error("speed up once they are home", premium.fetchTributesInstant(536, 534)))

        // 64 in World 5, whose balancing runs Halloween: the world's own challenges (the Halloween card's titles), their
        // candy; the mask button's customization sells the balancing's masks for candy (once each, not beyond the candy
        // held), and the face saved with the bought mask
        val recommended = answer("recommended worlds", LobbyController.mobileController().getRecommendedWorld("en_US"))
        val world5 = recommended.others.values.flatten().single { it.worldName == "World 5" }
        val joined = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(UniversalGameWorld(world5), mellonSession, false, { code -> failure.set("Mellon error $code") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = joined.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("World 5 login: $errors")
            })
        await("World 5 login") { joined.get() }
        send("player/getAll", TravianController.getPlayerController().getAllKt())
        val balancing = AtomicReference<Boolean>()
        TravianConstants.loadConfig(RuntimeEnvironment.getApplication()) { balancing.set(true) }
        await("World 5's balancing") { balancing.get() }
        assertTrue(TravianConstants.specialRuleConfig.isHalloweenActive())
        assertEquals(listOf("bats", "spiders", "defeatRobbers", "stolenGoods"), answer("Halloween's challenges", players.getChallengeState()).challenges.map { it.name })
        send("collect bats", players.collectChallengeReward("bats", 1))
        send("collect spiders", players.collectChallengeReward("spiders", 1))
        fun candy() = CacheService.getInstance().getModelsFor("Collection:HeroItem:own").map { it as HeroItem }
            .singleOrNull { it.itemType == HeroItemType.CANDY.type }?.amount ?: 0
        assertEquals(25, candy())
        assertEquals(Purchasable.Currency.CANDY, TravianConstants.heroCustomizationsConfig.purchasable[HeroFace.Attribute.COSMETIC]!!["1"]!!.currency)
        send("buy mask 1", premium.purchaseCustomization(HeroFace.Attribute.COSMETIC, "1"))
        assertEquals(15, candy())
        assertEquals(listOf(1), model<Privileges>("Privileges:107").heroCustomizations[HeroFace.Attribute.COSMETIC])
        assertEquals("AlreadyOwned", error("buy it again", premium.purchaseCustomization(HeroFace.Attribute.COSMETIC, "1")))
        assertEquals("NotEnoughCandy", error("buy mask 2 (25 candy)", premium.purchaseCustomization(HeroFace.Attribute.COSMETIC, "2")))
        val face = model<HeroFace>("HeroFace:107")
        send("save the face with the mask", TravianController.getHeroController().saveFace(face.gender!!, face.hairColor!!,
            (face.face!! + (HeroFace.Attribute.COSMETIC to "1")).mapKeys { it.key.attribute }))
        assertEquals("1", model<HeroFace>("HeroFace:107").face!![HeroFace.Attribute.COSMETIC])
    }

    /** The stand-in's clock moves on that many seconds, and the next request (player/ping) settles what falls due. */
    private fun later(seconds: Long) {
        server.javaClass.getMethod("later", Double::class.javaPrimitiveType).invoke(server, seconds / 3600.0)
        send("player/ping", TravianController.getPlayerController().ping())
    }

    /** The account, its lobby and world 1 as the login screens reach them, then player/getAll. */
    private fun enterTheWorld() {
        val session = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret", { code -> failure.set("Mellon error $code") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("Mellon login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = session.set(mellonSessionId)
            })
        val sessionId = await("the Mellon login") { session.get() }
        mellonSession = sessionId
        val worlds = kotlinx.coroutines.runBlocking { MellonController.getInstance().getAvailableGameWorlds(sessionId) }
        val world = ((worlds as MellonController.MellonResult.Success<*>).result as List<*>).first() as MellonController.IGameWorld
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world, sessionId, false, { code -> failure.set("Mellon error $code") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("game world login: $errors")
            })
        await("the game world login") { loggedIn.get() }
        send("player/getAll", TravianController.getPlayerController().getAllKt())
    }

    private inline fun <reified T> model(name: String): T = CacheService.getInstance().getModelsFor(name).single() as T

    private fun send(what: String, request: BaseRequest<*>) {
        val done = AtomicReference<Boolean>()
        @Suppress("UNCHECKED_CAST")
        (request as BaseRequest<Any?>).executeAsync(object : BaseRequestListener<Any?> {
            override fun onResponse(response: Any?) = done.set(true)
            override fun onErrorResponse(errors: List<ResponseError>) = failure.set("$what: $errors")
            override fun onGlobalErrorResponse() = failure.set("$what: global error")
        })
        await(what) { done.get() }
    }

    /** The answer of [request]. */
    private fun <T : Any> answer(what: String, request: Request<T>): T {
        val answer = AtomicReference<Any>()
        @Suppress("UNCHECKED_CAST")
        (request as Request<Any?>).executeAsync(object : BaseRequestListener<Any?> {
            override fun onResponse(response: Any?) = answer.set(response)
            override fun onErrorResponse(errors: List<ResponseError>) = failure.set("$what: $errors")
            override fun onGlobalErrorResponse() = failure.set("$what: global error")
        })
        @Suppress("UNCHECKED_CAST")
        return await(what) { answer.get() } as T
    }

    /** The first error the server answers [request] with. */
    private fun error(what: String, request: Request<*>): String {
        val error = AtomicReference<String>()
        @Suppress("UNCHECKED_CAST")
        (request as Request<Any?>).executeAsync(object : BaseRequestListener<Any?> {
            override fun onResponse(response: Any?) = failure.set("$what: answered without an error")
            override fun onErrorResponse(errors: List<ResponseError>) = error.set(errors.first().message)
            override fun onGlobalErrorResponse() = error.set("global error")
        })
        return await(what) { error.get() }
    }

    /** Runs Robolectric's main looper until [result] answers, a failure is recorded, or 30 s have passed. */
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
