package com.telvinex.traviankingdoms.connection

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.chat.ChatUtils
import com.telvinex.traviankingdoms.chat.TextToken
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAllKt
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.KingdomMemberlist
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.player.GetPlayerInfluenceResponse
import com.telvinex.traviankingdoms.model.responses.map.GetKingdomInfluenceStatisticsResponse
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.extensions.createPayloadObject
import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.model.gen.ChatLine
import com.telvinex.traviankingdoms.model.gen.ChatRoom
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.model.responses.ranking.GetPlayerRankResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankAndCountResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndSummaryResponse
import com.telvinex.traviankingdoms.model.responses.reports.GetLastReportsResponse
import com.telvinex.traviankingdoms.modules.notifcations.adapter.NotificationsAdapter
import com.telvinex.traviankingdoms.modules.notifcations.controller.NotificationsController
import com.telvinex.traviankingdoms.modules.notifcations.payload.KingdomChangeNotificationPayload
import com.telvinex.traviankingdoms.ui.compose.reports.ReportFilterType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.InboxesAndRooms
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.OverviewState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory.ChatOverviewSocietyViewModelFactory
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.BaseReportsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportsViewModel
import com.telvinex.traviankingdoms.util.ParsingCache
import com.telvinex.traviankingdoms.util.services.CacheService
import com.telvinex.traviankingdoms.util.ui.ViewState
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 53 (the king's rule, the secret society's member) and 55-60 (profile, reports, statistics, chat, notifications, the world's end) through the
 * requests their cards send and the chat's view model, against stubs/server, in one application's life and a sandbox of its own (see
 * AccountAndLobbyJobsAgainstStandInTest); the cards' own runs are tools/start.sh's (README, Jobs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TravianApplication::class, instrumentedPackages = ["com.telvinex.traviankingdoms.connection.socialjobs"])
class SocialJobsAgainstStandInTest {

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
    fun socialJobs() {
        enterWorld()

        // 55: the profile's rank is the player's place by population from 0 (the card shows it plus one)
        val rank = answer(exec { TravianController.getRankingController().getPlayerRank(107).execute() }) as GetPlayerRankResponse
        assertEquals(3, rank.asInteger)

        // 57: the players' ranking by population, and the own place in it
        val ranking = answer(exec { TravianController.getRankingController().getRanking(0, 9, "ranking_Player", RankingSubType.fromValue("population")).execute() }) as GetRankingResponse
        assertEquals(listOf("Rival", "Neighbour", "Vassal", "Stand-in", "Wanderer"), ranking.results.map { it.playerName })
        val own = answer(exec { TravianController.getRankingController().getRankAndCount(107, "ranking_Player").execute() }) as GetRankAndCountResponse
        assertEquals(5, own.numberOfItems)
        assertEquals(3, own.rank.asInteger)
        // 57 (world wonders): the world wonder villages by level, with their player, kingdom, bonus
        val wonders = (answer(exec { TravianController.getRankingController().getRanking(rankingType = "worldWonder").execute() }) as GetRankingResponse).results
        assertEquals(listOf("Southreach wonder" to 35, "Northwatch wonder" to 20, "Lone wonder" to 5), wonders.map { it.name to it.level })
        assertEquals(listOf("Rival" to 300, "Neighbour" to 200, "Wanderer" to 0), wonders.map { it.playerName to it.kingdomId })
        assertEquals(0.5f, wonders[0].bonus)

        // 56: the own reports, newest first; one marked as favourite shows among the favourites
        val reports = TravianController.getReportsController()
        val ownReports = (answer(exec { reports.getLastReports(CollectionType.PERSONAL, 0, 10, listOf()).execute() }) as GetLastReportsResponse).reports
        assertEquals(2, ownReports.size)
        assertTrue(ownReports[0].time.serverTimeUTC >= ownReports[1].time.serverTimeUTC)
        answer(exec { reports.markAsFavorite(ownReports[1].bodyId.`$id`, CollectionType.PERSONAL).execute() })
        val favorites = (answer(exec { reports.getLastReports(CollectionType.FAVORITE, 0, 10, listOf()).execute() }) as GetLastReportsResponse).reports
        assertEquals(listOf(ownReports[1].bodyId), favorites.map { it.bodyId })
        assertTrue(exec { reports.markAsFavorite("99999", CollectionType.PERSONAL).execute() } is RequestResult.Error)

        // 56 (search): the map cell's reports card (the search collection) asks for the reports of the own village by its cell's
        // id, the pages as its view model puts them: the attack from it and the one on it; its defence filter leaves the one on
        // it, the spy filter (the defence off) none
        val search = BaseReportsViewModel(CollectionType.SEARCH, JSONObject().put("villageId", 536), true, null)
        val pages = mutableListOf<IBaseReportsViewModel.GetLastReport>()
        val collector = CoroutineScope(Dispatchers.Main.immediate).launch { search.observeFilters().collect { pages.add(it) } }
        val found = { toggle: () -> Unit ->
            pages.clear()
            toggle()
            val page = await("search page") { pages.lastOrNull() }
            (answer(exec { reports.getLastReports(page.collection, page.start, page.count, page.filters).execute() }) as GetLastReportsResponse).reports.map { it.bodyId.`$id` }.toSet()
        }
        assertEquals(setOf("11001", "11002"), found { search.onReadyToLoad() })
        assertEquals(setOf("11002"), found { search.onToggledReportFilter(ReportFilterType.DEFENSE) })
        found { search.onToggledReportFilter(ReportFilterType.DEFENSE) }
        assertEquals(emptySet<String>(), found { search.onToggledReportFilter(ReportFilterType.SPY) })
        // 56 (search): a page still on its way when the filter changes (spying off: both, then defence on) stays out of the list
        search.onFavoritesChanged(emptyList())
        val request = { toggle: () -> Unit -> pages.clear(); toggle(); await("search page") { pages.lastOrNull() } }
        val fetch = { page: IBaseReportsViewModel.GetLastReport -> answer(exec { reports.getLastReports(page.collection, page.start, page.count, page.filters).execute() }) as GetLastReportsResponse }
        val both = request { search.onToggledReportFilter(ReportFilterType.SPY) }
        val defence = request { search.onToggledReportFilter(ReportFilterType.DEFENSE) }
        search.onLoadedLastReports(fetch(both), both.start, both.generation)
        Thread.sleep(200)
        search.onLoadedLastReports(fetch(defence), defence.start, defence.generation)
        val listed = await("search list") { (search.state.replayCache.last() as? ViewState.Loaded)?.data?.reports?.takeIf { it.isNotEmpty() } }
        assertEquals(setOf("11002"), listed.map { it.reportHeader.bodyId.`$id` }.toSet())
        collector.cancel()

        // 59: deleting one notification (as a notification's click does) leaves the others in the cache; the kingdom's
        // promotion and disbandment bring the hierarchy change card its kingdom and players in their payloads
        val notifications = { CacheService.getInstance().getModelsFor("Collection:Notifications:").filterIsInstance<Notifications>() }
        assertEquals(5, notifications().size)
        NotificationsController.deleteNotification2(notifications().first { it.type.asInteger == 5 }, NotificationDisplayType.TYPE_NORMAL)
        assertEquals(listOf(1, 68, 107, 159), await("notification deleted") { notifications().takeIf { it.size == 4 } }.map { it.type.asInteger }.sorted())
        val payload = { type: Int -> notifications().single { it.type.asInteger == type }.createPayloadObject(KingdomChangeNotificationPayload::class.java).payloads.single() }
        assertEquals(listOf("Eastmarch" to listOf(107 to 2), "Eastmarch" to listOf(111 to 1)),
            listOf(107, 159).map { payload(it).let { p -> p.kingdom to p.player.map { it.id to it.role } } })
        // 59: the timed tab of a player not activated yet (a play-now account) opens on the activation row, its icon disabled
        val timed = NotificationsAdapter(RuntimeEnvironment.getApplication(), NotificationDisplayType.TYPE_TIMED).apply { setHeaderVisible(true) }
        assertEquals(false, timed.getView(0, null, null).findViewById<View>(R.id.notification_icon).isEnabled)
        // 59: with no timed notifications the description row follows the activation row
        assertEquals(2, timed.count)
        assertTrue(timed.getView(1, null, null).findViewById<View>(R.id.cell_description) != null)

        // 58: a chat line's text (the other player's, as the socket's chatCache brings it) parses into its
        // tokens as the conversation shows them, a cleared composition field into none; a report of a room
        // the player is not in is refused
        assertEquals(3, ParsingCache().getTokensFor("Welcome, [b]neighbour[/b]!").size)
        assertTrue(ParsingCache().getTokensFor("").isEmpty())
        // 58 (report link): a report tag too short for its collection, type and code parses into a broken link
        assertTrue(ParsingCache().getTokensFor("See [report:abc]").last() is TextToken.BrokenLink)
        assertTrue(exec { TravianController.getPlayerController().reportConversation("4.global").execute() } is RequestResult.Error)

        // 58 (society room): a member of Night watch (its invitation accepted) has its room 7.<society> in the society tab's
        // overview, named by the society and no inbox beside it; joined (the socket's chat joinRoom) the other member's line
        // comes as chatCache, and the own line sent there is stored as his
        answer(exec { TravianController.getSocietyController().acceptInvitation(7003).execute() })
        val societyChat = ChatOverviewSocietyViewModelFactory().create(ViewModel::class.java) as IChatOverviewSocietyViewModel
        val cached = { key: String -> CacheService.getInstance().getModelsFor(key) }
        fun overview(): InboxesAndRooms {
            runBlocking {
                societyChat.updateSocieties(cached("Collection:Society:").filterIsInstance<Society>())
                societyChat.loadRooms(cached("Collection:ChatRoom:").filterIsInstance<ChatRoom>())
                societyChat.loadInboxes(cached("Collection:ChatInbox:").filterIsInstance<ChatInbox>())
                societyChat.updatePlayer(player(107)!!)
            }
            return await("society overview") { (societyChat.state.value as? OverviewState.Loaded)?.data }
        }
        assertEquals(listOf("7.7101" to "Night watch"), overview().rooms.map { it.roomId to it.name })
        ChatUtils.joinRoom("7.7101")
        val lines = { cached("Collection:ChatLine:7.7101").filterIsInstance<ChatLine>() }
        assertEquals("The watch meets at dusk.", await("Neighbour's line") { lines().firstOrNull { it.playerId == 108 } }.text)
        ChatUtils.sendMessage("7.7101", "Hello watch")
        assertEquals(107, await("own line") { lines().firstOrNull { it.text == "Hello watch" } }.playerId)
        assertTrue(overview().inboxes.isEmpty())

        // 53: only the kingdom's king manages it: the governor that Northwatch's invitation makes of the player
        // may not change its tag (the king's management screens rest on it)
        val kingdoms = TravianController.getKingdomController()
        answer(exec { kingdoms.acceptInvitation(7001).execute() })
        assertEquals("NoKing", (exec { kingdoms.changeTag("NX").execute() } as RequestResult.Error).errors.single().message)

        // 53 (secret society): Night watch's invitation accepted (58's society room above), the player is its member beside
        // its founder (the society page lists the society's members); only the founder invites; the member leaves it (the
        // page turns to t_secret_society_not_part_of), and is no member to leave it again
        val societies = TravianController.getSocietyController()
        val joined = { CacheService.getInstance().getModelsFor("Collection:Society:").filterIsInstance<Society>() }
        assertEquals(listOf(108, 107), joined().single().members!!.map { it.playerId })
        assertEquals("NotFounder", (exec { societies.invite(7101, Group.GroupType.SECRET_SOCIETY, "Wanderer", "").execute() } as RequestResult.Error).errors.single().message)
        answer(exec { societies.leave(7101, Group.GroupType.SECRET_SOCIETY).execute() })
        assertTrue(joined().isEmpty())
        assertEquals("NotFound", (exec { societies.leave(7101, Group.GroupType.SECRET_SOCIETY).execute() } as RequestResult.Error).errors.single().message)

        // 60: a world that has not ended has no end summary; the ended world (World 4) names the kingdom with the
        // most victory points and ranks its top 3
        assertTrue(exec { TravianController.getRankingController().getWorldEndSummary().execute() } is RequestResult.Error)
        enterWorld("World 4")
        val summary = answer(exec { TravianController.getRankingController().getWorldEndSummary().execute() }) as GetWorldEndSummaryResponse
        assertEquals("NW", summary.winnerKingdomTag)
        val end = answer(exec { TravianController.getRankingController().getWorldEndStats().execute() }) as GetWorldEndStatsResponse
        assertEquals(listOf("Rival", "Neighbour", "Vassal"), end.players.top3["population"]!!.map { it.playerName })
        assertEquals(listOf(200, 300), end.victoryPoints.map { it.kingdomId })

        // 53 in a world with the fealty system (World 2, whose balancing turns the kingdom card's management on):
        // Northwatch's governor leaves (the card's abdication) and is crowned king of ST once his coronation's 30 s
        // are over; another kingdom's tag is refused; Vassal, invited by his village, accepts 20 s later; his
        // promotion to duke is offered once (a second offer is refused); dismissed as governor he leaves; the
        // king's abdication ends the kingdom
        enterWorld("World 2")
        val balancing = AtomicReference<Boolean>()
        TravianConstants.loadConfig(RuntimeEnvironment.getApplication()) { balancing.set(true) }
        await("balancing") { balancing.get() }
        assertTrue(TravianConstants.featureToggles.isFealtySystemEnabled)
        // 53 (founder's society): World 2 alone lists the player's own society, Border guard; its founder kicks Vassal, and
        // his group/join of it is refused (a member already)
        cache("Collection:Society:")
        assertEquals(listOf(107, 110), joined().single().members!!.map { it.playerId })
        answer(exec { societies.kick(7103, Group.GroupType.SECRET_SOCIETY, 110).execute() })
        assertEquals(listOf(107), joined().single().members!!.map { it.playerId })
        assertEquals("AlreadyInSociety", (exec { TravianController.getGroupController().joinGroup(7103).execute() } as RequestResult.Error).errors.single().message)
        answer(exec { kingdoms.cancelGovernor(-1).execute() })
        assertTrue(exec { kingdoms.startCoronationCeremony(536, "ST").execute() } is RequestResult.Success<*>)
        later(31)
        until("crowned") { player(107)?.isKing == true }
        // 53 (treaty accepted): a few seconds after the crowning (the stand-in's clock moved on) Southreach's king offers the
        // new kingdom a treaty; accepted, it stands among the treaties; it is no offer any more to deny; cancelled it goes
        later(7)
        val treaties = TravianController.getKingdomTreatyController()
        val offer = kingdom(107)!!.diplomacy.foreignOffers.single()
        assertEquals(300, offer.otherKingdomId)
        answer(exec { treaties.accept(offer.id).execute() })
        assertEquals(listOf(300), kingdom(107)!!.diplomacy.treaties.map { it.otherKingdomId })
        assertEquals("TreatyNotFound", (exec { treaties.deny(offer.id).execute() } as RequestResult.Error).errors.single().message)
        answer(exec { treaties.cancel(offer.id).execute() })
        assertTrue(kingdom(107)!!.diplomacy.treaties.isEmpty())
        assertEquals("TagExists", (exec { kingdoms.changeTag("NW").execute() } as RequestResult.Error).errors.single().message)
        answer(exec { kingdoms.changeTag("STAND").execute() })
        // 53 (protection): Vassal's outpost, a governor's of Northwatch, lies where the new kingdom has the most
        // influence: its tributes are the new king's, who protects it first (the tributes tab's grant-protection
        // cell); granted once, and only in his territory
        cache("Village:535")
        assertEquals(107 to 0, models<Village>("Village:535").single().let { it.tributeCollectorPlayerId to it.protectionGranted })
        answer(exec { TravianController.getVillageController().grantProtection(535).execute() })
        cache("Village:535")
        assertEquals(1, models<Village>("Village:535").single().protectionGranted)
        // protected and in the kingdom's influence, its row is a tribute row (the tab's connected flag)
        @Suppress("UNCHECKED_CAST")
        val territory = answer(exec { TravianController.getPlayerController().getPlayerInfluence(536).execute() }) as Map<Int, GetPlayerInfluenceResponse>
        assertTrue(territory.getValue(535).connected)
        assertEquals("ProtectionAlreadyGranted", (exec { TravianController.getVillageController().grantProtection(535).execute() } as RequestResult.Error).errors.single().message)
        assertEquals("NotInTerritory", (exec { TravianController.getVillageController().grantProtection(537).execute() } as RequestResult.Error).errors.single().message)
        val kingdomId = player(107)!!.kingdomId
        assertTrue(exec { TravianController.getPlayerController().inviteToKingdom(539).execute() } is RequestResult.Success<*>)
        later(21)
        until("Vassal joined") { player(110)?.kingdomId == kingdomId }
        answer(exec { kingdoms.offerPromotion(110, Kingdom.KingdomRole.DUKE.role).execute() })
        assertEquals("AlreadyInvited", (exec { kingdoms.offerPromotion(110, Kingdom.KingdomRole.DUKE.role).execute() } as RequestResult.Error).errors.single().message)
        answer(exec { kingdoms.cancelGovernor(110).execute() })
        assertEquals(0, player(110)!!.kingdomId)
        answer(exec { kingdoms.cancelKingdom().execute() })
        assertEquals(0, player(107)!!.kingdomId)

        // 53 (union): crowned again, the new king has Southreach's union offer (an invitation as vice king); his kingdom is
        // too young for a union at first; a minute later the accepted union makes him vice king of the united Southreach with
        // his kingdom's members, and his own kingdom ends; as vice king he abdicates to a duke, as duke he leaves it
        assertTrue(exec { kingdoms.startCoronationCeremony(536, "ST").execute() } is RequestResult.Success<*>)
        later(31)
        val union = CacheService.getInstance().getModelsFor("Collection:GroupInvitation:player:3").filterIsInstance<GroupInvitation>().single { it.invitedAs == 3 }
        assertEquals("UnionOtherMinAge", (exec { kingdoms.acceptInvitation(union.id).execute() } as RequestResult.Error).errors.single().message)
        later(60)
        answer(exec { kingdoms.acceptInvitation(union.id).execute() })
        assertEquals(300 to Kingdom.KingdomRole.VICEKING, player(107)!!.let { it.kingdomId to it.kingdomRole })
        assertEquals(Kingdom.KingdomType.UNITED, kingdom(300)!!.kingdomType)
        assertEquals(listOf(109, 107), kingdom(300)!!.members.map { it.playerId })
        answer(exec { kingdoms.cancelViceKing().execute() })
        assertEquals(300 to Kingdom.KingdomRole.DUKE, player(107)!!.let { it.kingdomId to it.kingdomRole })
        answer(exec { kingdoms.cancelDuke(-1).execute() })
        assertEquals(0, player(107)!!.kingdomId)
        tributes()
    }

    /**
     * 53 (tributes collected): crowned again, the king's invitation makes the Wanderer his governor; the tributes
     * tab's lists rest on the kingdom's member list and on the king's influence, which dominates the governor's
     * village; the collectors leave a village with a treasury only, fetch the tributes that the village holds
     * and put them into the king's storage after their travel time; the collection is refused on one's own
     * villages only (the tab's switch), not on a governor's.
     * The stand-in's clock moves on instead of waiting (its coronation, the Wanderer's answer, the tributes).
     */
    private fun tributes() {
        val kingdoms = TravianController.getKingdomController()
        val troops = TravianController.getTroopsController()
        assertTrue(exec { kingdoms.startCoronationCeremony(536, "ST").execute() } is RequestResult.Success<*>)
        later(31)
        assertTrue(player(107)!!.isKing)
        assertTrue(exec { TravianController.getPlayerController().inviteToKingdom(534).execute() } is RequestResult.Success<*>)
        later(21)
        assertEquals(107, player(111)!!.kingdomId)
        cache("Collection:KingdomMemberlist:")
        assertEquals(listOf(107, 111), models<KingdomMemberlist>("Collection:KingdomMemberlist:").single { it.id == 107 }.members)
        // 53 (area): the kingdom's area lists its members' villages on the map, each with its kingdom's influence on its
        // cell (the Stand-in village's own 100 and the Wanderer's two fields away, 40) and its level by population
        @Suppress("UNCHECKED_CAST")
        val area = answer(exec { TravianController.getMapController().getKingdomInfluenceStatistics(107).execute() }) as Map<Int, GetKingdomInfluenceStatisticsResponse>
        assertEquals(setOf(536, 541, 534), area.keys)
        assertEquals(listOf(140, 1, 99), area.getValue(536).let { listOf(it.influence, it.level, it.currentTo) })
        assertEquals("NoKing", (exec { TravianController.getMapController().getKingdomInfluenceStatistics(111).execute() } as RequestResult.Error).errors.single().message)
        @Suppress("UNCHECKED_CAST")
        val influence = answer(exec { TravianController.getPlayerController().getPlayerInfluence(536).execute() }) as Map<Int, GetPlayerInfluenceResponse>
        assertTrue(influence.getValue(534).let { it.dominating && it.connected && it.dominatingPlayerId == 107 })
        assertEquals("NoTreasury", (exec { troops.fetchTributesForVillages(536, listOf(534)).execute() } as RequestResult.Error).errors.single().message)
        answer(exec { TravianController.buildingController().transformHiddenTreasury(536, 36).execute() })
        later(20 * 60)
        cache("Village:534")
        val tributes = models<Village>("Village:534").single().tributes!!
        val wood = models<Village>("Collection:Village:own").single { it.villageId == 536 }.storage!![Resources.ResourcesType.WOOD]!!
        answer(exec { troops.fetchTributesForVillages(536, listOf(534)).execute() })
        cache("Collection:Troops:moving:536")
        val collectors = models<Troops>("Collection:Troops:moving:536").single { it.movement?.movementType == MovementType.TRIBUTE_COLLECT }
        assertEquals(534 to tributes, collectors.villageIdLocation to collectors.movement!!.resources)
        // a few seconds short of their return (the app's clock may trail the stand-in's by a second or two)
        later(collectors.movement!!.timeFinish.serverTimeUTCSeconds - TravianDate().serverTimeUTCSeconds - 5)
        cache("Village:534")
        val due = models<Village>("Village:534").single().tributes!!.sum
        later(6)
        assertTrue(models<Village>("Collection:Village:own").single { it.villageId == 536 }.storage!![Resources.ResourcesType.WOOD]!! >= wood + tributes[Resources.ResourcesType.WOOD]!!)
        cache("Village:534")
        // what grew in the seconds between the reads stays there too (the stand-in's clock follows the real one)
        val grown = models<Village>("Village:534").single().tributes!!.sum - (due - tributes.sum)
        assertTrue("grown $grown", grown in 0..3)
        assertEquals("VillageNotFound", (exec { TravianController.getVillageController().toggleAllowTributeCollection(534).execute() } as RequestResult.Error).errors.single().message)
        answer(exec { TravianController.getVillageController().toggleAllowTributeCollection(536).execute() })
        assertEquals(0, models<Village>("Collection:Village:own").single { it.villageId == 536 }.allowTributeCollection)
    }

    /** The stand-in's clock moves on that many seconds, and the next request (player/ping) settles what falls due. */
    private fun later(seconds: Long) {
        server.javaClass.getMethod("later", Double::class.javaPrimitiveType).invoke(server, seconds / 3600.0)
        answer(exec { TravianController.getPlayerController().ping().execute() })
    }

    /** The cache entry as the server holds it now (cache/get, whatever the local copy's age). */
    private fun cache(name: String) = answer(exec { CacheRequest(name, -1).execute() })

    private inline fun <reified T> models(name: String) = CacheService.getInstance().getModelsFor(name).filterIsInstance<T>()

    private fun player(id: Int) = CacheService.getInstance().getModelsFor("Player:$id").singleOrNull() as Player?

    private fun kingdom(id: Int) = CacheService.getInstance().getModelsFor("Kingdom:$id").singleOrNull() as Kingdom?

    /** Asks the world (player/ping) each second until [done] holds: what the stand-in settles later (a coronation, an answer). */
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(45)
        while (!done()) {
            if (System.nanoTime() > deadline) throw AssertionError("$what: not in 45 s")
            Thread.sleep(1000)
            answer(exec { TravianController.getPlayerController().ping().execute() })
        }
    }

    /** The account login, the world's token login and player/getAll, as the lobby's play now does. */
    private fun enterWorld(name: String = "World 1") {
        val session = AtomicReference<String>()
        SessionManager.loginWithMellon("player@example.com", "secret", { failure.set("Mellon error $it") },
            object : SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() = failure.set("login failed")
                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) = session.set(mellonSessionId)
            })
        val sessionId = await("login") { session.get() }
        val worlds = exec { MellonController.getInstance().getAvailableGameWorlds(sessionId) } as MellonController.MellonResult.Success<*>
        val world = (worlds.result as List<*>).map { it as MellonController.IGameWorld }.first { it.gameWorldName == name }
        val loggedIn = AtomicReference<Boolean>()
        SessionManager.loginToGameWorld(world, sessionId, false, { failure.set("Mellon error $it") },
            object : SessionManager.OnGameWorldLoginListener {
                override fun onLoginSuccess() = loggedIn.set(true)
                override fun onLoginError(errors: List<*>) = failure.set("$errors")
            })
        await("world login") { loggedIn.get() }
        answer(exec { TravianController.getPlayerController().getAllKt().execute() })
    }

    private fun answer(result: RequestResult<*>): Any {
        assertTrue("$result", result is RequestResult.Success<*>)
        return (result as RequestResult.Success<*>).response!!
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
