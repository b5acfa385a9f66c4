/*
 * Builds cache loaders, one per game model, each keyed by a colon-separated cache name such as
 * "Village:12" or "Collection:Building:12". Each loader method creates a CacheLoader, or one of
 * its subclasses, with that name and a model class. Most also attach a fresh CacheRequest from
 * getDataRequest, so the loader can fetch data that is not in the cache. The forbidRequest
 * variants and the aggregate notifications loader attach null instead. The get and
 * queryFarmListEntries methods skip loaders and run a GET request directly. That request's
 * parameters carry the cache names as a JSON array under "names".
 */
package com.telvinex.traviankingdoms.connection.controllers.cache;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.loader.custom.CacheLoader;
import com.telvinex.traviankingdoms.loader.custom.ResourceBuildingLoader;
import com.telvinex.traviankingdoms.loader.custom.VillageBuildingLoader;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Bid;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.CelebrationQueue;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.LobbySitter;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.PlayerHatesKing;
import com.telvinex.traviankingdoms.model.gen.PlayerProfile;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.gen.ReportFavorites;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.model.gen.Session;
import com.telvinex.traviankingdoms.model.gen.SilverChange;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.model.gen.SocietyConditions;
import com.telvinex.traviankingdoms.model.gen.SocietyStats;
import com.telvinex.traviankingdoms.model.gen.StatsWeeklyTop;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.gen.TradeRoute;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.modules.notifcations.controller.AllNotificationsLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stateless factory for cache loaders and requests. It keeps no fields, so every getter builds a
 * new loader and a new request on each call, and no two callers share one.
 */
public class CacheController extends BaseController {

    /**
     * Enum for all possible actions on this controller. It implements IRequestType and can be
     * used in all request calls.
     */
    public enum ActionMethod implements IRequestType {
        /**
         * GET is the only action. Every request this controller builds, through getDataRequest or
         * get, uses it.
         */
        GET("get"),;

        private final String action;
        ActionMethod(String action) {
            this.action = action;
        }

        /**
         * Returns the lowercase word given to the constant, so GET prints as "get" rather than the
         * enum name.
         */
        @Override
        public String toString() {
            return action;
        }
    };

    ////////////////////////////////////////////////////////////////////////////////
    ////  R E Q Ü E S T S  /////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    protected BaseRequest getDataRequest() {
        // Returns a new CacheRequest on every call. Each loader therefore owns its own request
        // object, and setting names on one request cannot affect another loader.
        return new CacheRequest(this, ActionMethod.GET);
    }

    /**
     * get
     *
     * @param listener A RequestListener to give back execution results
     */
    public CacheRequest get(String names, RequestListener listener) {
        // The names string must be set before execute. CacheRequest.buildParameters reads the
        // stored names and wraps them in a JSONArray under "names" when the request is built.
        CacheRequest request = new CacheRequest(this, ActionMethod.GET);
        request.setNames(names);
        // Runs the request with the caller's listener and also returns it, so the caller can keep
        // a handle to the request.
        request.execute(listener);

        return request;
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////  M O D E L  ///////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getControllerName() {
        // Controller name returned to BaseController for this controller's requests.
        return "cache";
    }

    /**
     * Does nothing, because this controller holds no collections of its own.
     */
    public void cleanupCollections() {
        // nothing to cleanup at this point
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////  L O A D E R S ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////


    public ModelLoader getOasisTroopRankingCollection() {
        // The name ends with a bare colon and no id, so a single collection covers all oasis troop
        // rankings.
        CacheLoader loader = new CacheLoader<OasisTroopRanking>("Collection:OasisTroopRanking:");
        // This is the only loader here that chains setExpired onto the result of setDataRequest;
        // every other getter leaves that out.
        loader.setDataRequest(getDataRequest()).setExpired();
        loader.setModelClass(OasisTroopRanking.class);

        return loader;
    }

    public ModelLoader getAuction(Long auction, boolean forbidRequest) {
        CacheLoader loader = new CacheLoader<Auction>("Auction:" + auction);
        // With forbidRequest true, the loader gets null instead of a request, so it has nothing to
        // send to fetch the auction. With false, it behaves like the other getters.
        loader.setDataRequest((forbidRequest) ? null : getDataRequest());
        loader.setModelClass(Auction.class);

        return  loader;
    }

    // get a collection with the auctions of the player
    public ModelLoader getAuctionCollectionOwn()
    {
        CacheLoader loader = new CacheLoader<Auction>("Collection:Auction:own");
        loader.setDataRequest(getDataRequest());
        // Sorts by end time, ascending, so the auctions that end soonest come first. The running,
        // bidden and highestBidder collections below use the same order.
        loader.addOrderBy("timeEndDBDate", CacheLoader.OrderByDirection.ASC);
        loader.setModelClass(Auction.class);

        return loader;
    }

    public ModelLoader getAuctionCollectionRunning()
    {
        CacheLoader loader = new CacheLoader<Auction>("Collection:Auction:running");
        loader.setDataRequest(getDataRequest());
        loader.addOrderBy("timeEndDBDate", CacheLoader.OrderByDirection.ASC);
        loader.setModelClass(Auction.class);

        return loader;
    }

    public ModelLoader getAuctionCollectionBidden()
    {
        CacheLoader loader = new CacheLoader<Auction>("Collection:Auction:bidden");
        loader.setDataRequest(getDataRequest());
        loader.addOrderBy("timeEndDBDate", CacheLoader.OrderByDirection.ASC);
        loader.setModelClass(Auction.class);

        return loader;
    }

    public ModelLoader getAuctionCollectionHighestBidder()
    {
        CacheLoader loader = new CacheLoader<Auction>("Collection:Auction:highestBidder");
        loader.setDataRequest(getDataRequest());
        loader.addOrderBy("timeEndDBDate", CacheLoader.OrderByDirection.ASC);
        loader.setModelClass(Auction.class);

        return loader;
    }

    public ModelLoader getBidsCollectionOwn()
    {
        // Own bids have no sort order, unlike the auction collections.
        CacheLoader loader = new CacheLoader<Bid>("Collection:Bid:own");
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Bid.class);

        return loader;
    }

    /**
     * Get Building Collection of a Village
     *
     * @param villageId  Id of village
     * @return Loader
     */
    public ModelLoader getBuildingCollection(Long villageId) {
        // A null villageId still builds a key, because string concatenation gives
        // "Collection:Building:null".
        CacheLoader loader = new CacheLoader<Building>("Collection:Building:" + villageId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Building.class);

        return loader;
    }

    /**
     * Get resource building list for a village
     *
     * @param villageId Id of the village
     * @return The village buildings model loader
     */
    public ModelLoader getResourceBuildingCollection(final Long villageId) {
        // Uses the same cache name as getBuildingCollection, for example "Collection:Building:12"
        // for village 12. Only the loader subclass differs, so all three building getters read
        // from one collection.
        CacheLoader<Building> loader = new ResourceBuildingLoader("Collection:Building:" + villageId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Building.class);

        return loader;
    }

    /**
     * Get village building list for a village, optionally without data request
     *
     * @param villageId Id of the village
     * @return The village buildings model loader
     */
    public ModelLoader getVillageBuildingCollection(final Long villageId, final boolean forbidRequest) {
        // Same key as the two building getters above. Passing forbidRequest as true gives the
        // loader a null request.
        CacheLoader<Building> loader = new VillageBuildingLoader("Collection:Building:" + villageId);
        loader.setDataRequest((forbidRequest) ? null : getDataRequest());
        loader.setModelClass(Building.class);

        return loader;
    }

    /**
     * Get village building list for a village
     *
     * @param villageId Id of the village
     * @return The village buildings model loader
     */
    public ModelLoader getVillageBuildingCollection(final Long villageId) {
        // Convenience overload that always allows the data request.
        return getVillageBuildingCollection(villageId, false);
    }

    public ModelLoader getBuildingQueue(Long villageId) {
        // A single queue object per village rather than a collection, keyed for example as
        // "BuildingQueue:12".
        CacheLoader loader = new CacheLoader<BuildingQueue>("BuildingQueue:" + villageId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(BuildingQueue.class);

        return loader;
    }

    public ModelLoader getCelebrationQueue(Long villageId) {
        CacheLoader loader = new CacheLoader<CelebrationQueue>("CelebrationQueue:" + villageId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(CelebrationQueue.class);

        return loader;
    }

    public ModelLoader getFarmList(Long farmLstId) {
        CacheLoader loader = new CacheLoader<FarmList>("FarmList:" + farmLstId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(FarmList.class);

        return loader;
    }

    public ModelLoader getFarmLists() {
        CacheLoader loader = new CacheLoader<FarmList>("Collection:FarmList:");
        loader.setDataRequest(getDataRequest());
        // Farm lists come back in ascending orderNr, the order stored with each list.
        loader.addOrderBy("orderNr", CacheLoader.OrderByDirection.ASC);
        loader.setModelClass(FarmList.class);

        return loader;
    }

    public ModelLoader getFarmListEntryCollection(Long farmListId) {
        CacheLoader loader = new CacheLoader<FarmListEntry>("Collection:FarmListEntry:" + farmListId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(FarmListEntry.class);

        return loader;
    }

    public void queryFarmListEntries(Set<Long> farmListEntrieIds) {
        // Builds one request for all the given entries rather than one loader per entry.
        BaseRequest request = getDataRequest();
        List<String> cacheNames = new ArrayList<>();
        // Each id becomes its own name. For example, ids {3, 5} give ["FarmListEntry:3",
        // "FarmListEntry:5"]. The input is a Set, so no name is repeated, and a null element would
        // throw a NullPointerException at id.toString().
        for (Long id : farmListEntrieIds) {
            cacheNames.add("FarmListEntry:" + id.toString());
        }
        request.setNames(cacheNames);
        // Runs without a listener, and the method returns nothing, so callers get no result back
        // from here. An empty set still sends a request with an empty name list.
        request.execute();
    }

    public ModelLoader getPlayerInvitations(TravianConstants.GroupType groupType) {
        // Uses the groupType's type field, not its enum name. The key has a "player" segment,
        // while getGroupInvitation below uses "group" plus a player id.
        CacheLoader loader = new CacheLoader<GroupInvitation>("Collection:GroupInvitation:player:" + groupType.type);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(GroupInvitation.class);

        return loader;
    }

    public ModelLoader getGroupInvitation(TravianConstants.GroupType groupType, Long playerId) {
        // For example, a group type whose type field is 1 and player 8 give
        // "Collection:GroupInvitation:group:1:8".
        CacheLoader loader = new CacheLoader<GroupInvitation>("Collection:GroupInvitation:group:" + groupType.type + ":" + playerId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(GroupInvitation.class);

        return loader;
    }

    public ModelLoader getHero(Long kingdomId) {
        // The key takes the kingdomId argument as the hero's id segment.
        CacheLoader loader = new CacheLoader<Hero>("Hero:" + kingdomId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Hero.class);

        return loader;
    }

    public ModelLoader getHeroFace(Long heroId) {
        CacheLoader loader = new CacheLoader<HeroFace>("HeroFace:" + heroId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(HeroFace.class);

        return loader;
    }

    public ModelLoader getHeroItemCollection() {
        CacheLoader loader = new CacheLoader<HeroItem>("Collection:HeroItem:own");
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(HeroItem.class);

        return loader;
    }

    public ModelLoader getQuestCollection(boolean ignorePrevious) {
        // With ignorePrevious true, the key ends in "-1" ("Collection:Quest:-1"). With false, it
        // ends in a bare colon ("Collection:Quest:"), so the two are separate cache entries.
        CacheLoader loader = new CacheLoader<Quest>("Collection:Quest:" + (ignorePrevious ? "-1" : ""));
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Quest.class);

        return loader;
    }

    public ModelLoader getQuestCollection() {
        // Defaults to the key without the "-1" suffix.
        return getQuestCollection(false);
    }

    public ModelLoader<MapDetails> getMapDetails(Long x) {
        // The parameter x goes into the key as written, for example "MapDetails:40".
        CacheLoader loader = new CacheLoader<MapDetails>("MapDetails:" + x);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(MapDetails.class);

        return loader;
    }

    public ModelLoader getMapMarkers() {
        CacheLoader loader = new CacheLoader<MapMarker>("Collection:MapMarker:");
        loader.setDataRequest(getDataRequest());
        // Two sort keys apply in order: markers are grouped by owner, then ordered by remoteId
        // within each owner.
        loader.addOrderBy("owner", CacheLoader.OrderByDirection.ASC);
        loader.addOrderBy("remoteId", CacheLoader.OrderByDirection.ASC);
        loader.setModelClass(MapMarker.class);

        return loader;
    }

    public ModelLoader getMerchants(Long villageId) {
        CacheLoader loader = new CacheLoader<Merchants>("Merchants:" + villageId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Merchants.class);

        return loader;
    }

    public ModelLoader getNotifications() {
        // Subclass that builds its own cache name, since none is passed here.
        CacheLoader<Notifications> loader = new AllNotificationsLoader();
        // No data request is attached, so this loader only reads what other requests have already
        // put in the cache.
        loader.setDataRequest(null);
        loader.setModelClass(Notifications.class);
        return loader;
    }

    public ModelLoader getNotifications(Notifications.NotificationDisplayType notificationDisplayType) {
        // Each display type gets its own collection key from its toString, and these loaders,
        // unlike the aggregate one above, carry a request.
        CacheLoader loader = new CacheLoader<Notifications>("Collection:Notifications:" + notificationDisplayType.toString());
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Notifications.class);
        return loader;
    }

    public ModelLoader<Player> getPlayer(Long id) {
        CacheLoader loader = new CacheLoader<Player>("Player:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Player.class);

        return loader;
    }

    public ModelLoader<Player> getPlayerKingdomCollection(Long kingdomId) {
        CacheLoader loader = new CacheLoader<Player>("Collection:Player:kingdom:" + kingdomId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Player.class);

        return loader;
    }

    public ModelLoader getPlayerHatesKingCollection(Boolean isKing) {
        // Takes a boxed Boolean, so a null argument throws a NullPointerException when it is
        // unboxed in the ternary. True selects "king" and false selects "governor".
        CacheLoader loader = new CacheLoader<PlayerHatesKing>("Collection:PlayerHatesKing:" + (isKing ? "king" : "governor") );
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(PlayerHatesKing.class);

        return loader;
    }

    public ModelLoader getPlayerProfile(Long id) {
        CacheLoader loader = new CacheLoader<PlayerProfile>("PlayerProfile:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(PlayerProfile.class);

        return loader;
    }

    public ModelLoader getReportFavoritesCollection() {
        CacheLoader loader = new CacheLoader<ReportFavorites>("Collection:ReportFavorites:");
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(ReportFavorites.class);

        return loader;
    }

    public ModelLoader getResearch(Long id) {
        CacheLoader loader = new CacheLoader<Research>("Research:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Research.class);

        return loader;
    }

    public ModelLoader getSilverChangeLastWeek() {
        CacheLoader loader = new CacheLoader<SilverChange>("Collection:SilverChange:lastWeek");
        loader.setDataRequest(getDataRequest());
        // Descending time puts the most recent silver changes first, the reverse of the auction
        // ordering.
        loader.addOrderBy("timeDBDate", CacheLoader.OrderByDirection.DESC);
        loader.setModelClass(SilverChange.class);

        return loader;
    }

    public ModelLoader getSociety(Long id) {
        CacheLoader loader = new CacheLoader<Society>("Society:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Society.class);

        return loader;
    }

    public ModelLoader getSocietyCollection() {
        CacheLoader loader = new CacheLoader<Society>("Collection:Society:");
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Society.class);

        return loader;
    }

    public ModelLoader getSocietyConditionsCollection(Long detailsId) {
        CacheLoader loader = new CacheLoader<SocietyConditions>("Collection:SocietyConditions:" + detailsId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(SocietyConditions.class);

        return loader;
    }

    public ModelLoader getSocietyStatsCollection(Long detailsId) {
        CacheLoader loader = new CacheLoader<SocietyStats>("Collection:SocietyStats:" + detailsId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(SocietyStats.class);

        return loader;
    }

    public ModelLoader getStatsWeeklyTopPlayer(Long getStatsWeeklyTopPlayerId) {
        // The id sits between fixed parts, so id 7 gives "StatsWeeklyTop:7:ranking_Player".
        CacheLoader loader = new CacheLoader<StatsWeeklyTop>("StatsWeeklyTop:" + getStatsWeeklyTopPlayerId + ":ranking_Player");
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(StatsWeeklyTop.class);

        return loader;
    }

    public ModelLoader getTradeOfferCollection(boolean own, Long merchantId) {
        // For example, own true with merchantId 9 gives "Collection:TradeOffer:own:9", and own
        // false gives "Collection:TradeOffer:all:9".
        CacheLoader loader = new CacheLoader<TradeOffer>("Collection:TradeOffer:" + (own ? "own" : "all") + ":" + merchantId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(TradeOffer.class);

        return loader;
    }

    public ModelLoader getTradeRouteCollection(Long merchandSetId) {
        CacheLoader loader = new CacheLoader<TradeRoute>("Collection:TradeRoute:" + merchandSetId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(TradeRoute.class);

        return loader;
    }

    public ModelLoader getTroopsCollection(Troops.CollectionType type, Long villageId, boolean forbidRequest) {
        // Both the collection type and the village id are in the key, so each type has a separate
        // cache per village. With forbidRequest true, the loader is given a null request.
        CacheLoader loader = new CacheLoader<Troops>("Collection:Troops:" + type.toString() + ":" + villageId);
        loader.setDataRequest((forbidRequest) ? null :  getDataRequest());
        loader.setModelClass(Troops.class);

        return loader;
    }

    public ModelLoader getTroopsCollection(Troops.CollectionType type, Long villageId) {
        // Convenience overload that always allows the data request.
        return getTroopsCollection(type, villageId, false);
    }


    public ModelLoader getUnitQueue(Long id) {
        CacheLoader loader = new CacheLoader<UnitQueue>("UnitQueue:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(UnitQueue.class);

        return loader;
    }

    public ModelLoader getUnitResearchQueue(Long id) {
        CacheLoader loader = new CacheLoader<UnitResearchQueue>("UnitResearchQueue:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(UnitResearchQueue.class);

        return loader;
    }

    public ModelLoader<Village> getVillage(Long id) {
        // The return type is declared generic here, unlike most getters, which return a raw
        // ModelLoader.
        CacheLoader loader = new CacheLoader<Village>("Village:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Village.class);

        return loader;
    }

    public ModelLoader getVillageCollection(Village.CollectionType type) {
        // One collection per village collection type, named from the type's toString with no id
        // segment.
        CacheLoader loader = new CacheLoader<Village>("Collection:Village:" + type.toString());
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Village.class);

        return loader;
    }

    public ModelLoader getHasVoucherByPlayerId(Long player_id) {
        // The name uses the given player's id.
        CacheLoader loader = new CacheLoader<Voucher>("Voucher:" + player_id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Voucher.class);

        return loader;
    }

    public ModelLoader getKingdom(Long id) {
        CacheLoader loader = new CacheLoader<Kingdom>("Kingdom:" + id);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Kingdom.class);

        return loader;
    }

    /**
     * Shared builder for the four sitter getters below. The country code is fixed to "en".
     */
    public ModelLoader getSitterGameWorlds(int type, long worldId) {
        String countryCode = "en";
        String key = "Collection:Sitter:" + type + ":" + countryCode;
        // A worldId of 0 leaves off the world segment. For example, type 1 with worldId 0 gives
        // "Collection:Sitter:1:en", while type 2 with worldId 17 gives
        // "Collection:Sitter:2:en:17".
        key = (worldId != 0) ? key + ":" + worldId : key;
        CacheLoader loader = new CacheLoader<LobbySitter>(key);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(LobbySitter.class);

        return loader;
    }

    public ModelLoader getSittingGameWorlds() {
        int type = 1;
        // Type 1, with no world, so the key has no world suffix.
        return getSitterGameWorlds(type, 0);
    }

    public ModelLoader getSittedGameWorlds(long worldId) {
        int type = 2;
        // Type 2, scoped to the given world unless worldId is 0.
        return getSitterGameWorlds(type, worldId);
    }

    public ModelLoader getDualSittingGameWorlds() {
        int type = 3;
        // Type 3, again with no world segment.
        return getSitterGameWorlds(type, 0);
    }

    public ModelLoader getDualSittedGameWorlds(long worldId) {
        int type = 4;
        // Type 4, the dual counterpart of type 2, scoped to the given world.
        return getSitterGameWorlds(type, worldId);
    }

    public ModelLoader getSession(String sessionId) {
        // The session id string goes into the key unchanged, and a null one becomes
        // "Session:null".
        CacheLoader loader = new CacheLoader<Session>("Session:" + sessionId);
        loader.setDataRequest(getDataRequest());
        loader.setModelClass(Session.class);

        return loader;
    }
}
