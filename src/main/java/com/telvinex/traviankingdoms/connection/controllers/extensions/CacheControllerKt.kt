/*
 * Extension functions on CacheController that turn a game object or collection into a cache key
 * string and return a ModelLoader for that key. Most return a RequestCacheLoader, either for a
 * single-object key such as "Village:12" or for a key that starts with "Collection:". A
 * NoRequestLoader is returned when cachedOnly is set, for the merged notifications, and under the
 * tutorial controller. Some loaders add sort columns with putOrdered. The building loaders pass a
 * function that reads the whole cached building collection from CacheService and filters it, so
 * what they return depends on what is stored under that same key.
 */
@file:JvmMultifileClass
@file:JvmName("CacheControllerKt")

package com.telvinex.traviankingdoms.connection.controllers.extensions

import com.telvinex.traviankingdoms.connection.controllers.CacheController
import com.telvinex.traviankingdoms.connection.request.CacheRequest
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

import java.util.ArrayList

/**
 * Creates a loader for the given collection; for the tutorial cache controller the loader never
 * sends requests.
 */
private fun <D : CacheModel> CacheController.createLoader(
    cacheCollectionName: String,
    modelClass: Class<D>,
    expireTimeMs: Int = 30000,
    loadInBackgroundOverride: (() -> List<CacheModel>)? = null
): ModelLoader<D> {
    // The loader class is chosen by the receiver's runtime type. A TutorialCacheController gets a
    // NoRequestLoader built from the name alone, so modelClass, expireTimeMs and
    // loadInBackgroundOverride are all ignored on that branch. Any other controller gets a
    // RequestCacheLoader that receives all four arguments, with 30000 as the expire time unless
    // the caller passes one. In this file only heroItemLoader goes through this helper.
    return if (this is TutorialCacheController) {
        // tutorials never request data
        NoRequestLoader(cacheCollectionName)
    } else {
        RequestCacheLoader(cacheCollectionName, modelClass, expireTimeMs, loadInBackgroundOverride)
    }
}

fun CacheController.allNotificationsLoader(): ModelLoader<Notifications> {
    // AllNotificationsSupplier is the data source here. The list is the merge of the plain
    // collection and the still-valid timed collection already in the cache, and no
    // RequestCacheLoader is built for this key.
    return NoRequestLoader("Collection:Notifications", AllNotificationsSupplier)
}

fun CacheController.auctionLoader(auctionId: Int, cachedOnly: Boolean): ModelLoader<Auction> {
    // Both branches use the same "Auction:<id>" key, for example "Auction:42". cachedOnly only
    // decides between a NoRequestLoader and a RequestCacheLoader for that entry.
    return if (cachedOnly) {
        NoRequestLoader("Auction:$auctionId")
    } else {
        RequestCacheLoader("Auction:$auctionId", Auction::class.java)
    }
}

fun CacheController.biddenAuctionLoader(): ModelLoader<Auction> {
    // apply configures the new loader before it is returned, adding timeEndDBDate as an ascending
    // sort column. highestBidderAuctionLoader and runningAuctionLoader use the same sort on their
    // own keys.
    return RequestCacheLoader("Collection:Auction:bidden", Auction::class.java).apply {
        putOrdered("timeEndDBDate", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.buildingLoader(villageId: Int): ModelLoader<Building> {
    // This is the full, unfiltered building collection of a village.
    // resourceBuildingCollectionLoader and villageBuildingLoader build the same
    // "Collection:Building:<villageId>" key and filter its contents.
    return RequestCacheLoader("Collection:Building:$villageId", Building::class.java)
}

fun CacheController.buildingQueueLoader(villageId: Int): ModelLoader<BuildingQueue> {
    return RequestCacheLoader("BuildingQueue:$villageId", BuildingQueue::class.java)
}

fun CacheController.cardgameRollsLoader(): ModelLoader<CardgameRolls> {
    // The player id is read from PlayerHelper when this function runs. A loader created earlier
    // keeps the id it was built with.
    return RequestCacheLoader("CardgameRolls:" + PlayerHelper.getPlayer().playerId, CardgameRolls::class.java)
}

fun CacheController.celebrationQueueLoader(villageId: Int): ModelLoader<CelebrationQueue> {
    return RequestCacheLoader("CelebrationQueue:$villageId", CelebrationQueue::class.java)
}

fun CacheController.farmListLoader(listId: Int): ModelLoader<FarmList> {
    return RequestCacheLoader("FarmList:$listId", FarmList::class.java)
}

fun CacheController.farmListEntryLoader(listId: Int): ModelLoader<FarmListEntry> {
    return RequestCacheLoader("Collection:FarmListEntry:$listId", FarmListEntry::class.java)
}

fun CacheController.farmListEntriesRequest(entryIds: Set<Int>): CacheRequest {
    // Builds one CacheRequest covering several single FarmListEntry keys, with the list presized
    // to the set's size. Because the input is a Set, no key appears twice. Ids {3, 7} give
    // "FarmListEntry:3" and "FarmListEntry:7" in the set's iteration order, and an empty set gives
    // a request with an empty list.
    val cacheResources = ArrayList<String>(entryIds.size)
    for (entryId in entryIds) {
        cacheResources.add("FarmListEntry:$entryId")
    }

    return CacheRequest(cacheResources)
}

fun CacheController.farmListsLoader(): ModelLoader<FarmList> {
    // The lists are sorted by orderNr, ascending.
    return RequestCacheLoader("Collection:FarmList:", FarmList::class.java).apply {
        putOrdered("orderNr", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.globalFieldMarkerLoader(regionId: Int): ModelLoader<FieldMarker> {
    return RequestCacheLoader("Collection:FieldMarkerGlobal:$regionId", FieldMarker::class.java)
}

fun CacheController.personalFieldMarkerLoader(): ModelLoader<FieldMarker> {
    // The key ends in a bare colon with no id, unlike the global variant above, which is keyed by
    // region.
    return RequestCacheLoader("Collection:FieldMarkerPersonal:", FieldMarker::class.java)
}

fun CacheController.gameworldLoader(): ModelLoader<Gameworld> {
    return RequestCacheLoader("Gameworld:", Gameworld::class.java)
}

fun CacheController.groupGroupInvitationLoader(type: Group.GroupType, id: Int): ModelLoader<GroupInvitation> {
    // The key carries both the group type string and the group id, for example
    // "Collection:GroupInvitation:group:<type>:5" for id 5. playerGroupInvitationLoader below uses
    // only the type.
    return RequestCacheLoader("Collection:GroupInvitation:group:" + type.type + ":" + id, GroupInvitation::class.java)
}

fun CacheController.playerGroupInvitationLoader(type: Group.GroupType): ModelLoader<GroupInvitation> {
    return RequestCacheLoader("Collection:GroupInvitation:player:" + type.type, GroupInvitation::class.java)
}

fun CacheController.playerHatesKingLoader(isKing: Boolean): ModelLoader<PlayerHatesKing> {
    // isKing picks the "king" suffix, and any other case uses "governor".
    return RequestCacheLoader("Collection:PlayerHatesKing:" + if (isKing) "king" else "governor",
            PlayerHatesKing::class.java)
}

fun CacheController.heroLoader(playerId: Int): ModelLoader<Hero> {
    return RequestCacheLoader("Hero:$playerId", Hero::class.java)
}

fun CacheController.heroFaceLoader(playerId: Int): ModelLoader<HeroFace> {
    return RequestCacheLoader("HeroFace:$playerId", HeroFace::class.java)
}

fun CacheController.heroItemLoader(): ModelLoader<HeroItem> {
    // This is the only loader routed through createLoader. Under a TutorialCacheController the
    // hero items come from a NoRequestLoader, and any other controller gets a RequestCacheLoader
    // with a 30000 expire time.
    return createLoader("Collection:HeroItem:own", HeroItem::class.java)
}

fun CacheController.kingdomLoader(kingdomId: Int): ModelLoader<Kingdom> {
    return RequestCacheLoader("Kingdom:$kingdomId", Kingdom::class.java)
}

fun CacheController.kingdomMemberlistLoader(): ModelLoader<KingdomMemberlist> {
    return RequestCacheLoader("Collection:KingdomMemberlist:", KingdomMemberlist::class.java)
}

fun CacheController.kingdomPlayerLoader(kingdomId: Int): ModelLoader<Player> {
    return RequestCacheLoader("Collection:Player:kingdom:$kingdomId", Player::class.java)
}

fun CacheController.mapDetailsLoader(cellId: Int): ModelLoader<MapDetails> {
    return RequestCacheLoader("MapDetails:$cellId", MapDetails::class.java)
}

fun CacheController.mapMarkerLoader(): ModelLoader<MapMarker> {
    return RequestCacheLoader("Collection:MapMarker:", MapMarker::class.java).apply {
        putOrdered("owner", BaseRequestCacheLoader.OrderByDirection.ASC)
        putOrdered("remoteId", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.merchantsLoader(villageId: Int): ModelLoader<Merchants> {
    return RequestCacheLoader("Merchants:$villageId", Merchants::class.java)
}

fun CacheController.notificationsByTypeLoader(displayType: NotificationDisplayType): ModelLoader<Notifications> {
    // The display type's type string follows the colon. AllNotificationsSupplier reads the keys
    // with an empty suffix and with "timed".
    return RequestCacheLoader("Collection:Notifications:" + displayType.type, Notifications::class.java)
}

fun CacheController.oasisTroopRankingLoader(): ModelLoader<OasisTroopRanking> {
    return RequestCacheLoader("Collection:OasisTroopRanking:", OasisTroopRanking::class.java)
}

fun CacheController.playerLoader(playerId: Int): ModelLoader<Player> {
    return RequestCacheLoader("Player:$playerId", Player::class.java)
}

// same cache key as playerLoader, with an expire time of -1
fun CacheController.playerLoaderNoExpire(playerId: Int): ModelLoader<Player> {
    return RequestCacheLoader("Player:$playerId", Player::class.java, -1)
}

fun CacheController.playerProfileLoader(playerId: Int): ModelLoader<PlayerProfile> {
    return RequestCacheLoader("PlayerProfile:$playerId", PlayerProfile::class.java)
}

fun CacheController.playerWeeklyTopLoader(playerId: Int): ModelLoader<StatsWeeklyTop> {
    // The suffix separates player rankings from kingdom rankings under one prefix. playerId 7
    // gives "StatsWeeklyTop:7:ranking_Player", while kingdomWeeklyTopLoader builds
    // ":ranking_Kingdom" keys.
    return RequestCacheLoader("StatsWeeklyTop:$playerId:ranking_Player", StatsWeeklyTop::class.java)
}

fun CacheController.questLoader(daily: Boolean = false): ModelLoader<Quest> {
    // daily true gives "Collection:Quest:-1". The default gives "Collection:Quest:" with nothing
    // after the colon.
    return RequestCacheLoader("Collection:Quest:" + if (daily) "-1" else "", Quest::class.java)
}

fun CacheController.privilegesLoader(): ModelLoader<Privileges> {
    // As in cardgameRollsLoader, the player id is taken from PlayerHelper at the moment this is
    // called.
    return RequestCacheLoader("Privileges:" + PlayerHelper.getPlayer().playerId, Privileges::class.java)
}

fun CacheController.settingsLoader(playerId: Int): ModelLoader<Settings> {
    return RequestCacheLoader("Settings:$playerId", Settings::class.java)
}

fun CacheController.highestBidderAuctionLoader(): ModelLoader<Auction> {
    return RequestCacheLoader("Collection:Auction:highestBidder", Auction::class.java).apply {
        putOrdered("timeEndDBDate", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.kingdomWeeklyTopLoader(kingdomId: Int): ModelLoader<StatsWeeklyTop> {
    return RequestCacheLoader("StatsWeeklyTop:$kingdomId:ranking_Kingdom", StatsWeeklyTop::class.java)
}

fun CacheController.researchLoader(villageId: Int): ModelLoader<Research> {
    return RequestCacheLoader("Research:$villageId", Research::class.java)
}

fun CacheController.resourceBuildingCollectionLoader(villageId: Int): ModelLoader<Building> {
    val cacheCollectionName = "Collection:Building:$villageId"
    // The override reads the same collection key as buildingLoader from CacheService and keeps
    // only buildings whose type is in BuildingTypes.resourceTypes, in cache order. Its result
    // therefore depends on what the cache holds under that key when the background load runs. The
    // expire time is left to RequestCacheLoader's default.
    return RequestCacheLoader(cacheCollectionName,
            Building::class.java,
            loadInBackgroundOverride = {
                val allBuildings: List<Building> = CacheService.getInstance().getModelsFor(cacheCollectionName) as List<Building>
                val resourceBuildings = mutableListOf<Building>()
                val resourceTypes = BuildingTypes.resourceTypes
                allBuildings.forEach { building ->
                    if (resourceTypes.contains(building.buildingType)) {
                        resourceBuildings += building
                    }
                }

                resourceBuildings
            }
    )
}

fun CacheController.reportFavoritesLoader(): ModelLoader<ReportFavorites> {
    return RequestCacheLoader("Collection:ReportFavorites:", ReportFavorites::class.java)
}

fun CacheController.sessionLoader(sessionId: String): ModelLoader<Session> {
    return RequestCacheLoader("Session:$sessionId", Session::class.java)
}

fun CacheController.silverChangeLoader(): ModelLoader<SilverChange> {
    return RequestCacheLoader("Collection:SilverChange:lastWeek", SilverChange::class.java).apply {
        putOrdered("timeDBDate", BaseRequestCacheLoader.OrderByDirection.DESC)
    }
}

fun CacheController.tradeOfferLoader(ownOffers: Boolean, villageId: Int): ModelLoader<TradeOffer> {
    // ownOffers chooses between "own" and "all". For example, own offers of village 12 use
    // "Collection:TradeOffer:own:12".
    return RequestCacheLoader("Collection:TradeOffer:" + (if (ownOffers) "own" else "all") + ":" + villageId, TradeOffer::class.java)
}

fun CacheController.runningAuctionLoader(): ModelLoader<Auction> {
    return RequestCacheLoader("Collection:Auction:running", Auction::class.java).apply {
        putOrdered("timeEndDBDate", BaseRequestCacheLoader.OrderByDirection.ASC)
    }
}

fun CacheController.tradeRouteLoader(villageId: Int): ModelLoader<TradeRoute> {
    return RequestCacheLoader("Collection:TradeRoute:$villageId", TradeRoute::class.java)
}

fun CacheController.sitterLoaderForId(id: Int, avatarIdentifier: Int): ModelLoader<Sitter> {
    // An avatarIdentifier of 0 drops the final segment. Id 2 with avatar 5 gives
    // "Collection:Sitter:2:en:5", while id 2 with avatar 0 gives "Collection:Sitter:2:en". The
    // "en" segment is fixed here.
    val cacheKey: String = if (avatarIdentifier != 0) "Collection:Sitter:$id:en:$avatarIdentifier"
    else "Collection:Sitter:$id:en"

    return RequestCacheLoader(cacheKey, Sitter::class.java)
}

fun CacheController.firstSitterLoader(): ModelLoader<Sitter> {
    // firstSitterLoader and thirdSitterLoader always pass 0 as the avatar, so their keys never
    // carry the avatar segment.
    return sitterLoaderForId(1, 0)
}

fun CacheController.sitterLoaderForAvatar(avatarIdentifier: Int): ModelLoader<Sitter> {
    // Uses id 2 with the caller's avatar, and an avatar of 0 falls back to the short key.
    return sitterLoaderForId(2, avatarIdentifier)
}

fun CacheController.thirdSitterLoader(): ModelLoader<Sitter> {
    return sitterLoaderForId(3, 0)
}

fun CacheController.fourthSitterLoaderForAvatar(avatarIdentifier: Int): ModelLoader<Sitter> {
    return sitterLoaderForId(4, avatarIdentifier)
}

fun CacheController.societiesLoader(): ModelLoader<Society> {
    return RequestCacheLoader("Collection:Society:", Society::class.java)
}

fun CacheController.societyLoader(societyId: Int): ModelLoader<Society> {
    return RequestCacheLoader("Society:$societyId", Society::class.java)
}

fun CacheController.societyConditionsLoader(societyId: Int): ModelLoader<SocietyConditions> {
    return RequestCacheLoader("Collection:SocietyConditions:$societyId", SocietyConditions::class.java)
}

fun CacheController.societyStatsLoader(societyId: Int): ModelLoader<SocietyStats> {
    return RequestCacheLoader("Collection:SocietyStats:$societyId", SocietyStats::class.java)
}

fun CacheController.ownBidLoader(): ModelLoader<Bid> {
    return RequestCacheLoader("Collection:Bid:own", Bid::class.java)
}

fun CacheController.voucherLoader(playerId: Int): ModelLoader<Voucher> {
    return RequestCacheLoader("Voucher:$playerId", Voucher::class.java)
}

fun CacheController.villageLoader(villageId: Int): ModelLoader<Village> {
    return RequestCacheLoader("Village:$villageId", Village::class.java)
}

fun CacheController.villageBuildingLoader(villageId: Int, cachedOnly: Boolean = false): ModelLoader<Building> {
    val cacheCollectionName = "Collection:Building:$villageId"
    val modelClass = Building::class.java
    // This reads the same source key as resourceBuildingCollectionLoader but applies a different
    // filter. Buildings are kept in cache order, and the filter queries CacheService each time it
    // runs rather than when the loader is built.
    val loader: () -> List<CacheModel> = {
        val allBuildings: List<Building> = CacheService.getInstance().getModelsFor(cacheCollectionName) as List<Building>
        val villageBuildings = mutableListOf<Building>()
        val villageBuildingTypes = BuildingTypes.villageBuildingTypes
        // village building types plus the slots of type NONE and EMPTY
        allBuildings.forEach { building ->
            if (villageBuildingTypes.contains(building.buildingType)
                    || building.buildingType == Building.BuildingType.NONE
                    || building.buildingType == Building.BuildingType.EMPTY) {
                villageBuildings += building
            }
        }
        villageBuildings
    }

    // One filter function backs both branches. cachedOnly true wraps it in a NoRequestLoader, and
    // otherwise it becomes the RequestCacheLoader's background load with no expire time passed.
    return if (cachedOnly) NoRequestLoader(cacheCollectionName, loader) else RequestCacheLoader(cacheCollectionName, modelClass, loadInBackgroundOverride = loader)
}

fun CacheController.villageBuildingLoaderUncached(villageId: Int): ModelLoader<Building> {
    // Calls villageBuildingLoader with cachedOnly left at its default of false, so this always
    // yields the RequestCacheLoader branch.
    return villageBuildingLoader(villageId)
}

fun CacheController.villageCollectionLoader(collectionType: VillageCollectionType): ModelLoader<Village> {
    // The collection name comes from VillageCollectionType.collection and is placed after
    // "Collection:Village:".
    return RequestCacheLoader("Collection:Village:${collectionType.collection}", Village::class.java)
}

fun CacheController.unitQueueLoader(villageId: Int): ModelLoader<UnitQueue> {
    return RequestCacheLoader("UnitQueue:$villageId", UnitQueue::class.java)
}

fun CacheController.unitResearchQueueLoader(villageId: Int): ModelLoader<UnitResearchQueue> {
    return RequestCacheLoader("UnitResearchQueue:$villageId", UnitResearchQueue::class.java)
}

fun CacheController.troopsCollectionLoader(collectionType: TroopsCollectionType, villageId: Int, cachedOnly: Boolean = false): ModelLoader<Troops> {
    val modelClass = Troops::class.java
    val cacheCollectionName = "Collection:Troops:${collectionType.collection}:$villageId"
    // No filter is attached here, so both branches serve the whole collection. A collection value
    // c with village 9 gives the key "Collection:Troops:<c>:9".
    return if (cachedOnly) NoRequestLoader(cacheCollectionName) else RequestCacheLoader(cacheCollectionName, modelClass)
}

fun CacheController.troopsCollectionLoaderUncached(collectionType: TroopsCollectionType, villageId: Int): ModelLoader<Troops> {
    // Calls troopsCollectionLoader with cachedOnly left at false, so the result is always a
    // RequestCacheLoader.
    return troopsCollectionLoader(collectionType, villageId)
}
