/*
 * Maps game data (players, villages, buildings, auctions, notifications and more) to string cache
 * keys, and wraps each key in a loader or a request object. Keys are built as "Type:id" for single
 * models and "Collection:Type:filter" for lists. Getters that read the same data use the same key,
 * so a loader and its matching request point at the same cache entry. Some loaders also add a sort
 * order through putOrdered, or replace the background load with a filter over models already held
 * by CacheService. A cachedOnly flag on some getters switches to NoRequestLoader, which is built
 * from the key alone.
 */
@file:JvmMultifileClass
@file:JvmName("CacheControllerKt")

package com.telvinex.traviankingdoms.connection.controllers.extensions

import com.telvinex.traviankingdoms.connection.controllers.CacheController
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.livedata.CacheCollectionRequest
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.loader.custom.BaseRequestCacheLoader
import com.telvinex.traviankingdoms.loader.custom.NoRequestLoader
import com.telvinex.traviankingdoms.loader.custom.RequestCacheLoader
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.enums.VillageCollectionType
import com.telvinex.traviankingdoms.model.extensions.BuildingTypes
import com.telvinex.traviankingdoms.model.gen.Auction
import com.telvinex.traviankingdoms.model.gen.Bid
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.CardgameRolls
import com.telvinex.traviankingdoms.model.gen.CelebrationQueue
import com.telvinex.traviankingdoms.model.gen.FarmList
import com.telvinex.traviankingdoms.model.gen.FarmListEntry
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.KingdomMemberlist
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.MapMarker
import com.telvinex.traviankingdoms.model.gen.Merchants
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.PlayerHatesKing
import com.telvinex.traviankingdoms.model.gen.PlayerProfile
import com.telvinex.traviankingdoms.model.gen.Privileges
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.gen.ReportFavorites
import com.telvinex.traviankingdoms.model.gen.Research
import com.telvinex.traviankingdoms.model.gen.Session
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.gen.SilverChange
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.model.gen.SocietyConditions
import com.telvinex.traviankingdoms.model.gen.SocietyStats
import com.telvinex.traviankingdoms.model.gen.StatsWeeklyTop
import com.telvinex.traviankingdoms.model.gen.TradeOffer
import com.telvinex.traviankingdoms.model.gen.TradeRoute
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.gen.Voucher
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter
import com.telvinex.traviankingdoms.modules.quests.tutorial.TutorialCacheController
import com.telvinex.traviankingdoms.util.services.CacheService

import java.util.Date

/**
 * Builds a loader keyed "Player:<playerId>", for example playerId 42 gives "Player:42".
 * getPlayerFresh and getPlayerRequest use this same key.
 */
fun CacheController.getPlayer(playerId: Int): ModelLoader<Player> {
    return RequestCacheLoader("Player:$playerId", Player::class.java)
}

/**
 * Uses the one name both as the collection name and as the key of the inner CacheRequest, so the
 * two always match. The default expiry of 30 * 1000 is 30000 ms, that is 30 seconds. None of the
 * callers in this file override it.
 */
private fun createCacheCollectionRequest(cacheCollectionName: String, expireTimeMs: Int = 30 * 1000): CacheCollectionRequest {
    return CacheCollectionRequest(cacheCollectionName, CacheRequest(cacheCollectionName, expireTimeMs))
}

/**
 * A TutorialCacheController receiver gets a NoRequestLoader built from the key only, so
 * modelClass, expireTimeMs and loadInBackgroundOverride are dropped in that case. Within this file
 * only getHeroItemCollection goes through this helper. Every other getter builds its
 * RequestCacheLoader directly, whatever kind of controller it is called on.
 */
private fun <D : CacheModel> CacheController.createRequestCacheLoader(cacheCollectionName: String, modelClass: Class<D>, expireTimeMs: Int = 30 * 1000, loadInBackgroundOverride: (() -> List<D>)? = null): ModelLoader<D> {
    return if (this is TutorialCacheController) {
        return NoRequestLoader(cacheCollectionName)
    } else RequestCacheLoader(cacheCollectionName, modelClass, expireTimeMs, loadInBackgroundOverride)
}

fun CacheController.getPlayerProfile(playerId: Int): ModelLoader<PlayerProfile> {
    return RequestCacheLoader("PlayerProfile:$playerId", PlayerProfile::class.java)
}

fun CacheController.getHeroFace(playerId: Int): ModelLoader<HeroFace> {
    return RequestCacheLoader("HeroFace:$playerId", HeroFace::class.java)
}

/**
 * Top-level function, so it needs no controller instance. Its key is the same as getHeroFace's,
 * for example "HeroFace:7".
 */
fun getHeroFaceRequest(playerId: Int): CacheCollectionRequest {
    return createCacheCollectionRequest("HeroFace:$playerId")
}

/**
 * Goes through createRequestCacheLoader, so on a TutorialCacheController this returns a
 * NoRequestLoader, not a RequestCacheLoader.
 */
fun CacheController.getHeroItemCollection(): ModelLoader<HeroItem> {
    return createRequestCacheLoader("Collection:HeroItem:own", HeroItem::class.java)
}

fun getHeroItemCollectionRequest(): CacheCollectionRequest {
    return createCacheCollectionRequest("Collection:HeroItem:own")
}

/**
 * No loader in this file reads the "Collection:Champion:own" key. This getter only builds the
 * request for it.
 */
fun getOwnChampionCollectionRequest(): CacheCollectionRequest {
    return createCacheCollectionRequest("Collection:Champion:own")
}

/**
 * The player and kingdom rankings share the StatsWeeklyTop class and differ only in the key
 * suffix. Id 5 gives "StatsWeeklyTop:5:ranking_Player" here and "StatsWeeklyTop:5:ranking_Kingdom"
 * in getStatsWeeklyTopKingdom.
 */
fun CacheController.getStatsWeeklyTopPlayer(playerId: Int): ModelLoader<StatsWeeklyTop> {
    return RequestCacheLoader("StatsWeeklyTop:$playerId:ranking_Player", StatsWeeklyTop::class.java)
}

fun CacheController.getStatsWeeklyTopKingdom(kingdomId: Int): ModelLoader<StatsWeeklyTop> {
    return RequestCacheLoader("StatsWeeklyTop:$kingdomId:ranking_Kingdom", StatsWeeklyTop::class.java)
}

fun CacheController.getKingdom(kingdomId: Int): ModelLoader<Kingdom> {
    return RequestCacheLoader("Kingdom:$kingdomId", Kingdom::class.java)
}

/**
 * The trailing colon is part of the key. Dropping it would produce a different key from
 * "Collection:KingdomMemberlist:".
 */
fun CacheController.getKingdomMemberList(): ModelLoader<KingdomMemberlist> {
    return RequestCacheLoader("Collection:KingdomMemberlist:", KingdomMemberlist::class.java)
}

/**
 * Writes the group type's type value and the id into the key, giving
 * "Collection:GroupInvitation:group:<type>:<id>". getPlayerInvitations uses the "player" segment
 * and no id.
 */
fun CacheController.getGroupInvitation(type: Group.GroupType, id: Int): ModelLoader<GroupInvitation> {
    return RequestCacheLoader("Collection:GroupInvitation:group:${type.type}:$id", GroupInvitation::class.java)
}

fun CacheController.getPlayerInvitations(type: Group.GroupType): ModelLoader<GroupInvitation> {
    return RequestCacheLoader("Collection:GroupInvitation:player:${type.type}", GroupInvitation::class.java)
}

fun CacheController.getResearch(villageId: Int): ModelLoader<Research> {
    return RequestCacheLoader("Research:$villageId", Research::class.java)
}

fun CacheController.getSociety(societyId: Int): ModelLoader<Society> {
    return RequestCacheLoader("Society:$societyId", Society::class.java)
}

fun CacheController.getSocietyCollection(): ModelLoader<Society> {
    return RequestCacheLoader("Collection:Society:", Society::class.java)
}

fun CacheController.getSocietyConditionsCollection(societyId: Int): ModelLoader<SocietyConditions> {
    return RequestCacheLoader("Collection:SocietyConditions:$societyId", SocietyConditions::class.java)
}

fun CacheController.getSocietyStatsCollection(societyId: Int): ModelLoader<SocietyStats> {
    return RequestCacheLoader("Collection:SocietyStats:$societyId", SocietyStats::class.java)
}

fun CacheController.getBidsCollectionOwn(): ModelLoader<Bid> {
    return RequestCacheLoader("Collection:Bid:own", Bid::class.java)
}

/**
 * With cachedOnly true, the result is a NoRequestLoader built from the same "Auction:<id>" key. It
 * has no model class and none of the RequestCacheLoader arguments.
 */
fun CacheController.getAuction(auctionId: Int, cachedOnly: Boolean): ModelLoader<Auction> {
    return if (cachedOnly) {
        NoRequestLoader<Auction>("Auction:$auctionId")
    } else {
        RequestCacheLoader("Auction:$auctionId", Auction::class.java)
    }
}

fun CacheController.getAuctionCollectionRunning(): ModelLoader<Auction> {
    // apply returns the loader itself after registering an ascending order on timeEndDBDate. The
    // bidden and highestBidder collections below use the same order.
    return RequestCacheLoader("Collection:Auction:running", Auction::class.java).apply {
        putOrdered("timeEndDBDate", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.getAuctionCollectionBidden(): ModelLoader<Auction> {
    return RequestCacheLoader("Collection:Auction:bidden", Auction::class.java).apply {
        putOrdered("timeEndDBDate", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.getAuctionCollectionHighestBidder(): ModelLoader<Auction> {
    return RequestCacheLoader("Collection:Auction:highestBidder", Auction::class.java).apply {
        putOrdered("timeEndDBDate", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.getMapDetails(cellId: Int): ModelLoader<MapDetails> {
    return RequestCacheLoader("MapDetails:$cellId", MapDetails::class.java)
}

fun CacheController.getMapMarkers(): ModelLoader<MapMarker> {
    // Two orderings are registered, owner first and remoteId second. Changing the order of these
    // calls changes the sequence in which they are added to the loader.
    return RequestCacheLoader("Collection:MapMarker:", MapMarker::class.java).apply {
        putOrdered("owner", BaseRequestCacheLoader.OrderByDirection.ASC)
        putOrdered("remoteId", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.getPlayerHatesKingCollection(isKing: Boolean): ModelLoader<PlayerHatesKing> {
    // The flag picks the last key segment: true gives "Collection:PlayerHatesKing:king", false
    // gives "Collection:PlayerHatesKing:governor".
    return RequestCacheLoader("Collection:PlayerHatesKing:${if (isKing) "king" else "governor"}", PlayerHatesKing::class.java)
}

fun CacheController.getOasisTroopRankingCollection(): ModelLoader<OasisTroopRanking> {
    return RequestCacheLoader("Collection:OasisTroopRanking:", OasisTroopRanking::class.java)
}

fun CacheController.getMerchants(villageId: Int): ModelLoader<Merchants> {
    return RequestCacheLoader("Merchants:$villageId", Merchants::class.java)
}

/**
 * Top-level counterpart of getGameWorld. Both use the key "Gameworld:" with its trailing colon.
 */
fun getGameWorldRequest(): CacheCollectionRequest {
    return createCacheCollectionRequest("Gameworld:")
}

fun CacheController.getGameWorld(): ModelLoader<Gameworld> {
    return RequestCacheLoader("Gameworld:", Gameworld::class.java)
}

/**
 * Turns each entry id into a "FarmListEntry:<id>" key and passes the whole list to the
 * controller's get in one call. For example, {3, 9} becomes ["FarmListEntry:3", "FarmListEntry:9"]
 * in the set's iteration order. Because the input is a Set, no key appears twice. An empty set
 * passes an empty list.
 */
fun CacheController.queryFarmListEntries(entryIds: Set<Int>): CacheRequest {
    return get(entryIds.map { "FarmListEntry:" + it })
}

fun CacheController.getFarmListEntryCollection(listId: Int): ModelLoader<FarmListEntry> {
    return RequestCacheLoader("Collection:FarmListEntry:$listId", FarmListEntry::class.java)
}

fun CacheController.getFarmLists(): ModelLoader<FarmList> {
    // Farm lists are ordered ascending by orderNr. The single-list loader getFarmList below has no
    // ordering.
    return RequestCacheLoader("Collection:FarmList:", FarmList::class.java).apply {
        putOrdered("orderNr", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.getTradeRouteCollection(villageId: Int): ModelLoader<TradeRoute> {
    return RequestCacheLoader("Collection:TradeRoute:$villageId", TradeRoute::class.java)
}

fun CacheController.getTradeOfferCollection(ownOffers: Boolean, villageId: Int): ModelLoader<TradeOffer> {
    // ownOffers true gives "Collection:TradeOffer:own:<villageId>", false gives
    // "Collection:TradeOffer:all:<villageId>".
    return RequestCacheLoader("Collection:TradeOffer:${if (ownOffers) "own" else "all"}:$villageId", TradeOffer::class.java)
}

fun CacheController.getFarmList(listId: Int): ModelLoader<FarmList> {
    return RequestCacheLoader("FarmList:$listId", FarmList::class.java)
}

fun CacheController.getHasVoucherByPlayerId(playerId: Int): ModelLoader<Voucher> {
    return RequestCacheLoader("Voucher:$playerId", Voucher::class.java)
}

fun CacheController.getSession(sessionId: String): ModelLoader<Session> {
    return RequestCacheLoader("Session:$sessionId", Session::class.java)
}

/**
 * Top-level form: it needs no controller. The extension with the same name right below builds an
 * identical request from the same key.
 */
fun getSessionRequest(sessionId: String): CacheCollectionRequest {
    return createCacheCollectionRequest("Session:$sessionId")
}

/**
 * Same request as the top-level getSessionRequest. This version is called on a CacheController,
 * which it does not otherwise use.
 */
fun CacheController.getSessionRequest(sessionId: String): CacheCollectionRequest {
    return createCacheCollectionRequest("Session:$sessionId")
}

fun CacheController.getCelebrationQueue(villageId: Int): ModelLoader<CelebrationQueue> {
    return RequestCacheLoader("CelebrationQueue:$villageId", CelebrationQueue::class.java)
}

fun CacheController.getUnitResearchQueue(villageId: Int): ModelLoader<UnitResearchQueue> {
    return RequestCacheLoader("UnitResearchQueue:$villageId", UnitResearchQueue::class.java)
}

fun CacheController.getPrivileges(): ModelLoader<Privileges> {
    // Reads PlayerHelper.getPlayer().playerId when the loader is created. The key is then fixed, even
    // if the current player changes later.
    return RequestCacheLoader("Privileges:${PlayerHelper.getPlayer().playerId}", Privileges::class.java)
}

fun CacheController.getReportFavoritesCollection(): ModelLoader<ReportFavorites> {
    return RequestCacheLoader("Collection:ReportFavorites:", ReportFavorites::class.java)
}

fun CacheController.getHero(playerId: Int): ModelLoader<Hero> {
    return RequestCacheLoader("Hero:$playerId", Hero::class.java)
}

fun CacheController.getUnitQueue(villageId: Int): ModelLoader<UnitQueue> {
    return RequestCacheLoader("UnitQueue:$villageId", UnitQueue::class.java)
}

fun CacheController.getCardGameRolls(): ModelLoader<CardgameRolls> {
    // Like getPrivileges, the key comes from the current player's id at the moment of the call.
    return RequestCacheLoader("CardgameRolls:${PlayerHelper.getPlayer().playerId}", CardgameRolls::class.java)
}

fun CacheController.getResourceBuildingCollection(villageId: Int): ModelLoader<Building> {
    // Shares the "Collection:Building:<villageId>" key with getBuildingCollection and
    // getVillageBuildingCollection. The override reads the models CacheService already holds under
    // that key and keeps only those whose buildingType is in BuildingTypes.resourceTypes. The cast
    // to List<Building> is unchecked, so it relies on that key holding only Building models.
    return RequestCacheLoader("Collection:Building:$villageId", Building::class.java,
            loadInBackgroundOverride = {
                (CacheService.getInstance().getModelsFor("Collection:Building:$villageId") as List<Building>).filter { BuildingTypes.resourceTypes.contains(it.buildingType) }
            }
    )
}

/**
 * Top-level request for the full building collection that the three building loaders all read.
 */
fun getBuildingCollectionRequest(villageId: Int): CacheCollectionRequest {
    return createCacheCollectionRequest("Collection:Building:$villageId")
}

fun CacheController.getBuildingCollection(villageId: Int): ModelLoader<Building> {
    return RequestCacheLoader("Collection:Building:$villageId", Building::class.java)
}

fun CacheController.getNotifications(): ModelLoader<Notifications> {
    // Inline notifications plus timed notifications that have not expired yet
    return NoRequestLoader<Notifications>("Collection:Notifications") {
        val notificationInline = CacheService.getInstance().getModelsFor("Collection:Notifications:") as List<Notifications>
        val notificationTimed = CacheService.getInstance().getModelsFor("Collection:Notifications:timed") as List<Notifications>
        val allNotifications = mutableListOf<Notifications>()
        // All inline notifications are added without any filtering.
        allNotifications.addAll(notificationInline)
        // A timed notification is kept only if its serverTimeUTC is greater than 0 and its
        // expireTime is after the current time. One with serverTimeUTC 0 is dropped even if
        // after() would return true. A new Date() is created for each element, so the cutoff is
        // the time of each check.
        allNotifications.addAll(notificationTimed.filter {
            it.expireTime.serverTimeUTC > 0 && it.expireTime.after(Date())
        })
        // Inline entries come first, then the timed ones that passed the filter.
        allNotifications
    }
}

fun CacheController.getNotifications(displayType: NotificationDisplayType): ModelLoader<Notifications> {
    // Loads one display type's list directly from the server-backed key
    // "Collection:Notifications:<type>", with no expiry filtering.
    return RequestCacheLoader("Collection:Notifications:${displayType.type}", Notifications::class.java)
}

fun CacheController.getPersonalFieldMarkerCollection(): ModelLoader<FieldMarker> {
    return RequestCacheLoader("Collection:FieldMarkerPersonal:", FieldMarker::class.java)
}

fun CacheController.getFieldMarkerGlobal(regionId: Int): ModelLoader<FieldMarker> {
    return RequestCacheLoader("Collection:FieldMarkerGlobal:$regionId", FieldMarker::class.java)
}

fun CacheController.getSilverChangeLastWeek(): ModelLoader<SilverChange> {
    // Ordered descending on timeDBDate, so the most recent changes come first.
    return RequestCacheLoader("Collection:SilverChange:lastWeek", SilverChange::class.java).apply {
        putOrdered("timeDBDate", BaseRequestCacheLoader.OrderByDirection.DESC)
    }
}

fun CacheController.getBuildingQueue(villageId: Int): ModelLoader<BuildingQueue> {
    return RequestCacheLoader("BuildingQueue:$villageId", BuildingQueue::class.java)
}

fun CacheController.getVillageCollection(collectionType: VillageCollectionType): ModelLoader<Village> {
    // The collection value of the VillageCollectionType becomes the last key segment.
    // getVillageCollectionRequest below builds the same key.
    return RequestCacheLoader("Collection:Village:${collectionType.collection}", Village::class.java)
}

fun getVillageCollectionRequest(collectionType: VillageCollectionType): CacheCollectionRequest {
    return createCacheCollectionRequest("Collection:Village:${collectionType.collection}")
}
/**
 * Top-level counterpart of getSettings, with the key "Settings:<playerId>".
 */
fun getSettingsRequest(playerId: Int): CacheCollectionRequest {
    return createCacheCollectionRequest("Settings:$playerId")
}

fun CacheController.getSettings(playerId: Int): ModelLoader<Settings> {
    return RequestCacheLoader("Settings:$playerId", Settings::class.java)
}

/**
 * Keyed by kingdom, for example "Collection:Player:kingdom:12". The individual players in it use
 * the separate "Player:<id>" keys.
 */
fun CacheController.getPlayerKingdomCollection(kingdomId: Int): ModelLoader<Player> {
    return RequestCacheLoader("Collection:Player:kingdom:$kingdomId", Player::class.java)
}

fun getPlayerRequest(playerId: Int): CacheCollectionRequest {
    return createCacheCollectionRequest("Player:$playerId")
}

fun CacheController.getVillage(villageId: Int): ModelLoader<Village> {
    return RequestCacheLoader("Village:$villageId", Village::class.java)
}

fun getVillageRequest(villageId: Int): CacheCollectionRequest {
    return createCacheCollectionRequest("Village:$villageId")
}

@JvmOverloads
fun CacheController.getVillageBuildingCollection(villageId: Int, cachedOnly: Boolean = false): ModelLoader<Building> {
    // Keeps buildings whose type is in BuildingTypes.villageBuildingTypes, plus those of type NONE
    // or EMPTY, which this filter keeps explicitly. The resource filter in
    // getResourceBuildingCollection has no such branch.
    val loadInBackgroundOverride: (() -> List<Building>) = {
        (CacheService.getInstance().getModelsFor("Collection:Building:$villageId") as List<Building>).filter {
            BuildingTypes.villageBuildingTypes.contains(it.buildingType)
                    || it.buildingType == Building.BuildingType.NONE
                    || it.buildingType == Building.BuildingType.EMPTY
        }
    }
    // Both branches get the same filter, so a cached-only loader and a requesting loader give the
    // same subset for the same village.
    return if (cachedOnly) {
        NoRequestLoader<Building>("Collection:Building:$villageId", loadInBackgroundOverride)
    } else {
        RequestCacheLoader("Collection:Building:$villageId", Building::class.java, loadInBackgroundOverride = loadInBackgroundOverride)
    }
}

@JvmOverloads
fun CacheController.getTroopsCollection(collectionType: TroopsCollectionType, villageId: Int, cachedOnly: Boolean = false): ModelLoader<Troops> {
    // The key combines the troops collection type and the village, as
    // "Collection:Troops:<collection>:<villageId>". Both branches below use it.
    val collectionId = "Collection:Troops:${collectionType.collection}:$villageId"
    return if (cachedOnly) {
        NoRequestLoader<Troops>(collectionId)
    } else {
        RequestCacheLoader(collectionId, Troops::class.java)
    }
}

fun CacheController.getPlayerFresh(playerId: Int): ModelLoader<Player> {
    // Same key as getPlayer, but passes -1 as the expiry argument in place of the loader's
    // default. Both loaders point at one "Player:<id>" entry.
    return RequestCacheLoader("Player:$playerId", Player::class.java, -1)
}

fun CacheController.getPlayerFreshRequest(playerId: Int): CacheRequest {
    // Builds the CacheRequest directly with -1 as the expiry, not through
    // createCacheCollectionRequest with its 30000 ms default. It returns a bare CacheRequest, not
    // a CacheCollectionRequest.
    return CacheRequest("Player:$playerId", -1)
}

@JvmOverloads
fun CacheController.getQuestCollection(daily: Boolean = false): ModelLoader<Quest> {
    // daily true gives "Collection:Quest:-1". The default false gives "Collection:Quest:", with an
    // empty final segment.
    return RequestCacheLoader("Collection:Quest:${if (daily) "-1" else ""}", Quest::class.java)
}

fun CacheController.getSitterGameWorlds(id: Int, avatarIdentifier: Int): ModelLoader<Sitter> {
    // An avatarIdentifier of 0 leaves out the last segment: id 2 with avatar 0 gives
    // "Collection:Sitter:2:en", while id 2 with avatar 7 gives "Collection:Sitter:2:en:7". The
    // "en" segment is fixed here and does not depend on any setting.
    val collectionId = if (avatarIdentifier != 0) {
        "Collection:Sitter:$id:en:$avatarIdentifier"
    } else "Collection:Sitter:$id:en"
    return RequestCacheLoader(collectionId, Sitter::class.java)
}

fun CacheController.getSittingGameWorlds(): ModelLoader<Sitter> {
    // Passes id 1 and avatar 0, so the key is always "Collection:Sitter:1:en" with no avatar
    // segment. getDualSittingGameWorlds does the same with id 3.
    return getSitterGameWorlds(1, 0)
}

fun CacheController.getDualSittingGameWorlds(): ModelLoader<Sitter> {
    return getSitterGameWorlds(3, 0)
}

fun CacheController.getSittedGameWorlds(avatarIdentifier: Int): ModelLoader<Sitter> {
    // Passes id 2 and the caller's avatar. If the avatar is 0, the key falls back to the short
    // form, "Collection:Sitter:2:en".
    return getSitterGameWorlds(2, avatarIdentifier)
}

fun CacheController.getDualSittedGameWorlds(avatarIdentifier: Int): ModelLoader<Sitter> {
    // Passes id 4 and the caller's avatar, which gives "Collection:Sitter:4:en:<avatar>", or the
    // short form when the avatar is 0.
    return getSitterGameWorlds(4, avatarIdentifier)
}
